/*
 * Starts MainActivity under Robolectric and drives the game through the handlers it hands
 * FrameworkGame: the banner, interstitial codes, feed posts, links, sign-in screens, back key and
 * lifecycle. Most handler calls post to the main looper, so the tests run the queue with idle or
 * runOneTask before checking a result. One test also runs the game's own frames, with a mocked GL
 * and an 800x480 screen, from the splash to the end screen. The second group of tests checks the
 * edge cases that the first group relies on.
 */
package com.talsavia.glassball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.talsavia.glassball.android.AndroidHandler;
import com.talsavia.glassball.android.MyProgressDialog;
import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.data.SplashState;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.GameScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.engine.screens.SplashScreen;
import com.talsavia.glassball.interfaces.IAndroidHandler;

/**
 * MainActivity as Robolectric starts it, with the stand-ins for the ad, sign-in and sharing
 * services; the game reaches it through the handlers MainActivity gives FrameworkGame.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private FrameworkGame game;
	private IAndroidHandler ai;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start, resume and visible, as the system
		// would at launch.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The activity is a libGDX application whose listener is the game, so the game and its
		// handlers come from the started activity.
		game = (FrameworkGame) activity.getApplicationListener();
		ai = game.getAndroidInterface();
	}

	/**
	 * Runs every task queued on the main looper, which is where the handler's messages to the
	 * views wait.
	 */
	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Child 0 is the game's view and child 1 the banner, as the first test checks.
	 */
	private View banner() {
		return ((RelativeLayout) activity.findViewById(R.id.mainLayout)).getChildAt(1);
	}

	@Test
	public void startsFullScreenWithGameViewAndHiddenBanner() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
		assertEquals(2, layout.getChildCount());
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertTrue(banner() instanceof AdView);
		// getRules holds one entry per rule, and TRUE marks a rule that is set, so the banner sits
		// at the parent's bottom left.
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Loaded during the start, yet hidden until asked for.
		assertTrue(ai.isAdViewLoaded());
		assertEquals(View.GONE, banner().getVisibility());
		assertTrue(ai instanceof AndroidHandler);
		// The activity itself is the game-services handler, while the ad and link calls go through
		// a separate AndroidHandler.
		assertSame(activity, game.getGameServicesHandler());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void bannerShowsHidesAndMovesThroughTheHandler() {
		// showAdView and setMargin only post a message, so each check waits for idle.
		ai.showAdView(true);
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		ai.setMargin(12, 34);
		idle();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner().getLayoutParams();
		assertEquals(12, params.leftMargin);
		assertEquals(34, params.bottomMargin);
		ai.showAdView(false);
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		// 320x50 dp at density 2.
		assertEquals(640, game.getAdViewWidth());
		assertEquals(100, game.getAdViewHeight());
	}

	@Test
	public void interstitialCodesMoveTheSplashAndGameOverSteps() {
		// Tasks are run one at a time here so that each interstitial status code can be read
		// between them.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The start's ad has loaded; asking for another goes through the handler and waits again.
		assertEquals(1, ai.getAdInterStatus());
		// The request is posted: the status stays 1 until that task runs, and then reads 0.
		game.loadAdInter();
		assertEquals(1, ai.getAdInterStatus());
		looper.runOneTask();
		assertEquals(0, ai.getAdInterStatus());

		// The game on the test thread, with a GL that compiles shaders and a screen of 800x480.
		HeadlessGame.installGL();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		// Gives every media source empty media info, so the shadowed player accepts the music
		// files the game loads.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		game.create();
		SplashScreen splash = (SplashScreen) game.getScreen();
		// Blocks until the asset queue is done, so the loop below waits only for the splash's own
		// steps.
		game.getAssets().getAssetManager().finishLoading();
		// The loop stops as soon as the splash leaves its loading state, or after 600 frames; the
		// next 30 frames let it reach SPLASH_GAME_LOADED.
		for (int i = 0; i < 600 && splash.splashManager.getSplashState() == SplashState.SPLASH_LOADING; i++)
			game.render();
		for (int i = 0; i < 30; i++)
			game.render();
		assertEquals(SplashState.SPLASH_GAME_LOADED, splash.splashManager.getSplashState());
		// Runs the interstitial load the splash asked for, after which the status is 1 again.
		idle();
		assertEquals(1, ai.getAdInterStatus());
		// Once faded to black the splash shows the loaded interstitial, and asks for the next one
		// when it closes.
		for (int i = 0; i < 200 && splash.splashManager.getSplashState() != SplashState.SPLASH_SHOW_AD; i++)
			game.render();
		List<Integer> splashCodes = new ArrayList<Integer>();
		// Each round runs one queued task, records the status, then renders two frames so the
		// splash can react. The codes 5, 3 and 4 come in that order before the menu appears.
		for (int i = 0; i < 10 && !(game.getScreen() instanceof MenuScreen); i++) {
			looper.runOneTask();
			splashCodes.add(ai.getAdInterStatus());
			game.render();
			game.render();
		}
		assertEquals(Arrays.asList(5, 3, 4), splashCodes);
		assertTrue(game.getScreen() instanceof MenuScreen);
		// The task queued when the ad closed is the request for the next one, which brings the
		// status back to 0.
		looper.runOneTask();
		assertEquals(0, ai.getAdInterStatus());

		game.setScreen(new GameScreen(game, "Game Screen", false));
		GameManager manager = ((GameScreen) game.getScreen()).gameManager;
		game.render();
		idle();
		// Jumps straight to the ad step; a single frame moves it to GAME_SHOWING_AD.
		manager.setGameStatus(GameState.GAME_LOAD_AD);
		game.render();
		assertEquals(GameState.GAME_SHOWING_AD, manager.getGameStatus());
		List<Integer> codes = new ArrayList<Integer>();
		// The game screen sees the same 5, 3, 4 sequence as the splash and then fades out; the end
		// screen follows within 100 frames.
		for (int i = 0; i < 10 && manager.getGameStatus() == GameState.GAME_SHOWING_AD; i++) {
			looper.runOneTask();
			codes.add(ai.getAdInterStatus());
			game.render();
		}
		assertEquals(Arrays.asList(5, 3, 4), codes);
		assertEquals(GameState.GAME_FADE_OUT, manager.getGameStatus());
		looper.runOneTask();
		assertEquals(0, ai.getAdInterStatus());
		for (int i = 0; i < 100 && !(game.getScreen() instanceof EndScreen); i++)
			game.render();
		assertTrue(game.getScreen() instanceof EndScreen);
	}

	@Test
	public void facebookPostShowsFeedDialogAndItsOutcome() {
		// The post is queued, so no dialog exists until the looper runs.
		game.openFacebookURI("I scored 42");
		assertNull(ShadowDialog.getLatestDialog());
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WebDialog);
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("I scored 42"));
		// Closing the feed dialog through its negative button gives the cancelled outcome.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksOpenViewIntentAndWebView() {
		// A plain link starts an ACTION_VIEW intent carrying the address unchanged.
		game.openURI("https://example.org/credits");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.org/credits"), view.getData());

		// The address is appended to a share page's address, and the page opens in WebViewActivity
		// with the given title.
		game.openGoogleURI("https://example.org/game", "Share");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The started intent is replayed into a real WebViewActivity, to check that its extras
		// reach the title and the WebView.
		Activity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("Share", page.getTitle().toString());
		assertEquals("https://plus.google.com/share?url=https://example.org/game",
				shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
	}

	/**
	 * Installs an app that views addresses of the scheme.
	 */
	private void viewer(String scheme) throws Exception {
		// The component is named after the scheme, so each call installs a separate viewer.
		ComponentName app = new ComponentName(scheme, scheme + ".View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	@Test
	public void playStoreOpensMarketElseWebAddress() throws Exception {
		String web = "https://play.google.com/store/apps/details?id=x", market = "market://details?id=x";
		// When checking is on, starting an intent that nothing resolves fails. The market address
		// is therefore used only once a market viewer is installed, and the web address is the
		// fallback before that.
		shadowOf(activity.getApplication()).checkActivities(true);
		viewer("https");
		game.openPlayStoreURI(web, market);
		assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
		viewer("market");
		game.openPlayStoreURI(web, market);
		assertEquals(Uri.parse(market), shadowOf(activity).getNextStartedActivity().getData());
		// Each call starts exactly one activity: the fallback does not also start the market
		// intent.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * The helper is private to the activity and is read by reflection. Its client keeps submitted
	 * scores per leaderboard id and the unlocked achievements.
	 */
	private GoogleApiClient client() {
		return ((GameHelper) ReflectionHelpers.getField(activity, "gameHelper")).getApiClient();
	}

	@Test
	public void playGamesSignInScreensScoresAndAchievements() {
		assertFalse(game.getSignedInGPGS());
		// Before sign-in, asking for the leaderboard starts nothing.
		game.getLeaderboardGPGS();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// The activity flag is true while sign-in runs and goes back to false once the queued
		// sign-in completes.
		game.loginGPGS();
		assertTrue(game.getActivityGPGS());
		idle();
		assertTrue(game.getSignedInGPGS());
		assertFalse(game.getActivityGPGS());

		game.getLeaderboardGPGS();
		assertTrue(game.getActivityGPGS());
		IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		// Leaderboard requests use code 100 and achievement requests use code 101; either result
		// clears the activity flag.
		assertEquals(100, board.requestCode);
		shadowOf(activity).receiveResult(board.intent, Activity.RESULT_OK, null);
		assertFalse(game.getActivityGPGS());
		game.getAchievementsGPGS();
		IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(101, achievements.requestCode);
		shadowOf(activity).receiveResult(achievements.intent, Activity.RESULT_OK, null);
		assertFalse(game.getActivityGPGS());

		game.submitScoreGPGS(42);
		game.unlockAchievementGPGS("ACH_1");
		assertEquals(Arrays.asList(42), client().getScores("LEADERBOARD_ID"));
		assertTrue(client().getAchievements().contains("ACH_1"));
		game.logoutGPGS();
		assertFalse(game.getSignedInGPGS());
	}

	@Test
	public void backKeyIsConsumed() {
		// Pressed and released as the window hands it on; a plain activity finishes on this.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The activity consumes the back key, so the press does not end it.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lifecycleAndResultsReachTheHelpers() {
		// A share app makes the post go through the share dialog, whose result comes back here.
		Intent share = new Intent("com.facebook.widget.SHARE");
		// With an app that answers the share intent, the post is sent to that app for a result
		// instead of opening the feed dialog. A cancelled result is reported as an error.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "share";
		info.activityInfo.name = "Share";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, info);
		ai.postFaceBook("I scored 42");
		idle();
		IntentForResult call = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("I scored 42", call.intent.getStringExtra("description"));
		shadowOf(activity).receiveResult(call.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Error posting to Facebook", ShadowToast.getTextOfLatestToast());

		// Takes the activity through the rest of its lifecycle, and its end state, to show the
		// helpers handle every step.
		controller.pause().resume().pause().saveInstanceState(new Bundle()).stop().destroy();
		assertTrue(activity.isDestroyed());
	}

	@Test
	public void progressDialogBackCancelsOnlyOnceFlagged() {
		// The dialog ignores back until setDismissFlag(true); after that, back cancels it, and the
		// cancel listener runs only once the looper is idle.
		MyProgressDialog dialog = new MyProgressDialog(activity);
		boolean[] cancelled = { false };
		dialog.setOnCancelListener(d -> cancelled[0] = true);
		dialog.show();
		// What the system calls for the back key (key events do not reach a dialog's window here).
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.setDismissFlag(true);
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		idle();
		assertTrue(cancelled[0]);
	}

	// --- the rules the features above rest on

	@Test
	public void bannerMessagesBeforeAndAfterTheLoad() {
		// Created, not yet idle: the banner's load has not been answered.
		MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
		View ad = ((RelativeLayout) fresh.findViewById(R.id.mainLayout)).getChildAt(1);
		// handleMessage is called directly, without the queue. Before the banner's load has been
		// answered, a show message leaves the banner gone; after idle, the same message shows it.
		fresh.handler.handleMessage(Message.obtain(fresh.handler, fresh.MSG_SHOW_ADS));
		assertEquals(View.GONE, ad.getVisibility());
		idle();
		fresh.handler.handleMessage(Message.obtain(fresh.handler, fresh.MSG_SHOW_ADS));
		assertEquals(View.VISIBLE, ad.getVisibility());
		fresh.handler.handleMessage(Message.obtain(fresh.handler, fresh.MSG_HIDE_ADS));
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void onlyResult10001FromTheScreensSignsOut() {
		// A 10001 result signs out only when it answers the leaderboard request or the
		// achievements request. The same code for request 7 keeps the player signed in.
		game.loginGPGS();
		idle();
		game.getLeaderboardGPGS();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 10001, null);
		assertFalse(game.getSignedInGPGS());
		game.loginGPGS();
		idle();
		game.getAchievementsGPGS();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 10001, null);
		assertFalse(game.getSignedInGPGS());
		game.loginGPGS();
		idle();
		// Another request's 10001 leaves the sign-in.
		activity.startActivityForResult(new Intent("other"), 7);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 10001, null);
		assertTrue(game.getSignedInGPGS());
	}

	@Test
	public void feedOutcomesShowTheirToasts() throws Exception {
		ai.postFaceBook("text");
		idle();
		// Calls the dialog's completion listener directly with each outcome. A bundle with a
		// post_id counts as posted, a bundle without one as cancelled, and an exception as an
		// error.
		WebDialog.OnCompleteListener listener = completeListener(ShadowDialog.getLatestDialog());
		Bundle posted = new Bundle();
		posted.putString("post_id", "1");
		listener.onComplete(posted, null);
		assertEquals("Posted story", ShadowToast.getTextOfLatestToast());
		listener.onComplete(new Bundle(), null);
		assertEquals("Publish cancelled", ShadowToast.getTextOfLatestToast());
		listener.onComplete(null, new FacebookException("network"));
		assertEquals("Error posting to Facebook", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * MainActivity's listener, as the feed dialog keeps it for its dismissal.
	 */
	private static WebDialog.OnCompleteListener completeListener(Dialog dialog) throws Exception {
		// The dialog keeps a dismiss message whose object is the dismiss listener. The completion
		// listener is taken from the first field of that listener with the completion-listener
		// type.
		Object onDismiss = ((Message) ReflectionHelpers.getField(dialog, "mDismissMessage")).obj;
		for (Field field : onDismiss.getClass().getDeclaredFields()) {
			if (field.getType() == WebDialog.OnCompleteListener.class) {
				field.setAccessible(true);
				return (WebDialog.OnCompleteListener) field.get(onDismiss);
			}
		}
		throw new AssertionError("no listener");
	}
}
