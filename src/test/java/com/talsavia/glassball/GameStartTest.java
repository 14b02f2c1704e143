package com.talsavia.glassball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.assets.AssetManager;
import com.talsavia.glassball.engine.screens.MenuScreen;

public class GameStartTest {

	@Test
	public void splashLoadsEveryAssetThenOpensTheMenu() {
		HeadlessGame headless = new HeadlessGame().toMenu();
		AssetManager assetManager = headless.game.getAssets().getAssetManager();
		assertEquals(0, assetManager.getQueuedAssets());
		// 5 atlases, 7 fonts, 11 sounds and the body model, besides their pages
		assertEquals(24, assetManager.getAssetNames().size - countPages(assetManager));
		assertTrue(headless.game.getScreen() instanceof MenuScreen);
	}

	private static int countPages(AssetManager assetManager) {
		int pages = 0;
		for (String name : assetManager.getAssetNames())
			if (name.endsWith(".png"))
				pages++;
		return pages;
	}
}
