/*
 * The start: runs the app under Robolectric, which plays the device, and the native engine's
 * stand-in (stubs/device). It plays the device's part and no more: a fresh app folder, free space
 * on /data, an 800x480 landscape screen and a SIM. It launches SuperStarK, lets the install of
 * data.zip finish, plays the GL thread for three frames, and prints what the engine stand-in
 * received and the files that the install wrote.
 */
package com.DalreTo.SuperStarK;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.GalroRen.NDKRender.ViewRenderer;
import com.GalroRen.NDKStub.ShadowNatives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Start
{
	public static final String FILES = "/data/data/com.DalreTo.SuperStarK/files";
	
	/**
	 * The device's part: the app's folder as a new install finds it, 400 MB free on /data, and a
	 * SIM of the given operator with a line number.
	 */
	public static void PlayDevice(String simOperator)
	{
		File folder = new File("/data/data/com.DalreTo.SuperStarK");
		Delete(folder);
		folder.mkdirs();
		ShadowStatFs.registerStats("/data", 200000, 100000, 100000);
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager sim = shadowOf(application.getSystemService(TelephonyManager.class));
		sim.setSimOperator(simOperator);
		sim.setLine1Number("01012345678");
	}
	
	static void Delete(File file)
	{
		File[] children = file.listFiles();
		if(children != null)
		{
			for(File child : children)
				Delete(child);
		}
		file.delete();
	}
	
	@Test
	public void start()
	{
		PlayDevice("45008");
		ShadowNatives.reset();
		ShadowNatives.m_Songs.add(Arrays.asList(new String[] {"Singer A", "First Song", "star1.png"}, new String[] {"Singer A", "Second Song", "star2.png"}));
		ShadowNatives.m_Songs.add(Arrays.asList(new String[][] {{"Singer B", "Third Song", "star3.png"}}));
		
		Robolectric.buildActivity(SuperStarK.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		
		// The GL thread's part: Robolectric's GLSurfaceView never calls its renderer, and its clock
		// moves only when told.
		ViewRenderer renderer = ViewRenderer.GetInstance();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		for(int frame = 0; frame < 3; frame++)
		{
			SystemClock.sleep(16);
			renderer.onDrawFrame(null);
		}
		
		System.out.println("The engine stand-in received:");
		for(Object[] call : ShadowNatives.m_Calls)
			System.out.println("  " + call[0] + Arrays.deepToString(Arrays.copyOfRange(call, 1, call.length)));
		System.out.println("The install wrote into " + FILES + ":");
		for(String name : new File(FILES).list())
			System.out.println("  " + name);
	}
}
