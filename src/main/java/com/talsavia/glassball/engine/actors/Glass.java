package com.talsavia.glassball.engine.actors;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.data.GameState;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

/**
 * Sprite actor whose position and rotation refer to its center. It stays hidden until init().
 */
public class Glass extends EmptyAbstractActorLight {
	// Actor status
	private int movement;
	private GameManager gameManager;
	
	public Glass(float width, float height, GameManager gameManager) {
		super(width, height, false);
		
		this.gameManager = gameManager;

		setOrigin(width/2, height/2);
		// default state
		reset();
	}
	
	public void reset() {
		movement = 0;
		// Hide the Actor
		setVisible(false);
	}
	
	public void init(float px, float py, final String strSprite) {
		// Make the Actor visible
		setVisible(true);
		// update region
		setTextureRegion(gameManager.getScreen().getAtlasSprites().findRegion(strSprite), true);

		// Set the start position
		move(px, py, 0);
	}
	
	public void move(float px, float py, float angle) {
		// Coordinates are the center point, because the origin is set to half the size.
		setPosition(px-getOriginX(), py-getOriginY());
		setRotation(angle);
	}
	
	public void kill() {
		setVisible(false);
	}
	
	public int getMoveState() {
		return movement;
	}
	
	@Override
	public void act(float delta) {
		// Only move forward if the game is running
		if (gameManager.getGameStatus() == GameState.GAME_RUNNING) {
			super.act(delta);
		}
	}

}
