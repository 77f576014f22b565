/*
 * Checks ViewRenderer by calling it by hand in the GL thread's place: the surface callbacks, then
 * frames. Robolectric's SystemClock moves only on sleep. The second test checks the loading dialog
 * that the engine shows and hides.
 */
package com.GalroRen.NDKRender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.SystemClock;

import com.DalreTo.SuperStarK.GameTest;
import com.GalroRen.JNI.JNIThread;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ViewRendererTest extends GameTest
{
	@Test
	public void renderLoopDrivesTheEngine()
	{
		Launch("45008");
		ViewRenderer renderer = ViewRenderer.GetInstance();
		// Before the surface exists, the width is the 800-pixel screen's.
		assertEquals(800, renderer.BpSystem_ScreenSize_Width_Get());
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1024, 600);
		assertEquals(1024, renderer.BpSystem_ScreenSize_Width_Get());
		assertEquals(600, renderer.BpSystem_ScreenSize_Height_Get());
		SystemClock.sleep(20);
		renderer.onDrawFrame(null);
		
		assertEquals(m_Game.getPackageResourcePath(), Calls("nativeInit").get(0)[0]);
		assertArrayEquals(new Object[] {0, 0, 1024, 600, false}, Calls("nativeResize").get(0));
		// nativeUpdate receives the 20 ms the clock moved before the frame, and JNIThread's
		// current time.
		assertArrayEquals(new Object[] {20, JNIThread.GetInstance().GetCurrentTime()}, Calls("nativeUpdate").get(0));
		assertEquals(1, Calls("nativeRender").size());
		
		ViewGLSurface.GetInstance().onPause();
		SystemClock.sleep(20);
		renderer.onDrawFrame(null);
		// While the view is paused, a frame calls nativePause and neither updates nor renders; the
		// render count only reaches 2 after the resumed frame.
		assertEquals(1, Calls("nativePause").size());
		assertEquals(1, Calls("nativeUpdate").size());
		
		ViewGLSurface.GetInstance().onResume();
		renderer.onDrawFrame(null);
		assertEquals(1, Calls("nativeResume").size());
		// The resumed frame reports 20. The clock moved 20 ms before the paused frame and not
		// since, so the delta is counted from the last update and includes the paused time.
		assertEquals(20, Calls("nativeUpdate").get(1)[0]);
		assertEquals(2, Calls("nativeRender").size());
	}
	
	@Test
	public void loadingDialogFollowsTheEngine() throws Exception
	{
		Launch("45008");
		// DialogProgress true shows a ProgressDialog with its loading message, and
		// DialogProgress_Status_Get follows the dialog's state.
		Engine("DialogProgress", true);
		Idle();
		ProgressDialog loading = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Now Loading....", shadowOf(loading).getMessage());
		assertTrue((Boolean)Engine("DialogProgress_Status_Get"));
		
		Engine("DialogProgress", false);
		Idle();
		assertFalse(loading.isShowing());
		assertFalse((Boolean)Engine("DialogProgress_Status_Get"));
	}
}
