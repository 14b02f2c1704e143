/*
 * Creates the right-aligned cups label in the top-right HUD layer at (-4, 112), from 5 - 9 and 44
 * + 86 - 18. sendInText slides it 110 down to y 2.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.Data;
import com.talsavia.glassball.engine.layers.GameHUDTopRightLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.TextAlign;

public class GameHUDTopRight {
	
	private GameHUDTopRightLayer layer;
	private int move_dy = -110;
	private int text_dx = 5;
	private int text_dy = 44;
	
	public GameHUDTopRight(GameHUDTopRightLayer layer) {
		this.layer = layer;
		// create objects
		createText();
	} //::
	
	public void createText() {
		// cups
		layer.textCups = new TextAlign(layer.gameManager.getScreen().getFontScores(), 0f, 0f, false, 1f, Align.right);
		layer.textCups.setText("");
		layer.textCups.setPosition(text_dx - 9, text_dy + 86 - 18);
		layer.addActor(layer.textCups);
		
	} //::
	
	public void sendInText() {
		// The target is relative to the current y, so repeated calls keep lowering the label.
		layer.textCups.addAction(Actions.moveTo(layer.textCups.getX(), layer.textCups.getY() + move_dy, Data.GAME_HUD_DURATION));
	} //::
	
} //END::
