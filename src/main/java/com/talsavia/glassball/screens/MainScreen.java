package com.talsavia.glassball.screens;

import com.talsavia.glassball.FrameworkGame;
import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.virtualview.VirtualViewport;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.settings.MtxLogger;

/**
 * Base of every screen: a Stage on the game's camera, with the 854x600 world layer centred on
 * the camera, so the visible view is the middle of the world. The view's edges are given in world
 * coordinates, and layers are placed against them.
 */
public abstract class MainScreen implements Screen {
	public boolean logActive = true;
	// Banner margins in screen pixels from the left and bottom, and the banner's top in the world
	public int adX, adY;
	public float adTop;

	private final FrameworkGame game;
	private final Stage stage;
	private final Color clearColor = new Color();
	private float secondsTime;
	private boolean isBackButtonActive;

	public MainScreen(FrameworkGame game, String screenName) {
		this.game = game;
		stage = new Stage(new StretchViewport(game.camera.viewportWidth, game.camera.viewportHeight, game.camera));
		// The back key and Escape reach keyBackPressed only once setBackButtonActive is on.
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (isBackButtonActive && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
					keyBackPressed();
					return true;
				}
				return false;
			}
		});
		MtxLogger.log(logActive, true, "MtxScreenLog", screenName + " created");
	}

	public FrameworkGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public AssetManager getAssetManager() {
		return game.getAssets().getAssetManager();
	}

	/**
	 * Seconds since the screen first rendered.
	 */
	public float getSecondsTime() {
		return secondsTime;
	}

	public float getViewWidth() {
		return game.camera.viewportWidth;
	}

	public float getViewHeight() {
		return game.camera.viewportHeight;
	}

	public float getViewRightPos() {
		return (game.screenWidthMax + getViewWidth()) / 2f;
	}

	public float getViewTopPos() {
		return (game.WORLD_HEIGHT + getViewHeight()) / 2f;
	}

	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearColor.set(r, g, b, a);
	}

	public void setBackButtonActive(boolean isActive) {
		isBackButtonActive = isActive;
		Gdx.input.setCatchKey(Keys.BACK, isActive);
	}

	/**
	 * The banner is centred under the dialog's show position, in the middle of the gap below the
	 * dialog. It may be shown only where that gap holds it, so it never covers the dialog.
	 */
	public void calculateAdPosition(Dialog2 dialog) {
		// Screen pixels per world unit
		float scaleX = Gdx.graphics.getWidth() / getViewWidth();
		float scaleY = Gdx.graphics.getHeight() / getViewHeight();
		float viewLeft = getViewRightPos() - getViewWidth();
		float viewBottom = getViewTopPos() - getViewHeight();
		adX = Math.max(0, Math.round((dialog.getShowX() + dialog.getWidth() / 2f - viewLeft) * scaleX - game.getAdViewWidth() / 2f));
		adY = Math.max(0, Math.round(((dialog.getShowY() - viewBottom) * scaleY - game.getAdViewHeight()) / 2f));
		adTop = viewBottom + (adY + game.getAdViewHeight()) / scaleY;
		game.canShowAd = (dialog.getShowY() - viewBottom) * scaleY >= game.getAdViewHeight();
	}

	/**
	 * Centres a world-size layer on the camera.
	 */
	public void replaceStaticLayer(AbstractWorldScene2d layer) {
		layer.setPosition(game.camera.position.x - layer.getWidth() / 2f, game.camera.position.y - layer.getHeight() / 2f);
	}

	/**
	 * Places a layer so that a box of the given size from its origin ends at the view's top right
	 * corner: a view-wide box anchors it to the left edge, its own width to the right edge.
	 */
	public void replaceFloatLayer(AbstractWorldScene2d layer, float width, float height) {
		layer.setPosition(getViewRightPos() - width, getViewTopPos() - height);
	}

	public void replaceFloatLayerCenteredX(AbstractWorldScene2d layer, float height) {
		layer.setPosition((game.screenWidthMax - layer.getWidth()) / 2f, getViewTopPos() - height);
	}

	public void keyBackPressed() {
	}

	@Override
	public void render(float delta) {
		secondsTime += delta;
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	/**
	 * The view grows with the screen's aspect ratio between the game's minimum and maximum sizes.
	 */
	@Override
	public void resize(int width, int height) {
		VirtualViewport virtualViewport = game.multipleVirtualViewportBuilder.getVirtualViewport(width, height);
		game.camera.setVirtualViewport(virtualViewport);
		stage.getViewport().setWorldSize(virtualViewport.getWidth(), virtualViewport.getHeight());
		stage.getViewport().update(width, height, false);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
