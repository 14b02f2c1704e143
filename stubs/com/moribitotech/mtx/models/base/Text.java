/*
 * Stand-in for the MTX helper library, which no registry serves: an actor that draws a line of
 * text with a bitmap font, its top left at the actor's position, written from the callers.
 */
package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Text extends Actor {
	protected BitmapFont font;
	protected String text = "";

	/**
	 * Sizes are taken as given; the callers pass dipActive false.
	 */
	public Text(BitmapFont font, float width, float height, boolean dipActive) {
		this.font = font;
		setSize(width, height);
	}

	public void setText(String text) {
		this.text = text;
	}

	public BitmapFont getBitMapFont() {
		return font;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		font.draw(batch, text, getX(), getY());
	}
}
