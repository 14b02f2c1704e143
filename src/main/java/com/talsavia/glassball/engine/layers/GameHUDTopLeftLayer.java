package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameHUDTopLeft;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.TextAlign;

/**
 * Holds the round text at the view's top left.
 */
public class GameHUDTopLeftLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public TextAlign textRound;
	public GameHUDTopLeft gameHUD;

	public GameHUDTopLeftLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameHUDTopLeft receives this layer.
		gameHUD = new GameHUDTopLeft(this);
	}
}
