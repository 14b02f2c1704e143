/*
 * Builds the exit confirmation dialog on top of Dialog2. The constructor adds the dialog body,
 * slider and title to the layer, then a centered question and Yes/No buttons, attaches a scroll
 * listener and lays everything out. The buttons share the layer's menuManager state: a press
 * counts only while that state is EXIT_DLG_SHOW, and the state then moves through the button's
 * DOWN, EXIT and UP values. Button and message positions follow the clip bounds plus clipPointer,
 * so scrolling (updateClipObjectsPosition) and sliding (moveDialog) both move them. The
 * constructor order matters because updatePosition reads the buttons and message that the setup
 * methods create.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuExitDialogLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

import java.util.Random;

public class MenuExitDialog extends Dialog2 {

	private MenuExitDialogLayer layer;
	/**
	 * Offsets in pixels measured from the clip area: buttons start 100 to the right of its left
	 * edge, and their tops sit 115 below its top edge; No sits 165 to the right of Yes.
	 */
	private float button_sx = 100;
	private float button_sy = -115;
	private float button_dx = 165;
	private float textOffsetX = 0;
	private float textOffsetY = -30;

	public MenuExitDialog(MenuExitDialogLayer layer) {
		super("EXIT GAME", layer.menuManager.getScreen().getAtlasGUI(), "txt_exit", "dlg_base2", layer.getWidth(), layer.getHeight(), 70, 50, 462, 250);
		this.layer = layer;
		setUpDialog();
		setUpButtons();
		setContentHeight(250);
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
		// The message is as wide as the dialog body and centered inside it, so
		// updateClipObjectsPosition only has to align its x with the body's left edge.
		layer.txtMessage = new TextAlign(layer.menuManager.getScreen().getFontDlgTextBig(), 
				0, 0, false, dlgBody.getWidth(), Align.center);
		layer.txtMessage.setText("Do you really want to exit?");
		layer.addActor(layer.txtMessage);
	}

	/**
	 * Initialize Buttons.
	 */
	public void setUpButtons(){
		//Yes button
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_yes");
		// Both buttons are sized from their atlas regions and created at 0,0; they get their real
		// places only when updatePosition runs.
		layer.btnYes = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		// Each button gets its own DOWN, UP and EXIT states, so menuManager can tell which button
		// is pressed from the state alone.
		setUpButton(layer.btnYes, texture, 0, 0, 1,"Exit Game", MenuState.EXIT_YES_BTN_DOWN, MenuState.EXIT_YES_BTN_UP, MenuState.EXIT_YES_BTN_EXIT);
		layer.addActor(layer.btnYes);
		//No button
		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_no");
		layer.btnNo = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnNo, texture, 0, 0, 1, "Keep Playing", MenuState.EXIT_NO_BTN_DOWN, MenuState.EXIT_NO_BTN_UP, MenuState.EXIT_NO_BTN_EXIT);
		layer.addActor(layer.btnNo);
	}

	/**
	 * Set up button with its parameters.
	 */
	private void setUpButton(final SmartModel smButton,TextureRegion texture,
			float posX, float posY, float scale, final String txtBalloon,
			final MenuState BUTTON_DOWN,final MenuState BUTTON_UP, final MenuState BUTTON_EXIT){
		smButton.setTextureRegion(texture, true);
		// The origin is set to the center so that the 1.3 scale pop and the shake grow around the
		// middle of the button rather than its lower-left corner.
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
				// The super call keeps ClickListener's press tracking, but res is returned, so
				// outside EXIT_DLG_SHOW the touch is not claimed and this listener gets no touchUp
				// for it.
				super.touchDown(event, x, y, pointer, button);
				boolean res = false;
				// After one button moves the state to its DOWN value, the other button fails this
				// check, so only one press is live at a time.
				if(layer.menuManager.getMenuState() == MenuState.EXIT_DLG_SHOW){
					layer.menuManager.playSoundButton();
					// Running tweens, such as the scale-back from a previous exit, are stopped
					// first so they do not fight the new pop effect.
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
				// Dragging off a pressed button scales it back to 1 over 0.2 s and sets EXIT, so a
				// release there will not count as a click.
				if(layer.menuManager.getMenuState() == BUTTON_DOWN){
					EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				// Re-entering after an exit restores the pressed look and the DOWN state, so
				// releasing now still yields UP.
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
				// Example: press Yes (EXIT_YES_BTN_DOWN), drag off (EXIT_YES_BTN_EXIT), then
				// release; the else branch restores EXIT_DLG_SHOW and the press is cancelled.
				if(layer.menuManager.getMenuState() == BUTTON_DOWN){
					layer.menuManager.setMenuState(BUTTON_UP);
				}else{
					layer.menuManager.setMenuState(MenuState.EXIT_DLG_SHOW);
				}
			}
		});
	}

	public void updatePosition() {
		// Layout runs in order: the dialog position first, then the clip pointer with zero delta,
		// then the objects, because the objects read clip bounds and clipPointer.
		updateDialogPosition();
		updateClipPointer(0);
		updateClipObjectsPosition();
		updateButtonsPosition();
	}

	public void updateClipObjectsPosition() {
		float x = getClipBounds().x + button_sx;
		// Example: with a clip at x 70, y 50, height 250 and clipPointer 0, the button tops sit at
		// y 185, with Yes at x 170 and No at x 335; each button's bottom is that top minus its
		// height.
		float y = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;
		layer.btnYes.setPosition(x, y - layer.btnYes.getHeight());
		layer.btnNo.setPosition(x + button_dx, y - layer.btnNo.getHeight());
		// The message top is 30 below the clip top and scrolls by the same clipPointer as the
		// buttons.
		layer.txtMessage.setPosition(dlgBody.getX() + textOffsetX,
				getClipBounds().y + getClipBounds().height + clipPointer + textOffsetY);
	}
	
	private void updateButtonsPosition(){
	}

	@Override
	public void clearActions() {
		super.clearActions();
		layer.txtMessage.clearActions();
		clearButtonAction(layer.btnYes, 1,0);
		clearButtonAction(layer.btnNo, 1,0);
	}

	/**
	 * Clear button properties.
	 */
	private void clearButtonAction(SmartModel button, float scale, float rotate){
		button.clearActions();
		// A negative scale leaves the current scale as it is; both callers here pass 1.
		if(scale >=0)button.setScale(scale);
		button.setRotation(0);
	}

	private void moveDialog(float toX, float toY) {
		final float dur = 0.25f; 
		posX = toX;
		posY = toY;
		// Only x is animated: buttons and message keep their current y, and their x is the target
		// counterpart of the clip-based x used in updateClipObjectsPosition.
		float x = posX + clipX + button_sx;
		layer.btnYes.addAction(Actions.moveTo(x, layer.btnYes.getY(), dur));
		layer.btnNo.addAction(Actions.moveTo(x + button_dx, layer.btnNo.getY(), dur));
		layer.txtMessage.addAction(Actions.moveTo(posX + textOffsetX, layer.txtMessage.getY(), dur));
		// The same 0.25 s duration is handed to doActions, so the dialog's own actions are started
		// with the length used by these tweens.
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
			  // Touches that start on a button are left to the button listeners; elsewhere, the
			  // scroll hint shows only inside the frame and only when isAllContentVisible() is
			  // false.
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
						// deltaY is the movement since the previous pan event, so each event adds
						// a small step to clipPointer and the buttons and message are moved at
						// once.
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
				// Button touches keep their own balloon; only touches elsewhere hide the scroll
				// hint on release.
				if(!(getTouchDownTarget() instanceof SmartModel)){
					layer.menuManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

}
