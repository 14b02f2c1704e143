package com.talsavia.glassball;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window, without the Android handlers.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(800, 480);
		// The game steps its world 1/60 s a frame, so frames come at 60 a second, as on a device.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new FrameworkGame(null, null), config);
	}
}
