package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameHUDBottomRight;
import com.moribitotech.mtx.AbstractWorldScene2d;

/**
 * HUD layer for buttons at the bottom right, in the same form as the other HUD layers.
 */
public class GameHUDBottomRightLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public GameHUDBottomRight gameHUD;

	public GameHUDBottomRightLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameHUDBottomRight receives this layer.
		gameHUD = new GameHUDBottomRight(this);
	}
}
