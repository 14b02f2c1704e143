package com.talsavia.glassball.engine;

import static com.talsavia.glassball.engine.data.GameState.*;

import java.lang.reflect.Field;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.models.base.Text;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.box2d.UserData;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.screens.GameScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;

/**
 * Plays the game from the desktop start as a player: the menu's play buttons, then touches on the
 * stage. Points are in the game's 854x600 space (the actors layer).
 */
abstract class GameDriver {
	HeadlessGame h;
	GameManager gm;

	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	static String text(Text t) {
		return field(t, "text");
	}

	Array<Body> glasses() {
		return field(gm, "aGlassBodies");
	}

	UserData data(Body body) {
		return (UserData) body.getUserData();
	}

	/** Runs the splash and menu of a new game and taps a play button. */
	void play(boolean flip) {
		h = new HeadlessGame().toMenu();
		menuToGame(flip);
		h.until(() -> gm.getGameStatus() == GAME_RUNNING, 200);
	}

	void menuToGame(boolean flip) {
		MenuManager menu = ((MenuScreen) h.game.getScreen()).menuManager;
		h.until(() -> menu.layerButtons.isTouchable(), 300);
		h.tap(flip ? menu.layerButtons.btnPlayRight : menu.layerButtons.btnPlay);
		h.until(() -> h.game.getScreen() instanceof GameScreen, 300);
		gm = ((GameScreen) h.game.getScreen()).gameManager;
	}

	Vector2 screen(float x, float y) {
		return h.screen().getStage().stageToScreenCoordinates(gm.layerActors.localToStageCoordinates(new Vector2(x, y)));
	}

	/** Touches near the ramp and drags to the aim point, rendering a frame at each. */
	Vector2 press(float x, float y) {
		Vector2 a = screen(200, 250), b = screen(x, y);
		h.screen().getStage().touchDown((int) a.x, (int) a.y, 0, 0);
		h.frames(1);
		h.screen().getStage().touchDragged((int) b.x, (int) b.y, 0);
		h.frames(1);
		return b;
	}

	void fire(float x, float y) {
		Vector2 b = press(x, y);
		h.screen().getStage().touchUp((int) b.x, (int) b.y, 0, 0);
	}

	void tapUntil(Actor button, GameState state) {
		h.tap(button);
		h.until(() -> gm.getGameStatus() == state, 120);
	}
}
