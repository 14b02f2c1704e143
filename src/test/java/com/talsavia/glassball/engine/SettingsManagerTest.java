/*
 * Writes every setting through SettingsManager, starts a second headless application, and checks
 * that setSettings then reports the saved values. Music is set back on before the read, so it
 * reads true while sound stays off as saved.
 */
package com.talsavia.glassball.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.talsavia.glassball.HeadlessGame;

public class SettingsManagerTest {

	/**
	 * Constructing a HeadlessApplication installs it as Gdx.app; the empty listener gives it
	 * nothing to run.
	 */
	private static void startApplication() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
	}

	@Test
	public void savedSettingsAreReadBackByAFreshRead() {
		new HeadlessGame();
		SettingsManager.setFirstLaunchDone(true);
		SettingsManager.setMusic(false);
		SettingsManager.setSound(false);
		SettingsManager.setRound(7);
		SettingsManager.setScore(1234);
		SettingsManager.setWins(3);

		// a new application reads the preferences from storage again
		startApplication();
		SettingsManager.setMusic(true);
		SettingsManager.setSettings();
		assertTrue(SettingsManager.isFirstLaunchDone());
		assertTrue(SettingsManager.isMusicOn());
		assertFalse(SettingsManager.isSoundOn());
		assertEquals(7, SettingsManager.getRound());
		assertEquals(1234, SettingsManager.getScore());
		assertEquals(3, SettingsManager.getWins());
	}
}
