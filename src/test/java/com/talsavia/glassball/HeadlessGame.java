package com.talsavia.glassball;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talsavia.glassball.interfaces.IAndroidHandler;
import com.talsavia.glassball.interfaces.IGameServicesHandler;
import com.talsavia.glassball.screens.MainScreen;

/**
 * Runs FrameworkGame on the test thread with libGDX's headless backend, a GL that compiles every
 * shader, an 800x480 screen and a recorded Net. Settings start empty.
 */
public class HeadlessGame {
	public static int width = 800, height = 480;
	public final FrameworkGame game;
	public final Net net;

	public HeadlessGame() {
		this(null, null);
	}

	public HeadlessGame(IAndroidHandler androidHandler, IGameServicesHandler servicesHandler) {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// No loop of its own: frames are driven from the test.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		installGL();
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}

			@Override
			public int getBackBufferWidth() {
				return width;
			}

			@Override
			public int getBackBufferHeight() {
				return height;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		net = mock(Net.class);
		Gdx.net = net;
		Gdx.app.getPreferences("com.talsavia.glassball.settings").clear();
		Gdx.app.getPreferences("com.talsavia.glassball.settings").flush();
		game = new FrameworkGame(androidHandler, servicesHandler);
	}

	/**
	 * Sets a mocked GL20 as Gdx.gl; it answers only what shaders need to compile and link.
	 */
	public static void installGL() {
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(invocation -> {
			if ((int) invocation.getArgument(1) == GL20.GL_COMPILE_STATUS)
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(invocation -> {
			if ((int) invocation.getArgument(1) == GL20.GL_LINK_STATUS)
				((IntBuffer) invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	public MainScreen screen() {
		return (MainScreen) game.getScreen();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/**
	 * Renders frames until the condition holds; fails after the given number of frames.
	 */
	public void until(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean())
				return;
			game.render();
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("condition not reached in " + maxFrames + " frames");
	}

	/**
	 * Creates the game and runs the splash until the main menu is up. The assets load on a
	 * thread of their own: their end is awaited, so frames don't outrun it on a slow machine.
	 */
	public HeadlessGame toMenu() {
		game.create();
		game.getAssets().getAssetManager().finishLoading();
		until(() -> game.getScreen() instanceof com.talsavia.glassball.engine.screens.MenuScreen, 2000);
		return this;
	}

	/**
	 * Touches the actor's centre and lets go, as a player's tap on the screen.
	 */
	public void tap(Actor actor) {
		Vector2 point = screenPoint(actor);
		Stage stage = screen().getStage();
		stage.touchDown((int) point.x, (int) point.y, 0, 0);
		stage.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	public Vector2 screenPoint(Actor actor) {
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
		return screen().getStage().stageToScreenCoordinates(point);
	}
}
