/*
 * Hosts the game on Android: it builds a layout holding the game view with a banner ad over its
 * bottom-left corner, prepares an interstitial ad, and connects Play Games sign-in and Facebook
 * sharing. It implements the game-services interface itself and hands itself to FrameworkGame,
 * together with an AndroidHandler built from this activity. State is shared with that
 * AndroidHandler through fields: ad-loaded flags, status codes, margins, the share description and
 * the banner's pixel size. Ad and Facebook work is run through the `handler` message codes.
 * Lifecycle callbacks are forwarded to the banner, the Facebook helper and GameHelper.
 */
package com.talsavia.glassball;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talsavia.glassball.android.AndroidHandler;
import com.talsavia.glassball.interfaces.IGameServicesHandler;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class MainActivity extends AndroidApplication implements
		GameHelper.GameHelperListener, IGameServicesHandler {

	/**
	 * Facebook's lifecycle helper; it must receive every lifecycle and activity-result call so
	 * share dialogs can finish.
	 */
	private UiLifecycleHelper uiHelper;
	private GameHelper gameHelper;
	private AndroidHandler androidHandler;
	/**
	 * True while a sign-in, leaderboard or achievements screen started here is pending; callbacks
	 * and onActivityResult reset it, and getActivityGPGS reports it.
	 */
	private boolean flagGPGS = false;
	private InterstitialAd adInter;
	private AdView adView;
	/**
	 * Message codes read by handleMessage; they must match the values senders put in Message.what.
	 */
	public final int MSG_HIDE_ADS = 0;
	public final int MSG_SHOW_ADS = 1;
	public final int MSG_SET_MARGIN = 2;
	public final int MSG_SHOW_FB = 4;
	public final int MSG_SHOW_INTER_AD = 5;
	public final int MSG_LOAD_INTER_AD = 6;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_HIDE_ADS:
				// Visibility changes only after a successful load, so a failed banner stays GONE.
				if (androidHandler.isAdViewLoaded) {
					adView.setVisibility(View.GONE);
				}
				break;
			case MSG_SHOW_ADS:
				if (androidHandler.isAdViewLoaded) {
					adView.setVisibility(View.VISIBLE);
				}
				break;
			case MSG_SET_MARGIN:
				// The cast holds because onCreate adds adView with RelativeLayout.LayoutParams;
				// only left and bottom are set because the banner is anchored bottom-left.
				RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
				adParams.setMargins(androidHandler.left, 0, 0,
						androidHandler.bottom);
				adView.requestLayout();
				break;
			case MSG_SHOW_FB:
				postFaceBook(androidHandler.fbDescription);
				break;
			case MSG_SHOW_INTER_AD:
				showInterAd();
				break;
			case MSG_LOAD_INTER_AD:
				loadInterAd();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No session callback is given, so Facebook session changes are not observed here.
		this.uiHelper = new UiLifecycleHelper(this, null);
		this.uiHelper.onCreate(savedInstanceState);
		// GameHelper is created only once, even if onCreate runs again on this instance.
		if (null == gameHelper) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(true);
		}

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		androidHandler = new AndroidHandler(this, this);

		// Hide the window's title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Hide the status bar and other OS-level chrome
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_FORCE_NOT_FULLSCREEN is cleared so it cannot override the fullscreen flag set just
		// above.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		// Layout
		setContentView(R.layout.main);
		// Instantiate a Builder object.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Create an ad
		adView = new AdView(this);
		// The banner starts loading at once but stays GONE until the game asks for MSG_SHOW_ADS.
		adView.setAdUnitId("BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		adView.loadAd(adRequest);
		adView.setVisibility(View.GONE);
		// Records the banner result for the game: 1 with isAdViewLoaded true on success, 2 with
		// false on failure.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				androidHandler.isAdViewLoaded = true;
				androidHandler.statusAdView = 1;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				androidHandler.isAdViewLoaded = false;
				androidHandler.statusAdView = 2;
			};

			@Override
			public void onAdOpened() {
				adView.clearFocus();
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
				adView.clearFocus();
			}
		});

		// Interstitial status codes used in this class: 0 loading, 1 loaded, 2 failed, 3 opened, 4
		// closed, and 5 once showInterAd has been called.
		adInter = new InterstitialAd(this);
		adInter.setAdUnitId("INTERSTITIAL_AD_UNIT_ID");
		adInter.loadAd(adRequest);
		androidHandler.setAdInterStatus(0);
		adInter.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				androidHandler.setAdInterStatus(1);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				androidHandler.setAdInterStatus(2);
			}

			@Override
			public void onAdOpened() {
				androidHandler.setAdInterStatus(3);
			};

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
				androidHandler.setAdInterStatus(4);
			}
		});

		// Do the stuff that initialize() would do for you
		View gameView = initializeForView(new FrameworkGame(androidHandler,
				this), cfg);

		// create
		gameHelper.setMaxAutoSignInAttempts(0);
		// With zero automatic attempts, sign-in starts only from loginGPGS.
		gameHelper.setup(this);
		
		// The game view is added first, so the later ad view draws on top of it.
		RelativeLayout layout = findViewById(R.id.mainLayout);
		// Add the libgdx view
		layout.addView(gameView);
		// Add the AdMob view
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored bottom-left; MSG_SET_MARGIN later shifts it with left and bottom margins.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(adView, adParams);
		// Hook it all up
		setContentView(layout);
		// The banner size in this device's pixels, stored so the game can lay out around it.
		androidHandler.adMobW = AdSize.BANNER.getWidthInPixels(getBaseContext());
		androidHandler.adMobH = AdSize.BANNER.getHeightInPixels(getBaseContext());
	}

	@Override
	public void onStart() {
		super.onStart();
		// GameHelper must follow onStart and onStop to connect and disconnect its client.
		gameHelper.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner pauses before the superclass pause and is destroyed before the superclass
		// destroy.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it only drops the banner's focus and never reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adView != null) {
				adView.clearFocus();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Signed out from the leaderboard or achievements screen
		if ((requestCode == 100 || requestCode == 101) && resultCode == 10001) {
			gameHelper.disconnect();
			gameHelper.signOut();
			flagGPGS = false;
		} else {
			gameHelper.onActivityResult(requestCode, resultCode, data);
		}

		// Every result also goes to the Facebook helper, so a pending share dialog completes; its
		// errors show a toast.
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(
							FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						showToast("Error posting to Facebook");
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall, Bundle data) {
					}
				});
		// Any activity result ends the pending services action.
		flagGPGS = false;
	}

	/**
	 * Both sign-in outcomes clear the pending flag; the game reads the result itself through
	 * getSignedInGPGS.
	 */
	@Override
	public void onSignInFailed() {
		flagGPGS = false;
	}

	@Override
	public void onSignInSucceeded() {
		flagGPGS = false;
	}

	/**
	 * Asks GameHelper live, so the answer follows sign-outs made on the services screens.
	 */
	@Override
	public boolean getSignedInGPGS() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void loginGPGS() {
		flagGPGS = true;
		gameHelper.beginUserInitiatedSignIn();
	}

	@Override
	public void logoutGPGS() {
		flagGPGS = false;
		gameHelper.signOut();
	}

	/**
	 * Uses a fixed leaderboard id and does not check sign-in first.
	 */
	@Override
	public void submitScoreGPGS(int score) {
		Games.Leaderboards.submitScore(gameHelper.getApiClient(),
				"LEADERBOARD_ID", score);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
	}

	/**
	 * The flag is set even when not signed in, and then nothing opens; it stays true until a
	 * callback or activity result clears it.
	 */
	@Override
	public void getLeaderboardGPGS() {
		flagGPGS = true;
		if (gameHelper.isSignedIn()) {
			startActivityForResult(
					Games.Leaderboards.getLeaderboardIntent(
							gameHelper.getApiClient(),
							"LEADERBOARD_ID"), 100);

		}
	}

	@Override
	public void getAchievementsGPGS() {
		flagGPGS = true;
		if (gameHelper.isSignedIn()) {
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(gameHelper.getApiClient()), 101);

		}
	}

	@Override
	public boolean getActivityGPGS() {
		return flagGPGS;
	}

	/**
	 * A fresh request replaces the previous interstitial load, and status returns to 0.
	 */
	public void loadInterAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adInter.loadAd(adRequest);
		androidHandler.setAdInterStatus(0);
	}

	/**
	 * Status 5 is set right after show; the listener later moves it to 3 or 4.
	 */
	public void showInterAd() {
		adInter.show();
		androidHandler.setAdInterStatus(5);
	}

	/**
	 * Uses the native Share Dialog when the Facebook app can present it; otherwise a web Feed
	 * Dialog with the same fields.
	 */
	public void postFaceBook(String strDesc) {
		String strName = "Pong Ball Catapult";
		String strCaption = "A physics shooter game for Android devices.";
		String strLink = "https://play.google.com/store/apps/details?id=com.talsavia.glassball";
		String strPicture = "https://lh5.ggpht.com/-l6gtZwkfjHBTpectqdeRhOSh7PYFDMcMxxN1boxY-Tcf_3y3NN81UZWoHc5N9UUYNA";

		if (FacebookDialog.canPresentShareDialog(getApplicationContext(),
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
			// Publish the post using the Share Dialog
			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
					this).setName(strName).setCaption(strCaption)
					.setDescription(strDesc).setLink(strLink)
					.setPicture(strPicture).build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
			// Fallback. For example, publish the post using the Feed Dialog
			Bundle params = new Bundle();
			params.putString("name", strName);
			params.putString("caption", strCaption);
			params.putString("description", strDesc);
			params.putString("link", strLink);
			params.putString("picture", strPicture);

			String app_fb_id = null;
			WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(this,
					app_fb_id, params)).setOnCompleteListener(
					new WebDialog.OnCompleteListener() {
						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							// No error together with no post_id means the user cancelled; the
							// closing "x" arrives as a cancellation exception instead.
							if (error == null) {
								// When the story is posted, echo the success
								// and the post Id.
								final String postId = values
										.getString("post_id");
								if (postId != null) {
									showToast("Posted story");
								} else {
									// User clicked the Cancel button
									showToast("Publish cancelled");
								}
							} else if (error instanceof FacebookOperationCanceledException) {
								// User clicked the "x" button
								showToast("Publish cancelled");
							} else {
								// Generic, ex: network error
								showToast("Error posting to Facebook");
							}
						}
					}).build();
			feedDialog.show();
		}
	}

	/**
	 * The toast is centred on screen and uses the application context, so it does not depend on
	 * this activity's window.
	 */
	private void showToast(String text) {
		Toast toast = Toast.makeText(getApplicationContext(), text,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
