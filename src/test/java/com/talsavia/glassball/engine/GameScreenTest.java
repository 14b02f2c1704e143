package com.talsavia.glassball.engine;

import static com.talsavia.glassball.engine.data.GameState.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.layers.GamePauseDialogLayer;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;

/**
 * The game screen from the desktop start: the menu's play buttons, then the player's touches
 * on the stage.
 */
public class GameScreenTest extends GameDriver {

	@Test
	public void firedBallLandsInRisingGlassAndScoresWhenTheGlassTips() {
		play(false);
		// The HUD has slid in: pause button centre 45 px up, round, score and cups texts at y 2.
		assertEquals(826, gm.layerHUDBottomLeft.getX(), 0.01);
		assertEquals(45, gm.layerHUDBottomLeft.btnPause.getY() + gm.layerHUDBottomLeft.btnPause.getOriginY(), 0.01);
		assertEquals(2, gm.layerHUDTopLeft.textRound.getY(), 0.01);
		assertEquals(2, gm.layerHUDTopCenter.textScore.getY(), 0.01);
		assertEquals(2, gm.layerHUDTopRight.textCups.getY(), 0.01);
		assertEquals("00000", text(gm.layerHUDTopCenter.textScore));

		// Round 0 is three Glass01 (value 1). Fired when the first glass is 50 px up, the arc that
		// peaks at (329, 350) comes down into it.
		h.until(() -> glasses().get(0).getPosition().y > 0.5f, 300);
		Vector2 b = press(329, 350);
		// While held, the trail is drawn; letting go fires.
		assertTrue(gm.isShooting);
		h.screen().getStage().touchUp((int) b.x, (int) b.y, 0, 0);
		assertFalse(gm.isShooting);
		Body first = glasses().get(0);
		h.until(() -> data(first).counter == 1, 150);

		// It tips at 90 degrees with one ball: 1 point; the two empty glasses break, so the round
		// scores 1 + 0 bonus and costs two cups, and then the round number advances.
		h.until(() -> text(gm.layerHUDTopLeft.textRound).contains("[1]"), 1200);
		h.until(() -> text(gm.layerHUDTopCenter.textScore).equals("00001"), 400);
		assertEquals("1+0", text(gm.layerActors.textPoints));
		h.until(() -> text(gm.layerHUDTopLeft.textRound).equals("Round:$2"), 300);
		h.until(() -> text(gm.layerHUDTopRight.textCups).equals("Cups:$3"), 300);
	}

	@Test
	public void emptyGlassesCostAllCupsThenLoseDialogAndEndScreen() {
		play(false);
		h.until(() -> gm.layerGameOver.dlgLose.isVisible(), 2600);
		assertFalse(gm.layerGameOver.dlgWin.isVisible());
		assertEquals("Cups:$0", text(gm.layerHUDTopRight.textCups));
		h.until(() -> h.game.getScreen() instanceof EndScreen, 400);
		// The glasses of the third round were rising: the next game starts there.
		assertEquals(2, ((EndScreen) h.game.getScreen()).rounds);
		assertEquals(2, SettingsManager.getRound());
	}

	@Test
	public void lastBallLostEndsTheGameWithTheWinDialog() {
		play(false);
		// Every ball fired off to the right falls out of the world; a touch on a frame right
		// after a ball is lost does nothing, so it fires until the game is over.
		for (int i = 0; i < 100 && gm.getGameStatus() == GAME_RUNNING; i++) {
			fire(200, 170);
			h.frames(5);
		}
		assertTrue(gm.layerGameOver.dlgWin.isVisible());
		assertFalse(gm.layerGameOver.dlgLose.isVisible());
		h.until(() -> h.game.getScreen() instanceof EndScreen, 400);
		assertEquals(1, ((EndScreen) h.game.getScreen()).rounds);
	}

	@Test
	public void nextGameStartsAtTheSavedRound() {
		h = new HeadlessGame().toMenu();
		// As a finished game saves it: the last of the 165 rounds is three Glass09.
		SettingsManager.setRound(164);
		menuToGame(false);
		for (Body glass : glasses())
			assertEquals(9, data(glass).value);
	}

	@Test
	public void flipModeMirrorsLauncherTrailBallsAndGlasses() {
		play(true);
		Sprite launcher = field(gm.layerActors, "sLauncher");
		assertEquals(854 - launcher.getWidth(), launcher.getX(), 0.01);
		// The same shot as in the other mode, aimed at the mirrored point: the trail ends on the
		// mirrored side and the ball lands in the first glass.
		h.until(() -> glasses().get(0).getPosition().y > 0.5f, 300);
		Vector2 b = press(854 - 329, 350);
		// The last trail dot is about where the arc is back at launch height, 2 * 329 - 111 px
		// unmirrored.
		assertEquals(854 - 547 - 3, gm.layerActors.sTrail.getX(), 25);
		h.screen().getStage().touchUp((int) b.x, (int) b.y, 0, 0);
		Body first = glasses().get(0);
		h.until(() -> data(first).counter == 1, 150);
		// The last ball and the last Glass01 drawn are mirrored around 854 px.
		Body ball = GameDriver.<Array<Body>>field(gm, "aBallBodies").peek();
		assertEquals(854 - (ball.getPosition().x * 100 - 5) - 11, gm.layerActors.sBall.getX(), 0.01);
		assertEquals(854 - (glasses().peek().getPosition().x * 100 - 50) - 100, gm.layerActors.sGlasses.get(0).getX(), 0.01);
	}

	static String region(EmptyAbstractActorLight button) {
		return ((AtlasRegion) field(button, "textureRegion")).name;
	}

	@Test
	public void pauseDialogButtons() {
		// A recorded music track stands first in the game's list, before the menu's.
		h = new HeadlessGame();
		h.game.create();
		Music music = mock(Music.class);
		h.game.getMusicManager().addMusicToShuffleList(music);
		h.game.getMusicManager().playMusic(0, true, 1);
		h.game.getAssets().getAssetManager().finishLoading();
		h.until(() -> h.game.getScreen() instanceof MenuScreen, 2000);
		menuToGame(false);
		h.until(() -> gm.getGameStatus() == GAME_RUNNING, 200);
		h.frames(30);
		GamePauseDialogLayer pause = gm.layerPauseDialog;
		tapUntil(gm.layerHUDBottomLeft.btnPause, GAME_PAUSED);
		assertTrue(pause.isVisible());

		tapUntil(pause.btnMusic, GAME_PAUSED);
		assertFalse(SettingsManager.isMusicOn());
		assertFalse(Gdx.app.getPreferences("com.talsavia.glassball.settings").getBoolean("music"));
		assertEquals("btn_music_off", region(pause.btnMusic));
		verify(music).stop();
		tapUntil(pause.btnMusic, GAME_PAUSED);
		assertTrue(SettingsManager.isMusicOn());
		assertEquals("btn_music_on", region(pause.btnMusic));
		verify(music, times(2)).play();

		tapUntil(pause.btnSound, GAME_PAUSED);
		assertFalse(SettingsManager.isSoundOn());
		assertFalse(Gdx.app.getPreferences("com.talsavia.glassball.settings").getBoolean("sound"));
		assertEquals("btn_sound_off", region(pause.btnSound));
		tapUntil(pause.btnSound, GAME_PAUSED);
		assertTrue(SettingsManager.isSoundOn());
		assertEquals("btn_sound_on", region(pause.btnSound));

		tapUntil(pause.btnFacebook, GAME_PAUSED);
		verify(h.net).openURI("http://www.facebook.com");
		tapUntil(pause.btnTwitter, GAME_PAUSED);
		ArgumentCaptor<String> uri = ArgumentCaptor.forClass(String.class);
		verify(h.net, times(2)).openURI(uri.capture());
		assertTrue(uri.getValue().startsWith("http://twitter.com/home?status=I+am+playing+"));
		assertTrue(uri.getValue().endsWith("+device%21+http://link.example/game"));

		// Help, and back to the pause dialog.
		tapUntil(pause.btnHelp, HELP_DLG_SHOW);
		assertTrue(gm.layerHelpDialog.isVisible());
		assertFalse(pause.isVisible());
		tapUntil(gm.layerHelpDialog.btnBack, GAME_PAUSED);
		assertFalse(gm.layerHelpDialog.isVisible());
		assertTrue(pause.isVisible());

		tapUntil(pause.btnContinue, GAME_RUNNING);
		assertFalse(pause.isVisible());

		// Restart puts the glasses back below the screen.
		h.frames(10);
		assertTrue(glasses().get(0).getPosition().y > -0.5f);
		tapUntil(gm.layerHUDBottomLeft.btnPause, GAME_PAUSED);
		tapUntil(pause.btnRestart, GAME_RUNNING);
		assertEquals(-0.55f, glasses().get(0).getPosition().y, 0.001);
		assertFalse(pause.isVisible());

		tapUntil(gm.layerHUDBottomLeft.btnPause, GAME_PAUSED);
		h.tap(pause.btnQuit);
		h.until(() -> h.game.getScreen() instanceof MenuScreen, 200);
	}

	@Test
	public void backKeyInEachGameState() {
		h = new HeadlessGame().toMenu();
		menuToGame(false);
		Stage stage = h.screen().getStage();
		// Ignored while the screen fades in.
		stage.keyDown(Keys.BACK);
		assertEquals(GAME_FADE_IN, gm.getGameStatus());
		h.until(() -> gm.getGameStatus() == GAME_RUNNING, 200);

		// Running: opens the pause dialog; a second press while it comes in does nothing.
		stage.keyDown(Keys.BACK);
		h.until(() -> gm.getGameStatus() == PAUSE_DLG_SEND_IN, 60);
		stage.keyDown(Keys.BACK);
		assertEquals(PAUSE_DLG_SEND_IN, gm.getGameStatus());
		h.until(() -> gm.getGameStatus() == GAME_PAUSED, 60);
		assertTrue(gm.layerPauseDialog.isVisible());
		// Paused: continues.
		stage.keyDown(Keys.BACK);
		h.until(() -> gm.getGameStatus() == GAME_RUNNING, 120);
		assertFalse(gm.layerPauseDialog.isVisible());

		// Help: back to the pause dialog; its close button continues.
		stage.keyDown(Keys.BACK);
		h.until(() -> gm.getGameStatus() == GAME_PAUSED, 120);
		tapUntil(gm.layerPauseDialog.btnHelp, HELP_DLG_SHOW);
		stage.keyDown(Keys.BACK);
		h.until(() -> gm.getGameStatus() == GAME_PAUSED, 120);
		assertFalse(gm.layerHelpDialog.isVisible());
		assertTrue(gm.layerPauseDialog.isVisible());
		tapUntil(gm.layerPauseDialog.btnBack, GAME_RUNNING);
		assertFalse(gm.layerPauseDialog.isVisible());
	}

	void assertAt(Actor actor, float x, float y) {
		assertEquals(x, actor.getX(), 0.01);
		assertEquals(y, actor.getY(), 0.01);
	}

	@Test
	public void resizeReLaysTheHud() {
		play(true);
		// An 800x600 view: 27..827 by 0..600 of the 854x600 world.
		h.game.resize(800, 600);
		assertAt(gm.layerWorld, -27, -60);
		assertAt(gm.layerHUDTopLeft, 27, 599);
		assertAt(gm.layerHUDTopCenter, 0, 599);
		assertAt(gm.layerHUDTopRight, 826, 599);
		// In flip mode the pause button's layer is on the left edge.
		assertAt(gm.layerHUDBottomLeft, 27, 0);
		assertAt(gm.layerBalloon, 27, 599);

		// The open pause dialog's close button keeps 12 px from the top right of a 1280x720 view,
		// 853.33x480.
		tapUntil(gm.layerHUDBottomLeft.btnPause, GAME_PAUSED);
		h.game.resize(1280, 720);
		Actor close = gm.layerPauseDialog.btnBack;
		assertAt(close, (854 + 853.333f) / 2 - close.getWidth() - 12, 540 - close.getHeight() - 12);
		assertAt(gm.layerHUDTopLeft, 0.333f, 539);
	}
}