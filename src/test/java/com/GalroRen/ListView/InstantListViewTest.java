package com.GalroRen.ListView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.DalreTo.SuperStarK.GameTest;
import com.GalroRen.JNI.JNIThread;
import com.GalroRen.NDKStub.ShadowNatives;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InstantListViewTest extends GameTest
{
	@Test
	public void songListFromTheEngine() throws Exception
	{
		Launch("45008");
		// Two groups, of two rows and one, which the adapter flattens into three rows.
		ShadowNatives.m_Songs.add(Arrays.asList(new String[] {"Singer A", "First", "star1.png"}, new String[] {"Singer A", "Second", "star2.png"}));
		ShadowNatives.m_Songs.add(Arrays.asList(new String[][] {{"Singer B", "Third", "star3.png"}}));
		InstantListView list = InstantListView.InstantListView_Get();
		
		Engine("BpListView_Enable");
		Idle();
		ListAdapter adapter = list.m_CustomList.getAdapter();
		String[] songs = {"First", "Second", "Third"};
		assertEquals(3, adapter.getCount());
		for(int row = 0; row < 3; row++)
		{
			CustomAdapterView view = (CustomAdapterView)adapter.getView(row, null, list.m_CustomList);
			ImageView logo = (ImageView)((LinearLayout)view.getChildAt(0)).getChildAt(0);
			LinearLayout names = (LinearLayout)view.getChildAt(1);
			assertEquals(songs[row], ((TextView)names.getChildAt(0)).getText().toString());
			// Local logos come out 48 pixels high, and the second image in the names column comes
			// out 16.
			assertEquals(48, ((BitmapDrawable)logo.getDrawable()).getBitmap().getHeight());
			assertEquals(16, ((BitmapDrawable)((ImageView)names.getChildAt(1)).getDrawable()).getBitmap().getHeight());
		}
		
		list.m_CustomList.performItemClick(null, 2, 2);
		// Row 2 is the first row (index 0) of the second group (index 1), which gives the
		// arguments 1 and 0; the last two are 0.
		assertArrayEquals(new Object[] {1, 0, 0, 0}, Calls("nativeList_ListSelect").get(0));
		
		Engine("BpListView_Disable");
		Idle();
		assertFalse(list.IsEnable_ListView());
		assertEquals(0, list.listContainer.getChildCount());
		assertNull(list.listContainer.getParent());
		
		// Calling JNIThread directly has the same effect as the engine calls and rebuilds the same
		// three rows.
		JNIThread.GetInstance().BpListView_Enable();
		Idle();
		assertTrue(list.IsEnable_ListView());
		assertEquals(3, list.m_CustomList.getAdapter().getCount());
		JNIThread.GetInstance().BpListView_Disable();
		Idle();
		
		// A logo URL: the row is built before the logo arrives, and shows it once it has.
		CountDownLatch release = new CountDownLatch(1);
		byte[] star = Files.readAllBytes(Paths.get("src/main/assets/res/star1.png"));
		// Port 0 on the loopback address lets the system pick a free port, which is read back for
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			try
			{
				// Holds the response until the test counts down, so the row is checked while its
				// logo is still loading. After 5 s it answers anyway.
				release.await(5, TimeUnit.SECONDS);
			}
			catch(InterruptedException e)
			{
			}
			exchange.sendResponseHeaders(200, star.length);
			exchange.getResponseBody().write(star);
			exchange.close();
		});
		server.start();
		try
		{
			ShadowNatives.m_Songs.add(Arrays.asList(new String[][] {{"http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png", "Fourth", "star1.png"}}));
			Engine("BpListView_Enable");
			Idle();
			// Index 3, because the third group's single row follows the earlier three.
			CustomAdapterView view = (CustomAdapterView)list.m_CustomList.getAdapter().getView(3, null, list.m_CustomList);
			ImageView logo = (ImageView)((LinearLayout)view.getChildAt(0)).getChildAt(0);
			assertNull(logo.getDrawable());
			release.countDown();
			// Polls for up to 500 × 10 ms, running the main looper each time so that the posted
			// image can be set.
			for(int wait = 0; wait < 500 && logo.getDrawable() == null; wait++)
			{
				Thread.sleep(10);
				Idle();
			}
			assertEquals(16, ((BitmapDrawable)logo.getDrawable()).getBitmap().getHeight());
		}
		finally
		{
			// Stops the server even when an assertion fails, which frees the port.
			server.stop(0);
		}
	}
}
