/*
 * Creates the centred score and message labels of the top HUD, and slides both down into view
 * together. The constructor builds the labels first, which setAlphaMsg depends on, since it reuses
 * the colour captured there.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.Data;
import com.talsavia.glassball.engine.layers.GameHUDTopCenterLayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.models.base.TextAlign;

public class GameHUDTopCenter {
	
	private GameHUDTopCenterLayer layer;
	/**
	 * Evaluates to -152, the distance sendInText moves both labels.
	 */
	private int move_dy = -139 - 13;
	private int text_dy = 64;
	private Color colorFontMsg;
	
	public GameHUDTopCenter(GameHUDTopCenterLayer layer) {
		this.layer = layer;
		// create objects
		createText();
	} //::
	
	public void createText() {
		// score
		layer.textScore = new TextAlign(layer.gameManager.getScreen().getFontScores(), 0f, 0f, false, 1f, Align.center);
		// The score is centred horizontally at y 154 (64 + 90), and the message sits 45 below at y
		// 109. sendInText brings them to 2 and -43.
		layer.textScore.setPosition(layer.getWidth() / 2f, text_dy + 90);
		layer.textScore.setText("");
		layer.addActor(layer.textScore);
		// msg
		layer.textMsg = new TextAlign(layer.gameManager.getScreen().getFontMsg(), 0f, 0f, false, 1f, Align.center);
		layer.textMsg.setPosition(layer.getWidth() / 2f, text_dy + 45);
		layer.textMsg.setText("");
		layer.addActor(layer.textMsg);
		// msg color
		colorFontMsg = layer.textMsg.getBitMapFont().getColor();
	} //::
	
	public void setAlphaMsg(float alpha) {
		layer.textMsg.getBitMapFont().setColor(colorFontMsg.r, colorFontMsg.g, colorFontMsg.b, alpha);
	} //::
	
	public void sendInText() {
		// Each call moves from the current y, so a second call would move the labels another 152
		// down.
		layer.textScore.addAction(Actions.moveTo(layer.textScore.getX(), layer.textScore.getY() + move_dy, Data.GAME_HUD_DURATION));
		layer.textMsg.addAction(Actions.moveTo(layer.textMsg.getX(), layer.textMsg.getY() + move_dy, Data.GAME_HUD_DURATION));
	} //::
	
} //END::
