/*
 * Settings live in one libGDX Preferences file. The getters return static copies, not the file, so
 * until setSettings has run they give false and 0. The first-launch flag is the exception: it is
 * read from the file on every call, so it works before setSettings. Each setter updates the copy
 * first, then writes and flushes, so a getter matches the setter even if the flush fails.
 */
package com.talsavia.glassball.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's settings, saved in libGDX Preferences. Each setter saves at once; setSettings reads
 * the saved values back as the current ones. Vibration is saved only: nothing reads it.
 */
public class SettingsManager {
	private static final String PREFS_NAME = "com.talsavia.glassball.settings";
	private static final String FIRST_LAUNCH_DONE = "firstLaunchDone";
	private static final String MUSIC = "music";
	private static final String SOUND = "sound";
	private static final String VIBRATION = "vibration";
	private static final String ROUND = "round";
	private static final String SCORE = "score";
	private static final String WINS = "wins";

	/**
	 * Copies the getters return; false and 0 until setSettings fills them.
	 */
	private static boolean isMusicOn, isSoundOn;
	private static int round, score, wins;

	/**
	 * Fetched on every call, not kept in a field.
	 */
	private static Preferences getPrefs() {
		return Gdx.app.getPreferences(PREFS_NAME);
	}

	/**
	 * Missing keys read as music and sound on and every count 0, so a fresh install starts with
	 * both on at round 0.
	 */
	public static void setSettings() {
		Preferences prefs = getPrefs();
		isMusicOn = prefs.getBoolean(MUSIC, true);
		isSoundOn = prefs.getBoolean(SOUND, true);
		round = prefs.getInteger(ROUND, 0);
		score = prefs.getInteger(SCORE, 0);
		wins = prefs.getInteger(WINS, 0);
	}

	/**
	 * Not copied into a field, so it needs no setSettings first.
	 */
	public static boolean isFirstLaunchDone() {
		return getPrefs().getBoolean(FIRST_LAUNCH_DONE, false);
	}

	public static void setFirstLaunchDone(boolean isDone) {
		getPrefs().putBoolean(FIRST_LAUNCH_DONE, isDone).flush();
	}

	public static boolean isMusicOn() {
		return isMusicOn;
	}

	public static void setMusic(boolean isOn) {
		isMusicOn = isOn;
		getPrefs().putBoolean(MUSIC, isOn).flush();
	}

	public static boolean isSoundOn() {
		return isSoundOn;
	}

	public static void setSound(boolean isOn) {
		isSoundOn = isOn;
		getPrefs().putBoolean(SOUND, isOn).flush();
	}

	public static void setVibration(boolean isOn) {
		getPrefs().putBoolean(VIBRATION, isOn).flush();
	}

	public static int getRound() {
		return round;
	}

	public static void setRound(int round) {
		SettingsManager.round = round;
		getPrefs().putInteger(ROUND, round).flush();
	}

	public static int getScore() {
		return score;
	}

	public static void setScore(int score) {
		SettingsManager.score = score;
		getPrefs().putInteger(SCORE, score).flush();
	}

	public static int getWins() {
		return wins;
	}

	public static void setWins(int wins) {
		SettingsManager.wins = wins;
		getPrefs().putInteger(WINS, wins).flush();
	}
}
