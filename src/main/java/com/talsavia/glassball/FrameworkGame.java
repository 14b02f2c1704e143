/*
 * Boots the game and then serves as the single bridge from game code to platform features.
 * create() first fills in default settings on first launch, then loads assets and builds a camera
 * whose virtual viewport is picked for the real screen size, and then shows the splash screen.
 * Every platform method forwards to the Android or game-services handler given to the constructor.
 * When that handler is null, the method falls back to desktop behaviour: it opens the URL in a
 * browser, keeps a simulated sign-in flag, returns a default ad size, or does nothing.
 */
package com.talsavia.glassball;

import com.talsavia.glassball.engine.MusicManager;
import com.talsavia.glassball.engine.SettingsManager;
import com.talsavia.glassball.engine.data.Assets;
import com.talsavia.glassball.engine.data.Data;
import com.talsavia.glassball.engine.screens.SplashScreen;
import com.talsavia.glassball.interfaces.IAndroidHandler;
import com.talsavia.glassball.interfaces.IGameServicesHandler;
import com.talsavia.glassball.virtualview.MultipleVirtualViewportBuilder;
import com.talsavia.glassball.virtualview.OrthographicCameraWithVirtualViewport;
import com.talsavia.glassball.virtualview.VirtualViewport;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.moribitotech.mtx.AbstractAssets;
import com.moribitotech.mtx.settings.MtxLogger;

/**
 * Either handler may be absent; each method below checks for null itself, so callers never need
 * to.
 */
public class FrameworkGame extends Game {
	// Used for all screen sizes!
	public final int screenWidth = 800;
	public final int screenHeight = 480;
	/**
	 * Maximum size paired with the 800x480 base size when choosing a virtual viewport;
	 * WORLD_HEIGHT reuses the 600 maximum.
	 */
	public final int screenWidthMax = 854;
	public final int screenHeightMax = 600;
	public final int WORLD_HEIGHT = screenHeightMax;
	/**
	 * Remembers the last visibility asked of showAdView, even when no Android handler exists.
	 */
	public boolean isShowTestAd = false;
	/**
	 * Gates the banner: showAdView sends canShowAd && isShow, so while this stays false the banner
	 * is hidden whatever callers request.
	 */
	public boolean canShowAd = false;
	/**
	 * Sign-in state used only when gameServicesHandler is null; loginGPGS and logoutGPGS toggle
	 * it.
	 */
	private boolean isSignedInGPGS_Sim = false;
	public OrthographicCameraWithVirtualViewport camera;
	public MultipleVirtualViewportBuilder multipleVirtualViewportBuilder;
	private IAndroidHandler androidInterface;
	private IGameServicesHandler gameServicesHandler;
	private MusicManager musicManager;
	private AbstractAssets assets;

	/**
	 * Passing null for either argument switches the related methods to their fallbacks.
	 */
	public FrameworkGame(IAndroidHandler ai, IGameServicesHandler ig) {
		this.androidInterface = ai;
		this.gameServicesHandler = ig;
	}

	/**
	 * The order matters: settings defaults exist before anything reads them, and assets and the
	 * camera are ready before the splash screen is set. Settings are applied once more at the end.
	 */
	public void create() {
		musicManager = new MusicManager();
		setUpAppSettings();
		setUpAssets();
		setUpSplashScreen();

		SettingsManager.setSettings();
	}

	/**
	 * Applies the stored settings again after the app returns from the background.
	 */
	public void resume() {
		super.resume();
		SettingsManager.setSettings();
	}

	public void dispose() {
	}

	/**
	 * Defaults are written only once; the first-launch flag is set last, so later launches keep
	 * the player's choices and progress.
	 */
	private void setUpAppSettings() {
		MtxLogger.setLogs(false);
		if (!SettingsManager.isFirstLaunchDone()) {
			SettingsManager.setMusic(true);
			SettingsManager.setSound(true);
			SettingsManager.setVibration(true);
			SettingsManager.setRound(0);
			SettingsManager.setScore(0);
			SettingsManager.setWins(0);
			SettingsManager.setFirstLaunchDone(true);
		}
	}

	private void setUpAssets() {
		Assets assets = new Assets();
		assets.loadAll();
		setAssets(assets);
		multipleVirtualViewportBuilder = new MultipleVirtualViewportBuilder(
				screenWidth, screenHeight, screenWidthMax, screenHeightMax);
		// The viewport is chosen from the device's actual pixel size, so screens with different
		// aspect ratios map onto the 800x480 to 854x600 range.
		VirtualViewport virtualViewport = multipleVirtualViewportBuilder
				.getVirtualViewport(Gdx.graphics.getWidth(),
						Gdx.graphics.getHeight());
		camera = new OrthographicCameraWithVirtualViewport(virtualViewport);
		camera.setVirtualViewport(virtualViewport);
		// An orthographic camera's position is the centre of the view, so world origin sits at the
		// screen centre.
		camera.position.set(0, 0, 0);
	}

	private void setUpSplashScreen() {
		setScreen(new SplashScreen(this, "Splash Screen"));
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public AbstractAssets getAssets() {
		return assets;
	}

	public void setAssets(AbstractAssets assets) {
		this.assets = assets;
	}

	public IAndroidHandler getAndroidInterface() {
		return this.androidInterface;
	}

	public IGameServicesHandler getGameServicesHandler() {
		return this.gameServicesHandler;
	}

	/**
	 * Without an Android handler the summary is only printed and the service's home page opens; on
	 * Android the handler posts it.
	 */
	public void openFacebookURI(String fbSummary) {
		if (androidInterface == null) {
			System.out.println(fbSummary);
			Gdx.net.openURI("http://www.facebook.com");
		} else {
			androidInterface.postFaceBook(fbSummary);
		}
	}

	/**
	 * Desktop and Android use different share URL forms; the Android one opens inside a web view
	 * titled webviewTitle.
	 */
	public void openTwitterURI(String twText, String twURL, String webviewTitle) {
		if (androidInterface == null) {
			String webviewUrl = "http://twitter.com/home?status=" + twText
					+ twURL;
			System.out.println(webviewUrl);
			Gdx.net.openURI(webviewUrl);
		} else {
			String webviewUrl = "https://twitter.com/intent/tweet?text="
					+ twText + " &url=" + twURL;
			androidInterface.openUriWebView(webviewUrl, webviewTitle);
		}
	}

	public void openGoogleURI(String googleURL, String webviewTitle) {
		String webviewUrl = "https://plus.google.com/share?url=" + googleURL;
		if (androidInterface == null) {
			Gdx.net.openURI(webviewUrl);
		} else {
			androidInterface.openUriWebView(webviewUrl, webviewTitle);
		}
	}

	/**
	 * Desktop opens the web URL; Android receives both the web URL and the market URI.
	 */
	public void openPlayStoreURI(String urlPlayStore, String marketPlayStore) {
		if (androidInterface == null) {
			Gdx.net.openURI(urlPlayStore);
		} else {
			androidInterface.openUriPlayStore(urlPlayStore, marketPlayStore);
		}
	}

	public void openURI(String webURL) {
		if (androidInterface == null) {
			Gdx.net.openURI(webURL);
		} else {
			androidInterface.openUri(webURL);
		}
	}

	/**
	 * Margins only mean something for the Android banner; this is a no-op otherwise.
	 */
	public void setLayoutMargin(int adMobMarginX, int adMobMarginY) {
		if (androidInterface != null) {
			androidInterface.setMargin(adMobMarginX, adMobMarginY);
		}
	}

	public void showAdView(boolean isShow) {
		isShowTestAd = isShow;
		if (androidInterface != null) {
			androidInterface.showAdView(canShowAd && isShow);
		}
	}

	public void showAdInter() {
		if (androidInterface != null) {
			androidInterface.showAdInter();
		}
	}

	public void loadAdInter() {
		if (androidInterface != null) {
			androidInterface.loadAdInter();
		}
	}

	public boolean isAdViewLoaded() {
		if (androidInterface != null) {
			return androidInterface.isAdViewLoaded();
		} else {
			return false;
		}
	}

	/**
	 * The fallback 1 is the same value MainActivity stores in statusAdView when the banner loads.
	 */
	public int getAdViewStatus() {
		if (androidInterface != null) {
			return androidInterface.getAdViewStatus();
		} else {
			return 1;
		}
	}

	/**
	 * Without Android the width and height come from the constants in Data, not from a real
	 * banner.
	 */
	public int getAdViewWidth() {
		if (androidInterface != null) {
			return androidInterface.getAdViewWidth();
		} else {
			return Data.AD_WIDTH;
		}
	}

	public int getAdViewHeight() {
		if (androidInterface != null) {
			return androidInterface.getAdViewHeight();
		} else {
			return Data.AD_HEIGHT;
		}
	}

	/**
	 * Reports the simulated flag on desktop, otherwise asks the game-services handler.
	 */
	public boolean getSignedInGPGS() {
		if (gameServicesHandler == null) {
			return isSignedInGPGS_Sim;
		} else {
			return gameServicesHandler.getSignedInGPGS();
		}
	}

	public void loginGPGS() {
		if (gameServicesHandler == null) {
			isSignedInGPGS_Sim = true;
		} else {
			gameServicesHandler.loginGPGS();
		}
	}

	public void logoutGPGS() {
		if (gameServicesHandler == null) {
			isSignedInGPGS_Sim = false;
		} else {
			gameServicesHandler.logoutGPGS();
		}
	}

	/**
	 * Without game services no services activity can be in progress, so this is false.
	 */
	public boolean getActivityGPGS() {
		if (gameServicesHandler != null) {
			return gameServicesHandler.getActivityGPGS();
		} else {
			return false;
		}
	}

	/**
	 * The leaderboard, achievement and score calls below do nothing when game services are absent.
	 */
	public void getLeaderboardGPGS() {
		if (gameServicesHandler != null) {
			gameServicesHandler.getLeaderboardGPGS();
		}
	}

	public void getAchievementsGPGS() {
		if (gameServicesHandler != null) {
			gameServicesHandler.getAchievementsGPGS();
		}
	}

	public void unlockAchievementGPGS(String achievementId) {
		if (gameServicesHandler != null) {
			gameServicesHandler.unlockAchievementGPGS(achievementId);
		}
	}

	public void submitScoreGPGS(int score) {
		if (gameServicesHandler != null) {
			gameServicesHandler.submitScoreGPGS(score);
		}
	}

}
