/*
 * Lazily creates one shared instance that gets the vibrator service through the SuperStarK
 * instance and plays a fixed vibration on each request.
 */
package com.GalroRen.Vibrator;

import android.app.Service;
import android.os.Vibrator;

import com.DalreTo.SuperStarK.SuperStarK;

public class BpVibrator
{
	static BpVibrator m_BPVibrator = null ;
	
	Vibrator m_Vibrator ;
	
	public static BpVibrator GetInstance()
	{
		if( m_BPVibrator == null )
			m_BPVibrator = new BpVibrator() ;
		return m_BPVibrator ;
	}
	
	BpVibrator()
	{
		m_Vibrator = (Vibrator)SuperStarK.GetInstance().getSystemService(Service.VIBRATOR_SERVICE);
	}
	
	public void Vibrator_Play()
	{
		// Duration is in milliseconds.
		m_Vibrator.vibrate(200);
	}
}
