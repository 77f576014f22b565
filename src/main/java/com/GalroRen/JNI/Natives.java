/*
 * Connects a native library to Android services. CreateNative loads the library that backs the
 * native methods declared at the end. Static and instance methods then render text and images into
 * one byte layout, read assets and files, and hand sound, network, vibration and keyboard work to
 * other singletons. UI actions are posted as Messages to Handlers that the *_Hander_Set methods
 * store in static fields. SetContext and each matching handler setter must run before any method
 * that uses them, because none of these fields is checked for null before use.
 */
package com.GalroRen.JNI;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.TextView;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.Audio.BpAudioTrack;
import com.GalroRen.Dialog.CustomInstantDialog;
import com.GalroRen.Dialog.DialogDraw;
import com.GalroRen.InputEvent.TouchKeyboard;
import com.GalroRen.ListView.InstantListView;
import com.GalroRen.NDKRender.ViewRenderer;
import com.GalroRen.Network.BpNetwork;
import com.GalroRen.Utility.BPUtilZip;
import com.GalroRen.Vibrator.BpVibrator;
import com.GalroRen.WebView.BPWebView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Every field is static, so the object returned by GetInstance carries no state of its own. The
 * instance methods below read and write the same static fields as the static ones.
 */
public class Natives
{
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// بلاک‌های کلی
	private static Natives	m_Instance = null;
	/**
	 * Stays null until SetContext(Context) runs. StirngTest, ReadFile and the path helpers that
	 * call m_cContext.getPackageName() or getFilesDir() dereference it directly.
	 */
	static Context m_cContext = null;
	/**
	 * Filled on first use by StirngTest or ReadFile, in the same block that fills m_cAssetManager,
	 * so when this is non-null the asset manager is set as well.
	 */
	static Resources m_cRes = null;
	static AssetManager m_cAssetManager = null;
	public static String m_PurchaseID;
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// اطلاعات ثابت کننده‌ی اکشن
	static final int	BpSystemFont_Alignment_Left = 0;
	static final int	BpSystemFont_Alignment_Center = 1;

	
	
	
	
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : SetContext
	// REMARK : مقدار کانتکس را در فایل جاوا می دهیم
	public static void SetContext(Context cContext)
	{
		// Only the context is replaced. m_cRes and m_cAssetManager are not cleared, so once they
		// are filled they keep pointing at the resources of the first context used.
		m_cContext = cContext;
	}
	
	/**
	 * This overload takes no argument and leaves m_cContext unchanged.
	 */
	public static void SetContext()
	{
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// REMARK : نمونه‌ی یکتای کلاس را برمی‌گرداند
	public static Natives GetInstance()
	{
		// The object is created on the first call, and every later call returns that same object.
		if(m_Instance == null)
		{
			m_Instance = new Natives();
		}
		
		return m_Instance;
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : CreateNative
	// REMARK : کریت شدن بلاک های بومی
	public static void CreateNative()
	{
		// On Android, System.loadLibrary maps "NDK" to libNDK.so in the app's native library
		// directory. This must run before any native method below is called, or that call throws
		// UnsatisfiedLinkError.
		System.loadLibrary("NDK");
	}
	
	
	
	
	
	
	
	
	

	
	



	
	  
	//////////////////////////////////// CALL FUNC BY THREAD //////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : CustomInstantDialog_Hander_Set
	// REMARK : هندلر فعال سازی پاپ آپ ها
	private static Handler m_CustomInstantDialog_Hander = null;
	/**
	 * Each setter in this group replaces the stored Handler. The methods that post to it call
	 * obtainMessage with no null check, so a post made before its setter runs throws
	 * NullPointerException.
	 */
	public static void CustomInstantDialog_Hander_Set(Handler cDialog)
	{
		m_CustomInstantDialog_Hander  = cDialog;
	}
	

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : ListView_Hander_Set
	// REMARK : هندلر فعال سازی لیست
	private static Handler m_ListView_Hander = null;
	/**
	 * Used by BpListView_Enable and BpListView_Disable.
	 */
	public static void ListView_Hander_Set(Handler cDialog)
	{
		m_ListView_Hander  = cDialog;
	}

	  
	  

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DialogProgress_Hander_Set
	// REMARK : هندلر فعال سازی پاپ آپ ها
	private static Handler m_DialogProgress_Hander = null;
	/**
	 * Used only by DialogProgress, which sends what 0 to turn the dialog on and what 1 to turn it
	 * off.
	 */
	public static void DialogProgress_Hander_Set(Handler cDialog)
	{
		m_DialogProgress_Hander  = cDialog;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : IAP_Hander_Set
	// REMARK : هندلر خرید درون برنامه
	private static Handler m_IAP_Hander = null;
	/**
	 * Used only by IAP_Purcahse.
	 */
	public static void IAP_Hander_Set(Handler cDialog)
	{
		m_IAP_Hander  = cDialog;
	}

	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Hander_Set
	// REMARK : هندلر پخش صدا
	private static Handler m_Sound_Hander = null;
	/**
	 * Used only by Sound_Play. The other sound methods call BpAudioTrack directly instead of
	 * posting a message.
	 */
	public static void Sound_Hander_Set(Handler cDialog)
	{
		m_Sound_Hander  = cDialog;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : SystemDialog_Hander_Set
	// REMARK : هندلر کمبود حافظه
	private static Handler m_SystemDialog_Handler = null;
	public static void SystemDialog_Hander_Set(Handler cDialog)
	{
		// Used by CopyFile and BpFileUnzip to post DialogDraw.e_SystemDialog_NotEnoughMemory.
		m_SystemDialog_Handler  = cDialog;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BPWebBanner_Hander_Set
	// REMARK : هندلر بنر وب
	private static Handler m_BPWebBanner_Handeler = null;
	public static void BPWebBanner_Hander_Set(Handler cDialog)
	{
		// Shared by all the web view methods, which tell their requests apart by BPWebView message
		// codes.
		m_BPWebBanner_Handeler  = cDialog;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BPTouchKeyboard_Hander_Set
	// REMARK : هندلر صفحه کلید لمسی
	private static Handler m_BPTouchKeyboard_Handeler = null;
	public static void BPTouchKeyboard_Hander_Set(Handler cDialog)
	{
		// Used by TextFieldADD and TextFieldDelete. The text get and set methods go straight to
		// the TouchKeyboard singleton instead.
		m_BPTouchKeyboard_Handeler  = cDialog;
	}
  
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	  
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Delegate
	public static interface EventListener
	{
        /**
         * Callback contract for text, label, sound, keyboard and list UI. setListener keeps one
         * implementation at a time in a static slot.
         */
        public void SetText(String sText);
        public String GetText();
       
        
        public void EnabledLabel();
        public void DisabledLabel();
       
        public void EnabledText(); 
        public void DisabledText();  
        
       
        public void OnStartSound(String path, boolean bLoop);
        public void OnStopSound(int iNum);

        public void SetLabel(String sText);
        public String GetLabel();

        public void KeyBoardOut();
        public void BpListView_Enable();
        
	}
	  
	
	/**
	 * A single static slot: each setListener call replaces the previous listener, and passing null
	 * clears it.
	 */
	private static EventListener listener;
	
	public static void setListener(EventListener listener)
	{
		Natives.listener = listener;
	}
	
	private void OnMessage(String str)
	{
		
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : OGGLoader
	// REMARK : خواندن کامل فایل از پوشه‌ی files برنامه
	private static byte[] OGGLoader(String FileName)
	{
		// Reads <package>/files/<FileName> under /data/data. The array is sized from available()
		// and filled with a single read call.
		byte[] data = null;
		
		try
		{
			File file = new File("/data/data/" + SuperStarK.GetInstance().getPackageName() + File.separator + "files" + File.separator + FileName);
			InputStream in = new BufferedInputStream(new FileInputStream(file));
			int length = in.available();
			data = new byte[length];
			in.read(data);
			in.close();
		}
		catch (IOException e)
		{
			// If the exception occurs after the array has been allocated, the partly filled array
			// is returned rather than null.
			Log.i("OpenAL", "ogg file not found in you're folder");
		}
		
		return data;
	}
	  
	
	private static void SoundState(int iNum, char mode, String path)
	{
		// Only path is logged, and iNum and mode have no effect. Log.i with a null message throws
		// NullPointerException.
		Log.i("Java Sound", path);
		
	}
	
	private static synchronized String LabelTextState(int iNum, byte[] arr)
	{

		// Always null, whatever the arguments.
		return null;
		
	}

	private static String NativesGetSystemProperty(int iNum)
	{
		
		// Always null for every iNum.
		return null;
	}
	
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// IsSocketConnectable
	// REMARK : اتصال به سرور
	private static boolean IsSocketConnectable()
	{
		// Passes BpNetwork's answer through unchanged.
		return BpNetwork.GetInstance().IsSocketConnectable();
	}
	
	
	private static boolean IsInternetConnectable()
	{
		// The SuperStarK instance provides the system service lookup, and the result is cast to
		// ConnectivityManager.
		ConnectivityManager  cm = (ConnectivityManager) SuperStarK.GetInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo netInfo;
		// getActiveNetworkInfo returns null when there is no active network. The null test comes
		// first, so the || short-circuit never calls isConnectedOrConnecting on null, and that
		// case returns false.
		if ((netInfo = cm.getActiveNetworkInfo()) != null && netInfo.isConnectedOrConnecting()) 
		{
			return true;
		}
		else
		{
			return false;
		}
		
	}
  
	  
	
	private void showExitDialog()
	{
	}
	
	  
	
	private void KeyBoardOut()
	{
	}

	
	private void ShowMemory()
	{
		// Debug reports all three native heap figures in bytes.
		Log.i("memory", "### getNativeHeapFreeSize : " + Debug.getNativeHeapFreeSize());
		Log.i("memory", "### getNativeHeapAllocatedSize : " + Debug.getNativeHeapAllocatedSize());
		Log.i("memory", "### getNativeHeapSize : " + Debug.getNativeHeapSize());
	}
	  
	
	/**
	 * Draws strData as white bold text in the default typeface on a TextView. It returns the
	 * view's drawing cache as a 12-byte header (format code, width, height) followed by raw pixel
	 * bytes. GetBitmap and GetImageToURL return the same layout.
	 */
	public static byte[] StirngTest(String strData, int nTextBoxWidth, int nTextboxHeight, int nAlignment,  String strFontName, int nSize)
	{
	  	Display dp = SuperStarK.GetInstance().getWindowManager().getDefaultDisplay();
    	int display_x = dp.getWidth() ;
    	int display_y = dp.getHeight();
    	// The box is scaled from the 480x320 layout space to the screen: on 800x480 a 100x20 box
    	// becomes 166x30.
    	int nRealWidth = display_x * nTextBoxWidth / 480;
    	int nRealHeight = display_y * nTextboxHeight / 320;
	  	
		@SuppressWarnings("unused")
		Bitmap bmTemp = Bitmap.createBitmap(nRealWidth , nRealHeight, Bitmap.Config.ARGB_8888);	
		
		// The lookup runs outside any try, so a null m_cContext throws NullPointerException here.
		if ( m_cRes == null ) {
			m_cRes = m_cContext.getResources();
			m_cAssetManager = m_cRes.getAssets();
		}
		
		TextView tv = new TextView(m_cContext);
		tv.setTypeface(Typeface.DEFAULT);
		//타입 페이스
		tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//여기서 사용하고 싶은 글씨체로 바꿉니다
		// The view is laid out at the box size passed in, not at nRealWidth and nRealHeight. The
		// drawing cache, and so the width and height in the header, follow that size: a 100x20 box
		// gives a 100x20 bitmap.
		tv.layout(0, 0, nTextBoxWidth, nTextboxHeight);	  
		
		switch( nAlignment )
		{
			case BpSystemFont_Alignment_Left:
				tv.setGravity(Gravity.LEFT);
				break;
				
			case BpSystemFont_Alignment_Center:
				tv.setGravity(Gravity.CENTER);
				break;
		}


		tv.setText( strData.toString() );
		tv.setTextColor( Color.WHITE );
		// The size is divided by 1.6 and passed to setTextSize, which reads it as scaled pixels.
		// For example, nSize 16 becomes 10.
		float fsize = nSize / 1.6f;
		tv.setTextSize(fsize);
	    
		// With the drawing cache enabled, getDrawingCache builds a bitmap of the view at its
		// laid-out size.
		tv.setDrawingCacheEnabled(true);
	    Bitmap mybitmap = tv.getDrawingCache();
		
		
		// Four bytes are reserved per pixel, and bf2 adds 12 bytes for the header. For example,
		// 100x20 gives 8000 pixel bytes and an 8012-byte result. With a 2-byte config such as
		// RGB_565, copyPixelsToBuffer fills only half of bf and the rest stays zero.
		ByteBuffer bf = ByteBuffer.allocate( mybitmap.getHeight() * mybitmap.getWidth() * 4);
		ByteBuffer bf2 = ByteBuffer.allocate( mybitmap.getHeight() * mybitmap.getWidth() * 4 + 12);
	    mybitmap.copyPixelsToBuffer( bf );
		// Format codes in the first int: ARGB_8888 is 1, RGB_565 is 2, ARGB_4444 is 3, ALPHA_8 is
		// 4, and any other config is 5.
		if ( mybitmap.getConfig() == Bitmap.Config.ARGB_8888 )
			bf2.putInt(0, 1);
		else if  (mybitmap.getConfig() == Bitmap.Config.RGB_565 )
			bf2.putInt(0, 2);
		else if  (mybitmap.getConfig() == Bitmap.Config.ARGB_4444 )
			bf2.putInt(0, 3);
		else if  (mybitmap.getConfig() == Bitmap.Config.ALPHA_8 )
			bf2.putInt(0, 4);		
		else
			bf2.putInt(0, 5);
		
		// A ByteBuffer uses big-endian order by default, so all three header ints are stored most
		// significant byte first. Absolute putInt calls do not move the buffer position.
		bf2.putInt(4, mybitmap.getWidth());
		bf2.putInt(8, mybitmap.getHeight());

		// The position is set to 12 explicitly because the absolute puts above left it at 0.
		// Without this, the pixels would overwrite the header.
		bf2.position(12);
		bf2.put( bf.array() );
		bf2.position(9);	
		
		// array() returns the whole backing array whatever the current position is, so the caller
		// receives the header plus all pixel bytes.
		return bf2.array();
	}
	  
	
	/**
	 * Decodes the asset res/<strData> and returns it in the header-plus-pixels layout of
	 * StirngTest. The decoded config decides the code in the first int. A missing or undecodable
	 * asset returns null.
	 */
	public static byte[] GetBitmap(String strData) {
		
		System.out.println("GetBitmap strData: " + strData);
		Bitmap bmp = null;
		// The path is resolved inside the APK assets by ReadFile, so "a.png" is read from
		// assets/res/a.png.
		String strFullPath = "res/" + strData;
		try {
			byte[] aData = ReadFile(strFullPath);
			// If ReadFile returns null, aData.length throws NullPointerException. The catch below
			// takes it, bmp stays null, and the method returns null.
			bmp = BitmapFactory.decodeByteArray(aData, 0, aData.length);
		} catch (Exception ex) {
			System.out.println("GetBitmap Exception: " + ex);
		}
		if( bmp == null )
			return null;
		
		// The same 12-byte header and pixel layout as in StirngTest, sized from the decoded
		// bitmap's width and height.
		ByteBuffer bf = ByteBuffer.allocate( bmp.getHeight() * bmp.getWidth() * 4);
		ByteBuffer bf2 = ByteBuffer.allocate( bmp.getHeight() * bmp.getWidth() * 4 + 12);
	    bmp.copyPixelsToBuffer( bf );
		if ( bmp.getConfig() == Bitmap.Config.ARGB_8888 )
			bf2.putInt(0, 1);
		else if  (bmp.getConfig() == Bitmap.Config.RGB_565 )
			bf2.putInt(0, 2);
		else if  (bmp.getConfig() == Bitmap.Config.ARGB_4444 )
			bf2.putInt(0, 3);
		else if  (bmp.getConfig() == Bitmap.Config.ALPHA_8 )
			bf2.putInt(0, 4);		
		else
			bf2.putInt(0, 5);
		
		bf2.putInt(4, bmp.getWidth());
		bf2.putInt(8, bmp.getHeight());

		bf2.position(12);
		bf2.put( bf.array() );
		bf2.position(9);	
		
		return bf2.array();
	
	}
	
	/**
	 * Same layout as GetBitmap, for an image fetched from the URL in strData. The download blocks
	 * the calling thread. A malformed URL, a failed download or data that is no image returns null.
	 */
	public static byte[] GetImageToURL(String strData) {

		Bitmap bmp = null;
		URL url = null;
		
		System.out.println("GetImageToURL URL : " + strData);
		
		try {
			// Only the URL syntax is checked here. The network is not touched until openStream.
			url = new URL(strData);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println("GetImageToURL Open Fail");
			return null;
		}
		
		try {
			// openStream connects and then blocks while decodeStream reads. decodeStream returns
			// null for data it cannot decode, and that null is caught by the bmp check below.
			InputStream in = url.openStream();
			bmp = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("GetImageToURL Decode Fail");
		}
		if (bmp == null)
			return null;

		// The same 12-byte header and pixel layout as GetBitmap.
		ByteBuffer bf = ByteBuffer.allocate(bmp.getHeight() * bmp.getWidth()* 4);
		ByteBuffer bf2 = ByteBuffer.allocate(bmp.getHeight() * bmp.getWidth()* 4 + 12);
		bmp.copyPixelsToBuffer(bf);
		if (bmp.getConfig() == Bitmap.Config.ARGB_8888)
			bf2.putInt(0, 1);
		else if (bmp.getConfig() == Bitmap.Config.RGB_565)
			bf2.putInt(0, 2);
		else if (bmp.getConfig() == Bitmap.Config.ARGB_4444)
			bf2.putInt(0, 3);
		else if (bmp.getConfig() == Bitmap.Config.ALPHA_8)
			bf2.putInt(0, 4);
		else
			bf2.putInt(0, 5);

		bf2.putInt(4, bmp.getWidth());
		bf2.putInt(8, bmp.getHeight());

		bf2.position(12);
		bf2.put(bf.array());
		bf2.position(9);

		return bf2.array();

	}
	
	  
	
	/**
	 * Reads a whole APK asset into a byte array. Any exception from opening or reading the asset,
	 * including a missing file, returns null.
	 */
	public static byte[] ReadFile(String strFileName)
	{
		byte[] arrData;
		
		// This lazy lookup runs outside the try, so a null m_cContext throws NullPointerException
		// to the caller instead of producing null.
		if ( m_cRes == null ) {
			m_cRes = m_cContext.getResources();
			m_cAssetManager = m_cRes.getAssets();
		}
		
		try
		{
			InputStream is;
			is = m_cAssetManager.open(strFileName, AssetManager.ACCESS_BUFFER);
			byte arrBuffer[] = new byte[2048];
			int nReadLen = 0;
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			
			// Copies in 2048-byte chunks until read returns -1, so the size of the asset does not
			// need to be known beforehand.
			while ( (nReadLen = is.read(arrBuffer)) != -1 )
			{
				bo.write(arrBuffer, 0, nReadLen);
			}
			
			is.close();
			arrData = bo.toByteArray();
			bo.close();
			arrBuffer = null;
			is = null;
			// Requests a collection after the read buffer and stream references are dropped.
			System.gc();
		}
		catch ( Exception e )
		{
			System.out.println("fail to read " + strFileName);
			System.out.println("fail to read " + e);
			arrData = null;
		}
		return arrData;
	}

	
	public static void BpCustomInstantDialog_Active()
	{
		Log.i("BpCustomInstantDialog_Active", "BpCustomInstantDialog_Active");
		
		// sendMessage queues the message and returns at once. The dialog change happens later,
		// when the Handler's looper thread processes the message.
		Message m = m_CustomInstantDialog_Hander.obtainMessage(CustomInstantDialog.e_CustomInstantDialog_Active);
		m_CustomInstantDialog_Hander.sendMessage(m);
	}

	public static void BpCustomInstantDialog_Disable()
	{
		Log.i("BpCustomInstantDialog_Disable", "BpCustomInstantDialog_Disable");
		Message m = m_CustomInstantDialog_Hander.obtainMessage(CustomInstantDialog.e_CustomInstantDialog_Disable);
		m_CustomInstantDialog_Hander.sendMessage(m);
	}
	

	public static void BpCustomInstantDialog_Reset()
	{
		Log.i("BpCustomInstantDialog_Reset", "BpCustomInstantDialog_Reset");
		Message m = m_CustomInstantDialog_Hander.obtainMessage(CustomInstantDialog.e_CustomInstantDialog_Reset);
		m_CustomInstantDialog_Hander.sendMessage(m);
	}


	public static void BpCustomInstantDialog_Title_Set(String Title)
	{
		Log.i("BpCustomInstantDialog_Title_Set", "BpCustomInstantDialog_Title_Set");
		// The two-argument obtainMessage puts Title in msg.obj for the handler to read.
		Message m = m_CustomInstantDialog_Hander.obtainMessage(CustomInstantDialog.e_CustomInstantDialog_TitleSet, Title);
		m_CustomInstantDialog_Hander.sendMessage(m);
	}
	
	public static void BpCustomInstantDialog_Message_Set(String Message)
	{
		Log.i("BpCustomInstantDialog_Message_Set", "BpCustomInstantDialog_Message_Set");
		String message  = Message;
		// The message text travels in msg.obj, as the title does.
		Message m = m_CustomInstantDialog_Hander.obtainMessage(CustomInstantDialog.e_CustomInstantDialog_BodyMessage_Set, message);
		m_CustomInstantDialog_Hander.sendMessage(m);
	}

	public static void BpCustomInstantDialog_ExtraButtonMessage_ADD(String Message)
	{
		Log.i("BpCustomInstantDialog_ExtraButtonMessage_ADD", "BpCustomInstantDialog_ExtraButtonMessage_ADD" + Message);
		String message  = Message;
		// Each call queues one more message carrying one button label.
		Message m = m_CustomInstantDialog_Hander.obtainMessage(CustomInstantDialog.e_CustomInstatnDialog_ExtraButtomMessage_ADD, message);
		m_CustomInstantDialog_Hander.sendMessage(m);
	}
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpListView_Enable
	// REMARK : فعال سازی لیست
	public static void BpListView_Enable()
	{
		Log.i("BpListView_Enable", "BpListView_Enable");
		// Posts the enable code to the list handler. Nothing is sent back to report whether the
		// list is shown.
		Message m = m_ListView_Hander.obtainMessage(InstantListView.e_ListView_Enable);
		m_ListView_Hander.sendMessage(m);
	}
	
	
	public static void BpListView_Disable()
	{
		Log.i("BpListView_Disable", "BpListView_Disable");
		Message m = m_ListView_Hander.obtainMessage(InstantListView.e_ListView_Disable);
		m_ListView_Hander.sendMessage(m);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpNetwork_Connect
	// REMARK : اتصال به سرور
	public static int BpNetwork_Connect(String strIP, int port)
	{
		Log.i("BpNetwork_Connect", "BpNetwork_Connect");
		// Whatever int BpNetwork.Connect returns is passed back to the caller unchanged.
		return BpNetwork.GetInstance().Connect(strIP, port);
	}
	
	
	public static int BpNetwork_ConnectWithDomain(String strIP, int port)
	{
		// This logs under the same tag and text as BpNetwork_Connect, so the two calls look the
		// same in the log.
		Log.i("BpNetwork_Connect", "BpNetwork_Connect");
		return BpNetwork.GetInstance().ConnectWithDomainAdress(strIP, port);
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpNetwork_Send
	// REMARK : ارسال داده به سرور
	public static int BpNetwork_Send(byte[] bufSend, int iSize)
	{
		// iSize is passed on with the buffer, and the return value comes straight from
		// BpNetwork.Send.
		return BpNetwork.GetInstance().Send(bufSend, iSize);
	}
	
	
	
	////////////////////////////////////////// COPY FILE //////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : copyFileBuffer
	// REMARK : ابزار
	private boolean copyFileBuffer(InputStream source_file, OutputStream dest_file) 
	{
		// Copies in 2048-byte chunks until read returns 0 or -1. It returns true when the stream
		// is fully copied and false on an IOException. The caller closes both streams.
		byte[] ReadBuffer = new byte[2048];
		boolean Comple;
		
		try {
			int ReadNum = 1;
			while ((ReadNum = source_file.read(ReadBuffer)) > 0) {
				dest_file.write(ReadBuffer, 0, ReadNum);
			}
			Comple = true;
		} catch (IOException e) {
			e.printStackTrace();
			Comple = false;
		}
		
		return Comple;
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : CopyFile
	// REMARK : کپی فایل
	private boolean CopyFile(String FilePath)
	{
		boolean Comple;
		// Builds the target directory from the data directory plus "/data/<package>/files/".
		String DirString = Environment.getDataDirectory().getAbsolutePath() + "/data/" + SuperStarK.GetInstance().getPackageName() + File.separator+"files" + File.separator;
		File dir = new File(DirString);
		
		// mkdir creates only the last directory level. A failure is logged, and the copy is still
		// attempted, so it then fails when the output is opened.
		if(dir.exists() == false && dir.mkdir() == false)
		{
			Log.i("Failed", "Create not Dir");
		}
		
		// DirString already ends with a separator and another one is added, but java.io.File
		// collapses the duplicate separator.
		File f = new File(DirString + File.separator + FilePath);
		// The asset res/<FilePath> is copied only when the target does not exist yet. An existing
		// file returns false, the same result as a failed copy.
		if (f.exists() == false) 
		{	
			AssetManager AM = SuperStarK.GetInstance().getAssets();
			
			try
			{
				String AssetPath = "res" + File.separator + FilePath;
				String OutPutString = DirString + File.separator + FilePath;
				InputStream InStream = AM.open(AssetPath);
				OutputStream OutStream = new FileOutputStream(OutPutString);
				
				Comple = copyFileBuffer(InStream, OutStream);
				OutStream.flush();
				OutStream.close();
				InStream.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
				StatFs stats = new StatFs(Environment.getDataDirectory().getAbsolutePath());
				// Free bytes equal available blocks times block size. The cast to long makes the
				// multiplication run in long arithmetic. For example, 1000 blocks of 4096 bytes
				// give 4,096,000, which is above the limit, so no dialog is posted.
				double AvailableSize = stats.getAvailableBlocks() * (long)stats.getBlockSize();
				
				// When fewer than 4,000,000 bytes are free, the not-enough-memory dialog is
				// posted. An IOException with more free space only returns false.
				if(AvailableSize < 4000000)
				{
					Message m = m_SystemDialog_Handler.obtainMessage(DialogDraw.e_SystemDialog_NotEnoughMemory);
					m_SystemDialog_Handler.sendMessage(m);				
				}
				
				Comple = false;
			}
		}
		else
		{
			Comple = false;
		}
		
		return Comple;
		
	}
	
	
	
	////////////////////////////////////////// File Management //////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpFile_Bundle_GetPath
	// REMARK : نگه داشتن مسیر فایل
	private String BpFile_Bundle_GetPath(String FilePath)
	{
		// Returns the internal files directory. File.toString drops the trailing separator, so the
		// result does not end with a slash.
		File FileCheck = new File(Environment.getDataDirectory().getAbsolutePath() + "/data/" + m_cContext.getPackageName() +  File.separator+"files" + File.separator);
		
		return FileCheck.toString();
	}
	
	///////////////////////////////////////////////////////////////////
	// Delete
	private int BpFile_Bundle_Delete(String FilePath)
	{
		// Returns 0 when the file is deleted and 3 otherwise, the same status codes that
		// BpFile_External_Save returns.
		File FileCheck = new File("/data/data/" + SuperStarK.GetInstance().getPackageName() + File.separator+"files" + File.separator + FilePath);
		return ((FileCheck.delete() == true) ? 0 : 3);
	}

	
	///////////////////////////////////////////////////////////////////
	// DeleteDirectory
	private int BpFile_Bundle_DeleteDirectory(String FilePath)
	{
		// File.delete removes a directory only when it is empty, so a directory that still has
		// entries returns 3.
		File FileCheck = new File("/data/data/" + SuperStarK.GetInstance().getPackageName() + File.separator+"files" + File.separator + FilePath);
		return ((FileCheck.delete() == true) ? 0 : 3);	
	}	
	
	
	////////////////////////////////////////// File External Management //////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpFile_External_GetDirectory
	// REMARK : نگه داشتن مسیر فایل 
	private String BpFile_External_GetDirectory()
	{
		// The same external path is built as in BpFile_External_Save and BpFile_External_Load,
		// below the root that Environment.getExternalStorageDirectory reports.
		File FileCheck = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/data/" + m_cContext.getPackageName() + File.separator + "files" + File.separator );
		return FileCheck.toString();
	}
	
	///////////////////////////////////////////////////////////////////
	// FUNC : BpFile_External_GetPath
	// REMARK : نگه داشتن مسیر فایل 
	private String BpFile_External_GetPath(String FilePath)
	{
		// This builds exactly the same directory path as BpFile_External_GetDirectory, whatever
		// FilePath is.
		File FileCheck = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/data/" + m_cContext.getPackageName() + File.separator + "files" + File.separator );
		return FileCheck.toString();
	}
	
	///////////////////////////////////////////////////////////////////
	// Delete
	private int BpFile_External_Delete(String FilePath)
	{
		File FileCheck = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/data/" + m_cContext.getPackageName() + File.separator + "files" + File.separator +  FilePath);
		// Returns 0 when deleted and 3 otherwise, the same codes as the internal delete.
		return ((FileCheck.delete() == true) ? 0 : 3);
	}

	
	///////////////////////////////////////////////////////////////////
	// DeleteDirectory
	private int BpFile_External_DeleteDirectory(String FilePath)
	{
		File FileCheck = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/data/" + m_cContext.getPackageName() + File.separator + "files" + File.separator +  FilePath);
		// listFiles returns null when the path is not a directory or cannot be listed. In that
		// case only the final delete runs.
		File[] Filelist = FileCheck.listFiles();
		if(Filelist != null)
		{
			// Only direct children are deleted. A child directory that still has entries stays, so
			// the final delete of the parent fails and the method returns 3.
			for(int loop=0; loop < Filelist.length; loop++)
			{
				Filelist[loop].canWrite();
				Filelist[loop].delete();
			}
		}
		return ((FileCheck.delete() == true) ? 0 : 3);	
	}
	
	    
	  
	///////////////////////////////////////////////////////////////////
	// FUNC : BpFileCreateNewFolder
	// REMARK : ساختن پوشه
	private void BpFileCreateNewFolder(String Path)
	{
		// mkdirs creates every missing level under getFilesDir. Its result and the checks that
		// follow are not reported back.
		File dir = new File(m_cContext.getFilesDir().getAbsolutePath() +  File.separator + Path + File.separator );
		dir.mkdirs();
		dir.canWrite();
		dir.canRead();
		dir.exists();
	}
  
	
	
	///////////////////////////////////////////////////////////////////
	// FUNC : BpFileCreateNewFile
	// REMARK : ساختن فایل
	private void BpFileCreateNewFile(String Path)
	{
		File dir = new File(m_cContext.getFilesDir().getAbsolutePath() +  File.separator + Path );
		try 
		{
			// createNewFile returns false when the file already exists. An IOException, for
			// example when a parent directory is missing, is only printed.
			dir.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	
	  
	///////////////////////////////////////////////////////////////////
	// FUNC : BpFileUnzip
	// REMARK : باز کردن فایل فشرده
	private void BpFileUnzip(String FileName, String UnzipPath)
	{
		int Complete = 0;
		
		// The SD card unzip is tried only when external storage reports MEDIA_MOUNTED.
		boolean isSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(isSDCard == true)
		{
			Complete = BPUtilZip.GetInstance().unzipToSdCard(m_cContext, FileName, UnzipPath);
		}
		
		// If the SD card attempt was skipped or did not complete, BPUtilZip.unzip is tried next.
		if(Complete != BPUtilZip.UNZIP_COMPLITE)
		{
			Complete = BPUtilZip.GetInstance().unzip(m_cContext, FileName, UnzipPath);
		}
		
		// The not-enough-memory dialog is posted only after both attempts fail to return
		// UNZIP_COMPLITE.
		if(Complete != BPUtilZip.UNZIP_COMPLITE)
		{
			Message m = m_SystemDialog_Handler.obtainMessage(DialogDraw.e_SystemDialog_NotEnoughMemory);
			m_SystemDialog_Handler.sendMessage(m);				
		}
		
	}

	  
	///////////////////////////////////////////////////////////////////
	// FUNC : BpFile_External_IsExist
	// REMARK : بررسی فایل  
	private boolean BpFile_External_IsExist(String fileName)
	{
		File FileCheck = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/data/" + m_cContext.getPackageName() + File.separator + "files" + File.separator + fileName );
		return FileCheck.exists();
	}
		
	
	
	///////////////////////////////////////////////////////////////////
	// FUNC : BpFile_External_GetSize
	// REMARK : گرفتن حجم فایل 
	private long BpFile_External_GetSize(String fileName)
	{
		File FileCheck = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +  "/data/" + m_cContext.getPackageName() + File.separator + "files" + File.separator + fileName );
		// A missing file returns -1, so an existing empty file, which returns 0, can be told apart
		// from a missing one.
		if(FileCheck.exists())
			return FileCheck.length();
		
		return -1;
	}
	
	
	
	
	
	
	////////////////////////////////////////////////// NETWORK DATA MANAGEMENT /////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpNetworkData_Get
	// REMARK : دریافت اطلاعات از اینترنت
	// A malformed URL or a failed connection returns null.
	private byte[] BpNetworkData_Get(String strData) 
	{
		URL url = null;
		try
		{
			url = new URL(strData);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			return null;
		}
										      
		InputStream in = null;
		try
		{
			in = url.openStream();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		
		// Bytes are gathered in 1024-byte chunks. If a read fails partway, the bytes received up
		// to that point are returned instead of null.
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];									
		int len = 0;
		try
		{
			while((len = in.read(buffer)) != -1)
			{
				byteBuffer.write(buffer, 0, len);
			}
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return byteBuffer.toByteArray();					
		
	}
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpOGGDecoder
	// REMARK : همیشه null برمی‌گرداند
	private byte[] BpOGGDecoder(String FileName) 
	{
	    return null;
	}
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : SoundTest
	// REMARK : فقط لاگ می‌نویسد
	private void SoundTest(String File)
	{
		Log.i("SoundTest", "SoundTest");
		Log.i("SoundTest2", "SoundTest2");
		
	}

	 
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DialogProgress
	// REMARK : تعریف پاپ آپ ورودی و خروجی  
	// EXAMPLE : فعال سازی پیغام تایمر   
	private void DialogProgress(boolean Dialog_On)
	{
		// The log entry is written before the handler is used, so it appears even when the handler
		// is null and the post throws.
		Log.i("DialogProgress", "DialogProgress");
		
		Message msg;
		
		if(Dialog_On == true)
			msg = m_DialogProgress_Hander.obtainMessage(0);
		else
			msg = m_DialogProgress_Hander.obtainMessage(1);
		
		m_DialogProgress_Hander.sendMessage(msg);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DialogProgress_Status_Get
	// REMARK : دریافت وضعیت روشن یا خاموشی پاپ آپ   
	// EXAMPLE : فعال سازی پیغام تایمر    
	private boolean DialogProgress_Status_Get()
	{		
		// The answer comes from ViewRenderer's state, not from the handler that shows or hides the
		// dialog.
		return ViewRenderer.GetInstance().DialogProgress_Status_Get();
	}
	
	  		
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Play
	// REMARK : پخش صدا  
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_Play(String FileName)
	{
		// Only playback goes through a Message, with what 0 and the file name in msg.obj. The
		// other sound calls below act on BpAudioTrack immediately on the calling thread.
		Message m = m_Sound_Hander.obtainMessage(0, FileName);
		m_Sound_Hander.sendMessage(m);
	}

	private int Sound_PlayTime_Get(String FileName)
	{
		// The result from BpAudioTrack is passed through unchanged.
		return BpAudioTrack.GetInstance().PlayTime_Get(FileName);
	}
	
  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Resume
	// REMARK : ادامه دادن به پخش صدا  
	// EXAMPLE : پخش صدای برنامه   	
	private void Sound_Resume(String FileName)
	{
		// Each sound method passes FileName to the BpAudioTrack singleton, which looks up the
		// sound by that name.
		BpAudioTrack.GetInstance().ResumeSound(FileName);
	}

	
	
	
	  
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Pause
	// REMARK : متوقف کردن برای چند لحضه صدا  
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_Pause(String FileName)
	{
		BpAudioTrack.GetInstance().PauseSound(FileName);
	}	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Stop
	// REMARK : متوقف کردن صدا  
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_Stop(String FileName)
	{
		BpAudioTrack.GetInstance().StopSound(FileName);
	}
	 
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Load
	// REMARK : لود کردن صدا  
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_Load(String FileName)
	{
		BpAudioTrack.GetInstance().LoadSound(FileName);
	}
	 
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_LoopSet
	// REMARK : تنظیم تکرار صدا
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_LoopSet(String FileName, boolean loop)
	{
		// The loop flag is passed to BpAudioTrack together with the file name.
		BpAudioTrack.GetInstance().LoopSet(FileName, loop);
	}
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_IsPlaying
	// REMARK : بررسی میکند که آیا صدایی فعال است یا نیست
	// EXAMPLE : پخش صدای برنامه   
	private boolean Sound_IsPlaying(String FileName)
	{
		return BpAudioTrack.GetInstance().IsPlaying(FileName);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_IsPaused
	// REMARK : بررسی میکند که آیا صدایی متوقف است یا نیست
	// EXAMPLE : پخش صدای برنامه   
	private boolean Sound_IsPaused(String FileName)
	{
		return BpAudioTrack.GetInstance().IsPaused(FileName);
	}
	
	 
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_VolumeSet
	// REMARK : مقداردهی صدا
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_VolumeSet(String FileName, double Volume)
	{
		// Volume is passed on as a double, unchanged.
		BpAudioTrack.GetInstance().VolumeSet(FileName, Volume);
	}	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_PlayOffset_Move
	// REMARK : حرکت جلو یا عقب صدا
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_PlayOffset_Move(String FileName, double MoveTime)
	{
		// MoveTime is passed to PlayOffset_Move, while Sound_PlayOffset_Set passes its value to
		// PlayOffset_Set.
		BpAudioTrack.GetInstance().PlayOffset_Move(FileName, MoveTime);
	}
	  
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_PlayOffset_Set
	// REMARK : تنظیم زمان صدا
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_PlayOffset_Set(String FileName, double MoveTime)
	{
		BpAudioTrack.GetInstance().PlayOffset_Set(FileName, MoveTime);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Sound_Unload
	// REMARK : آزاد کردن صدا  
	// EXAMPLE : پخش صدای برنامه   
	private void Sound_Unload(String FileName)
	{
		BpAudioTrack.GetInstance().UnloadSound(FileName);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : Vibrator_Play
	// REMARK : لرزش دستگاه  
	private void Vibrator_Play()
	{
		// Calls the vibrator singleton's play method, which takes no arguments.
		BpVibrator.GetInstance().Vibrator_Play();
	}

		
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DeviceTelephoneNum_Get
	// REMARK : تلفن دستگاه را میگیرد
	private String DeviceTelephoneNum_Get()
	{
		TelephonyManager telManager = (TelephonyManager)SuperStarK.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number can return null when the SIM does not expose a number. Reading it
		// requires the READ_PHONE_STATE permission, or a SecurityException is thrown.
		return telManager.getLine1Number();
	}
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DeviceID_Get
	// REMARK : شناسه دستگاه
	private String DeviceID_Get()
	{
		TelephonyManager telManager = (TelephonyManager)SuperStarK.GetInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId is called twice, once for the log line and once for the return value.
		System.out.println("Device ID:"+telManager.getDeviceId());
		
			return telManager.getDeviceId();	
	}

	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DeviceType_Get
	// REMARK : نوع دستگاه
	private String DeviceType_Get()
	{	
		// Build.DEVICE is the device name reported by the build, not a user setting.
		return Build.DEVICE;
	}
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : DevicePhoneNumber_Get
	// REMARK : همیشه null برمی‌گرداند
	private String DevicePhoneNumber_Get()
	{
		// Always null, unlike DeviceTelephoneNum_Get, which queries TelephonyManager.
		return null;
	}
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : NetworkDisconnect
    // REMARK : قطع ارتباط 
	private void NetworkDisconnect()
	{
		// Calls BpNetwork's disconnect method; nothing is returned to the caller.
		BpNetwork.GetInstance().Disconnecte();
	}
	   
	
	
	private double[] GregorianDate_Get()
	{
		double[] GregorianDate_Now = new double[6];
		
    	// ids[0] is the first time zone ID whose raw offset is UTC minus 8 hours. It only names
    	// the zone, while the offset and the daylight saving rules below come from the arguments.
    	String[] ids = TimeZone.getAvailableIDs(-8 * 60 * 60 * 1000);
    	SimpleTimeZone pdt = new SimpleTimeZone(-8 * 60 * 60 * 1000, ids[0]);
    	// Daylight saving starts on the first Sunday in April at 02:00 and ends on the last Sunday
    	// in October, since -1 means last. During that period the zone is UTC minus 7.
    	pdt.setStartRule(Calendar.APRIL, 1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
    	pdt.setEndRule(Calendar.OCTOBER, -1, Calendar.SUNDAY, 2 * 60 * 60 * 1000);
    	Calendar calendar = new GregorianCalendar(pdt);
    	Date trialTime = new Date();
    	// For example, at 15:30 UTC on a day outside daylight saving, the hour slot gets 7 and the
    	// minute slot gets 30. Inside daylight saving the hour slot gets 8.
    	calendar.setTime(trialTime);
    	
    	// Slots: 0 year, 1 month counted from 0 (January is 0), 2 hour of the day (0 to 23), 3
    	// minute, 4 second, 5 day of the month.
    	GregorianDate_Now[0] = calendar.get(Calendar.YEAR);
    	GregorianDate_Now[1] = calendar.get(Calendar.MONTH);
    	GregorianDate_Now[2] = calendar.get(Calendar.HOUR_OF_DAY);
    	GregorianDate_Now[3] = calendar.get(Calendar.MINUTE);
    	GregorianDate_Now[4] = calendar.get(Calendar.SECOND);
    	GregorianDate_Now[5] = calendar.get(Calendar.DAY_OF_MONTH);
    	return GregorianDate_Now;
	}

	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : IAP_Purcahse
	// REMARK : خریداری محصول 
	// EXAMPLE :خریداری محصول  
	private void IAP_Purcahse(String productID)
	{
		Log.i("IAP_Purcahse", "IAP_Purcahse");
		final String ProductID  = productID;
		// what is 0, and the product ID travels in msg.obj.
		Message m = m_IAP_Hander.obtainMessage(0, ProductID);
		m_IAP_Hander.sendMessage(m);
	}


	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : TextFieldADD
	// REMARK : اضافه کردن ورودی متن 
	// EXAMPLE : ورودی متن 
	private void TextFieldADD(int index, int left, int top, int right, int bottom)
	{
		// The rectangle travels in msg.obj as an int array in this order: index, left, top, right,
		// bottom.
		int[] viewRect = {index, left, top, right, bottom};
		Message m = m_BPTouchKeyboard_Handeler.obtainMessage(TouchKeyboard.e_TextFieldADD, viewRect);
		m_BPTouchKeyboard_Handeler.sendMessage(m);
	}
	
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : TextFieldDelete
	// REMARK : حذف ورودی متن 
	// EXAMPLE : ورودی متن 
	private void TextFieldDelete(int index)
	{
		// The index is passed as both arg1 and arg2, and no obj is attached.
		Message m = m_BPTouchKeyboard_Handeler.obtainMessage(TouchKeyboard.e_TextFieldDelete, index, index);
		m_BPTouchKeyboard_Handeler.sendMessage(m);
	}
	
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : TextFieldString_Set
	// REMARK : متن را به ورودی انتقال میدهد
	// EXAMPLE : ورودی متن 
	private void TextFieldString_Set(int index, String string)
	{
		// The text is set directly on the TouchKeyboard singleton, without going through the
		// keyboard handler.
		TouchKeyboard.GetInstance().TextFieldString_Set(index, string);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : TextFieldString_Get
	// REMARK : متن ورودی را برمی‌گرداند
	// EXAMPLE : ورودی متن 
	private String TextFieldString_Get(int index)
	{
		// Reads the text straight from TouchKeyboard, on the calling thread.
		return TouchKeyboard.GetInstance().TextFieldString_Get(index);
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : TextFieldStringLeght_Get
	// REMARK : طول متن ورودی را برمی‌گرداند
	// EXAMPLE : ورودی متن 
	private int TextFieldStringLeght_Get(int index)
	{
		// The length comes from TouchKeyboard, not from measuring the string that
		// TextFieldString_Get returns.
		return TouchKeyboard.GetInstance().TextFieldStringLeght_Get(index);
	}
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpSystem_Language_GetString
	// REMARK : زبان سیستم فعلی
	private String BpSystem_Language_GetString()
	{
		// Returns the language code of the current configuration's locale, for example "en".
		Locale systemLocale = SuperStarK.GetInstance().getResources().getConfiguration().locale;
		return systemLocale.getLanguage();
	}
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpSystem_Country_GetString
	// REMARK : کشور سیستم فعلی
	private String BpSystem_Country_GetString()
	{
		Locale systemLocale = SuperStarK.GetInstance().getResources().getConfiguration().locale;
		// Locale.getCountry can return an empty string when the locale has no country.
		return systemLocale.getCountry();
	}
	
	  
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// FUNC : BpFile_External_Save
	private int BpFile_External_Save(String FileName, byte[] Buffer, int length)
	{
		// The target directory is <external storage>/data/<package>/files.
		File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"data" + File.separator + SuperStarK.GetInstance().getPackageName() + File.separator+"files");
		Log.i("BpFile_External_Save", "BpFile_External_Save" + path);
		if(!path.isDirectory()){
			// The result of mkdirs is not checked. If the directory is missing, opening the stream
			// fails and the method returns 3.
			path.mkdirs();
			path.canRead();
			path.canWrite();
		}
		    
		    Log.i("BpFile_External_Save", "BpFile_External_Save length"  +length);
		    File file = new File(path, FileName);
		    FileOutputStream fout = null;
		    
		    try
		    	{
		    	  // A FileOutputStream without append truncates any existing file with this name.
		    	  fout = new FileOutputStream(file);
		    	} 
		    catch (FileNotFoundException e1) 
		    	{
		    	e1.printStackTrace();
		    	Log.i("BpFile_External_Save", "Exception 1"  + e1.getMessage());
		    	return 3;
		    	}
		    int Result = 0;
		    try
		    	{
		    		// length must not exceed Buffer.length. Otherwise write throws
		    		// IndexOutOfBoundsException, which this catch for IOException does not handle.
		    		fout.write(Buffer,  0, length);
		    	} 
		    catch (IOException e) 
		    	{
	    	e.printStackTrace();
	    	Log.i("BpFile_External_Save", "Exception 2" + e.getMessage());
	    	Result = 3;
	    	}
		    try
		    	{
		    		fout.close();
		    	} 
		    catch (IOException e) 
		    	{
		    		e.printStackTrace();
		    		Log.i("BpFile_External_Save", "Exception 3" + e.getMessage());
		    		Result = 3;
		    	}
		    
		    Log.i("BpFile_External_Save", "BpFile_External_Save END");
		// Returns 0 when the file is written and 3 when it cannot be opened, written or closed.
		return Result;
	}
	
	private byte[] BpFile_External_Load(String FileName, int offset, int length)
	{
		Log.i("BpFile_External_Load", " android");
		File targetFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"data" + File.separator + SuperStarK.GetInstance().getPackageName() + File.separator+"files"+ File.separator+FileName);
		Log.i("BpFile_External_Load", " android2");
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(targetFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A file that cannot be opened returns null.
			return null;
		}
		
		// The file length is only logged and does not limit offset or length.
		long fileLength = targetFile.length();
		Log.i("BpFile_External_Load", " android3");
		// The buffer holds length bytes, and a single read call fills it from offset.
		byte[] FileBuffer = new byte[length];
		Log.i("BpFile_External_Load", " android4 fileLength"  +fileLength);
		try {
			// Bytes past the end of the file stay zero. For example, with a 10-byte file, offset 4
			// and length 10, six bytes are read and the last four stay zero.
			fis.skip(offset);
			fis.read(FileBuffer);
			fis.close();
		} catch (IOException e) {
			// When skip or read throws, the buffer is still returned with whatever it holds at
			// that point.
			e.printStackTrace();
		}
		Log.i("BpFile_External_Load", " android5");
		return FileBuffer;
	}

	
	private void BpWebView_Util_OpenBrowser(String url)
	{
		System.out.println("BpWebView_Util_OpenBrowser : " + url);
		// The URL travels in msg.obj. Opening it happens on the handler's thread after this method
		// returns.
		Message m = m_BPWebBanner_Handeler.obtainMessage(BPWebView.e_BPWebView_OpenURL, url);
		m_BPWebBanner_Handeler.sendMessage(m);
	}

	
	private void BPWebView_URL_Set(String url)
	{
		System.out.println("BPWebView_URL_Set  " + url );
		Message m = m_BPWebBanner_Handeler.obtainMessage(BPWebView.e_BPWebView_URLSet, url);
		m_BPWebBanner_Handeler.sendMessage(m);
	}

	  
	private void BPWebView_Rect_Set(int x, int y, int width, int height)
	{
		// The array order is x, y, width, height, unlike TextFieldADD, which sends right and
		// bottom edges.
		int[] viewRect = {x, y, width, height};
		
		Message m = m_BPWebBanner_Handeler.obtainMessage(BPWebView.e_BPWebView_RectSet, viewRect);
		m_BPWebBanner_Handeler.sendMessage(m);
	}


	
	private void BPWebView_Active_Set(boolean enable)
	{
		System.out.println("BPWebView_Active_Set  " + enable);
		// false sends the same e_BPWebView_Disable code that BpWebView_Disable sends.
		if(enable == true)
		{
			Message m = m_BPWebBanner_Handeler.obtainMessage(BPWebView.e_BPWebView_Active);
			m_BPWebBanner_Handeler.sendMessage(m);
		}
		else
		{
			Message m = m_BPWebBanner_Handeler.obtainMessage(BPWebView.e_BPWebView_Disable);
			m_BPWebBanner_Handeler.sendMessage(m);
		}
	}
	
	private void BpWebView_Disable()
	{
		System.out.println("BpWebView_Disable  " );
		Message m = m_BPWebBanner_Handeler.obtainMessage(BPWebView.e_BPWebView_Disable);
		m_BPWebBanner_Handeler.sendMessage(m);
	}
	
	
	
	
	
	
	
	
	
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Native Func
	// REMARK : Native Func
	
	public static native void nativeInit(String path);

	/**
	 * Every native method here is static, so under JNI its C function receives the class instead
	 * of an object as its second argument.
	 */
	public static native int nativeAppVersion_Get();
	
	public static native void nativeInAppPurchaseFailed(int errorCode);
	public static native void nativeInAppPurchaseFinish();
	
	public static native void nativeResize(int x, int y, int width, int height, boolean bRetina);
    public static native void nativePause();
    public static native void nativeResume();
    public static native void nativeRelease();
    public static native void nativeRender();
    public static native int nativeUpdate(int msDiff, long time);
    public static native void nativeUpdateTouch(int nState, int nCount, int[] arrTouch);
	
    // CustomInstantDialog
    public static native void nativeCustomInstantDialog_SystemCallback_Touched(int index);
  
    // BpListView
    public static native int nativeList_GroupNum_Get();
    public static native int nativeList_GroupCellNum_Get(int groupIndex);
    public static native String nativeList_SingerName_Get(int index, int groupIndex);
    public static native String nativeList_SongName_Get(int index, int groupIndex);
    public static native String nativeList_StarNum_Get(int index, int groupIndex);
    /**
     * All four int arguments are passed to the native side unchanged, and nothing is returned.
     */
    public static native void nativeList_ListSelect(int type, int value, int musicHash, int music);
    
    // BpNetwork
    public static native void nativeNetwork_DataRecv(byte[] data, int size);
    
    
    
}
