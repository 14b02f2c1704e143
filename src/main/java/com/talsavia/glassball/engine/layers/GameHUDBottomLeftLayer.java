package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameHUDBottomLeft;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

/**
 * Holds the pause button; in flip mode it is anchored to the view's left edge, otherwise to the
 * right.
 */
public class GameHUDBottomLeftLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public SmartModel btnPause;
	public GameHUDBottomLeft gameHUD;

	public GameHUDBottomLeftLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameHUDBottomLeft receives this layer.
		gameHUD = new GameHUDBottomLeft(this);
	}
}
