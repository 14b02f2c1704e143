/*
 * Builds a scrollable instructions dialog on a Dialog2 base inside its layer: a hidden full-layer
 * shade, the inherited frame parts, a multi-line help text, and a close button. The constructor
 * adds the actors, creates the button, sets the content height, attaches the scroll listener, and
 * only then positions everything, because the button placement reads the button's size. Scrolling
 * feeds pan deltas into the inherited clip pointer and repositions the text. sendInDialog and
 * sendAwayDialog animate the text and button horizontally to the show or hide coordinates. The
 * close button follows the press/drag-off/release state machine, tied to the help-dialog status.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.layers.GameHelpDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import java.util.Random;

public class GameHelpDialog extends Dialog2 {
	
	private GameHelpDialogLayer layer;
	private float btnBackX;
	
	// ------------------------------------------------
	// constructor
	// ------------------------------------------------
	
	public GameHelpDialog(GameHelpDialogLayer layer) {
		super("INSTRUCTIONS", 
			  layer.gameManager.getScreen().getAtlasGUI(), 
			  "txt_instructions", 
			  "dlg_base2", 
			  layer.getWidth(),
			  layer.getHeight(),
			  35, 40, 480, 270
		);
		this.layer = layer;
		setUpDialog();
		setUpButtons();
		// set content height
		setContentHeight(484 + 256);
		// set up all listeners
		setUpListener();
		// update all positions
		updatePosition();
	} //::
	
	// ------------------------------------------------
	// set up methods
	// ------------------------------------------------
	
	public void setUpDialog() {
		// dialog pause
		TextureRegion texturePauseBack = layer.gameManager.getScreen().getAtlasGUI().findRegion("rect_blackalpha");
		// The dark overlay covers the whole layer and starts invisible; it is added first so it
		// draws beneath every other dialog actor.
		layer.dlgPauseBack = new EmptyAbstractActorLight(layer.getWidth(), layer.getHeight(), false);
		layer.dlgPauseBack.setTextureRegion(texturePauseBack, true);
		layer.dlgPauseBack.setOrigin(layer.dlgPauseBack.getWidth() / 2f, layer.dlgPauseBack.getHeight() / 2f);
		layer.dlgPauseBack.setPosition(0f, 0f);
		layer.dlgPauseBack.setSize(layer.getWidth(), layer.getHeight());
		layer.dlgPauseBack.setVisible(false);
		layer.addActor(layer.dlgPauseBack);
		// dialog
		layer.addActor(dlgBody);
		layer.addActor(imgVertSlider);
		layer.addActor(btnVertSlider);
		layer.addActor(dlgTitle);
		layer.txtHelp = new Text(layer.gameManager.getScreen().getFontDlgTextSmall(), 0f, 0f, false);
		layer.txtHelp.setText(
							  "MAIN GOAL\n" +
							  "Fire balls from a catapult attempting to put\n" +
							  "as many balls as possible into moving cups.\n\n" +
							  "HOW TO PLAY\n" +
							  "Tap on screen to define ball trajectory line.\n" +
							  "When you are ready to fire the ball,\n" +
							  "just release your finger.\n\n" +
							  "GAME RULES\n" +
							  "1) 40 balls in a big pot are waiting to be\n" +
							  "   launched from the catapult.\n" +
							  "2) 3 cups in a horizontal line formation\n" +
							  "   are moving from bottom to top.\n" +
							  "3) Filled cups will return balls to the pot.\n" +
							  "4) Empty cups will be broken.\n" +
							  "5) Every next round creates 3 new cups.\n\n" +
							  "SCORING SYSTEM\n" +
							  "In each round your score is increased by:\n" +
							  "1) Points = Cup1 + Cup2 + Cup3\n" +
							  "2) Bonus = Cup1 x Cup2 x Cup3\n\n" +
							  "Number of points earned per cup is equal to\n" +
							  "a total number of balls in that cup\n" +
							  "multiplied by its size factor.\n\n" +
							  "GAME OVER\n" +
							  "All balls lost or 5 cups broken.");
		layer.addActor(layer.txtHelp);
	} //::
	
	public void setUpButtons() {
		TextureRegion textureBackNormal = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_close");
		layer.btnBack = new SmartModel(textureBackNormal.getRegionWidth(), textureBackNormal.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnBack, textureBackNormal, 0f, 0f, 1f, "Close Instructions", GameState.HELP_BACK_BTN_DOWN, GameState.HELP_BACK_BTN_UP, GameState.HELP_BACK_BTN_EXIT);
        layer.addActor(layer.btnBack);
	} //::	
	
	/**
	 * The posX and posY arguments are not applied here; updateButtonsPosition places the button
	 * instead.
	 */
	private void setUpButton(final SmartModel smButton, TextureRegion textureNormal, float posX, float posY, float scale, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.setTextureRegion(textureNormal, true);
		smButton.setOrigin(smButton.getWidth() / 2f,smButton.getHeight() / 2f);
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	} //::
	
	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// A press counts only while the help dialog is showing. It sets the button's down
				// state and shows the balloon text.
				if (layer.gameManager.getGameStatus() == GameState.HELP_DLG_SHOW) {
					layer.gameManager.playSoundButton();
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15.0f, 0.0f, 0.1f, null, false);
					layer.gameManager.setGameStatus(BUTTON_DOWN);
					layer.gameManager.showBalloon(txtBalloon);
					return true;
				} 
				// In any other status the balloon is hidden and the touch is not tracked by this
				// listener.
				layer.gameManager.hideBalloon();
				return false;
			} //::

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// Leaving the button while held hides the balloon and marks the exit state. A
				// release in that state restores the dialog status instead of closing.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton,1.0f, 1.0f, 0.2f, null, false);
					layer.gameManager.hideBalloon();
					layer.gameManager.setGameStatus(BUTTON_EXIT);
				}
			} //::

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (layer.gameManager.getGameStatus() == BUTTON_EXIT) {
					layer.gameManager.resetActor(smButton, -1f, 0f);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15.0f, 0.0f, 0.1f, null, false);
					layer.gameManager.showBalloon(txtBalloon);
					layer.gameManager.setGameStatus(BUTTON_DOWN);
				}
			} //::

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release while still down sets the close button's up state. Otherwise the
				// status returns to the dialog being shown, which cancels the dragged-off press.
				if (layer.gameManager.getGameStatus() == BUTTON_DOWN) {
					layer.gameManager.setGameStatus(BUTTON_UP);
				} else {
					layer.gameManager.setGameStatus(GameState.HELP_DLG_SHOW);
				}
			} //::
		});
	} //::
	
	// ------------------------------------------------
	// updaters and setters
	// ------------------------------------------------
	
	public void updatePosition() {
		updateDialogPosition();
		// The clip pointer is updated with a delta of 0 before the text is placed.
		updateClipPointer(0);
		updateClipObjectsPosition();
		updateButtonsPosition();
	} //::
	
	public void updateClipObjectsPosition() {
		// The text's y is the top of the clip rectangle plus the scroll offset. With a clip at y
		// 100 and height 200, a clipPointer of 30 puts the text at y 330.
		float clipY = getClipBounds().y + getClipBounds().height + clipPointer;
		layer.txtHelp.setPosition(getClipBounds().x, clipY);
	} //::
	
	private void updateButtonsPosition() {
		// button back
		btnBackX = (layer.gameManager.getScreen().getViewRightPos() - layer.btnBack.getWidth()) - showX - 12.0f;
		layer.btnBack.setPosition(posX + btnBackX, layer.gameManager.getScreen().getViewTopPos() - layer.btnBack.getHeight() - 12.0f);
	} //::
	
	// ------------------------------------------------
	// animations
	// ------------------------------------------------
	
	@Override
	public void clearActions() {
		super.clearActions();
		layer.txtHelp.clearActions();
		clearButtonAction(layer.btnBack, 1.0f, 0.0f);
	} //::
	
	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		button.clearActions();
		// A negative scale leaves the current scale untouched; rotation is always reset to 0.
		if(scale >= 0) button.setScale(scale);
		button.setRotation(0f);
	} //::
	
	private void moveDialog(float toX, float toY) {
		float dur = 0.25f;
		// update dialog positions
		posX = toX;
		posY = toY;
		// Only x is animated; both actors keep their current y, and all moves last 0.25 s.
		layer.txtHelp.addAction(Actions.moveTo(posX + clipX, layer.txtHelp.getY(), dur));
		layer.btnBack.addAction(Actions.moveTo(posX + btnBackX, layer.btnBack.getY(), dur));
		doActions(dur);
	} //::
	
	public void sendInDialog() {
		moveDialog(showX, showY);
	} //::
	
	public void sendAwayDialog() {
		moveDialog(hideX, hideY);
	} //::
	
	// ------------------------------------------------
	// listeners
	// ------------------------------------------------
	
	private void setUpListener() {
		layer.addListener(new ActorGestureListener() {
			
			@Override
			public void touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Touches that start on a SmartModel, such as the close button, are left to that
				// button's own listener. The scroll hint only appears over the frame when the
				// content is taller than it.
				if(!(getTouchDownTarget() instanceof SmartModel)) {
					if(getFrameBounds().contains(x, y) && !isAllContentVisible())
						layer.gameManager.showBalloon("Scroll Up/Down");
				}
				super.touchDown(event, x, y, pointer, button);
			} //::
			
			@Override
			public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if(!(getTouchDownTarget() instanceof SmartModel)) {				
					// Panning scrolls only inside the frame and only when the content overflows.
					// deltaY becomes the clip pointer delta, and the text is repositioned right
					// away.
					if(getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.gameManager.showBalloon("Scroll Up/Down");
						isSwipe = true;
						swipe_dy = deltaY;
						// update clip
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					} else {
						layer.gameManager.hideBalloon();
					}
				}
			} //::
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// The balloon is hidden before the superclass handles the release, for every touch
				// not started on a SmartModel.
				if(!(getTouchDownTarget() instanceof SmartModel)) {
					layer.gameManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			} //::
			
		});
	} //::
	
} //END::
