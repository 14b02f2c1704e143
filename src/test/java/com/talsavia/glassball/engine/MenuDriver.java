package com.talsavia.glassball.engine;

import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;

import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.models.base.Text;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.EndState;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;

/**
 * A player's moves on the menu and end screens of a HeadlessGame, for the menu and end tests.
 */
class MenuDriver {
	final HeadlessGame g;

	MenuDriver(HeadlessGame g) {
		this.g = g;
	}

	MenuManager menu() {
		return ((MenuScreen) g.screen()).menuManager;
	}

	EndManager end() {
		return ((EndScreen) g.screen()).endManager;
	}

	void waitMenu(MenuState state) {
		g.until(() -> g.screen() instanceof MenuScreen && menu().getMenuState() == state, 400);
	}

	void waitEnd(EndState state) {
		g.until(() -> end().getEndState() == state, 400);
	}

	/**
	 * Taps the actor and waits until the menu settles in the given state.
	 */
	void tap(Actor actor, MenuState then) {
		g.tap(actor);
		waitMenu(then);
	}

	void tapEnd(Actor actor, EndState then) {
		g.tap(actor);
		waitEnd(then);
	}

	void key(int keycode) {
		g.screen().getStage().keyDown(keycode);
	}

	/**
	 * Shows an end screen as GameManager does at game over, and waits until its dialog is up.
	 */
	EndScreen endScreen(int points, int bonus, int score, int rounds, boolean... achieved) {
		EndScreen screen = new EndScreen(g.game, "End Screen", points, bonus, score, rounds, achieved[0], achieved[1], achieved[2], achieved[3], achieved[4]);
		g.game.setScreen(screen);
		waitEnd(EndState.END_DLG_SHOW);
		return screen;
	}

	/**
	 * Drags a finger inside the dialog's frame by dy world units downwards (the content scrolls
	 * up). A last one-unit step leaves no momentum, unless fling is set.
	 */
	void drag(Dialog2 dialog, Actor layer, float dy, boolean fling) {
		Rectangle frame = dialog.getFrameBounds();
		Vector2 start = screen(layer, frame.x + 10, dy > 0 ? frame.y + frame.height - 10 : frame.y + 10);
		float sign = Math.signum(dy);
		float[] steps = fling ? new float[] { dy } : new float[] { Math.abs(dy) > 30 ? dy - sign : 30 * sign, dy - sign, dy };
		Stage stage = g.screen().getStage();
		stage.touchDown(Math.round(start.x), Math.round(start.y), 0, 0);
		for (float step : steps)
			stage.touchDragged(Math.round(start.x), Math.round(start.y + step), 0);
		stage.touchUp(Math.round(start.x), Math.round(start.y + dy), 0, 0);
	}

	/**
	 * Scrolls the dialog by drags until the actor's centre is at the clip area's centre, or as
	 * near as the content goes.
	 */
	void scrollTo(Dialog2 dialog, Actor layer, Actor actor) {
		float dy, pointer = -1;
		while (pointer != dialog.clipPointer && Math.abs(dy = dialog.getClipBounds().y + dialog.getClipBounds().height / 2 - actor.getY() - actor.getHeight() / 2) >= 1) {
			pointer = dialog.clipPointer;
			drag(dialog, layer, Math.max(-250, Math.min(250, dy)), false);
			g.frames(2);
		}
	}

	Vector2 screen(Actor layer, float x, float y) {
		return g.screen().getStage().stageToScreenCoordinates(layer.localToStageCoordinates(new Vector2(x, y)));
	}

	/**
	 * The region the actor draws, as a player sees it.
	 */
	static TextureRegion drawn(Actor actor) {
		Batch batch = mock(Batch.class);
		actor.draw(batch, 1f);
		ArgumentCaptor<TextureRegion> region = ArgumentCaptor.forClass(TextureRegion.class);
		verify(batch).draw(region.capture(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		return region.getValue();
	}

	/**
	 * The text a Text actor draws.
	 */
	static String text(Text actor) {
		try {
			Field field = Text.class.getDeclaredField("text");
			field.setAccessible(true);
			return (String) field.get(actor);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
