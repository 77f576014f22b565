package com.GalroRen.WebView;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.NDKRender.ViewRenderer;

public class BPWebView extends WebViewClient
{
	public static BPWebView m_BPWebView = null ;
	
	public static BPWebView GetInstance()
	{
		if( m_BPWebView == null )
			m_BPWebView = new BPWebView() ;
		
		return m_BPWebView ;
	}
	
	LinearLayout m_LinearLayout2;
	LinearLayout m_LinearLayout;
	public boolean m_WebViewAdded = false;	
	WebView m_WebView ;
	
	WebView tempWebView;
	
	public BPWebView()
	{
		m_WebView = new WebView(SuperStarK.GetInstance()) ;
		m_WebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		m_WebView.setVerticalScrollBarEnabled(false);
		m_WebView.setHorizontalScrollBarEnabled(false);
		    
		WebSettings settings = m_WebView.getSettings();
		   
        settings.setSupportZoom(false);    // 줌 불가
        settings.setJavaScriptEnabled(true);            // 자바스크립트 가능
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);    // 기본 캐시 모드
        settings.setSupportMultipleWindows(false);        // 새창 띄우기 안됨.
        settings.setBuiltInZoomControls(false);        // 줌 컨트롤 안함.
        
        // -1 marks the rect as unset, so the first BPWebView_Rect_Set call with real coordinates
        // passes the change check.
        m_left = -1 ;
        m_right = -1 ;
        m_top = -1 ;
        m_bottom = -1 ;
	}
	int m_left,m_right,m_top, m_bottom ;
	public void BPWebView_Rect_Set(int p_left,	int p_top, int p_right, int p_bottom )
	{
		// Repeated calls with an unchanged rect do nothing, so the WebView is not re-added each
		// time.
		if(m_left != p_left ||  m_top != p_top ||m_right != p_right||m_bottom != p_bottom)
		{
			m_left = p_left ;
			m_right = p_right ;
			m_top = p_top ;
			m_bottom = p_bottom ;
			
			if( m_LinearLayout == null )
				m_LinearLayout = new LinearLayout( SuperStarK.GetInstance() ) ;		
			// After BPWebView_Disable the WebView is null, so the rect creates a fresh one too.
			if( m_WebView == null )
				m_WebView = new WebView(SuperStarK.GetInstance()) ;

			// Right padding is what remains of the screen width after the rect; bottom padding stays 0
			int			padding_right = ViewRenderer.GetInstance().BpSystem_ScreenSize_Width_Get() - p_right;
			int			padding_bottom = ViewRenderer.GetInstance().BpSystem_ScreenSize_Height_Get() - p_bottom;
			// The net value is p_right - p_left; for example screen width 800, left 100, right 500
			// gives 800 - (100 + 300) = 400.
			padding_right = ViewRenderer.GetInstance().BpSystem_ScreenSize_Width_Get() - (p_left + padding_right);
			padding_bottom = ViewRenderer.GetInstance().BpSystem_ScreenSize_Height_Get() - (p_top + padding_bottom);

			m_LinearLayout.setPadding(p_left, p_top, padding_right, 0 );			
				// A view can have only one parent, so later calls clear the layout before adding
				// the WebView again at the new size.
				if(!m_WebViewAdded)
				{
 					// Size is the screen minus p_right/p_bottom; a screen of 800x480 with right
 					// 500 and bottom 300 gives 300x180.
 					float width = ViewRenderer.GetInstance().BpSystem_ScreenSize_Width_Get() - p_right;
 					float height = ViewRenderer.GetInstance().BpSystem_ScreenSize_Height_Get() - p_bottom;
					System.out.println("width : " + width + "height :" + height);					
					m_LinearLayout.addView(m_WebView, new LinearLayout.LayoutParams((int) width, (int)height));
					m_WebViewAdded = true;
				}
				else
				{
					m_LinearLayout.removeAllViewsInLayout();
 					float width = ViewRenderer.GetInstance().BpSystem_ScreenSize_Width_Get() - p_right;
 					float height = ViewRenderer.GetInstance().BpSystem_ScreenSize_Height_Get() - p_bottom;
					System.out.println("width : " + width + "height :" + height);
					m_LinearLayout.addView( m_WebView, (int) width, (int)height );
				}
			
		}
	
	}
	
	String m_Url ;
	public void BpWebView_URL_Set(String url )
	{
		// After BPWebView_Disable the WebView is null, so loading a URL creates a fresh one.
		if( m_WebView == null )
			m_WebView = new WebView(SuperStarK.GetInstance()) ;
		    
		m_Url = url ;	  
		m_WebView.loadUrl(url);
	}
	
	public static final int e_BPWebView_Active = 0 ;
	public static final int e_BPWebView_Disable = 1 ;
	public static final int e_BPWebView_RectSet = 2 ;
	public static final int e_BPWebView_URLSet = 3 ;
	public static final int e_BPWebView_OpenURL = 4 ;
	
	
	public void BpWebView_OpenURL(String url )
	{
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		SuperStarK.GetInstance().startActivity(myIntent);
	}
	
	public void BPWebView_Active(boolean p_Active )
	{
		if(p_Active)
		{
			if( m_LinearLayout == null )
				m_LinearLayout = new LinearLayout( SuperStarK.GetInstance() ) ;		
			// The layout covers the activity's whole content area. A layout that is already shown is
			// not added again.
			if( m_LinearLayout.getParent() == null )
				SuperStarK.GetInstance().addContentView(m_LinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );	
		}
		else
		{
			m_LinearLayout.removeAllViewsInLayout()  ;
			// The WebView is gone, so the next BPWebView_Rect_Set adds it again whatever the rect.
			m_left = m_right = m_top = m_bottom = -1 ;
		}
	}
	
 	/**
 	 * Afterwards BpWebView_URL_Set or Rect_Set recreates the WebView, while Active or Rect_Set
 	 * recreate the layout, and the next Rect_Set adds the WebView whatever the rect.
 	 */
 	public void BPWebView_Disable()
 	{
 		if( m_LinearLayout != null )
 			m_LinearLayout.removeAllViewsInLayout();
 		if( m_WebView != null )
 			m_WebView.destroy();
 		m_LinearLayout = null;
 		m_WebView = null;
 		m_left = m_right = m_top = m_bottom = -1 ;
 	}
}
