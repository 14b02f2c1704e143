package com.talsavia.glassball.engine;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

/**
 * Keeps the game's music tracks. The chosen track becomes current even while music is off, and
 * plays only while SettingsManager says music is on.
 */
public class MusicManager {
	private Array<Music> shuffleList = new Array<Music>();
	private Music currentMusic;

	public Music getCurrentMusic() {
		return currentMusic;
	}

	public void addMusicToShuffleList(Music music) {
		shuffleList.add(music);
	}

	public void playMusic(int index, boolean loop, float volume) {
		stopMusic();
		currentMusic = shuffleList.get(index);
		if (SettingsManager.isMusicOn()) {
			currentMusic.setLooping(loop);
			currentMusic.setVolume(volume);
			currentMusic.play();
		}
	}

	public void stopMusic() {
		if (currentMusic != null) {
			currentMusic.stop();
		}
	}
}
