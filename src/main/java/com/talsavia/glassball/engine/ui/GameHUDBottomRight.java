/*
 * Carries the same button state machine as the bottom-left pause button. A touch while running
 * pauses the game and enters the given down state. Dragging off and back toggles between the exit
 * and down states. Release either sets the up state or resumes play. createButtons has an empty
 * body, so constructing this class adds no actors to the layer.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.layers.GameHUDBottomRightLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

public class GameHUDBottomRight {
	
	private GameHUDBottomRightLayer layer;
	
	public GameHUDBottomRight(GameHUDBottomRightLayer layer) {
		this.layer = layer;
		createButtons();
	} //::
	
	public void createButtons() {
	} //::
	
	private void setUpButton(final SmartModel smButton, TextureRegion textureNormal, float posX, float posY, float scale, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.setTextureRegion(textureNormal, true);
		smButton.setOrigin(smButton.getWidth() / 2f,smButton.getHeight() / 2f);
		// posX and posY are the button's centre, because the origin was set to half the width and
		// height just above.
		smButton.setPosition(posX - smButton.getOriginX(), posY - smButton.getOriginY());
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	} //::
	
	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Unlike the bottom-left button, no sound is played here; the press is still
				// accepted only while the game is running.
				if (layer.gameManager.getGameStatus() == GameState.GAME_RUNNING) {
					smButton.clearActions();
					EffectCreator.create_SC(smButton, 1.3f, 1.3f, 0.1f, null, false);
					layer.gameManager.handleButtonPaused();
					layer.gameManager.setGameStatus(BUTTON_DOWN);
					return true;
				}
				return false;
			} //::

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// The shrink back to scale 1 takes 0.1 s here, against 0.2 s on the bottom-left
				// button.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton,1.0f, 1.0f, 0.1f, null, false);
					layer.gameManager.setGameStatus(BUTTON_EXIT);
				}
			} //::

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (layer.gameManager.getGameStatus() == BUTTON_EXIT) {
					layer.gameManager.resetActor(smButton, -1f, 0f);
					EffectCreator.create_SC(smButton, 1.3f, 1.3f, 0.1f, null, false);
					layer.gameManager.setGameStatus(BUTTON_DOWN);
				}
			} //::

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release after dragging off leaves the exit state in place, which falls to the
				// else branch and resumes play.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton,1.0f, 1.0f, 0.1f, null, false);
					layer.gameManager.setGameStatus(BUTTON_UP);
				} else {
					layer.gameManager.handleButtonResumed();					
					layer.gameManager.setGameStatus(GameState.GAME_RUNNING);
				}
			} //::
		});
	} //::
	
} //END::
