/*
 * Hosts the native engine on Android: onCreate wires the engine's helper objects, registers one
 * Handler per kind of engine request with Natives, picks one in-app purchase object from the SIM
 * operator, then installs data.zip one batch per main-thread message before showing the GL view.
 * The Handlers are field initializers, so they are built with the activity and dispatch on its
 * thread, and any thread that sends them a Message gets that UI work run there. The static
 * instance set early in onCreate is how BpAudioTrack and other classes reach the activity. Pause
 * and resume go through the view, the accelerometer and the pause dialog.
 */
package com.DalreTo.SuperStarK;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.GalroRen.Audio.BpAudioTrack;
import com.GalroRen.Dialog.CustomInstantDialog;
import com.GalroRen.Dialog.DialogDraw;
import com.GalroRen.IAP.KTIAP;
import com.GalroRen.IAP.LGTIAP;
import com.GalroRen.IAP.SKTIAP;
import com.GalroRen.InputEvent.Event;
import com.GalroRen.InputEvent.TouchKeyboard;
import com.GalroRen.JNI.JNIThread;
import com.GalroRen.JNI.Natives;
import com.GalroRen.ListView.InstantListView;
import com.GalroRen.NDKRender.ViewGLSurface;
import com.GalroRen.NDKRender.ViewRenderer;
import com.GalroRen.Network.IAP;
import com.GalroRen.Sensor.BpAccelerometer;
import com.GalroRen.Utility.BPUtilInstaller;
import com.GalroRen.WebView.BPWebView;

/**
 * The game's one activity. It sets up the Java side that serves the native engine, installs
 * data.zip into the files folder behind a progress dialog, then shows the GL view.
 */
public class SuperStarK extends IAP
{
	/**
	 * Set in onCreate and not cleared here, so it keeps the latest activity created.
	 */
	private static SuperStarK m_SuperStarK = null;
	
	private JNIThread m_JNIThread;
	private ViewGLSurface m_View;
	private Event m_Event;
	private BpAccelerometer m_Accelerometer;
	private DialogDraw m_DialogDraw;
	private BPUtilInstaller m_Installer;
	
	// Only the store of the SIM's operator is made.
	private SKTIAP m_SKTIAP = null;
	private LGTIAP m_LGTIAP = null;
	private KTIAP m_KTIAP = null;
	
	/**
	 * True from onPause until the next onResume, which uses it to tell a return from the first
	 * start: the first onResume after onCreate finds it false and shows no pause dialog.
	 */
	private boolean m_IsPaused = false;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static SuperStarK GetInstance()
	{
		return m_SuperStarK;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the engine objects are built, so any of them that calls GetInstance while
		// being constructed already gets this activity.
		m_SuperStarK = this;
		
		Natives.SetContext(this);
		Natives.CreateNative();
		// JNIThread is built before the view, the touch keyboard and Natives' listener because
		// each of them takes it.
		m_JNIThread = new JNIThread(this, this);
		Natives.setListener(m_JNIThread);
		m_View = new ViewGLSurface(this, this, m_JNIThread, getPackageResourcePath());
		// The view needs JNIThread to be built, so it is handed back to JNIThread afterwards; the
		// keyboard is then bound to this view before JNIThread's own keyboard setup runs.
		m_JNIThread.SurfaceView_Set(m_View);
		new TouchKeyboard(this).TouchKeyboardInit(this, this, m_View);
		m_JNIThread.TouchKeyboard_Init();
		m_Event = new Event();
		m_Accelerometer = new BpAccelerometer(this);
		// ViewRenderer.GetInstance() is read once here, so DialogDraw holds whichever renderer was
		// last constructed before this line, or null if none was.
		m_DialogDraw = new DialogDraw(this, ViewRenderer.GetInstance());
		
		// Each setter takes one of the Handlers below; an engine request arrives as a Message
		// whose what picks the action and whose obj or arg1 carries the data.
		Natives.CustomInstantDialog_Hander_Set(m_CustomInstantDialog_Handler);
		Natives.ListView_Hander_Set(m_ListView_Handler);
		Natives.DialogProgress_Hander_Set(m_DialogProgress_Handler);
		Natives.IAP_Hander_Set(m_IAP_Handler);
		Natives.Sound_Hander_Set(m_Sound_Handler);
		Natives.SystemDialog_Hander_Set(m_SystemDialog_Handler);
		Natives.BPWebBanner_Hander_Set(m_BPWebBanner_Handler);
		Natives.BPTouchKeyboard_Hander_Set(m_BPTouchKeyboard_Handler);
		
		// 45005 makes SKTIAP, 45006 makes LGTIAP, and any other code, including an empty or null
		// one, makes KTIAP, so exactly one of the three fields is non-null.
		String operator = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if("45005".equals(operator))
			m_SKTIAP = new SKTIAP();
		else if("45006".equals(operator))
			m_LGTIAP = new LGTIAP();
		else
			m_KTIAP = new KTIAP();
		
		// The progress dialog is shown before the first install message is posted, and the install
		// handler dismisses it when installing ends, whatever the result.
		m_Installer = new BPUtilInstaller(this);
		m_DialogDraw.DialogProgress();
		m_Install_Handler.sendEmptyMessage(0);
	}
	
	/**
	 * Each message installs one batch of data.zip and sends the next while entries remain.
	 */
	private Handler m_Install_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// INSTALL_PROGRESS means entries remain, so the handler posts another message instead
			// of looping, returning to the main looper between batches so the dialog can keep
			// drawing.
			int result = m_Installer.installGame("data.zip");
			if(result == BPUtilInstaller.INSTALL_PROGRESS)
			{
				sendEmptyMessage(0);
				return;
			}
			
			m_DialogDraw.DialogProgressDismiss();
			// Only INSTALL_COMPLITE sets the game view as content; any other result leaves the
			// activity without it and shows the not-enough-memory dialog.
			if(result == BPUtilInstaller.INSTALL_COMPLITE)
				setContentView(m_View);
			else
				m_DialogDraw.DialogExptionNotEnoughMemory();
		}
	};
	
	private Handler m_CustomInstantDialog_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The title, body and each extra button label arrive in obj as a String; a what
			// outside these six cases does nothing.
			CustomInstantDialog dialog = CustomInstantDialog.CustomInstantDialog_Get();
			switch(msg.what)
			{
				case CustomInstantDialog.e_CustomInstantDialog_Active:
					dialog.CustomInstantDialog_Active();
					break;
				case CustomInstantDialog.e_CustomInstantDialog_Disable:
					dialog.CustomInstantDialog_Disable();
					break;
				case CustomInstantDialog.e_CustomInstantDialog_Reset:
					dialog.CustomInstantDialog_Reset();
					break;
				case CustomInstantDialog.e_CustomInstantDialog_TitleSet:
					dialog.CustomInstantDialog_TitleSet((String)msg.obj);
					break;
				case CustomInstantDialog.e_CustomInstantDialog_BodyMessage_Set:
					dialog.CustomInstantDialog_BodyMessage_Set((String)msg.obj);
					break;
				case CustomInstantDialog.e_CustomInstatnDialog_ExtraButtomMessage_ADD:
					dialog.CustomInstatnDialog_ExtraButtomMessage_ADD((String)msg.obj);
					break;
			}
		}
	};
	
	private Handler m_ListView_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case InstantListView.e_ListView_Enable:
					InstantListView.InstantListView_Get().Enable_ListView();
					break;
				case InstantListView.e_ListView_Disable:
					InstantListView.InstantListView_Get().Disable_ListView();
					break;
			}
		}
	};
	
	private Handler m_DialogProgress_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				// what 0 shows the loading dialog and 1 dismisses it; the renderer's flag is kept
				// in step so DialogProgress_Status_Get reports whether it is showing.
				case 0:
					m_DialogDraw.Dialog_NowLoading();
					ViewRenderer.GetInstance().DialogProgress_Status_Set(true);
					break;
				case 1:
					m_DialogDraw.DialogProgressDismiss();
					ViewRenderer.GetInstance().DialogProgress_Status_Set(false);
					break;
			}
		}
	};
	
	private Handler m_IAP_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only what 0 is a purchase, with the product ID in obj; the KTIAP branch is reached
			// exactly when onCreate made neither of the other two stores.
			if(msg.what != 0)
				return;
			
			String productID = (String)msg.obj;
			if(m_SKTIAP != null)
				m_SKTIAP.IAP_Purchase(productID);
			else if(m_LGTIAP != null)
				m_LGTIAP.IAP_Purchase(productID);
			else
				m_KTIAP.IAP_Purchase(productID);
		}
	};
	
	private Handler m_Sound_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// PlaySound loads the file on first use, so the engine can play a sound by name
			// without loading it first.
			if(msg.what == 0)
				BpAudioTrack.GetInstance().PlaySound((String)msg.obj);
		}
	};
	
	private Handler m_SystemDialog_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what == DialogDraw.e_SystemDialog_NotEnoughMemory)
				m_DialogDraw.DialogExptionNotEnoughMemory();
		}
	};
	
	private Handler m_BPWebBanner_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			BPWebView webView = BPWebView.GetInstance();
			switch(msg.what)
			{
				case BPWebView.e_BPWebView_Active:
					webView.BPWebView_Active(true);
					break;
				case BPWebView.e_BPWebView_Disable:
					webView.BPWebView_Disable();
					break;
				case BPWebView.e_BPWebView_RectSet:
					// For RectSet, obj must be an int array of at least four values, passed in
					// order to BPWebView_Rect_Set.
					int[] r = (int[])msg.obj;
					webView.BPWebView_Rect_Set(r[0], r[1], r[2], r[3]);
					break;
				case BPWebView.e_BPWebView_URLSet:
					webView.BpWebView_URL_Set((String)msg.obj);
					break;
				case BPWebView.e_BPWebView_OpenURL:
					webView.BpWebView_OpenURL((String)msg.obj);
					break;
			}
		}
	};
	
	private Handler m_BPTouchKeyboard_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case TouchKeyboard.e_TextFieldADD:
					// TextFieldADD reads five ints from obj in order, while TextFieldDelete takes
					// its argument from arg1 instead of obj.
					int[] r = (int[])msg.obj;
					TouchKeyboard.GetInstance().TextFieldADD(r[0], r[1], r[2], r[3], r[4]);
					break;
				case TouchKeyboard.e_TextFieldDelete:
					TouchKeyboard.GetInstance().TextFieldDelete(msg.arg1);
					break;
			}
		}
	};
	
	/**
	 * JNIThread's listener call: enables the song list the way Natives.BpListView_Enable does.
	 */
	public void BpListView_Enable()
	{
		Natives.BpListView_Enable();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returns true for every touch, marking it handled once Event has it.
		m_Event.touchUpdate(event);
		return true;
	}
	
	/**
	 * The back key pauses the engine and asks whether to quit; 아니요 resumes it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Unlike onPause, the back key leaves the accelerometer registered and m_IsPaused
			// unset; every other key gets the default handling.
			m_View.onPause();
			m_DialogDraw.DialogExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// The accelerometer listener is unregistered here and registered again in onResume, which
		// runs for every resume including the first.
		m_View.onPause();
		m_Accelerometer.onPause_unregisterListener();
		m_IsPaused = true;
	}
	
	/**
	 * Coming back after a pause shows the pause dialog, whose OK resumes the engine.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		m_Accelerometer.onResume_registerListener();
		if(m_IsPaused)
		{
			// The flag is cleared before the dialog so that one pause gives at most one pause
			// dialog.
			m_IsPaused = false;
			m_DialogDraw.DialogPause();
		}
	}
}
