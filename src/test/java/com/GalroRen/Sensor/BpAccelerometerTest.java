/*
 * Checks that BpAccelerometer, registered when the activity opens, keeps the largest value seen on
 * each axis, and unregisters when the activity pauses.
 */
package com.GalroRen.Sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.DalreTo.SuperStarK.GameTest;
import com.DalreTo.SuperStarK.Start;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class BpAccelerometerTest extends GameTest
{
	@Test
	public void accelerometerKeepsEachAxisMaximumWhileRunning()
	{
		Start.PlayDevice("45008");
		ShadowSensorManager sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before Open, so the registration made at open finds it.
		sensors.addSensor(accelerometer);
		Open();
		BpAccelerometer listener = (BpAccelerometer)sensors.getListeners().get(0);
		
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1f, 2f, 3f}).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0.5f, 5f, -1f}).build());
		// x is max(1, 0.5) = 1, y is max(2, 5) = 5 and z is max(3, -1) = 3, so a lower later
		// reading never replaces a maximum.
		assertEquals(1f, listener.maxAccX, 0f);
		assertEquals(5f, listener.maxAccY, 0f);
		assertEquals(3f, listener.maxAccZ, 0f);
		
		// Pausing alone removes the listener.
		m_Controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
	}
}
