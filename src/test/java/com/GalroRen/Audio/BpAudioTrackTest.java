/*
 * Plays one file through the engine's Sound_* calls and checks each call against the MediaPlayer
 * that BpAudioTrack keeps under the file's name, with Robolectric's ShadowMediaPlayer in the
 * device player's place.
 */
package com.GalroRen.Audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.DalreTo.SuperStarK.GameTest;
import com.DalreTo.SuperStarK.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

public class BpAudioTrackTest extends GameTest
{
	@Test
	public void engineSoundsPlayOnMediaPlayer() throws Exception
	{
		Launch("45008");
		String song = "song.ogg";
		byte[] data = {79, 103, 103, 83, 1, 2};
		Files.write(new File(Start.FILES, song).toPath(), data);
		// Registers a 5000 ms duration and no preparation delay for this path, which gives
		// Sound_PlayTime_Get 5000 to report.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Start.FILES + "/" + song), new ShadowMediaPlayer.MediaInfo(5000, 0));
		
		Engine("Sound_Play", song);
		// The sound is not playing yet, because preparation finishes only when the main looper
		// runs; the check after Idle is the one that sees playback.
		assertFalse((Boolean)Engine("Sound_IsPlaying", song));
		Idle();
		assertTrue((Boolean)Engine("Sound_IsPlaying", song));
		assertEquals(5000, Engine("Sound_PlayTime_Get", song));
		
		Engine("Sound_Pause", song);
		assertTrue((Boolean)Engine("Sound_IsPaused", song));
		assertFalse((Boolean)Engine("Sound_IsPlaying", song));
		Engine("Sound_Resume", song);
		assertFalse((Boolean)Engine("Sound_IsPaused", song));
		assertTrue((Boolean)Engine("Sound_IsPlaying", song));
		
		MediaPlayer player = BpAudioTrack.GetInstance().m_Players.get(song);
		// Setting 1000 and then moving by 500 puts the position at 1500.
		Engine("Sound_PlayOffset_Set", song, 1000.0);
		Idle();
		Engine("Sound_PlayOffset_Move", song, 500.0);
		Idle();
		assertEquals(1500, player.getCurrentPosition());
		Engine("Sound_LoopSet", song, true);
		assertTrue(player.isLooping());
		Engine("Sound_VolumeSet", song, 0.5);
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0.0f);
		
		Engine("Sound_Stop", song);
		assertFalse((Boolean)Engine("Sound_IsPlaying", song));
		Engine("Sound_Play", song);
		Idle();
		assertTrue((Boolean)Engine("Sound_IsPlaying", song));
		// Stop followed by Play starts again from 0, not from the 1500 reached before.
		assertEquals(0, player.getCurrentPosition());
		
		Engine("Sound_Unload", song);
		assertFalse((Boolean)Engine("Sound_IsPlaying", song));
		assertEquals(0, Engine("Sound_PlayTime_Get", song));
		
		// OGGLoader hands back the file's bytes exactly as written above.
		assertArrayEquals(data, (byte[])Engine("OGGLoader", song));
	}
}
