/*
 * Plays the engine's calls into Natives against a launched game and checks what the Java side
 * does: dialogs built from engine messages and the button index sent back, vibration, HTTP data
 * and images from a local server, text and bitmap pixel buffers, bundle and external file
 * operations, device and locale facts, and a TCP connection with its receive thread. Every test
 * launches with SIM operator 45008, which matches neither 45005 nor 45006, so the game makes
 * KTIAP. Engine invokes a Natives method by name through reflection, and Calls reads back the
 * arguments of each call that reached a native method.
 */
package com.DalreTo.SuperStarK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.GalroRen.Dialog.CustomInstantDialog;
import com.GalroRen.JNI.JNIThread;
import com.GalroRen.JNI.Natives;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;

public class EngineServicesTest extends GameTest
{
	/**
	 * The not-enough-memory dialog's text, compared with the latest alert after file operations
	 * fail.
	 */
	static final String MEMORY_MESSAGE = "저장공간 부족으로 게임을 진행할 수 없습니다.\n저장공간을 확보하신 뒤에 다시 실행시켜 주십시요.";
	
	@Test
	public void engineDialog() throws Exception
	{
		// Two labels are added in order; the second, No, lands on the negative button.
		Launch("45008");
		Natives.BpCustomInstantDialog_Reset();
		Natives.BpCustomInstantDialog_Title_Set("Stage 2");
		Natives.BpCustomInstantDialog_Message_Set("Try again?");
		Natives.BpCustomInstantDialog_ExtraButtonMessage_ADD("Yes");
		Natives.BpCustomInstantDialog_ExtraButtonMessage_ADD("No");
		Natives.BpCustomInstantDialog_Active();
		Idle();
		AlertDialog dialog = LatestAlert();
		assertEquals(2, CustomInstantDialog.CustomInstantDialog_Get().CustomInstantDialog_ExtraButtonMessage_GetCount());
		assertEquals("Stage 2", shadowOf(dialog).getTitle().toString());
		assertEquals("Try again?", Message(dialog));
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		Press(dialog, AlertDialog.BUTTON_POSITIVE);
		Natives.BpCustomInstantDialog_Active();
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_NEGATIVE);
		// The positive button reported 0 and the negative 1, recorded in call order under
		// nativeCustomInstantDialog_SystemCallback_Touched.
		assertEquals(0, Calls("nativeCustomInstantDialog_SystemCallback_Touched").get(0)[0]);
		assertEquals(1, Calls("nativeCustomInstantDialog_SystemCallback_Touched").get(1)[0]);
		
		// Active and Disable sent back to back are both queued; once Idle runs them in order the
		// dialog ends up hidden.
		Natives.BpCustomInstantDialog_Active();
		Natives.BpCustomInstantDialog_Disable();
		Idle();
		assertFalse(LatestAlert().isShowing());
		
		// Three buttons: the middle one is the neutral button, and each reports its own index.
		Natives.BpCustomInstantDialog_Reset();
		for(String button : new String[] {"Retry", "Shop", "Quit"})
			Natives.BpCustomInstantDialog_ExtraButtonMessage_ADD(button);
		Natives.BpCustomInstantDialog_Active();
		Idle();
		assertEquals("Shop", LatestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		Press(LatestAlert(), AlertDialog.BUTTON_NEUTRAL);
		Natives.BpCustomInstantDialog_Active();
		Idle();
		Press(LatestAlert(), AlertDialog.BUTTON_NEGATIVE);
		// These calls follow the earlier two: Shop gave 1 and Quit gave 2.
		assertEquals(1, Calls("nativeCustomInstantDialog_SystemCallback_Touched").get(2)[0]);
		assertEquals(2, Calls("nativeCustomInstantDialog_SystemCallback_Touched").get(3)[0]);
	}
	
	@Test
	public void vibration() throws Exception
	{
		Launch("45008");
		Engine("Vibrator_Play");
		// Vibrator_Play vibrates for 200 ms, read back from Robolectric's vibrator.
		assertEquals(200, shadowOf(m_Game.getSystemService(Vibrator.class)).getMilliseconds());
	}
	
	@Test
	public void webData() throws Exception
	{
		Launch("45008");
		byte[] star = Files.readAllBytes(Paths.get("src/main/assets/res/star1.png"));
		// Port 0 on the loopback address lets the system pick a free port, read back below for the
		// base URL; paths ending in .png get the star image and all others the bytes of hello.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? star : "hello".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try
		{
			assertTrue((Boolean)Engine("IsInternetConnectable"));
			assertArrayEquals("hello".getBytes(), (byte[])Engine("BpNetworkData_Get", base + "/news"));
			// The buffer's ints at offsets 4 and 8 are the image's width and height, 48 and 16 for
			// this image.
			ByteBuffer image = ByteBuffer.wrap(Natives.GetImageToURL(base + "/star1.png"));
			assertEquals(48, image.getInt(4));
			assertEquals(16, image.getInt(8));
			// A string that is not a URL gives null from both calls rather than an exception.
			assertNull(Natives.GetImageToURL("no url"));
			assertNull(Engine("BpNetworkData_Get", "no url"));
		}
		finally
		{
			server.stop(0);
		}
		// With the server stopped the same requests give null, and with no active network
		// IsInternetConnectable turns false.
		assertNull(Engine("BpNetworkData_Get", base + "/news"));
		assertNull(Natives.GetImageToURL(base + "/star1.png"));
		shadowOf(m_Game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse((Boolean)Engine("IsInternetConnectable"));
	}
	
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pixelsForTheEngine() throws Exception
	{
		Launch("45008");
		// Text drawn into 100 by 20 comes back as three header ints, 1, 100 and 20, then 4 bytes
		// per pixel, so 12 + 100 * 20 * 4 = 8012 bytes.
		ByteBuffer text = ByteBuffer.wrap(Natives.StirngTest("Hi", 100, 20, 1, "", 16));
		assertEquals(1, text.getInt(0));
		assertEquals(100, text.getInt(4));
		assertEquals(20, text.getInt(8));
		assertEquals(12 + 100 * 20 * 4, text.capacity());
		// At least one pixel must be 0xffffffff; the NATIVE graphics mode is what makes
		// Robolectric draw real pixels into the buffer.
		boolean white = false;
		for(int pixel = 12; pixel < text.capacity(); pixel += 4)
			white |= text.getInt(pixel) == 0xffffffff;
		assertTrue(white);
		
		ByteBuffer star = ByteBuffer.wrap(Natives.GetBitmap("star2.png"));
		assertEquals(48, star.getInt(4));
		assertEquals(16, star.getInt(8));
		assertNull(Natives.GetBitmap("absent.png"));
		// ReadFile gives data.zip byte for byte as in the source assets, and null for a missing
		// name, as GetBitmap does.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/data.zip")), Natives.ReadFile("data.zip"));
		assertNull(Natives.ReadFile("absent.zip"));
		
		// A screen narrower than the 480x320 layout space.
		RuntimeEnvironment.setQualifiers("w320dp-h240dp");
		// The header width stays the requested 100 on the smaller screen, so the buffer does not
		// follow screen scaling.
		assertEquals(100, ByteBuffer.wrap(Natives.StirngTest("Hi", 100, 20, 1, "", 16)).getInt(4));
	}
	
	@Test
	public void appFiles() throws Exception
	{
		Launch("45008");
		// Deleting star1.png answers 0 the first time and 3 once it is gone; CopyFile puts it
		// back, and a second copy of the same name answers false.
		assertEquals(Start.FILES, Engine("BpFile_Bundle_GetPath", "star1.png"));
		assertEquals(0, Engine("BpFile_Bundle_Delete", "star1.png"));
		assertEquals(3, Engine("BpFile_Bundle_Delete", "star1.png"));
		assertTrue((Boolean)Engine("CopyFile", "star1.png"));
		assertTrue(new File(Start.FILES, "star1.png").isFile());
		assertFalse((Boolean)Engine("CopyFile", "star1.png"));
		
		Engine("BpFileCreateNewFolder", "tempMusicData");
		Engine("BpFileCreateNewFile", "new.dat");
		assertTrue(new File(m_Game.getFilesDir(), "tempMusicData").isDirectory());
		assertTrue(new File(m_Game.getFilesDir(), "new.dat").isFile());
		
		// Zip builds an archive whose entries hold their own names; unzipping songs.zip places
		// song.ogg under tempMusicData once Idle has run the queued main-thread work.
		Files.copy(Zip("song.ogg"), Paths.get(Start.FILES, "songs.zip"));
		Engine("BpFileUnzip", "songs.zip", "");
		Idle();
		assertTrue(new File(Start.FILES, "tempMusicData/song.ogg").isFile());
		// An entry named ../song.ogg would land outside the target folder; the unzip writes
		// nothing there and shows the memory dialog.
		Files.copy(Zip("../song.ogg"), Paths.get(Start.FILES, "bad.zip"));
		Engine("BpFileUnzip", "bad.zip", "");
		Idle();
		assertEquals(MEMORY_MESSAGE, Message(LatestAlert()));
		assertFalse(new File(Start.FILES, "song.ogg").exists());
	}
	
	@Test
	public void copyFileWithoutSpaceShowsTheMemoryDialog() throws Exception
	{
		Launch("45008");
		// /data is given 1000 blocks with 100 free and 100 available, so the copy answers false
		// and the memory dialog appears once Idle runs.
		ShadowStatFs.registerStats("/data", 1000, 100, 100);
		assertFalse((Boolean)Engine("CopyFile", "absent.png"));
		Idle();
		assertEquals(MEMORY_MESSAGE, Message(LatestAlert()));
	}
	
	@Test
	public void externalFiles() throws Exception
	{
		Launch("45008");
		byte[] save = {1, 2, 3, 4, 5};
		// Save answers 0 on success and 3 when the folder absent/ does not exist; Load takes an
		// offset and a length, so offset 2 and length 2 of 1 to 5 give 3 and 4.
		assertEquals(0, Engine("BpFile_External_Save", "save.dat", save, 5));
		assertEquals(3, Engine("BpFile_External_Save", "absent/save.dat", save, 5));
		assertNull(Engine("BpFile_External_Load", "absent.dat", 0, 5));
		assertArrayEquals(save, (byte[])Engine("BpFile_External_Load", "save.dat", 0, 5));
		assertArrayEquals(new byte[] {3, 4}, (byte[])Engine("BpFile_External_Load", "save.dat", 2, 2));
		assertTrue((Boolean)Engine("BpFile_External_IsExist", "save.dat"));
		assertEquals(5L, Engine("BpFile_External_GetSize", "save.dat"));
		// GetSize answers -1 for a missing file.
		assertEquals(-1L, Engine("BpFile_External_GetSize", "absent.dat"));
		assertEquals(0, Engine("BpFile_External_Delete", "save.dat"));
		assertFalse((Boolean)Engine("BpFile_External_IsExist", "save.dat"));
		
		File replays = new File((String)Engine("BpFile_External_GetDirectory"), "replays");
		replays.mkdirs();
		Files.write(new File(replays, "1.dat").toPath(), save);
		// DeleteDirectory removes replays together with the file inside it, answering 0.
		assertEquals(0, Engine("BpFile_External_DeleteDirectory", "replays"));
		assertFalse(replays.exists());
	}
	
	@Test
	public void deviceFacts() throws Exception
	{
		// Unlike Launch, the device is prepared in steps so the locale, device ID and device name
		// are in place before Open builds the activity.
		RuntimeEnvironment.setQualifiers("+ko-rKR");
		Start.PlayDevice("45008");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		ShadowBuild.setDevice("gardenia");
		Open();
		assertEquals("01012345678", Engine("DeviceTelephoneNum_Get"));
		assertEquals("356938035643809", Engine("DeviceID_Get"));
		assertEquals("gardenia", Engine("DeviceType_Get"));
		assertEquals("ko", Engine("BpSystem_Language_GetString"));
		assertEquals("KR", Engine("BpSystem_Country_GetString"));
		
		// UTC-8, or UTC-7 in daylight time; the month counts from 0, the hour from 0 to 23, and
		// slot 5 holds the day of the month.
		double[] date = (double[])Engine("GregorianDate_Get");
		// Year and month are checked against a fixed UTC-8 offset, while hour and day may instead
		// match the hour after it.
		ZonedDateTime pacific = ZonedDateTime.now(ZoneOffset.ofHours(-8));
		ZonedDateTime daylight = pacific.plusHours(1);
		assertEquals(pacific.getYear(), date[0], 0);
		assertEquals(pacific.getMonthValue() - 1, date[1], 0);
		assertTrue((date[2] == pacific.getHour() && date[5] == pacific.getDayOfMonth())
				|| (date[2] == daylight.getHour() && date[5] == daylight.getDayOfMonth()));
		
		// Robolectric's clock moves only as the test sleeps, so 50 ms of SystemClock.sleep shows
		// up as exactly 50 in GetCurrentTime.
		long before = JNIThread.GetInstance().GetCurrentTime();
		SystemClock.sleep(50);
		assertEquals(before + 50, JNIThread.GetInstance().GetCurrentTime());
	}
	
	@Test
	public void gameServerSocket() throws Exception
	{
		Launch("45008");
		int closedPort;
		// The port is kept so that the final connect can try it after the try block has closed the
		// server.
		try(ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			closedPort = server.getLocalPort();
			// ConnectWithDomain answers 0 on success, and the three bytes sent must reach the
			// accepted peer in order.
			assertEquals(0, Engine("BpNetwork_ConnectWithDomain", "localhost", server.getLocalPort()));
			Socket peer = server.accept();
			Natives.BpNetwork_Send(new byte[] {1, 2, 3}, 3);
			InputStream in = peer.getInputStream();
			assertArrayEquals(new byte[] {1, 2, 3}, new byte[] {(byte)in.read(), (byte)in.read(), (byte)in.read()});
			
			peer.getOutputStream().write(new byte[] {9, 8, 7});
			// Bytes the peer writes come back from the receive thread as one
			// nativeNetwork_DataRecv call; AwaitCalls polls until it appears.
			assertArrayEquals(new byte[] {9, 8, 7}, (byte[])AwaitCalls("nativeNetwork_DataRecv", 1).get(0)[0]);
			assertTrue((Boolean)Engine("IsSocketConnectable"));
			
			// A reset connection ends receiving: the last chunk is not passed on again.
			peer.setSoLinger(true, 0);
			peer.close();
			Thread.sleep(200);
			assertEquals(1, Calls("nativeNetwork_DataRecv").size());
			Engine("NetworkDisconnect");
			// After NetworkDisconnect, IsSocketConnectable reports false.
			assertFalse((Boolean)Engine("IsSocketConnectable"));
			
			// A connection by address receives too, and a longer buffer sends its first size bytes.
			assertEquals(0, Natives.BpNetwork_Connect("127.0.0.1", server.getLocalPort()));
			peer = server.accept();
			byte[] longer = new byte[64];
			for(int i = 0; i < longer.length; i++)
				longer[i] = (byte)i;
			Natives.BpNetwork_Send(longer, 8);
			assertArrayEquals(Arrays.copyOf(longer, 8), peer.getInputStream().readNBytes(8));
			peer.getOutputStream().write(new byte[] {6, 5});
			assertArrayEquals(new byte[] {6, 5}, (byte[])AwaitCalls("nativeNetwork_DataRecv", 2).get(1)[0]);
			
			// The peer closes: the receive thread waits between its reads of the end of stream.
			peer.close();
			// The receive thread is found by its class's simple name, then sampled every 10 ms, at
			// most 50 times or about half a second, until it is seen in TIMED_WAITING.
			Thread receiver = Thread.getAllStackTraces().keySet().stream()
					.filter(thread -> thread.getClass().getSimpleName().equals("RecvThread") && thread.isAlive()).findFirst().get();
			boolean waits = false;
			for(int sample = 0; sample < 50 && !waits; sample++)
			{
				Thread.sleep(10);
				waits = receiver.getState() == Thread.State.TIMED_WAITING;
			}
			assertTrue(waits);
		}
		// With the server closed by the try block, connecting to its old port answers -1.
		assertEquals(-1, Natives.BpNetwork_Connect("127.0.0.1", closedPort));
	}
}
