package com.GalroRen.JNI;

import android.content.Context;
import android.os.Handler;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.Audio.BpAudioTrack;
import com.GalroRen.ListView.InstantListView;
import com.GalroRen.NDKRender.ViewGLSurface;

/**
 * Receives native callbacks through Natives.EventListener. The most recently constructed instance
 * becomes the one GetInstance returns.
 */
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
	private static JNIThread m_JNIThreadIstens;
	public JNIThread(SuperStarK i_SuperStarK,Context i_Context)
	{
		m_JNIThreadIstens=this;
		m_SuperStarK=i_SuperStarK;
		m_Context=i_Context;
	}
	
	
	/**
	 * Returns null until the constructor has run at least once.
	 */
	public static JNIThread GetInstance() {
		return m_JNIThreadIstens;
	}	
	
	
	public void TouchKeyboard_Init() {
		
	}
	public void TouchKeyboard_Handler_Set(Handler i_handler) {
		
	}
	
	/*Sound*/
	@Override
	public void OnStartSound(String FileName,boolean AsyncSound) {
		BpAudioTrack.GetInstance().PlaySound(FileName);
	}
	@Override
	public void OnStopSound( int AudioID ) {
	}
	public void pauseSound() {
	}
	public void resumeSound() {
	}
	/**
	 * Wall-clock milliseconds, so the value can jump if the device clock is changed.
	 */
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
		
	}
	@Override
	public String GetLabel() {
		return null;
	}
	@Override
	public void EnabledLabel() {
		
	}
	@Override
	public void DisabledLabel() {
		
	}
	@Override
	public void EnabledText() {
		
	}
	@Override
	public void DisabledText() {
		
	}
	@Override
	public void SetText(String text) {
		
	}
	@Override
	public String GetText() {
		
		return null;
	}
	
	
	@Override
	public void KeyBoardOut() {
		
	}
	@Override
	public void BpListView_Enable() {
		m_SuperStarK.testFuntion();
		
	}
	
	/**
	 * Creates the list singleton on first use if nothing has created it yet.
	 */
	public void BpListView_Disable() {
		InstantListView.InstantListView_Get().Disable_ListView();
	}

	

}
