/*
 * Drives the web banner through the engine's BPWebView calls. Activating attaches its layout to
 * the content view, the rect sizes and places the WebView, and a browser call starts a view
 * intent. Disabling drops the WebView, so a later activation builds a new one.
 */
package com.GalroRen.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.DalreTo.SuperStarK.GameTest;

import org.junit.Test;

public class BPWebViewTest extends GameTest
{
	@Test
	public void webBannerThroughItsHandler() throws Exception
	{
		Launch("45008");
		Engine("BPWebView_Active_Set", true);
		Idle();
		BPWebView banner = BPWebView.GetInstance();
		ViewGroup content = m_Game.findViewById(android.R.id.content);
		assertSame(content, banner.m_LinearLayout.getParent());
		
		Engine("BPWebView_URL_Set", "http://localhost/banner.html");
		Idle();
		WebView web = banner.m_WebView;
		assertEquals("http://localhost/banner.html", shadowOf(web).getLastLoadedUrl());
		
		// The size is what the screen, 800x480, leaves right of and below the rectangle.
		Engine("BPWebView_Rect_Set", 100, 20, 500, 300);
		Idle();
		assertSame(banner.m_LinearLayout, web.getParent());
		// Width is 800 − 500 = 300 and height is 480 − 300 = 180; left padding is x = 100, and
		// right padding is 800 − 100 − 300 = 400.
		assertEquals(300, web.getLayoutParams().width);
		assertEquals(180, web.getLayoutParams().height);
		assertEquals(100, banner.m_LinearLayout.getPaddingLeft());
		assertEquals(400, banner.m_LinearLayout.getPaddingRight());
		
		Engine("BpWebView_Util_OpenBrowser", "http://localhost/page");
		Idle();
		Intent browser = shadowOf(m_Game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost/page", browser.getDataString());
		
		// Hidden and shown again with the same rect, the WebView is back.
		banner.BPWebView_Active(false);
		// Direct calls take effect without Idle, and the same WebView is attached again.
		banner.BPWebView_Active(true);
		banner.BPWebView_Rect_Set(100, 20, 500, 300);
		assertSame(banner.m_LinearLayout, web.getParent());
		
		Engine("BpWebView_Disable");
		Idle();
		assertNull(banner.m_WebView);
		assertNull(web.getParent());
		
		// Disabled twice, activated twice and given the same rect before a URL: a new WebView shows.
		Engine("BpWebView_Disable");
		Engine("BPWebView_Active_Set", true);
		Engine("BPWebView_Active_Set", true);
		Engine("BPWebView_Rect_Set", 100, 20, 500, 300);
		// One Idle after the four calls is enough for the new WebView to show.
		Idle();
		assertSame(content, banner.m_LinearLayout.getParent());
		assertSame(banner.m_LinearLayout, banner.m_WebView.getParent());
	}
}
