/*
 * Installs a game resource from the app's assets by extracting it as a zip into the app's internal
 * files folder, creating that folder when absent. It maps the extractor's codes onto the INSTALL_
 * codes, and INSTALL_PROGRESS means more entries remain for another call.
 */
package com.GalroRen.Utility;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class BPUtilInstaller {
	private Context mContext;
	private BPUtilCopyInstall mBpUtilCopyInstall;
	private BPUtilZip mBPUtilZip;
	
	public static final int INSTALL_FILETYPE_ZIP	= 1;
	public static final int INSTALL_FILETYPE_JAR	= 2;
	
	
	
	public static final int INSTALL_PROGRESS 						= 1;
	public static final int INSTALL_COMPLITE 						= 2;
	public static final int INSTALL_FAIL 							= 3;
	public static final int INSTALL_FAIL_CANNOT_MAKE_FOLDER 		= 4;
	public static final int INSTALL_FAIL_NOT_ENOUGH_MEMORY 			= 5;
	
	public BPUtilInstaller(Context context)
	{
		mContext = context;
		mBPUtilZip = new BPUtilZip();
	}
	
	
	public int installGame(String resFile) {
		File data = 
			new File("/data/data/" + mContext.getPackageName()
					+ File.separator + "files" + File.separator);
		// The type is the last three characters, compared case-sensitively: "data.zip" gives
		// "zip". A name shorter than three characters throws StringIndexOutOfBoundsException.
		String fileType = resFile.substring(resFile.length() - 3, resFile.length());
		
		if(fileType.equals("zip"))
		{
			if (!data.exists()) 
			{
				if (!data.mkdir())
				{
					return INSTALL_FAIL_CANNOT_MAKE_FOLDER;
				}
	
				// data 폴더 생성 성공
			
				try {
					// When free space is low unzip returns -1, which matches no case, so it ends
					// at the final -1 as an IOException does.
					switch (mBPUtilZip.unzip(mContext.getAssets().open(resFile),
							data))
					{
					case BPUtilZip.UNZIP_PROGRESS:
						return INSTALL_PROGRESS;
					case BPUtilZip.UNZIP_COMPLITE:
						return INSTALL_COMPLITE;
					case BPUtilZip.UNZIP_FAIL_NOT_ENOUGH_MEMORY:
						return INSTALL_FAIL_NOT_ENOUGH_MEMORY;
						
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (data.exists()) 
			{
				// data 폴더가 이미 존재함.
				try {
					switch (mBPUtilZip.unzip(mContext.getAssets().open(resFile),
							data))
					{
					case BPUtilZip.UNZIP_PROGRESS:
						return INSTALL_PROGRESS;
					case BPUtilZip.UNZIP_COMPLITE:
						return INSTALL_COMPLITE;
					case BPUtilZip.UNZIP_FAIL_NOT_ENOUGH_MEMORY:
						return INSTALL_FAIL_NOT_ENOUGH_MEMORY;
						
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	
	
		}
		else if(fileType.equals("jar"))
		{
			
		}
		// Also the result for a "jar" name and for any other type.
		return -1;
	}

}
