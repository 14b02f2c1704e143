/*
 * Builds the pause button of the bottom-left HUD and drives it through a press/drag-off/release
 * state machine held in the game manager's status. The button starts below view, and
 * sendInPauseButton and sendAwayPauseButton slide it up or back down. A press is accepted only
 * while the game is running; it pauses the game and sets the button's down state. Dragging off and
 * back toggles between the exit and down states. The release either keeps the pause (up state) or
 * resumes play.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.Data;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.layers.GameHUDBottomLeftLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class GameHUDBottomLeft {
	
	private GameHUDBottomLeftLayer layer;
	
	public GameHUDBottomLeft(GameHUDBottomLeftLayer layer) {
		this.layer = layer;
		// create objects
		createButtons();
	} //::
	
	public void createButtons() {
		TextureRegion texturePause = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_pause");
		layer.btnPause = new SmartModel(texturePause.getRegionWidth(), texturePause.getRegionHeight(), new Random(), false);
		// The x offset is mirrored in flip mode (44 or -44). Centre y -75 is the same hidden
		// height sendAwayPauseButton returns to, so the button starts out of sight.
		setUpButton(layer.btnPause, texturePause, layer.gameManager.getScreen().isFlipMode ? 44 : -44, -75f, 1f, "PAUSE", GameState.GAME_PAUSE_BTN_DOWN, GameState.GAME_PAUSE_BTN_UP, GameState.GAME_PAUSE_BTN_EXIT);
		layer.addActor(layer.btnPause);
	} //::
	
	private void setUpButton(final SmartModel smButton, TextureRegion textureNormal, float posX, float posY, float scale, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.setTextureRegion(textureNormal, true);
		smButton.setOrigin(smButton.getWidth() / 2f,smButton.getHeight() / 2f);
		// Subtracting the origin (half the size) makes posX and posY the button's centre. For
		// example, a 60x60 region centred at (44, -75) gets its corner at (14, -105).
		smButton.setPosition(posX - smButton.getOriginX(), posY - smButton.getOriginY());
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	} //::
	
	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Returning false when the game is not running means this listener does not track
				// that touch, so no pause starts from any other status.
				if (layer.gameManager.getGameStatus() == GameState.GAME_RUNNING) {
					layer.gameManager.playSoundButton();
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
				// Dragging off while held shrinks the button and records the exit state, so a
				// release outside resumes play in touchUp.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton,1.0f, 1.0f, 0.2f, null, false);
					layer.gameManager.setGameStatus(BUTTON_EXIT);
				}
			} //::

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// Moving back onto the button after an exit re-enlarges it and restores the down
				// state, so the release still keeps the pause.
				if (layer.gameManager.getGameStatus() == BUTTON_EXIT) {
					layer.gameManager.resetActor(smButton, -1f, 0f);
					EffectCreator.create_SC(smButton, 1.3f, 1.3f, 0.1f, null, false);
					layer.gameManager.setGameStatus(BUTTON_DOWN);
				}
			} //::

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The pause started in touchDown stays in effect only if the status is still the
				// down state. Any other status, such as exit, resumes the game.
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
	
	public void sendInPauseButton() {
		// Moves the centre to y 45 over the HUD duration and keeps x. The origin is subtracted for
		// the same reason as in setUpButton.
		layer.btnPause.addAction(Actions.moveTo(layer.btnPause.getX(), 45f - layer.btnPause.getOriginY(), Data.GAME_HUD_DURATION));
	} //::
	
	public void sendAwayPauseButton() {
		layer.btnPause.addAction(Actions.moveTo(layer.btnPause.getX(), -75f - layer.btnPause.getOriginY(), Data.GAME_HUD_DURATION));
	} //::
	
} //END::
