/*
 * Runs the splash screen as a state machine that moves forward one step per update call. It waits
 * for asset loading and a short minimum time, then waits on the interstitial ad status. Next it
 * fades the window to black, may show the ad, and finally switches to the main menu screen. The
 * constructor adds the world layer to the stage and starts in SPLASH_LOADING. fadeAlpha is shared
 * between the states that raise it and drawFade, which paints it.
 */
package com.talsavia.glassball.engine;

import com.talsavia.glassball.engine.data.SplashState;
import com.talsavia.glassball.engine.layers.SplashWorldLayer;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.engine.screens.SplashScreen;
import com.talsavia.glassball.graphics.RendererUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.AbstractGameManager;

public class SplashManager extends AbstractGameManager {
	/**
	 * Minimum seconds the splash stays up, compared with the screen's elapsed time together with
	 * asset loading.
	 */
	private final float SPLASH_TIME = 0.1f;

	// LAYERS
	public SplashWorldLayer layerWorld;

	private Color color;
	private SplashScreen splashScreen;
	private SplashState splashState;

	public float fadeAlpha;

	public SplashManager(final SplashScreen screen) {
		super(screen.getStage());

		this.color = new Color();
		this.splashScreen = screen;

		setUpSplash();

		splashState = SplashState.SPLASH_LOADING;
	}

	public void setUpSplash() {
		float l_width = splashScreen.getGame().screenWidthMax;
		float l_height = splashScreen.getGame().screenHeightMax;

		// Starts the fade fully transparent so the first drawFade paints nothing visible.
		this.fadeAlpha = 0f;
		// Level Layers
		layerWorld = new SplashWorldLayer(this, 0, 0, l_width, l_height);
		// Main Layer
		getStage().addActor(layerWorld);

	}

	public SplashScreen getScreen() {
		return splashScreen;
	}

	private void drawFade() {
		// fadeAlpha grows by 0.02 per update in SPLASH_LOADING's follow-up states, so float
		// rounding can push it just past 1; the clamp keeps the colour alpha in range.
		if (fadeAlpha > 1f) {
			fadeAlpha = 1f;
		}
		this.color.set(0, 0, 0, fadeAlpha);

		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Resets the shared projection to window pixels each time, so the black rectangle covers
		// the whole window whatever camera the stage uses.
		RendererUtils.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		RendererUtils.fillRectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), color);
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}

	public SplashState getSplashState() {
		return splashState;
	}

	public void handleScreenResumed() {

	}

	@Override
	public void onKeyBackPressed() {
		switch (splashState) {
		case SPLASH_LOADING:
		case SPLASH_GAME_LOADED:
			Gdx.app.exit();
			break;
		default:
			break;
		}
	}

	@Override
	public void update(float delta) {
		switch (splashState) {
		case SPLASH_LOADING:
			// AssetManager.update() loads one more step and returns true only once everything is
			// loaded; both that and the elapsed-time check must pass before leaving this state.
			if ((splashScreen.getGame().getAssets().getAssetManager().update()) && (splashScreen.getSecondsTime() > SPLASH_TIME)) {
				splashState = SplashState.SPLASH_GAME_LOADED;
			}
			// rotateBy without a duration turns the gear 5 degrees clockwise at once, so the spin
			// speed follows the frame rate.
			layerWorld.loadingGear.addAction(Actions.rotateBy(-5f));
			break;
		case SPLASH_GAME_LOADED:
			// libGDX reports the Android API level here and 0 on desktop, so only Android waits
			// for a non-zero interstitial status.
			if (Gdx.app.getVersion() > 0) {
				int ad_status = splashScreen.getGame().getAndroidInterface().getAdInterStatus();
				if (ad_status != 0) {
					splashState = SplashState.SPLASH_LOAD_AD;
				}
			} else {
				splashState = SplashState.SPLASH_LOAD_AD;
			}
			layerWorld.loadingGear.addAction(Actions.rotateBy(-5f));
			break;
		case SPLASH_LOAD_AD:
			drawFade();
			// The null check comes first, so a missing interface lets the fade run without asking
			// for the ad view status.
			if ((splashScreen.getGame().getAndroidInterface() == null) || (splashScreen.getGame().getAndroidInterface().getAdViewStatus() > 0)) {
				if (fadeAlpha < 1f) {
					// At 0.02 per update, going from 0 to full black takes about 50 updates.
					fadeAlpha += 0.02;
				} else {
					fadeAlpha = 1f;
					// A loaded interstitial (status 1) is shown; SPLASH_SHOW_AD waits for it to close
					// or fail, and on desktop goes straight on.
					if ((Gdx.app.getVersion() > 0) && (splashScreen.getGame().getAndroidInterface().getAdInterStatus() == 1)) {
						splashScreen.getGame().showAdInter();
					}
					splashState = SplashState.SPLASH_SHOW_AD;
				}
			}
			layerWorld.loadingGear.addAction(Actions.rotateBy(-5f));
			break;
		case SPLASH_SHOW_AD:
			drawFade();
			if (Gdx.app.getVersion() > 0) {
				int ad_status = splashScreen.getGame().getAndroidInterface().getAdInterStatus();
				// Only statuses 2 and 4 end the wait; a new interstitial is requested before
				// leaving.
				if ((ad_status == 2) || (ad_status == 4)) {
					splashScreen.getGame().loadAdInter();
					splashState = SplashState.SPLASH_END;
				}
			} else {
				splashState = SplashState.SPLASH_HIDE_AD;
			}
			break;
		case SPLASH_HIDE_AD:
			drawFade();
			// This state lasts a single update before SPLASH_END.
			splashState = SplashState.SPLASH_END;
			break;
		case SPLASH_END:
			drawFade();
			// Runs on every update while the state stays SPLASH_END.
			splashScreen.getGame().setScreen(new MenuScreen(splashScreen.getGame(), "Main Menu", true));
			break;
		default:
			break;
		}
	}
}
