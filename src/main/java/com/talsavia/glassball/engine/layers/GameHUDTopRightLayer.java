package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameHUDTopRight;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.TextAlign;

/**
 * Holds the cups text at the view's top right.
 */
public class GameHUDTopRightLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public TextAlign textCups;
	public GameHUDTopRight gameHUD;

	public GameHUDTopRightLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameHUDTopRight receives this layer.
		gameHUD = new GameHUDTopRight(this);
	}
}
