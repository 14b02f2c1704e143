/*
 * Creates the left-aligned round label at (5, 112) in the top-left HUD layer. sendInText later
 * slides it 110 down to y 2.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.Data;
import com.talsavia.glassball.engine.layers.GameHUDTopLeftLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.TextAlign;

public class GameHUDTopLeft {
	
	private GameHUDTopLeftLayer layer;
	private int move_dy = -110;
	private int text_dx = 5;
	private int text_dy = 44;
	
	public GameHUDTopLeft(GameHUDTopLeftLayer layer) {
		this.layer = layer;
		// create objects
		createText();
	} //::
	
	public void createText() {
		// round		
		layer.textRound = new TextAlign(layer.gameManager.getScreen().getFontScores(), 0f, 0f, false, 1f, Align.left);
		layer.textRound.setText("");
		layer.textRound.setPosition(text_dx, text_dy + 86 - 18);
		layer.addActor(layer.textRound);
	} //::
	
	public void sendInText() {
		// The target is computed from the current y, so each call shifts the label by another 110.
		layer.textRound.addAction(Actions.moveTo(layer.textRound.getX(), layer.textRound.getY() + move_dy, Data.GAME_HUD_DURATION));
	} //::
	
} //END::
