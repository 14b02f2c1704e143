/*
 * Plays the menu as a user would, starting from the desktop set-up through a HeadlessGame and
 * acting only by taps, key presses and drags on the stage through MenuDriver. Most tests get a
 * fresh game already settled in MENU_SHOW from toMenu, and the settings tests reach the menu
 * dialog through openSettings. Results are read from menu states, visibility, the regions actors
 * hand to a mocked batch, the saved settings, and calls recorded on the mocked network handler and
 * on spied or mocked platform objects.
 */
package com.talsavia.glassball.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.data.SplashState;
import com.talsavia.glassball.engine.layers.EndDialogLayer;
import com.talsavia.glassball.engine.layers.MenuCreditsDialogLayer;
import com.talsavia.glassball.engine.layers.MenuHelpDialogLayer;
import com.talsavia.glassball.engine.layers.MenuMenuDialogLayer;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.GameScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.engine.screens.SplashScreen;
import com.talsavia.glassball.screens.MainScreen;

/**
 * The menu from the desktop start (no Android handlers), played through the stage.
 */
public class MenuScreenTest {

	/**
	 * Waits for MENU_SHOW so no test acts while the menu is still fading or moving in.
	 */
	private MenuDriver toMenu() {
		MenuDriver p = new MenuDriver(new HeadlessGame().toMenu());
		p.waitMenu(MenuState.MENU_SHOW);
		return p;
	}

	/**
	 * Opens the menu dialog from the menu button and returns its layer; the caller must already be
	 * in MENU_SHOW.
	 */
	private MenuMenuDialogLayer openSettings(MenuDriver p) {
		p.tap(p.menu().layerButtons.btnMenu, MenuState.MENU_DLG_SHOW);
		return p.menu().layerMenuDialog;
	}

	@Test
	public void splashLoadsEveryAssetWithTheGearTurningThenFadesToTheMenu() {
		// The game is created directly so the first screen, the splash, can be watched while it
		// loads.
		HeadlessGame g = new HeadlessGame();
		g.game.create();
		SplashManager splash = ((SplashScreen) g.screen()).splashManager;
		g.frames(3);
		assertEquals(SplashState.SPLASH_LOADING, splash.getSplashState());
		assertTrue(splash.layerWorld.loadingGear.getRotation() < 0);
		// the loading thread's end is awaited, so frames don't outrun it on a slow machine
		AssetManager assets = g.game.getAssets().getAssetManager();
		assets.finishLoading();
		g.until(() -> splash.getSplashState() == SplashState.SPLASH_LOAD_AD, 200);
		// 5 atlases, 7 fonts, 11 sounds and the body model, and 6 pages of atlases and fonts
		assertEquals(30, assets.getAssetNames().size);
		// Once loading is done the splash fades: its fade alpha must climb over ten frames before
		// the menu replaces it.
		float before = splash.fadeAlpha;
		g.frames(10);
		assertTrue(splash.fadeAlpha > before);
		g.until(() -> g.screen() instanceof MenuScreen, 200);
		MenuDriver p = new MenuDriver(g);
		// The menu opens in MENU_FADE_IN and only then settles, with the play button back at its
		// full scale of 1.
		assertEquals(MenuState.MENU_FADE_IN, p.menu().getMenuState());
		p.waitMenu(MenuState.MENU_SHOW);
		assertEquals(1f, p.menu().layerButtons.btnPlay.getScaleX(), 0f);
	}

	@Test
	public void playLeftHandedOpensTheGameUnflippedAndRightHandedFlipped() {
		// Each hand gets its own game, since the first pass leaves the screen on the game.
		for (boolean right : new boolean[] { false, true }) {
			MenuDriver p = toMenu();
			p.g.tap(right ? p.menu().layerButtons.btnPlayRight : p.menu().layerButtons.btnPlay);
			p.g.until(() -> p.g.screen() instanceof GameScreen, 300);
			assertEquals(right, ((GameScreen) p.g.screen()).isFlipMode);
		}
	}

	@Test
	public void signInAndOutSwapTheButtonAndTheSignedImage() {
		MenuDriver p = toMenu();
		TextureAtlas gui = p.menu().getScreen().getAtlasGUI();
		p.tap(p.menu().layerButtons.btnSignin, MenuState.MENU_SHOW);
		assertTrue(p.g.game.getSignedInGPGS());
		assertFalse(p.menu().layerButtons.btnSignin.isVisible());
		assertTrue(p.menu().layerButtons.btnSignout.isVisible());
		// drawn captures the region the image hands a mocked batch, so assertSame checks that the
		// atlas region swapped and not just which button shows.
		assertSame(gui.findRegion("txt_signed_in"), MenuDriver.drawn(p.menu().layerEnvironment.imgSigned));
		p.tap(p.menu().layerButtons.btnSignout, MenuState.MENU_SHOW);
		assertFalse(p.g.game.getSignedInGPGS());
		assertTrue(p.menu().layerButtons.btnSignin.isVisible());
		assertSame(gui.findRegion("txt_signed_out"), MenuDriver.drawn(p.menu().layerEnvironment.imgSigned));
	}

	@Test
	public void theTitleShakesWhenTheMenuIsIdle() {
		MenuDriver p = toMenu();
		// Right after the menu settles the title has no actions; it then gets a shake, loses it,
		// and gets another, so the shake repeats while idle.
		assertEquals(0, p.menu().layerEnvironment.gameTitle.getActions().size);
		p.g.until(() -> p.menu().layerEnvironment.gameTitle.getRotation() != 0, 200);
		p.g.until(() -> p.menu().layerEnvironment.gameTitle.getActions().size == 0, 100);
		p.g.until(() -> p.menu().layerEnvironment.gameTitle.getRotation() != 0, 200);
	}

	@Test
	public void backKeyOpensTheExitDialogNoReturnsAndYesFadesOutAndQuits() {
		MenuDriver p = toMenu();
		// Gdx.app is swapped for a spy so exit calls are recorded while the real application keeps
		// working.
		Application app = spy(Gdx.app);
		Gdx.app = app;
		p.key(Keys.ESCAPE);
		p.waitMenu(MenuState.EXIT_DLG_SHOW);
		assertTrue(p.menu().layerExitDialog.menuExitDialog.isVisible());
		p.tap(p.menu().layerExitDialog.btnNo, MenuState.MENU_SHOW);
		assertFalse(p.menu().layerExitDialog.isVisible());
		p.key(Keys.BACK);
		p.waitMenu(MenuState.EXIT_DLG_SHOW);
		p.tap(p.menu().layerExitDialog.btnYes, MenuState.EXIT_FADE_OUT);
		// Yes starts a fade first; exit is only called after EXIT_GAME and one more frame.
		verify(app, never()).exit();
		p.waitMenu(MenuState.EXIT_GAME);
		p.g.frames(1);
		verify(app, atLeastOnce()).exit();
	}

	@Test
	public void musicAndSoundTogglesChangeTheButtonTheSavedSettingAndTheMusic() {
		HeadlessGame g = new HeadlessGame();
		// The audio factory is mocked before the game reaches the menu, so each music and sound
		// loaded through Gdx.audio is one of these two mocks.
		Music music = mock(Music.class);
		Sound sound = mock(Sound.class);
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newMusic(any())).thenReturn(music);
		when(Gdx.audio.newSound(any())).thenReturn(sound);
		MenuDriver p = new MenuDriver(g.toMenu());
		p.waitMenu(MenuState.MENU_SHOW);
		verify(music).play();
		MenuMenuDialogLayer dialog = openSettings(p);
		TextureAtlas gui = p.menu().getScreen().getAtlasGUI();
		// Clearing the menu music's start lets the toggles' play and stop calls be counted alone.
		clearInvocations(music);
		p.tap(dialog.btnMusic, MenuState.MENU_DLG_SHOW);
		verify(music).stop();
		verify(music, never()).play();
		assertSame(gui.findRegion("btn_music_off"), MenuDriver.drawn(dialog.btnMusic));
		assertFalse(Gdx.app.getPreferences("com.talsavia.glassball.settings").getBoolean("music"));
		p.tap(dialog.btnMusic, MenuState.MENU_DLG_SHOW);
		verify(music).play();
		assertSame(gui.findRegion("btn_music_on"), MenuDriver.drawn(dialog.btnMusic));
		assertTrue(Gdx.app.getPreferences("com.talsavia.glassball.settings").getBoolean("music"));

		p.tap(dialog.btnSound, MenuState.MENU_DLG_SHOW);
		assertSame(gui.findRegion("btn_sound_off"), MenuDriver.drawn(dialog.btnSound));
		assertFalse(Gdx.app.getPreferences("com.talsavia.glassball.settings").getBoolean("sound"));
		// The tap that turns sound back on plays no sound, while the next tap, made with sound on,
		// plays at least one: a tap's sound follows the setting from before the tap.
		clearInvocations(sound);
		p.tap(dialog.btnSound, MenuState.MENU_DLG_SHOW);
		verify(sound, never()).play(anyFloat());
		assertSame(gui.findRegion("btn_sound_on"), MenuDriver.drawn(dialog.btnSound));
		assertTrue(Gdx.app.getPreferences("com.talsavia.glassball.settings").getBoolean("sound"));
		p.tap(dialog.btnSound, MenuState.MENU_DLG_SHOW);
		verify(sound, atLeastOnce()).play(anyFloat());
	}

	@Test
	public void scoresAndAchievementsSignInFirstWhenSignedOut() {
		MenuDriver p = toMenu();
		MenuMenuDialogLayer dialog = openSettings(p);
		// With the player signed out, the scores and achievements buttons sign in first; the last
		// pass signs out again to show achievements does the same.
		p.tap(dialog.btnScores, MenuState.MENU_DLG_SHOW);
		assertTrue(p.g.game.getSignedInGPGS());
		p.tap(dialog.btnAchieve, MenuState.MENU_DLG_SHOW);
		assertTrue(p.g.game.getSignedInGPGS());
		p.tap(dialog.btnBack, MenuState.MENU_SHOW);
		assertTrue(p.menu().layerButtons.btnSignout.isVisible());
		p.tap(p.menu().layerButtons.btnSignout, MenuState.MENU_SHOW);
		openSettings(p);
		p.tap(dialog.btnAchieve, MenuState.MENU_DLG_SHOW);
		assertTrue(p.g.game.getSignedInGPGS());
	}

	@Test
	public void helpScrollsByDragAndFlingWithinItsText() {
		MenuDriver p = toMenu();
		p.tap(openSettings(p).btnHelp, MenuState.HELP_DLG_SHOW);
		MenuHelpDialogLayer layer = p.menu().layerHelpDialog;
		float top = layer.txtHelp.getY();
		// A non-fling drag ends on a one-unit step, so after five frames the pointer and the help
		// text have moved by exactly 100.
		p.drag(layer.menuHelpDialog, layer, 100, false);
		p.g.frames(5);
		assertEquals(100, layer.menuHelpDialog.clipPointer, 0.01f);
		assertEquals(top + 100, layer.txtHelp.getY(), 0.01f);
		// A fling keeps scrolling past the 40 dragged, and the swipe only stops at the end of the
		// text, 740 - 270 = 470.
		p.drag(layer.menuHelpDialog, layer, 40, true);
		p.g.frames(5);
		assertTrue(layer.menuHelpDialog.clipPointer > 140 + 40);
		p.g.until(() -> !layer.menuHelpDialog.isSwipe, 200);
		assertEquals(740 - 270, layer.menuHelpDialog.clipPointer, 0.01f);
		assertEquals(top + 470, layer.txtHelp.getY(), 0.01f);
		p.tap(layer.btnBack, MenuState.MENU_DLG_SHOW);
		assertFalse(layer.isVisible());
	}

	@Test
	public void creditsScrollToEachLinkAndOpenItsAddress() {
		MenuDriver p = toMenu();
		p.tap(openSettings(p).btnCredits, MenuState.CREDITS_DLG_SHOW);
		MenuCreditsDialogLayer layer = p.menu().layerCreditsDialog;
		// Each link is scrolled to its centre first, so the tap lands inside the clip area, then
		// its address is checked on the mocked network handler.
		Object[][] links = { { layer.linkSound1, "http://www.sound-artist.example" }, { layer.linkMusic, "http://incompetech.com" },
				{ layer.linkSound2, "http://freesound.org" }, { layer.linkAskForGameTask, "http://www.game-studio.example" },
				{ layer.linkCC30, "http://creativecommons.org/licenses/by/3.0/" } };
		for (Object[] link : links) {
			p.scrollTo(layer.menuCreditsDialog, layer, (Actor) link[0]);
			p.tap((Actor) link[0], MenuState.CREDITS_DLG_SHOW);
			verify(p.g.net).openURI((String) link[1]);
		}
		// Scrolled to the end, the lowest link lies wholly in the clip area: its bottom edge opens it too.
		p.scrollTo(layer.menuCreditsDialog, layer, layer.linkSound1);
		Vector2 edge = p.screen(layer, layer.linkSound1.getX() + layer.linkSound1.getWidth() / 2, layer.linkSound1.getY() + 3);
		// A bare press and release at the link's edge, with no drag, counts as a tap, so the
		// address is opened a second time.
		p.g.screen().getStage().touchDown((int) edge.x, (int) edge.y, 0, 0);
		p.g.screen().getStage().touchUp((int) edge.x, (int) edge.y, 0, 0);
		p.waitMenu(MenuState.CREDITS_DLG_SHOW);
		verify(p.g.net, times(2)).openURI("http://www.sound-artist.example");
		p.key(Keys.BACK);
		p.waitMenu(MenuState.MENU_DLG_SHOW);
	}

	@Test
	public void rateMoreGamesAndSharesOpenTheirAddressesAndBackCloses() {
		MenuDriver p = toMenu();
		MenuMenuDialogLayer dialog = openSettings(p);
		p.tap(dialog.btnRate, MenuState.MENU_DLG_SHOW);
		verify(p.g.net).openURI("https://play.google.com/store/apps/details?id=com.talsavia.glassball");
		p.tap(dialog.btnMoreGames, MenuState.MENU_DLG_SHOW);
		verify(p.g.net).openURI("http://play.google.com/store/search?q=pub:Example+Publisher");
		// The share buttons print their message, so System.out is captured and restored in finally
		// even if a tap fails, leaving the console for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			p.tap(dialog.btnFacebook, MenuState.MENU_DLG_SHOW);
			p.tap(dialog.btnTwitter, MenuState.MENU_DLG_SHOW);
		} finally {
			System.setOut(out);
		}
		// The share address must appear both in the network call and in the printed output.
		String twitter = "http://twitter.com/home?status=I+am+playing+Pong+Ball+Catapult+game+on+my+android+device%21+http://goo.gl/UtuNnd";
		verify(p.g.net).openURI("http://www.facebook.com");
		verify(p.g.net).openURI(twitter);
		assertTrue(printed.toString().contains("I am playing Pong Ball Catapult game on my android device!"));
		assertTrue(printed.toString().contains(twitter));
		p.tap(dialog.btnBack, MenuState.MENU_SHOW);
		assertFalse(dialog.isVisible());
	}

	@Test
	public void eachScreenLaysItsLayersOutAgainOnResize() {
		HeadlessGame g = new HeadlessGame();
		g.game.create();
		// Resizing changes the static HeadlessGame size, so finally puts back 800 by 480 for the
		// other tests.
		try {
			SplashScreen splash = (SplashScreen) g.screen();
			float splashTitle = splash.splashManager.layerWorld.titleText.getY();
			resize(g, 1024, 768);
			// Going from 800 by 480 to 1024 by 768 lifts the splash title by 60.
			assertEquals(splashTitle + 60, splash.splashManager.layerWorld.titleText.getY(), 0.01f);
			resize(g, 800, 480);
			// The assets are finished at once so the wait for the menu doesn't depend on load
			// speed.
			g.game.getAssets().getAssetManager().finishLoading();
			g.until(() -> g.screen() instanceof MenuScreen, 2000);
			MenuDriver p = new MenuDriver(g);
			p.waitMenu(MenuState.MENU_SHOW);
			MenuMenuDialogLayer dialog = openSettings(p);
			for (int[] size : new int[][] { { 1024, 768 }, { 1280, 720 } }) {
				MainScreen s = resize(g, size[0], size[1]);
				// At both sizes the menu button sits 25 in from the view's left edge, view right
				// less view width, and the dialog's back button 12 in from the top right corner.
				assertEquals(s.getViewRightPos() - s.getViewWidth() + 25, p.menu().layerButtons.btnMenu.getX(), 0.01f);
				assertEquals(s.getViewRightPos() - 12, dialog.btnBack.getX() + dialog.btnBack.getWidth(), 0.01f);
				assertEquals(s.getViewTopPos() - 12, dialog.btnBack.getY() + dialog.btnBack.getHeight(), 0.01f);
			}
			p.tap(dialog.btnBack, MenuState.MENU_SHOW);
			Actor title = p.menu().layerEnvironment.gameTitle;
			// The title's top, taken in stage coordinates and measured against the world layer's
			// offset, sits 10 below the view's top.
			assertEquals(g.screen().getViewTopPos() - 10, title.localToStageCoordinates(new Vector2(0, title.getHeight())).y - p.menu().layerWorld.getY(), 0.01f);

			// The end screen's back button keeps the same 12-unit corner margin and its balloon
			// sits 5 in from the left edge.
			EndScreen end = p.endScreen(1, 2, 3, 4, false, false, false, false, false);
			for (int[] size : new int[][] { { 800, 480 }, { 1024, 768 } }) {
				MainScreen s = resize(g, size[0], size[1]);
				EndDialogLayer layer = end.endManager.layerDialog;
				assertEquals(s.getViewRightPos() - 12, layer.btnBack.getX() + layer.btnBack.getWidth(), 0.01f);
				assertEquals(s.getViewTopPos() - 12, layer.btnBack.getY() + layer.btnBack.getHeight(), 0.01f);
				assertEquals(s.getViewRightPos() - s.getViewWidth() + 5, layer.dlgBalloon.getX(), 0.01f);
			}
		} finally {
			HeadlessGame.width = 800;
			HeadlessGame.height = 480;
		}
	}

	/**
	 * Sets the static HeadlessGame size to match the size passed to the game's resize, then
	 * returns the current screen for its view bounds.
	 */
	private MainScreen resize(HeadlessGame g, int width, int height) {
		HeadlessGame.width = width;
		HeadlessGame.height = height;
		g.game.resize(width, height);
		return g.screen();
	}
}
