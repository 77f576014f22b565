package com.GalroRen.NDKRender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.Display;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.JNIThread;
import com.GalroRen.JNI.Natives;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives the native engine from the GL thread: init, resize, and per frame update and render.
 * The most recently constructed instance is the one GetInstance returns.
 */
public class ViewRenderer implements GLSurfaceView.Renderer {

	private static ViewRenderer m_ViewRenderer = null;
	
	SuperStarK m_SuperStarK;
	JNIThread m_JNIThread;
	String m_AssetPath;
	
	private int m_Width = 0;
	private int m_Height = 0;
	private long m_LastTime;
	private boolean m_IsPause = false;
	private boolean m_IsDialogProgress = false;
	
	public ViewRenderer(SuperStarK i_SuperStarK,Context i_Context,JNIThread i_JNIThread,ViewGLSurface i_View,String assetPath)
	{
		m_SuperStarK = i_SuperStarK;
		m_JNIThread = i_JNIThread;
		m_AssetPath = assetPath;
		m_ViewRenderer = this;
	}
	
	/**
	 * Returns null until a renderer has been constructed.
	 */
	public static ViewRenderer GetInstance()
	{
		return m_ViewRenderer;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Natives.nativeInit(m_AssetPath);
		m_LastTime = m_JNIThread.GetCurrentTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		m_Width = width;
		m_Height = height;
		Natives.nativeResize(0, 0, width, height, false);
	}

	/**
	 * While paused no frame reaches the engine.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		if(m_IsPause)
			return;
		
		long now = m_JNIThread.GetCurrentTime();
		Natives.nativeUpdate((int)(now - m_LastTime), now);
		m_LastTime = now;
		Natives.nativeRender();
	}
	
	public void onPause()
	{
		m_IsPause = true;
		Natives.nativePause();
	}
	
	public void onResume()
	{
		m_IsPause = false;
		Natives.nativeResume();
	}
	
	/**
	 * The surface's width, or the display's until the surface has reported a size.
	 */
	public int BpSystem_ScreenSize_Width_Get()
	{
		if(m_Width == 0)
		{
			Display display = m_SuperStarK.getWindowManager().getDefaultDisplay();
			return display.getWidth();
		}
		return m_Width;
	}
	
	public int BpSystem_ScreenSize_Height_Get()
	{
		if(m_Height == 0)
		{
			Display display = m_SuperStarK.getWindowManager().getDefaultDisplay();
			return display.getHeight();
		}
		return m_Height;
	}
	
	/**
	 * Set by the activity's DialogProgress handler as it shows or dismisses the loading dialog.
	 */
	public void DialogProgress_Status_Set(boolean isShowing)
	{
		m_IsDialogProgress = isShowing;
	}
	
	public boolean DialogProgress_Status_Get()
	{
		return m_IsDialogProgress;
	}
}
