/*
 * A GLSurfaceView that hands drawing to a ViewRenderer built from the activity, context, JNIThread
 * and asset path, and passes pause and resume on to that renderer. The constructor records the
 * view as a static instance, so GetInstance returns null until one has been built.
 */
package com.GalroRen.NDKRender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.EditText;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.JNIThread;

public class ViewGLSurface extends GLSurfaceView {

	EditText editBox = null;

	private ViewRenderer m_GLSurfaceRenderer;
	boolean testb = false;
	Context m_Context;
	JNIThread m_JNIThread;
	SuperStarK m_SuperStarK_Instance;
	static ViewGLSurface m_ViewGLSurface=null;
	public static ViewGLSurface GetInstance()
	{
		return m_ViewGLSurface;
	}
	public ViewGLSurface(SuperStarK i_SuperStarK,Context i_Context,JNIThread i_JNIThread,String assetPath) {
		super(i_Context);
		m_SuperStarK_Instance=i_SuperStarK;
		m_Context=i_Context;
		m_JNIThread=i_JNIThread;
		
		m_GLSurfaceRenderer=new ViewRenderer(m_SuperStarK_Instance,m_Context,m_JNIThread,this,assetPath);
		// setRenderer starts the GL rendering thread and may be called only once per view.
		setRenderer(m_GLSurfaceRenderer);
		setFocusable(true);
		setFocusableInTouchMode(true);
		m_ViewGLSurface=this;

	}
	
	public String TouchKey_Text_Get()
	{
		return null;
		
	}
	
	public void showKeyboard()
	{		
	
	}

	public void onPause2() {
	
	}

    @Override
    public void onResume() {
    	m_GLSurfaceRenderer.onResume();
  
    }

    @Override
    public void onPause() {
    	m_GLSurfaceRenderer.onPause();    
    }
	

}
