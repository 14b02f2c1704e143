/*
 * Drives the end screen through a MenuDriver over a headless desktop game: each test builds an end
 * screen from points, bonus, total score, rounds and five achievement flags, then checks the
 * dialog's texts, what its buttons open and what a game services mock receives. Best score, game
 * count and the music and sound switches outlast one end screen, so the order of end screens
 * within a test matters. The last test overwrites SettingsManager's static fields by reflection
 * and starts a second FrameworkGame, so its assertions pass only if those values were stored and
 * read back.
 */
package com.talsavia.glassball.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.mockito.InOrder;
import org.mockito.Mockito;

import com.badlogic.gdx.Input.Keys;
import com.talsavia.glassball.FrameworkGame;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.data.EndState;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.EndDialogLayer;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.MenuScreen;
import com.talsavia.glassball.interfaces.IGameServicesHandler;

/**
 * The end screen and the settings kept across runs, from the desktop start.
 */
public class EndScreenTest {

	/**
	 * Five false achievement flags, passed after the figures wherever no achievement is wanted.
	 */
	private static final boolean[] NONE = { false, false, false, false, false };

	@Test
	public void endScreenShowsTheFiguresKeepsTheBestScoreAndGoesBackToTheMenu() {
		MenuDriver p = new MenuDriver(new HeadlessGame().toMenu());
		// Arguments are points 40, bonus 250, total 290 and rounds 7.
		EndScreen end = p.endScreen(40, 250, 290, 7, NONE);
		EndDialogLayer dialog = end.endManager.layerDialog;
		// This is the first game, so the game number is 1 and the best score equals this total,
		// 290.
		assertEquals(Arrays.asList("1", "7", "40", "250", "290", "290"), Arrays.asList(MenuDriver.text(dialog.txtGameNo), MenuDriver.text(dialog.txtRounds),
				MenuDriver.text(dialog.txtPoints), MenuDriver.text(dialog.txtBonus), MenuDriver.text(dialog.txtTotalScore), MenuDriver.text(dialog.txtBestScore)));
		assertTrue(dialog.endDialog.isVisible());
		p.tapEnd(dialog.btnBack, EndState.END_FADE_OUT);
		p.waitMenu(MenuState.MENU_SHOW);

		// The second game's total of 2 is below 290, so the game number becomes 2 while the best
		// score stays 290.
		end = p.endScreen(1, 1, 2, 1, NONE);
		dialog = end.endManager.layerDialog;
		assertEquals("2", MenuDriver.text(dialog.txtGameNo));
		assertEquals("290", MenuDriver.text(dialog.txtBestScore));
		// Escape leaves the end screen like the Back button does.
		p.key(Keys.ESCAPE);
		p.waitMenu(MenuState.MENU_SHOW);
	}

	@Test
	public void scoreIsSubmittedAndAchievementsUnlockedOnlyWhenSignedIn() {
		IGameServicesHandler services = mock(IGameServicesHandler.class);
		MenuDriver p = new MenuDriver(new HeadlessGame(null, services).toMenu());
		p.endScreen(40, 250, 1200, 21, NONE);
		// A Mockito mock answers false to getSignedInGPGS, so nothing is sent while signed out.
		verify(services, never()).submitScoreGPGS(anyInt());
		verify(services, never()).unlockAchievementGPGS(anyString());

		when(services.getSignedInGPGS()).thenReturn(true);
		// Total 1200 and 21 rounds pass the 500, 1000, round 10 and round 20 thresholds; the true
		// flags are the first, third and fifth, which are bonus 250, 13 balls returned and all
		// balls and cups.
		p.endScreen(40, 250, 1200, 21, true, false, true, false, true);
		verify(services).submitScoreGPGS(1200);
		for (String id : new String[] { "SCORE_500", "SCORE_1000", "ROUND_10", "ROUND_20", "250_BONUS", "13_BALLS_RET", "ALL_BALLS_CUPS" })
			verify(services).unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_" + id);
		// 1200 is below 2500 and 21 is below 30; the second and fourth flags are false; no wins
		// achievement is earned.
		for (String id : new String[] { "SCORE_2500", "ROUND_30", "50_POINTS", "4_BALLS", "WINS_5" })
			verify(services, never()).unlockAchievementGPGS("YOUR_ACHIEVEMENT_ID_" + id);
	}

	@Test
	public void sharesScoresAndAchievementsFromTheEndScreen() {
		MenuDriver p = new MenuDriver(new HeadlessGame().toMenu());
		EndDialogLayer dialog = p.endScreen(400, 834, 1234, 9, NONE).endManager.layerDialog;
		// Standard output is captured so the share text can be checked, and it is restored in the
		// finally block even if a tap fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			p.tapEnd(dialog.btnFacebook, EndState.END_DLG_SHOW);
			p.tapEnd(dialog.btnTwitter, EndState.END_DLG_SHOW);
		} finally {
			System.setOut(out);
		}
		// 1234 is shown with a grouping comma, which is encoded as %2C, and the exclamation mark
		// as %21.
		String twitter = "http://twitter.com/home?status=I+just+scored+1%2C234+points+in+Pong+Ball+Catapult+game%21+http://share.example/game";
		InOrder opened = Mockito.inOrder(p.g.net);
		opened.verify(p.g.net).openURI("http://www.facebook.com");
		opened.verify(p.g.net).openURI(twitter);
		assertTrue(printed.toString().contains("I just scored 1,234 points in Pong Ball Catapult game!"));
		assertTrue(printed.toString().contains(twitter));

		// Tapping Scores while signed out signs in, and the sign-in image switches to the
		// signed-in region.
		p.tapEnd(dialog.btnScores, EndState.END_DLG_SHOW);
		assertTrue(p.g.game.getSignedInGPGS());
		assertSame(p.end().getScreen().getAtlasGUI().findRegion("txt_signed_in"), MenuDriver.drawn(dialog.imgSigned));
		// After logging out, Achievements signs in as well.
		p.g.game.logoutGPGS();
		p.tapEnd(dialog.btnAchieve, EndState.END_DLG_SHOW);
		assertTrue(p.g.game.getSignedInGPGS());
	}

	@Test
	public void musicSoundBestScoreAndWinsAreReadBackByTheNextRun() throws Exception {
		MenuDriver p = new MenuDriver(new HeadlessGame().toMenu());
		p.waitMenu(MenuState.MENU_SHOW);
		p.tap(p.menu().layerButtons.btnMenu, MenuState.MENU_DLG_SHOW);
		p.tap(p.menu().layerMenuDialog.btnMusic, MenuState.MENU_DLG_SHOW);
		p.tap(p.menu().layerMenuDialog.btnSound, MenuState.MENU_DLG_SHOW);
		p.endScreen(100, 50, 150, 3, NONE);

		// A new process starts with the settings' fields unset: here they are set to the wrong values.
		for (String[] field : new String[][] { { "isMusicOn", "true" }, { "isSoundOn", "true" }, { "score", "0" }, { "wins", "0" } }) {
			Field f = SettingsManager.class.getDeclaredField(field[0]);
			f.setAccessible(true);
			f.set(null, f.getType() == boolean.class ? (Object) Boolean.valueOf(field[1]) : (Object) Integer.valueOf(field[1]));
		}
		FrameworkGame next = new FrameworkGame(null, null);
		next.create();
		// The 20000-frame limit keeps the test from hanging if the menu never appears.
		for (int i = 0; i < 20000 && !(next.getScreen() instanceof MenuScreen); i++)
			next.render();
		MenuManager menu = ((MenuScreen) next.getScreen()).menuManager;
		assertFalse(SettingsManager.isMusicOn());
		assertFalse(SettingsManager.isSoundOn());
		assertSame(menu.getScreen().getAtlasGUI().findRegion("btn_music_off"), MenuDriver.drawn(menu.layerMenuDialog.btnMusic));
		assertSame(menu.getScreen().getAtlasGUI().findRegion("btn_sound_off"), MenuDriver.drawn(menu.layerMenuDialog.btnSound));
		// A total of 20 is below 150, so best_score can only come from the earlier run.
		EndScreen end = new EndScreen(next, "End Screen", 1, 1, 20, 1, false, false, false, false, false);
		assertEquals(150, end.best_score);
		assertEquals(2, end.wins);
	}
}
