/*
 * Keeps prepared MediaPlayers keyed by file name, with two sets marking which names are paused and
 * which are stopped, because a stopped MediaPlayer has to be prepared again before it can start.
 * PlaySound loads on demand, re-prepares a stopped player and clears the pause mark; PauseSound
 * and ResumeSound pair through m_Paused; StopSound moves a name into m_Stopped; UnloadSound
 * releases the player and removes the name from all three collections.
 */
package com.GalroRen.Audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.DalreTo.SuperStarK.SuperStarK;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The engine's sounds: one MediaPlayer per file name, the files being in the app's files folder.
 * Times are in milliseconds. For a name that is not loaded, every call does nothing and answers
 * false or 0.
 */
public class BpAudioTrack
{
	private static BpAudioTrack m_BpAudioTrack = null;
	
	HashMap<String, MediaPlayer> m_Players = new HashMap<String, MediaPlayer>();
	/**
	 * A name is in m_Paused only after PauseSound paused its playing player, and in m_Stopped from
	 * StopSound until PlaySound prepares it again.
	 */
	private HashSet<String> m_Paused = new HashSet<String>();
	private HashSet<String> m_Stopped = new HashSet<String>();
	
	public static BpAudioTrack GetInstance()
	{
		if(m_BpAudioTrack == null)
			m_BpAudioTrack = new BpAudioTrack();
		return m_BpAudioTrack;
	}
	
	public void LoadSound(String FileName)
	{
		// A name already loaded is kept as it is, so loading it twice neither reopens nor rewinds
		// it.
		if(m_Players.containsKey(FileName))
			return;
		
		MediaPlayer player = new MediaPlayer();
		try
		{
			// The package name comes from SuperStarK.GetInstance(), so loading needs the activity
			// to have been created.
			player.setDataSource("/data/data/" + SuperStarK.GetInstance().getPackageName() + File.separator + "files" + File.separator + FileName);
			player.prepare();
			m_Players.put(FileName, player);
		}
		catch (IOException e)
		{
			Log.i("BpAudioTrack", "cannot load " + FileName);
			// On failure nothing is stored, so later calls with this name find no player, and each
			// PlaySound tries the load again.
			player.release();
		}
	}
	
	/**
	 * Plays from the start. A stopped player is prepared again first.
	 */
	public void PlaySound(String FileName)
	{
		LoadSound(FileName);
		MediaPlayer player = m_Players.get(FileName);
		if(player == null)
			return;
		
		try
		{
			// remove answers true only when the name was stopped, so prepare runs once per stop
			// and never for a fresh or paused player.
			if(m_Stopped.remove(FileName))
				player.prepare();
		}
		catch (IOException e)
		{
			Log.i("BpAudioTrack", "cannot prepare " + FileName);
			return;
		}
		// Seeking to 0 makes playing a paused or playing sound start again from the beginning, and
		// the pause mark is dropped since it now plays.
		player.seekTo(0);
		player.start();
		m_Paused.remove(FileName);
	}
	
	public void PauseSound(String FileName)
	{
		MediaPlayer player = m_Players.get(FileName);
		if(player != null && player.isPlaying())
		{
			player.pause();
			m_Paused.add(FileName);
		}
	}
	
	public void ResumeSound(String FileName)
	{
		// Only a name PauseSound marked resumes, from where it paused; any other name does
		// nothing.
		if(m_Paused.remove(FileName))
			m_Players.get(FileName).start();
	}
	
	public void StopSound(String FileName)
	{
		MediaPlayer player = m_Players.get(FileName);
		if(player != null)
		{
			player.stop();
			m_Stopped.add(FileName);
			m_Paused.remove(FileName);
		}
	}
	
	public void LoopSet(String FileName, boolean loop)
	{
		MediaPlayer player = m_Players.get(FileName);
		if(player != null)
			player.setLooping(loop);
	}
	
	public boolean IsPlaying(String FileName)
	{
		MediaPlayer player = m_Players.get(FileName);
		return player != null && player.isPlaying();
	}
	
	public boolean IsPaused(String FileName)
	{
		return m_Paused.contains(FileName);
	}
	
	/**
	 * Volume from 0.0 to 1.0, the same on both channels.
	 */
	public void VolumeSet(String FileName, double Volume)
	{
		MediaPlayer player = m_Players.get(FileName);
		if(player != null)
			player.setVolume((float)Volume, (float)Volume);
	}
	
	/**
	 * Moves by MoveTime milliseconds from the current position, backwards when negative.
	 */
	public void PlayOffset_Move(String FileName, double MoveTime)
	{
		MediaPlayer player = m_Players.get(FileName);
		if(player != null)
			player.seekTo(player.getCurrentPosition() + (int)MoveTime);
	}
	
	public void PlayOffset_Set(String FileName, double MoveTime)
	{
		MediaPlayer player = m_Players.get(FileName);
		// MoveTime here is an absolute position in milliseconds, truncated toward zero by the
		// cast.
		if(player != null)
			player.seekTo((int)MoveTime);
	}
	
	/**
	 * The sound's length.
	 */
	public int PlayTime_Get(String FileName)
	{
		MediaPlayer player = m_Players.get(FileName);
		return (player != null) ? player.getDuration() : 0;
	}
	
	public void UnloadSound(String FileName)
	{
		MediaPlayer player = m_Players.remove(FileName);
		if(player != null)
			player.release();
		// The marks are cleared even when no player was loaded, so a later load of the name starts
		// with neither mark.
		m_Paused.remove(FileName);
		m_Stopped.remove(FileName);
	}
}
