/*
 * Extracts zip archives into folders of the app's files area, either in one pass from a file or
 * from any stream in batches of at most 40 entries per call. Every entry written goes through
 * entryPath, which throws for names resolving outside the destination folder. The batch extractor
 * keeps the number of entries already handled in the static m_countEntry. Repeated calls on
 * freshly opened streams of the same archive skip those entries and continue, and the count drops
 * back to 0 once an archive finishes.
 */
package com.GalroRen.Utility;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BPUtilZip {

	/**
	 * Static, so shared by every instance; holds the position in the archive where the next batch
	 * starts.
	 */
	private static int m_countEntry = 0;
	
	public static final int UNZIP_COMPLITE = 1;
	public static final int UNZIP_PROGRESS = 0;
	public static final int UNZIP_FAIL_NOT_ENOUGH_MEMORY = 2;
	private static StatFs mStat;
	
	public static BPUtilZip m_BpUtilZip = null;
	
	public BPUtilZip()
	{
		// Each construction replaces the recorded instance, so GetInstance returns the most
		// recently built one.
		m_BpUtilZip = this;
	}

	private static String entryPath(File dest, ZipEntry ze) throws IOException
	{
		// Canonical paths resolve ".." and symbolic links, so an entry named "../x" lands outside
		// dest and throws. The separator after base stops a sibling folder such as "dest2" from
		// passing as inside "dest". The path returned is built from the raw name.
		String base = dest.getCanonicalPath();
		String target = new File(dest, ze.getName()).getCanonicalPath();
		if (!target.startsWith(base + File.separator))
		{
			throw new IOException("Entry outside target folder: " + ze.getName());
		}
		return dest.getAbsolutePath() + File.separator + ze.getName();
	}

	/**
	 * Closes the archive, with the stream under it, and an entry's file when there is one; a
	 * failure to close is only printed.
	 */
	private static void Close(ZipInputStream zip, FileOutputStream fout)
	{
		try
		{
			zip.close();
			if (fout != null)
				fout.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public static BPUtilZip GetInstance()
	{
		if(m_BpUtilZip == null)
			m_BpUtilZip = new BPUtilZip();
		
		return m_BpUtilZip;
	}
	
	/**
	 * Reads FileName from the files folder and extracts it into files/tempMusicData. Path is not
	 * used. A missing file gives 0.
	 */
	public int unzip(Context mContext,String FileName, String Path)
	{
		File file = new File("/data/data/" + mContext.getPackageName()
				+ File.separator + "files" + File.separator+FileName);
        Log.i("unzip","File"+file);
		InputStream is = null;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return 0;
		}
        File path =  new File("/data/data/" + mContext.getPackageName()
				+ File.separator + "files" + File.separator + "tempMusicData" + File.separator);
        Log.i("unzip","path"+path);
		// Closing the ZipInputStream in UnzipToDataForder also closes is, on success and on error.
		int result = UnzipToDataForder(is,path);
		Log.i("unzip","result"+result);
		return result;
		
	}
	
	public int unzipToSdCard(Context mContext,String FileName, String Path)
	{
		// Looks on external storage first and falls back to internal storage; when neither opens,
		// UNZIP_FAIL_NOT_ENOUGH_MEMORY is returned.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/data/"+mContext.getPackageName()
				+ File.separator + "files" + File.separator+FileName);
        Log.i("unzipToSdCard","File"+file);
		InputStream is = null;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			
			File file1 = new File("/data/data/" + mContext.getPackageName()
					+ File.separator + "files" + File.separator+FileName);
	        Log.i("unzip","File"+file1);
			try {
				is = new FileInputStream(file1);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return UNZIP_FAIL_NOT_ENOUGH_MEMORY;
			}
		}
        // The target folder is on external storage even when the archive came from internal
        // storage; mkdirs below also creates its missing parents.
        File path =  new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/data/"+mContext.getPackageName()
				+ File.separator + "files" + File.separator + "tempMusicData" + File.separator);
        Log.i("unzipToSdCard","path"+path);
        if (!path.isDirectory())
		{
			path.mkdirs();
			path.canWrite();
			path.canRead();
		}
		int result = UnzipToSdCardDataForder(is,path);
		Log.i("unzipToSdCard","result"+result);
		return result;
		
	}
	
	/**
	 * Extracts every entry of is into dest, returning 1 after the last entry or 2 on any file,
	 * read or path error; entries written before an error stay on disk.
	 */
	public int UnzipToSdCardDataForder(InputStream is, File dest)
	{
		Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder 1"+dest);
		// mkdir creates only dest itself, not missing parents; unzipToSdCard makes the folder
		// beforehand with mkdirs.
		if (!dest.isDirectory())
		{
			dest.mkdir();
			dest.canRead();
			dest.canWrite();
			Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder 2");
		}
		Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder 3");
		ZipInputStream zip = new ZipInputStream(is);
		Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder 4");
		ZipEntry ze = null;
		FileOutputStream fout = null;
		try {
			while ((ze = zip.getNextEntry()) != null)
			{
				String path = entryPath(dest, ze);
				Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder path"+path);
				if (ze.getName().indexOf("/")!= -1)
				{
					//zip안에 폴더가 있는경우
					File unzipFile = new File(path);
					File parent = unzipFile.getParentFile();
					Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder parent"+parent);
	
					if (!parent.exists())
					{
						if (!parent.mkdirs()) 
						{
							throw new IOException("Unable to create folder " + parent);
						}
					}
				}
				// fout lives outside the loop so the finally block can close a file an error left
				// open; closing one already closed has no effect.
				fout = new FileOutputStream(path);
				byte[] bytes = new byte[8192];
				// read returns -1 at the end of the current entry, not of the archive, so each
				// file gets exactly its entry's bytes.
				for(int c = zip.read(bytes); c != -1; c = zip.read(bytes)) 
				{
					fout.write(bytes, 0, c);
				}
				Log.i("UnzipToSdCardDataForder","unzip ing end");
				zip.closeEntry();
				Log.i("UnzipToSdCardDataForder","unzip ing end2");
				fout.close();
				Log.i("UnzipToSdCardDataForder","unzip ing end3");
				
			}
			

		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			return UNZIP_FAIL_NOT_ENOUGH_MEMORY;
		} catch (IOException e) 
		{
			e.printStackTrace();
			return UNZIP_FAIL_NOT_ENOUGH_MEMORY;
		} finally
		{
			// The archive, the caller's stream and an entry's file left open by an error are closed.
			Close(zip, fout);
		}
		Log.i("UnzipToSdCardDataForder","UnzipToSdCardDataForder c");
		
		return UNZIP_COMPLITE;
	}
	
	/**
	 * Same extraction as UnzipToSdCardDataForder. It gives 1 once the last entry has been read,
	 * and 0 when an error stops it.
	 */
	public int UnzipToDataForder(InputStream is, File dest)
	{
		
		
		Log.i("unzip","unzip 1"+dest);

		if (!dest.isDirectory())
		{
			dest.mkdir();
			dest.canRead();
			dest.canWrite();
			Log.i("unzip","unzip 2");
		}
		Log.i("unzip","unzip 3");
		ZipInputStream zip = new ZipInputStream(is);
		Log.i("unzip","unzip 4");
		ZipEntry ze = null;
		FileOutputStream fout = null;
		try {
			while ((ze = zip.getNextEntry()) != null)
			{
				String path = entryPath(dest, ze);
				Log.i("unzip","unzip path"+path);
				if (ze.getName().indexOf("/")!= -1)
				{
					//zip안에 폴더가 있는경우
					File unzipFile = new File(path);
					File parent = unzipFile.getParentFile();
					Log.i("unzip","unzip parent"+parent);
	
					if (!parent.exists())
					{
						if (!parent.mkdirs()) 
						{
							throw new IOException("Unable to create folder " + parent);
						}
					}
				}
				fout = new FileOutputStream(path);
				byte[] bytes = new byte[8192];
				for(int c = zip.read(bytes); c != -1; c = zip.read(bytes)) 
				{
					fout.write(bytes, 0, c);
				}
				Log.i("unzip","unzip ing end");
				zip.closeEntry();
				Log.i("unzip","unzip ing end2");
				fout.close();
				Log.i("unzip","unzip ing end3");
				
			}
			

		} catch (FileNotFoundException e)
		{
			// Errors give 0, the same value as UNZIP_PROGRESS.
			e.printStackTrace();
			return 0;
		} catch (IOException e) 
		{
			e.printStackTrace();
			return 0;
		} finally
		{
			Close(zip, fout);
		}
		
		// ze is null only when the last entry has been read.
		if (ze == null)
		{
			Log.i("unzip","unzip c");
			return UNZIP_COMPLITE;
		}
		else if (ze != null)
		{
			Log.i("unzip","unzip p");
			return UNZIP_PROGRESS;
		}
		
		return 0;
		
	}
	
	/**
	 * Extracts the next batch into dest and returns 0 when entries remain, 1 when the archive is
	 * finished, or -1 when free space under /data runs low. I/O, path and folder errors are thrown
	 * to the caller.
	 */
	public int unzip(InputStream is, File dest) throws IOException 
	{
		Log.i("unzip","unzip 1"+dest);
		
		
		if (!dest.isDirectory())
		{
			dest.mkdir();
		}
		Log.i("unzip","unzip 3");

		ZipInputStream zip = new ZipInputStream(is);
		Log.i("unzip","unzip 4");
		ZipEntry ze = null;
		// countEntry counts every entry passed, skipped or written, so it ends as the position in
		// the archive.
		int countEntry = 0;
		int countLoop = 0;
		
		while ((ze = zip.getNextEntry()) != null)
		{
			// skip entries already extracted by an earlier call
			if (m_countEntry > countEntry)
			{
				countEntry ++ ;
			}
			else
			{
				String path = entryPath(dest, ze);
				
				Log.i("unzip","unzip path"+path);
				if (ze.getName().indexOf("/")!= -1)
				{
					File unzipFile = new File(path);
					File parent = unzipFile.getParentFile();
			
					if (!parent.exists())
					{
						if (!parent.mkdirs()) 
						{
							throw new IOException("Unable to create folder " + parent);
						}
					}
				}
				
				FileOutputStream fout = new FileOutputStream(path);
				
				byte[] bytes = new byte[1024];
				StatFs stats;
				stats = new StatFs("/data");
				// Checked before each entry's bytes are written but after its file is created. For
				// example, 1000 free blocks of 4096 bytes is 4096000, under 7000000, so the call
				// returns -1 and leaves that file empty. m_countEntry still points at that entry,
				// so the next call writes it again.
				long available = stats.getAvailableBlocks();
				long block = stats.getBlockSize();
				
				if ((available * block) < 7000000)
				{
					Close(zip, fout);
					return -1;
				}
				for (int c = zip.read(bytes); c != -1; c = zip.read(bytes))
				{
					fout.write(bytes, 0, c);
				}
				
				zip.closeEntry();
				fout.close();
				
				countEntry ++;
				
				countLoop ++;
				
				// extract at most 40 entries per call
				if (countLoop >= 40)
				{
					break;
				}
				if (ze == null)
				{
					break;
				}
				// Saved only after an entry is fully written, which is what lets a later call
				// resume from it.
				m_countEntry = countEntry;
			}
		}
		// The next call opens the archive again.
		zip.close();
		
		// A non-null ze means the 40-entry limit stopped the loop. Example with 100 entries: call
		// 1 extracts 0–39 and stores 40, call 2 extracts 40–79 and stores 80, call 3 extracts
		// 80–99, starts the count again for the next archive and returns 1.
		if (ze == null)
		{
			m_countEntry = 0;
			Log.i("unzip","unzip c");
			return UNZIP_COMPLITE;
		}
		else if (ze != null)
		{
			m_countEntry = countEntry;
			Log.i("unzip","unzip p");
			return UNZIP_PROGRESS;
		}
		
		return UNZIP_PROGRESS;
	}
}
