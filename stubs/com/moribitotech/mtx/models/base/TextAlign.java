/*
 * Stand-in for the MTX helper library, which no registry serves: text aligned left, centred or
 * right within a width that starts at the actor's x, written from the callers.
 */
package com.moribitotech.mtx.models.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class TextAlign extends Text {
	private float alignWidth;
	private final int hAlign;

	/**
	 * hAlign is one of com.badlogic.gdx.utils.Align's left, center and right.
	 */
	public TextAlign(BitmapFont font, float width, float height, boolean dipActive, float alignWidth, int hAlign) {
		super(font, width, height, dipActive);
		this.alignWidth = alignWidth;
		this.hAlign = hAlign;
	}

	public void setAlignWidth(float alignWidth) {
		this.alignWidth = alignWidth;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		font.draw(batch, text, getX(), getY(), alignWidth, hAlign, false);
	}
}
