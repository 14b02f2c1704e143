/*
 * Drives a headless game through MenuDriver to pin down rules the menu and end screens rely on:
 * how far a dialog's clip pointer may move, when the back key is honoured, and how each end screen
 * updates the saved best score and win count. Each test starts its own game.
 */
package com.talsavia.glassball.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuCreditsDialogLayer;
import com.talsavia.glassball.engine.screens.EndScreen;

/**
 * Rules the menu and end screens rest on: the dialogs' scroll bounds, the back key in each menu state,
 * the best score and the win count.
 */
public class MenuRulesTest {

	@Test
	public void clipPointerStaysWithinTheContentAndResetsWhenAllContentFits() {
		MenuDriver p = new MenuDriver(new HeadlessGame().toMenu());
		p.waitMenu(MenuState.MENU_SHOW);
		p.tap(p.menu().layerButtons.btnMenu, MenuState.MENU_DLG_SHOW);
		p.tap(p.menu().layerMenuDialog.btnCredits, MenuState.CREDITS_DLG_SHOW);
		MenuCreditsDialogLayer layer = p.menu().layerCreditsDialog;
		Dialog2 credits = layer.menuCreditsDialog;
		float top = layer.txtTitle.getY();
		// At the top of the credits a downward scroll has nowhere to go, so the pointer stays at
		// 0.
		p.drag(credits, layer, -100, false);
		assertEquals(0, credits.clipPointer, 0f);
		// Three 250-unit drags ask for 750 but stop at the content height less the clip height,
		// 815 - 270 = 545, and the title moves up by the same amount.
		p.drag(credits, layer, 250, false);
		p.drag(credits, layer, 250, false);
		p.drag(credits, layer, 250, false);
		assertEquals(815 - 270, credits.clipPointer, 0f);
		assertEquals(top + 545, layer.txtTitle.getY(), 0f);
		// Scrolling back by 35 from the end leaves 545 - 35 = 510.
		p.drag(credits, layer, -35, false);
		assertEquals(510, credits.clipPointer, 0f);

		// A standalone dialog checks the clamp directly: a negative delta raises the pointer, so
		// -40 from 0 gives 40.
		Dialog2 dialog = new Dialog2("T", p.menu().getScreen().getAtlasGUI(), "txt_menu", "dlg_base2", 854, 600, 70, 50, 462, 250);
		dialog.setContentHeight(400);
		dialog.updateClipPointer(-40);
		assertEquals(40, dialog.clipPointer, 0f);
		// A delta of -1000 overshoots and clamps at 400 - 250 = 150.
		dialog.updateClipPointer(-1000);
		assertEquals(150, dialog.clipPointer, 0f);
		// Once content of 100 fits the clip area whole, any update puts the pointer back at 0.
		dialog.setContentHeight(100);
		dialog.updateClipPointer(-20);
		assertEquals(0, dialog.clipPointer, 0f);
	}

	@Test
	public void backKeyClosesTheOpenDialogOrOpensTheExitDialogAndWaitsDuringMoves() {
		MenuDriver p = new MenuDriver(new HeadlessGame().toMenu());
		p.g.until(() -> p.menu().getMenuState() == MenuState.MENU_MOVE, 100);
		p.key(Keys.BACK);
		assertEquals(MenuState.MENU_MOVE, p.menu().getMenuState());
		p.waitMenu(MenuState.MENU_SHOW);
		p.key(Keys.BACK);
		assertEquals(MenuState.EXIT_DLG_SEND_IN, p.menu().getMenuState());
		// A press while the exit dialog slides in is ignored; once it shows, back closes it.
		p.key(Keys.BACK);
		assertEquals(MenuState.EXIT_DLG_SEND_IN, p.menu().getMenuState());
		p.waitMenu(MenuState.EXIT_DLG_SHOW);
		p.key(Keys.BACK);
		p.waitMenu(MenuState.MENU_SHOW);
		assertFalse(p.menu().layerExitDialog.isVisible());

		p.tap(p.menu().layerButtons.btnMenu, MenuState.MENU_DLG_SHOW);
		p.tap(p.menu().layerMenuDialog.btnHelp, MenuState.HELP_DLG_SHOW);
		p.key(Keys.ESCAPE);
		p.waitMenu(MenuState.MENU_DLG_SHOW);
		assertFalse(p.menu().layerHelpDialog.isVisible());
		p.tap(p.menu().layerMenuDialog.btnCredits, MenuState.CREDITS_DLG_SHOW);
		p.key(Keys.BACK);
		p.waitMenu(MenuState.MENU_DLG_SHOW);
		assertFalse(p.menu().layerCreditsDialog.isVisible());
		p.key(Keys.BACK);
		p.waitMenu(MenuState.MENU_SHOW);
		assertFalse(p.menu().layerMenuDialog.isVisible());
	}

	@Test
	public void bestScoreIsSavedOnlyWhenBeatenAndEveryEndCountsAWin() {
		HeadlessGame g = new HeadlessGame().toMenu();
		Preferences prefs = Gdx.app.getPreferences("com.talsavia.glassball.settings");
		// Each row is a score, then the best score and wins expected after it, assuming no saved
		// values at start: a tie or lower score keeps the best, and every end adds a win.
		int[][] scoreBestWins = { { 100, 100, 1 }, { 100, 100, 2 }, { 40, 100, 3 }, { 101, 101, 4 }, { 0, 101, 5 } };
		for (int[] row : scoreBestWins) {
			EndScreen end = new EndScreen(g.game, "End Screen", 0, 0, row[0], 1, false, false, false, false, false);
			assertEquals(row[1], end.best_score);
			assertEquals(row[2], end.wins);
			assertEquals(row[1], prefs.getInteger("score"));
			assertEquals(row[2], prefs.getInteger("wins"));
		}
	}
}
