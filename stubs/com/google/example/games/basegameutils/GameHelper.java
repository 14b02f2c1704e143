// Stand-in for the sign-in service's helper: no network; a sign-in the user starts succeeds a
// moment later (through the main looper) and signOut ends it.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn = false;
	private boolean debugLog = false;
	private int maxAutoSignInAttempts = 0;
	private int autoSignInAttempts = 0;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setMaxAutoSignInAttempts(int max) {
		maxAutoSignInAttempts = max;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		// Signs in by itself only while automatic attempts remain.
		if (!signedIn && autoSignInAttempts < maxAutoSignInAttempts) {
			autoSignInAttempts++;
			beginUserInitiatedSignIn();
		}
	}

	public void onStop() {
		// No connection to close: the sign-in lasts until signOut.
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign-in here never opens a screen, so no result belongs to it.
	}

	public void disconnect() {
		signedIn = false;
	}

	public void signOut() {
		signedIn = false;
		log("signed out");
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		// The answer arrives later, as a real connection's would.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				signedIn = true;
				log("signed in");
				listener.onSignInSucceeded();
			}
		});
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	private void log(String message) {
		if (debugLog) {
			Log.d("GameHelper", message);
		}
	}
}
