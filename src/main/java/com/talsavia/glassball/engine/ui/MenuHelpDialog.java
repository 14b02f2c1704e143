/*
 * Builds the scrollable instructions dialog on top of Dialog2: a multi-line help text inside the
 * clip area and a close button near the top-right corner of the view. The help text is positioned
 * from the clip bounds plus clipPointer, so panning inside the frame scrolls it. The close button
 * ignores scrolling and follows the dialog's posX when the dialog slides in or away. The close
 * button runs the same press state machine as the exit dialog, using the HELP_* states of the
 * shared menuManager, with HELP_DLG_SHOW as the only state in which a press is accepted.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuHelpDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

import java.util.Random;

public class MenuHelpDialog extends Dialog2 {

	private MenuHelpDialogLayer layer;
	/**
	 * The close button's x offset from posX, chosen so that the button sits 12 px inside the right
	 * edge of the view when posX equals showX.
	 */
	private float btnBackX;

	public MenuHelpDialog(MenuHelpDialogLayer layer) {
		super("INSTRUCTIONS", layer.menuManager.getScreen().getAtlasGUI(), "txt_instructions", "dlg_base2", layer.getWidth(), layer.getHeight(), 35, 40, 480, 270);
		this.layer = layer;
		setUpDialog();
		setUpButtons();
		setContentHeight(740);
		setUpListener();
		updatePosition();
	}

	/**
	 * Initialize Dialog.
	 */
	public void setUpDialog(){
		layer.addActor(dlgBody);
		layer.addActor(imgVertSlider);
		layer.addActor(btnVertSlider);
		layer.addActor(dlgTitle);
		// The help text is kept on the layer, which shares it with this dialog;
		// updateClipObjectsPosition places it.
		layer.txtHelp = new Text(layer.menuManager.getScreen().getFontDlgTextSmall(), 
				0, 0, false);
		// Lines are broken by hand with \n; the three-space indents keep continued rule lines
		// under their numbers.
		layer.txtHelp.setText("MAIN GOAL\n" +
				"Fire balls from a catapult attempting to put\n" +
				"as many balls as possible into moving cups.\n\n" +
				"HOW TO PLAY\n" +
				"Tap on screen to define ball trajectory line.\n" +
				"When you are ready to fire the ball,\n" +
				"just release your finger.\n\n" +
				"GAME RULES\n" +
				"1) 40 balls in a big pot are waiting to be\n   launched from the catapult.\n" +
				"2) 3 cups in a horizontal line formation\n   are moving from bottom to top.\n" +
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
	}

	/**
	 * Initialize Buttons.
	 */
	public void setUpButtons(){
		//Close button
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
		layer.btnBack = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		// The balloon text "Close Instructions" shows while the button is held; releasing on it
		// sets HELP_BACK_BTN_UP.
		setUpButton(layer.btnBack, texture, 0, 0, 1,"Close Instructions", MenuState.HELP_BACK_BTN_DOWN, MenuState.HELP_BACK_BTN_UP, MenuState.HELP_BACK_BTN_EXIT);
		layer.addActor(layer.btnBack);
	}

	/**
	 * Set up button with its parameters.
	 */
	private void setUpButton(final SmartModel smButton,TextureRegion texture,
			float posX, float posY, float scale, final String txtBalloon,
			final MenuState BUTTON_DOWN,final MenuState BUTTON_UP, final MenuState BUTTON_EXIT){
		smButton.setTextureRegion(texture, true);
		// The origin is centered so that the 1.3 scale pop grows around the middle of the button.
		smButton.setOrigin(smButton.getWidth()/2, smButton.getHeight()/2);
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	}

	/**
	 * Set up button listeners.
	 */
	private void addButtonListener(final SmartModel smButton,final String txtBalloon,
			final MenuState BUTTON_DOWN,final MenuState BUTTON_UP, final MenuState BUTTON_EXIT){
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The super call keeps ClickListener's tracking, but res is returned, so outside
				// HELP_DLG_SHOW the touch is not claimed and no touchUp follows.
				super.touchDown(event, x, y, pointer, button);
				boolean res = false;
				if(layer.menuManager.getMenuState() == MenuState.HELP_DLG_SHOW){
					layer.menuManager.playSoundButton();
					// Any running tween is stopped before the pop so a leftover scale-back does
					// not override it.
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0f, 0.1f, null, false);
					layer.menuManager.setMenuState(BUTTON_DOWN);
					layer.menuManager.showBalloon(txtBalloon);
					res = true;
				}else{
					layer.menuManager.hideBalloon();
				}
				return res;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// Dragging off the pressed button shrinks it back to scale 1 over 0.2 s and sets
				// EXIT, so a release there is not a click.
				if(layer.menuManager.getMenuState() == BUTTON_DOWN){
					EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				// Re-entering after an exit restores the pressed look and the DOWN state.
				if(layer.menuManager.getMenuState() == BUTTON_EXIT){
					layer.menuManager.resetActor(smButton, -1, 0);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0f, 0.1f, null, false);
					layer.menuManager.showBalloon(txtBalloon);
					layer.menuManager.setMenuState(BUTTON_DOWN);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release off the button falls to the else branch and restores HELP_DLG_SHOW,
				// cancelling the press.
				if(layer.menuManager.getMenuState() == BUTTON_DOWN){
					layer.menuManager.setMenuState(BUTTON_UP);
				}else{
					layer.menuManager.setMenuState(MenuState.HELP_DLG_SHOW);
				}
			}
		});
	}

	public void updatePosition() {
		// The steps run in this order because updateClipObjectsPosition reads clipPointer, and
		// moveDialog later relies on btnBackX, which updateButtonsPosition computes.
		updateDialogPosition();
		updateClipPointer(0);
		updateClipObjectsPosition();
		updateButtonsPosition();
	}

	public void updateClipObjectsPosition() {
		// The text top is anchored to the top of the clip and shifted by clipPointer; the text is
		// not tied to the body's center.
		float y = getClipBounds().y + getClipBounds().height + clipPointer;
		layer.txtHelp.setPosition(getClipBounds().x, y);
	}
	
	private void updateButtonsPosition(){
		// Example: with view right 800, button width 60 and showX 35, btnBackX is 693, so at posX
		// 35 the button's x is 728, which leaves 12 px before the right edge.
		btnBackX = layer.menuManager.getScreen().getViewRightPos() - layer.btnBack.getWidth()
				 - showX - 12;
		// The y comes only from the view top, 12 px below it, so scrolling the text never moves
		// this button.
		layer.btnBack.setPosition(posX + btnBackX, 
				layer.menuManager.getScreen().getViewTopPos() - layer.btnBack.getHeight() - 12);
	}

	@Override
	public void clearActions() {
		super.clearActions();
		// Stops the text and button tweens too, and resets the button to scale 1 and rotation 0 so
		// an interrupted pop does not leave it enlarged.
		layer.txtHelp.clearActions();
		clearButtonAction(layer.btnBack, 1,0);
	}

	/**
	 * Clear button properties.
	 */
	private void clearButtonAction(SmartModel button, float scale, float rotate){
		button.clearActions();
		// A negative scale would leave the scale unchanged; here the caller always passes 1.
		if(scale >=0)button.setScale(scale);
		button.setRotation(0);
	}

	private void moveDialog(float toX, float toY) {
		final float dur = 0.25f; 
		posX = toX;
		posY = toY;
		// Only x is tweened: the text keeps its scrolled y, and the button keeps its fixed y near
		// the view top.
		layer.txtHelp.addAction(Actions.moveTo(posX + clipX, layer.txtHelp.getY(), dur));
		// This uses the btnBackX from the last updateButtonsPosition, so the button lands at the
		// same view-relative spot after the slide.
		layer.btnBack.addAction(Actions.moveTo(posX + btnBackX, layer.btnBack.getY(), dur));
		doActions(dur);
	}

	public void sendInDialog() {
		moveDialog(showX, showY);
	}

	public void sendAwayDialog() {
		moveDialog(hideX, hideY);
	}

	private void setUpListener() {
		layer.addListener(new ActorGestureListener(){
			public void touchDown(InputEvent event, float x, float y, int pointer, int button){
			  // Touches on the close button are skipped; the scroll hint appears only inside the
			  // frame while isAllContentVisible() is false.
			  if(!(getTouchDownTarget() instanceof SmartModel)){
				  if(getFrameBounds().contains(x, y) && !isAllContentVisible()){
					  layer.menuManager.showBalloon("Scroll Up/Down");
				  }
			  }
			  super.touchDown(event, x, y, pointer, button);
			}
			
			public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if(!(getTouchDownTarget() instanceof SmartModel)){
					if(getFrameBounds().contains(x, y) && !isAllContentVisible()){
						layer.menuManager.showBalloon("Scroll Up/Down");
						isSwipe = true;
						// Each pan event passes only the movement since the previous event, so
						// clipPointer advances step by step and the text is moved right away.
						swipe_dy = deltaY;
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					}else{
						layer.menuManager.hideBalloon();
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Only touches that did not start on the button hide the hint, so the button's own
				// balloon is not removed here.
				if(!(getTouchDownTarget() instanceof SmartModel)){
					layer.menuManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

}
