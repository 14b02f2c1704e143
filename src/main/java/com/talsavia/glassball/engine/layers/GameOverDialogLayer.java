package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameOverDialog;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

/**
 * Holds the win and lose overlays shown when the game is over.
 */
public class GameOverDialogLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public EmptyAbstractActorLight dlgWin, dlgLose;
	public GameOverDialog gameOverDialog;

	public GameOverDialogLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameOverDialog receives this layer.
		gameOverDialog = new GameOverDialog(this);
	}
}
