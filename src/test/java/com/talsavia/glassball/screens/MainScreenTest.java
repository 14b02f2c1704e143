package com.talsavia.glassball.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuEnvironmentLayer;
import com.talsavia.glassball.engine.screens.MenuScreen;

public class MainScreenTest {

	@Test
	public void layersAndBannerFollowTheViewOfA4by3Screen() {
		HeadlessGame headless = new HeadlessGame().toMenu();
		MenuScreen menu = (MenuScreen) headless.screen();
		// on 800x480 the gap under the menu dialog is too small for the banner
		menu.calculateAdPosition(menu.menuManager.layerMenuDialog.menuMenuDialog);
		assertFalse(headless.game.canShowAd);
		HeadlessGame.width = 1024;
		HeadlessGame.height = 768;
		try {
			headless.game.resize(1024, 768);
			// an 800x600 view: the world's full height, 27 world units cut at each side
			assertEquals(827f, menu.getViewRightPos(), 0.01f);
			assertEquals(600f, menu.getViewTopPos(), 0.01f);
			// the title layer hangs from the screen's top left corner
			MenuEnvironmentLayer environment = menu.menuManager.layerEnvironment;
			Vector2 corner = environment.localToStageCoordinates(new Vector2(0, environment.getHeight()));
			assertEquals(new Vector2(0, 0), menu.getStage().stageToScreenCoordinates(corner));
			// the 640x100 desktop banner is centred under the menu dialog, in the gap below it
			menu.calculateAdPosition(menu.menuManager.layerMenuDialog.menuMenuDialog);
			assertEquals(192, menu.adX);
			assertEquals(24, menu.adY);
			assertEquals(124 / 1.28f, menu.adTop, 0.01f);
			assertTrue(headless.game.canShowAd);
		} finally {
			HeadlessGame.width = 800;
			HeadlessGame.height = 480;
		}
	}

	@Test
	public void backKeyAndEscapeReachTheScreenOnlyWhileTheBackButtonIsActive() {
		HeadlessGame headless = new HeadlessGame().toMenu();
		MenuScreen menu = (MenuScreen) headless.screen();
		headless.until(() -> menu.menuManager.getMenuState() == MenuState.MENU_SHOW, 600);
		menu.setBackButtonActive(false);
		menu.getStage().keyDown(Keys.ESCAPE);
		assertEquals(MenuState.MENU_SHOW, menu.menuManager.getMenuState());
		menu.setBackButtonActive(true);
		menu.getStage().keyDown(Keys.ESCAPE);
		assertEquals(MenuState.EXIT_DLG_SEND_IN, menu.menuManager.getMenuState());
	}
}
