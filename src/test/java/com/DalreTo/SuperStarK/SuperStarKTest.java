package com.DalreTo.SuperStarK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.GalroRen.NDKRender.ViewGLSurface;
import com.feelingk.iap.IAPActivity;
import com.kt.olleh.inapp.InAppStore;
import com.lguplus.common.bill.BillSocketService;
import com.lguplus.common.bill.IBillSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

public class SuperStarKTest extends GameTest
{
	@Test
	public void startInstallsDataAndShowsTheGlView()
	{
		// A normal launch writes the star images into Start.FILES and makes the GL view the
		// content's first child, with no dialog left showing.
		Launch("45008");
		for(String star : new String[] {"star1.png", "star2.png", "star3.png"})
			assertTrue(star, new File(Start.FILES, star).isFile());
		ViewGroup content = m_Game.findViewById(android.R.id.content);
		assertSame(ViewGLSurface.GetInstance(), content.getChildAt(0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
	
	@Test
	public void startWithoutSpaceShowsTheMemoryDialog()
	{
		Start.PlayDevice("45008");
		// Registered after PlayDevice so that it replaces the 400 MB set there. At Robolectric's
		// 4096-byte blocks, 100 free blocks are 409,600 bytes, so startup stops at the memory
		// dialog and adds no view.
		ShadowStatFs.registerStats("/data", 1000, 100, 100);
		Open();
		assertEquals(EngineServicesTest.MEMORY_MESSAGE, Message(LatestAlert()));
		ViewGroup content = m_Game.findViewById(android.R.id.content);
		assertEquals(0, content.getChildCount());
	}
	
	@Test
	public void touchesReachTheEngine()
	{
		Launch("45008");
		long now = SystemClock.uptimeMillis();
		m_Game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		m_Game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 110, 220, 0));
		m_Game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 110, 220, 0));
		// Each row holds the current point, the previous point, a phase code and a zero. Down
		// gives 1, with the previous point equal to the current one; move gives 2, with the down
		// point as previous; up gives 3. Only the first six ints are compared.
		int[][] expected = {{100, 200, 100, 200, 1, 0}, {110, 220, 100, 200, 2, 0}, {110, 220, 110, 220, 3, 0}};
		assertEquals(3, Calls("nativeUpdateTouch").size());
		for(int touch = 0; touch < 3; touch++)
		{
			Object[] call = Calls("nativeUpdateTouch").get(touch);
			assertEquals(touch + 1, call[0]);
			assertEquals(1, call[1]);
			assertArrayEquals(expected[touch], Arrays.copyOf((int[])call[2], 6));
		}
	}
	
	@Test
	public void pauseResumeAndBack()
	{
		Launch("45008");
		// Going to the background pauses the engine once, and coming back does not resume it until
		// the user confirms the pause alert.
		m_Controller.pause().stop();
		assertEquals(1, Calls("nativePause").size());
		m_Controller.restart().resume();
		Idle();
		AlertDialog pause = LatestAlert();
		assertEquals("OK를 누르면 계속 진행합니다.", Message(pause));
		Press(pause, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, Calls("nativeResume").size());
		
		// Back pauses the engine again and asks to quit; the negative button resumes it and closes
		// the alert.
		m_Game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, Calls("nativePause").size());
		AlertDialog exit = LatestAlert();
		assertEquals("게임을 종료하시겠습니까?", Message(exit));
		Press(exit, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, Calls("nativeResume").size());
		assertFalse(exit.isShowing());
	}
	
	@Test
	public void purchaseAtSkTelecom() throws Exception
	{
		Launch("45005");
		Engine("IAP_Purcahse", "0001");
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(2), Arrays.asList(Calls("nativeInAppPurchaseFailed").get(0)));
		
		IAPActivity.PurchaseAnswer_Set(true);
		try
		{
			Engine("IAP_Purcahse", "0001");
			Idle();
			Press(LatestAlert(), AlertDialog.BUTTON_POSITIVE);
			assertEquals(1, Calls("nativeInAppPurchaseFinish").size());
		}
		finally
		{
			// The flag is static, so without this reset later purchases in other tests would
			// succeed.
			IAPActivity.PurchaseAnswer_Set(false);
		}
	}
	
	@Test
	public void purchaseAtKt() throws Exception
	{
		Launch("45008");
		Engine("IAP_Purcahse", "0001");
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, Calls("nativeInAppPurchaseFailed").get(0)[0]);
		
		Engine("IAP_Purcahse", "0001");
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, Calls("nativeInAppPurchaseFailed").get(1)[0]);
		assertEquals(0, Calls("nativeInAppPurchaseFinish").size());
		
		InAppStore.PurchaseAnswer_Set(true);
		try
		{
			Engine("IAP_Purcahse", "0001");
			Idle();
			Press(LatestAlert(), AlertDialog.BUTTON_POSITIVE);
			// With the paid flag set, the store answers OnResultPurchase: one finish, while the
			// failure count stays at the two earlier ones.
			assertEquals(1, Calls("nativeInAppPurchaseFinish").size());
			assertEquals(2, Calls("nativeInAppPurchaseFailed").size());
		}
		finally
		{
			InAppStore.PurchaseAnswer_Set(false);
		}
	}
	
	@Test
	public void purchaseAtLgUplus() throws Exception
	{
		Launch("45006");
		// A product code this path does not accept fails at once, with code 1 and an invalid-code
		// alert, before any button is pressed.
		Engine("IAP_Purcahse", "unknown");
		Idle();
		assertEquals(1, Calls("nativeInAppPurchaseFailed").get(0)[0]);
		assertEquals("잘못된 과금코드 입니다.", Message(LatestAlert()));
		
		BillSocketService billing = new BillSocketService();
		shadowOf(m_Game.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(IBillSocket.class.getName()), new ComponentName("com.lguplus.bill", "BillService"), billing);
		Engine("IAP_Purcahse", "0003AC0C001");
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_POSITIVE);
		Press(LatestAlert(), AlertDialog.BUTTON_NEGATIVE);
		// With no reply set, the exchange fails with code 1 after the request has been written to
		// the socket.
		assertEquals(2, AwaitCalls("nativeInAppPurchaseFailed", 2).size());
		assertEquals(1, Calls("nativeInAppPurchaseFailed").get(1)[0]);
		assertEquals("결제에 실패하였습니다.", Message(LatestAlert()));
		assertTrue(billing.m_Written.size() > 0);
		
		// The bill server's answer: a header whose message is COMM_BP_CHARGE_PURCHASE.
		billing.m_Reply = new byte[] {0, 8, 0, 4, 0, 0, 0, 0};
		Engine("IAP_Purcahse", "0003AC0C002");
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_POSITIVE);
		Press(LatestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, AwaitCalls("nativeInAppPurchaseFinish", 1).size());
		assertEquals("선택하신 상품에 대한 결제가 성공적으로 처리되었습니다.", Message(LatestAlert()));
	}
}
