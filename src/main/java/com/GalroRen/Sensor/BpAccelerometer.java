/*
 * Records the largest x, y and z readings from the default accelerometer since construction and
 * prints every reading to standard output. It registers and unregisters itself through its two
 * listener methods.
 */
package com.GalroRen.Sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.DalreTo.SuperStarK.SuperStarK;

public class BpAccelerometer implements SensorEventListener
{
	SuperStarK m_SuperStarK;
	private SensorManager m_SensorManager;
	
	private Sensor m_AccelerometerSensor;
	private SensorEventListener m_AccelerometerListener;
	
	float maxAccX;
	float maxAccY;
	float maxAccZ;
	


	public BpAccelerometer(SuperStarK SuperStarK)
	{
		m_SuperStarK = SuperStarK;
		m_SensorManager = (SensorManager)m_SuperStarK.getSystemService(Context.SENSOR_SERVICE);
		m_AccelerometerSensor = m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		// Maxima start at -10, so a reading replaces one only when it is larger; readings of -10
		// or lower never register.
		maxAccX = -10.0f;
		maxAccY = -10.0f;
		maxAccZ = -10.0f;
	}

	public void onResume_registerListener()
	{
		m_SensorManager.registerListener(this,
                m_AccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
		
	}
	
	/**
	 * unregisterListener with only the listener removes it from every sensor it was registered
	 * for.
	 */
	public void onPause_unregisterListener()
	{
		m_SensorManager.unregisterListener(this);
		
	}
	
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) 
	{
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) 
	{
				float x, y, z;
				x = event.values[0];
				y = event.values[1];
				z = event.values[2];

				// Only accelerometer events change the maxima.
				synchronized (this)
				{
					switch (event.sensor.getType())
					{
						case Sensor.TYPE_ACCELEROMETER:
							if(maxAccX < x)
								maxAccX = x;
							if(maxAccY < y)
								maxAccY = y;
							if(maxAccZ < z)
								maxAccZ = z;
							
							
							break;
						case Sensor.TYPE_MAGNETIC_FIELD:
						default:
							break;
						
						
					}
				}
				
				
				// Runs for every event whatever its type, with no line break between events.
				System.out.printf("a:%f, b:%f, c:%f",event.values[0],event.values[1],event.values[2]);
	}

}
