package com.talsavia.glassball.engine;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays sound effects while SettingsManager says sound is on.
 */
public class AudioManager {

	public void playSound(Sound sound, float volume) {
		if (SettingsManager.isSoundOn()) {
			sound.play(volume);
		}
	}
}
