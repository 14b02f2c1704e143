package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameBalloon;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

/**
 * Holds the in-game message balloon at the view's top left.
 */
public class GameBalloonLayer extends AbstractWorldScene2d {

	public GameManager gameManager;

	public EmptyAbstractActorLight dlgBalloon;
	public TextAlign txtMessage;
	public GameBalloon gameBalloon;

	public GameBalloonLayer(GameManager gameManager, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.gameManager = gameManager;
		// Built last, so gameManager is already assigned when GameBalloon receives this layer.
		gameBalloon = new GameBalloon(this);
	}
}
