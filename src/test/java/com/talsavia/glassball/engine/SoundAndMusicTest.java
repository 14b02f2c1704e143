/*
 * Checks that MusicManager and AudioManager obey the music and sound switches in SettingsManager,
 * using mocked Music and Sound so each call can be verified.
 */
package com.talsavia.glassball.engine;

import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.talsavia.glassball.HeadlessGame;

public class SoundAndMusicTest {

	@Test
	public void musicPlaysOnlyWhileMusicIsOnButBecomesCurrentEitherWay() {
		new HeadlessGame();
		Music first = mock(Music.class);
		Music second = mock(Music.class);
		MusicManager musicManager = new MusicManager();
		musicManager.addMusicToShuffleList(first);
		musicManager.addMusicToShuffleList(second);

		// Indexes follow the order tracks were added to the shuffle list, so 1 is the second
		// track.
		SettingsManager.setMusic(false);
		musicManager.playMusic(1, true, 0.5f);
		assertSame(second, musicManager.getCurrentMusic());
		verify(second, never()).play();

		SettingsManager.setMusic(true);
		// Switching to track 0 stops the current one first, then loops, sets the volume of and
		// plays the new one.
		musicManager.playMusic(0, true, 0.5f);
		verify(second).stop();
		verify(first).setLooping(true);
		verify(first).setVolume(0.5f);
		verify(first).play();
		musicManager.stopMusic();
		verify(first).stop();
	}

	@Test
	public void soundsPlayOnlyWhileSoundIsOn() {
		new HeadlessGame();
		Sound sound = mock(Sound.class);
		SettingsManager.setSound(false);
		new AudioManager().playSound(sound, 1f);
		verify(sound, never()).play(1f);
		// Only after sound is switched on does the same call reach the sound.
		SettingsManager.setSound(true);
		new AudioManager().playSound(sound, 1f);
		verify(sound).play(1f);
	}
}
