/*
 * Stand-in for the MTX helper library, which no registry serves: a layer of the world, written
 * from the project's callers. It is a scene2d Group with an optional background region; its
 * subclasses draw through draw(SpriteBatch, float), the form they override.
 */
package com.moribitotech.mtx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Scaling;

public abstract class AbstractWorldScene2d extends Group {
	private TextureRegion background;
	private Scaling backgroundScaling;
	private boolean backgroundCentered;

	public AbstractWorldScene2d(float posX, float posY, float worldWidth, float worldHeight) {
		setBounds(posX, posY, worldWidth, worldHeight);
	}

	/**
	 * The region is fitted to the layer by the scaling and drawn behind the children, centred in
	 * the layer or at its origin. The last flag flips it horizontally.
	 */
	public void setBackgroundTexture(TextureRegion region, Scaling scaling, boolean centered, boolean flipX) {
		background = new TextureRegion(region);
		background.flip(flipX, false);
		backgroundScaling = scaling;
		backgroundCentered = centered;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		draw((SpriteBatch) batch, parentAlpha);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Vector2 size = backgroundScaling.apply(background.getRegionWidth(), background.getRegionHeight(), getWidth(), getHeight());
			float x = backgroundCentered ? (getWidth() - size.x) / 2f : 0f;
			float y = backgroundCentered ? (getHeight() - size.y) / 2f : 0f;
			batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
			batch.draw(background, getX() + x, getY() + y, size.x, size.y);
		}
		super.draw(batch, parentAlpha);
	}
}
