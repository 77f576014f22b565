package com.DalreTo.SuperStarK;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.GalroRen.JNI.Natives;
import com.GalroRen.NDKStub.ShadowNatives;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Launches the game as the device does (Start.PlayDevice) and plays the engine's JNI calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	protected ActivityController<SuperStarK> m_Controller;
	protected SuperStarK m_Game;
	
	protected SuperStarK Launch(String simOperator)
	{
		Start.PlayDevice(simOperator);
		return Open();
	}
	
	/** Launches the game on the device as it has been played. */
	protected SuperStarK Open()
	{
		ShadowNatives.reset();
		m_Controller = Robolectric.buildActivity(SuperStarK.class).setup();
		m_Game = m_Controller.get();
		Idle();
		return m_Game;
	}
	
	public static void Idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/** A call of the engine into Natives, as JNI makes it: any of its methods, by name. */
	public static Object Engine(String name, Object... args) throws Exception
	{
		for(Method method : Natives.class.getDeclaredMethods())
		{
			if(method.getName().equals(name) && method.getParameterCount() == args.length)
			{
				method.setAccessible(true);
				return method.invoke(Natives.GetInstance(), args);
			}
		}
		throw new NoSuchMethodException(name);
	}
	
	/** The arguments of each call that reached the engine stand-in under that name. */
	public static List<Object[]> Calls(String name)
	{
		return ShadowNatives.Calls(name);
	}
	
	public static AlertDialog LatestAlert()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	
	public static String Message(AlertDialog dialog)
	{
		return shadowOf(dialog).getMessage().toString();
	}
	
	public static void Press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		Idle();
	}
	
	/** A zip archive of those entries, each holding its own name. */
	public static InputStream Zip(String... names) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try(ZipOutputStream zip = new ZipOutputStream(bytes))
		{
			for(String name : names)
			{
				zip.putNextEntry(new ZipEntry(name));
				zip.write(name.getBytes());
			}
		}
		return new ByteArrayInputStream(bytes.toByteArray());
	}
	
	/** Waits for calls from another thread to reach the engine stand-in, count in all. */
	public static List<Object[]> AwaitCalls(String name, int count) throws InterruptedException
	{
		for(int wait = 0; wait < 500 && Calls(name).size() < count; wait++)
		{
			Thread.sleep(10);
			Idle();
		}
		return Calls(name);
	}
}
