/*
 * Stand-in for the MTX helper library, which no registry serves: a switchable logger, written
 * from the project's callers. A line is written only while logs are on and its caller's flag is
 * on.
 */
package com.moribitotech.mtx.settings;

import com.badlogic.gdx.Gdx;

public class MtxLogger {
	private static boolean logsActive = true;

	public static void setLogs(boolean active) {
		logsActive = active;
	}

	public static void log(boolean logActive, boolean isInfo, String tag, String message) {
		if (logsActive && logActive) {
			if (isInfo) {
				Gdx.app.log(tag, message);
			} else {
				Gdx.app.error(tag, message);
			}
		}
	}
}
