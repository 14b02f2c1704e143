package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameHUDTopCenter;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.TextAlign;

/**
 * Holds the score and message texts at the view's top centre.
 */
public class GameHUDTopCenterLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public TextAlign textScore, textMsg;
	public GameHUDTopCenter gameHUD;

	public GameHUDTopCenterLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameHUDTopCenter receives this layer.
		gameHUD = new GameHUDTopCenter(this);
	}
}
