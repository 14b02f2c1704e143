package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.moribitotech.mtx.AbstractWorldScene2d;

/**
 * World layer for the game screen. It holds the other layers and adds no actors of its own.
 */
public class GameWorldLayer extends AbstractWorldScene2d {

	GameManager gameManager;

	public GameWorldLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
	}
}
