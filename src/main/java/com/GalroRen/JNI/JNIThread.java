/*
 * Bridges native callbacks to Java-side services: it implements Natives.EventListener and passes
 * each event on to the text-entry panel, the audio player or the music list. Panel changes are not
 * applied directly. Each becomes a Message with a code and optional text, queued to the Handler
 * stored by TouchKeyboard_Init or TouchKeyboard_Handler_Set. That handler then applies the change
 * to the TouchKeyboard singleton on its own thread. Panel reads skip the handler and run on the
 * calling thread. A handler must be stored before the first panel change is sent.
 */
package com.GalroRen.JNI;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.Audio.BpAudioTrack;
import com.GalroRen.InputEvent.TouchKeyboard;
import com.GalroRen.ListView.InstantListView;
import com.GalroRen.NDKRender.ViewGLSurface;

public class JNIThread extends Thread implements Natives.EventListener {
	/*Sound*/
	private static final int SOUND_PLAY=9;
	private static final int SOUND_STOP=10;
	private static final int SOUND_SETVOLUME=11;
	
	private static final int IN_APP_PURCHASE=12;

	/*Touch Keyboard define*/
	private static final int TOUCHKEY_SETLABEL=0;
	private static final int TOUCHKEY_GETLABEL=1;
	
	private static final int TOUCHKEY_ENABLELABEL=2;	
	private static final int TOUCHKEY_DISABLELABEL=3;	
	
	private static final int TOUCHKEY_ENABLETEXT=4;
	private static final int TOUCHKEY_DISABLETEXT=5;
	
	private static final int TOUCHKEY_SETTEXT=6;
	private static final int TOUCHKEY_GETTEXT=7;
	
	private static final int TOUCHKEY_KEYBOARDOUT=8;
	
	private Context m_Context;
	private ViewGLSurface m_SurfaceView;
	private SuperStarK m_SuperStarK=null;
	/**
	 * Holds the most recently constructed instance; GetInstance returns null until the constructor
	 * has run.
	 */
	private static JNIThread m_JNIThreadIstens;
	private Handler m_TouchKeyboardHandler;
	public JNIThread(SuperStarK i_SuperStarK,Context i_Context)
	{
		m_JNIThreadIstens=this;
		m_SuperStarK=i_SuperStarK;
		m_Context=i_Context;
	}
	
	
	public static JNIThread GetInstance() {
		return m_JNIThreadIstens;
	}	
	
	
	/**
	 * Call on the UI thread: the text-entry panel's calls are carried out there, by this handler.
	 */
	public void TouchKeyboard_Init() {
		// The no-argument Handler binds to the Looper of the calling thread; codes without a case
		// here are dropped with no effect.
		TouchKeyboard_Handler_Set(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				TouchKeyboard keyboard = TouchKeyboard.GetInstance();
				switch(msg.what)
				{
					case TOUCHKEY_SETLABEL:
						keyboard.SetLabel((String)msg.obj);
						break;
					case TOUCHKEY_ENABLELABEL:
						keyboard.EnabledLabel();
						break;
					case TOUCHKEY_DISABLELABEL:
						keyboard.DisabledLabel();
						break;
					case TOUCHKEY_ENABLETEXT:
						keyboard.EnabledText();
						break;
					case TOUCHKEY_DISABLETEXT:
						keyboard.DisabledText();
						break;
					case TOUCHKEY_SETTEXT:
						keyboard.SetText((String)msg.obj);
						break;
					case TOUCHKEY_KEYBOARDOUT:
						keyboard.KeyBoardOut();
						break;
				}
			}
		});
	}
	public void TouchKeyboard_Handler_Set(Handler i_handler) {
		m_TouchKeyboardHandler = i_handler;
	}
	/**
	 * Queues the change rather than running it, so this returns before the panel updates; text is
	 * null for codes that carry no payload.
	 */
	private void TouchKeyboard_Send(int code, String text) {
		Message m = m_TouchKeyboardHandler.obtainMessage(code, text);
		m_TouchKeyboardHandler.sendMessage(m);
	}
	
	/*Sound*/
	@Override
	public void OnStartSound(String FileName,boolean AsyncSound) {
		// The file name is handed to the shared BpAudioTrack player.
		BpAudioTrack.GetInstance().PlaySound(FileName);
	}
	@Override
	public void OnStopSound( int AudioID ) {
	}
	public void pauseSound() {
	}
	public void resumeSound() {
	}
	public long GetCurrentTime() {
		return System.currentTimeMillis();
	}
	public void SurfaceView_Set(ViewGLSurface i_ViewGLSurface)
	{
		m_SurfaceView=i_ViewGLSurface;
	}
	public void PopPurchase() {
		
	}
	public void PlaySound() {
		
	}
	public void StopSound() {
		
	}
	public void SetSoundVolume() {
		
	}
	@Override
	public void SetLabel(String text) {
		TouchKeyboard_Send(TOUCHKEY_SETLABEL, text);
	}
	@Override
	public String GetLabel() {
		// Read directly on the calling thread, so a SetLabel still waiting in the handler's queue
		// is not yet reflected here.
		return TouchKeyboard.GetInstance().GetLabel();
	}
	@Override
	public void EnabledLabel() {
		TouchKeyboard_Send(TOUCHKEY_ENABLELABEL, null);
	}
	@Override
	public void DisabledLabel() {
		TouchKeyboard_Send(TOUCHKEY_DISABLELABEL, null);
	}
	@Override
	public void EnabledText() {
		TouchKeyboard_Send(TOUCHKEY_ENABLETEXT, null);
	}
	@Override
	public void DisabledText() {
		TouchKeyboard_Send(TOUCHKEY_DISABLETEXT, null);
	}
	@Override
	public void SetText(String text) {
		TouchKeyboard_Send(TOUCHKEY_SETTEXT, text);
	}
	@Override
	public String GetText() {
		return TouchKeyboard.GetInstance().GetText();
	}
	
	
	@Override
	public void KeyBoardOut() {
		TouchKeyboard_Send(TOUCHKEY_KEYBOARDOUT, null);
	}
	@Override
	public void BpListView_Enable() {
		m_SuperStarK.BpListView_Enable();
		
	}
	
	public void BpListView_Disable() {
		// Unlike enabling, which goes through the activity, disabling calls the InstantListView
		// singleton directly on the calling thread.
		InstantListView.InstantListView_Get().Disable_ListView();
	}

	

}
