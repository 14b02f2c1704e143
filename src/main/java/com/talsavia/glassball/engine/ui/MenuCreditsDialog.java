/*
 * Builds a scrollable credits panel on a menu layer: text blocks and tappable link images are
 * created, stored in the layer's fields and placed relative to a clip region whose vertical offset
 * changes as the user pans. Presses on the close button and the links are reported by writing
 * MenuState values to the shared menu manager, and the listeners react only while that state is
 * CREDITS_DLG_SHOW. The constructor must build every actor before it sets the content height and
 * calls updatePosition, because positioning reads all of them. sendInDialog and sendAwayDialog
 * slide the pieces horizontally to the show or hide coordinates over 0.25 seconds.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuCreditsDialogLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

public class MenuCreditsDialog extends Dialog2 {
	/**
	 * The dialog keeps its actors in the layer's public fields, so the layer and this class share
	 * them.
	 */
	private MenuCreditsDialogLayer layer;
	/**
	 * Offset of the close button from posX, set in updateButtonsPosition and reused by moveDialog
	 * so the button keeps its place while the dialog slides.
	 */
	private float btnBackX;
	
	
	public MenuCreditsDialog(MenuCreditsDialogLayer layer) {
		
		// Dialog
		super("CREDITS", layer.menuManager.getScreen().getAtlasGUI(), "txt_credits", "dlg_base2", 
			  layer.getWidth(), layer.getHeight(),
			  60, 40, 480, 270);
		this.layer = layer;
		
		// These three calls assign the layer fields that setUpListener and updatePosition later
		// read, so they have to run first.
		setUpDialog();
		setUpButtons();
		setUpLinks();
		
		// 815 is the deepest offset used in updateClipObjectsPosition (linkSound1 at clipY - 815),
		// so the scrollable height reaches the bottom link.
		setContentHeight(815f);
		
		setUpListener();
		updatePosition();
	}

	
	public void setUpDialog() {
		// The frame and slider actors are added before the texts, and scene2d draws children in
		// the order they were added, so the text is drawn above them.
		layer.addActor(dlgBody);
		layer.addActor(imgVertSlider);
		layer.addActor(btnVertSlider);
		layer.addActor(dlgTitle);
		
		// title
		layer.txtTitle = new TextAlign(
			layer.menuManager.getScreen().getFontDlgTextBig(), 
			0, 0, 
			false,
			dlgBody.getWidth(), 
			Align.center);
		layer.txtTitle.setText("PONG BALL CATAPULT");
		layer.addActor(layer.txtTitle);						
		
		// version
		layer.txtVersion = new TextAlign(
			layer.menuManager.getScreen().getFontDlgTextSmall(), 
			0, 0, 
			false,
			dlgBody.getWidth(), 
			Align.center);
		String version = "version 1.05 (C) 2014 Example Games";
		layer.txtVersion.setText(version);
		layer.addActor(layer.txtVersion);						
		
		
		// author
		layer.txtAuthor = new TextAlign(
			layer.menuManager.getScreen().getFontDlgText(), 
			0, 0, 
			false,
			dlgBody.getWidth(), 
			Align.center);
		String author = "game programming,\ndesign and graphics:\nJordan Tester"; 
		layer.txtAuthor.setText(author);
		layer.addActor(layer.txtAuthor);
		
		// music
		layer.txtMusic = new TextAlign(
				layer.menuManager.getScreen().getFontDlgText(), 
				0, 0, 
				false,
				dlgBody.getWidth(), 
				Align.center);
		String musicLicense = "* * *\nmusic loop:\n" +  
				"\"Ibn Al-Noor\" Kevin MacLeod"; 
			layer.txtMusic.setText(musicLicense);
		layer.addActor(layer.txtMusic);
			
		// Licence
		layer.txtLicense = new TextAlign(
				layer.menuManager.getScreen().getFontDlgTextSmall(), 
				0, 0, 
				false,
				dlgBody.getWidth(), 
				Align.center);
		String license = "Licensed under Creative Commons:\nBy Attribution 3.0\n";
		layer.txtLicense.setText(license);
		layer.addActor(layer.txtLicense);
		
		// sound
		layer.txtSound = new TextAlign(
				layer.menuManager.getScreen().getFontDlgText(), 
				0, 0, 
				false,
				dlgBody.getWidth(), 
				Align.center);
		String soundLicense = "* * *\nsound effects:\n\n\nTropical Steel Drums\nCopyright (C) 2011 Varazuvi TM";
		layer.txtSound.setText(soundLicense);
		layer.addActor(layer.txtSound);
		
	}
	
	/////////////////////////////////////////////////
	///           B U T T O N S
	/////////////////////////////////////////////////
	
	public void setUpButtons() {
		// Back
		TextureRegion btnRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
		// The button's size is taken from its atlas region.
		layer.btnBack = new SmartModel(btnRegion.getRegionWidth(), btnRegion.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnBack, btnRegion, 0, 0, 1, 
				"Close Credits", 
				MenuState.CREDITS_BACK_BTN_DOWN, MenuState.CREDITS_BACK_BTN_UP, MenuState.CREDITS_BACK_BTN_EXIT);
		layer.addActor(layer.btnBack);
	}
	
	/**
	 * Setting the origin to the center makes the scale effects grow the button around its middle
	 * rather than from a corner.
	 */
	private void setUpButton(SmartModel smButton, TextureRegion texture, float posX, float posY, float scale, String txtBalloon, 
			 				 MenuState BUTTON_DOWN, MenuState BUTTON_UP, MenuState BUTTON_EXIT) {
		smButton.setTextureRegion(texture, true);
		smButton.setOrigin(smButton.getWidth()/2f, smButton.getHeight()/2f);
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	}
	

	
	/**
	 * The handlers move the button through a small state machine. A press sets BUTTON_DOWN,
	 * leaving sets BUTTON_EXIT and coming back sets BUTTON_DOWN again. On release the state
	 * becomes BUTTON_UP only if it is still BUTTON_DOWN. For example, press, drag off and release
	 * gives DOWN, EXIT and then CREDITS_DLG_SHOW, so no close is reported.
	 */
	private void addButtonListener(final SmartModel smButton, final String txtBalloon, 
								   final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if ((layer.menuManager.getMenuState() == MenuState.CREDITS_DLG_SHOW) &&
					(getClipBounds().contains(smButton.getX() + x, smButton.getY() + y) || (txtBalloon == "Close Credits"))) {
					layer.menuManager.playSoundButton();
					// Any effect still running is dropped first so the new scale and shake do not
					// stack on it.
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);				
					layer.menuManager.setMenuState(BUTTON_DOWN);
					layer.menuManager.showBalloon(txtBalloon);
					// Returning true makes scene2d send the later touchUp, enter and exit events
					// for this pointer to this listener.
					return true;
				}
				else {
					// When the press fails, the balloon is hidden and false is returned, so this
					// listener gets no touchUp for that press.
					layer.menuManager.hideBalloon();
				}
				return false;
			}
			
			
			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1, 1, 0.2f, null, false);  
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}
			
			
			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
				if (layer.menuManager.getMenuState() == BUTTON_EXIT) {
					layer.menuManager.resetActor(smButton, -1, 0);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);
					layer.menuManager.showBalloon(txtBalloon);
					layer.menuManager.setMenuState(BUTTON_DOWN);
				}
			}
			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					layer.menuManager.setMenuState(BUTTON_UP);
				}
				else 
					layer.menuManager.setMenuState(MenuState.CREDITS_DLG_SHOW);
			}
		});
	}
	
	///////////////////////////////////////////////////
	///          L I N K S
	///////////////////////////////////////////////////
	
	
	public void setUpLinks() {
		// Every link is built the same way: an actor sized to its atlas region, wired to its own
		// CREDITS_LINK state and added to the layer.
		TextureRegion btnRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("link_askforgametask");
		layer.linkAskForGameTask = new SmartModel(btnRegion.getRegionWidth(), btnRegion.getRegionHeight(), new Random(), false);
		setUpLink(layer.linkAskForGameTask, btnRegion, MenuState.CREDITS_LINK_ASKFORGAMETASK);
		layer.addActor(layer.linkAskForGameTask);

		btnRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("link_music");
		layer.linkMusic = new SmartModel(btnRegion.getRegionWidth(), btnRegion.getRegionHeight(), new Random(), false);
		setUpLink(layer.linkMusic, btnRegion, MenuState.CREDITS_LINK_MUSIC);
		layer.addActor(layer.linkMusic);
		
		btnRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("link_cc30");
		layer.linkCC30 = new SmartModel(btnRegion.getRegionWidth(), btnRegion.getRegionHeight(), new Random(), false);
		setUpLink(layer.linkCC30, btnRegion, MenuState.CREDITS_LINK_CC30);
		layer.addActor(layer.linkCC30);
		
		btnRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("link_sound1");
		layer.linkSound1 = new SmartModel(btnRegion.getRegionWidth(), btnRegion.getRegionHeight(), new Random(), false);
		setUpLink(layer.linkSound1, btnRegion, MenuState.CREDITS_LINK_SOUND1);
		layer.addActor(layer.linkSound1);
		
		btnRegion = layer.menuManager.getScreen().getAtlasGUI().findRegion("link_sound2");
		layer.linkSound2 = new SmartModel(btnRegion.getRegionWidth(), btnRegion.getRegionHeight(), new Random(), false);
		setUpLink(layer.linkSound2, btnRegion, MenuState.CREDITS_LINK_SOUND2);
		layer.addActor(layer.linkSound2);
	}
	
	
	private void setUpLink(SmartModel smLink, TextureRegion texture, MenuState LINK) {
		smLink.setTextureRegion(texture, true);
		smLink.setOrigin(smLink.getWidth()/2f, smLink.getHeight()/2f);
		addLinkListener(smLink, LINK);
	}
	
	
	/**
	 * Links react on press alone: the state changes at touchDown, with no exit or release
	 * handling. The clip test makes a link that is scrolled out of view ignore taps.
	 */
	private void addLinkListener(final SmartModel smLink, final MenuState LINK) {
		smLink.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				if ((layer.menuManager.getMenuState() == MenuState.CREDITS_DLG_SHOW) &&
					(getClipBounds().contains(smLink.getX() + x, smLink.getY() + y))) {
					layer.menuManager.playSoundButton();
					layer.menuManager.setMenuState(LINK);
					return true;
				}
				return false;
			}
			
		});
	}
	
	
	
	///////////////////////////////////////////////////
	///          P O S I T I O N
	///////////////////////////////////////////////////


	public void updatePosition() {
		// The texts and links are placed from getClipBounds and clipPointer, so they are
		// positioned after the dialog and the clip pointer are updated.
		updateDialogPosition();
		updateClipPointer(0);
		updateClipObjectsPosition();
		updateButtonsPosition();
	}
	
	
	public void updateClipObjectsPosition() {
		// clipY is the top of the clip plus the scroll offset, and each item sits a fixed distance
		// below it. If the clip top is at 310 and clipPointer is 100, clipY is 410 and the version
		// text lands at 373.
		float clipY = getClipBounds().y + getClipBounds().height + clipPointer;
		
		// title
		layer.txtTitle.setPosition(dlgBody.getX(), clipY - 0);
		
		// version
		layer.txtVersion.setPosition(dlgBody.getX(), clipY - 37);
		
		// author
		layer.txtAuthor.setPosition(dlgBody.getX(), clipY - 95);
		
		// music
		layer.txtMusic.setPosition(dlgBody.getX(), clipY - 270);
		
		// licence
		layer.txtLicense.setPosition(dlgBody.getX(), clipY - 432);
		
		// sound
		layer.txtSound.setPosition(dlgBody.getX(), clipY - 556);		
		
		
		// author link
		layer.linkAskForGameTask.setPosition(getClipBounds().x + (getClipBounds().getWidth() - layer.linkAskForGameTask.getWidth()) / 2, 
											 clipY - 255);
				
		// music
		layer.linkMusic.setPosition(getClipBounds().x + (getClipBounds().getWidth() - layer.linkMusic.getWidth()) / 2,
									clipY - 430);
	
		// cc30
		layer.linkCC30.setPosition(getClipBounds().x + (getClipBounds().getWidth() - layer.linkCC30.getWidth()) / 2,
								   clipY - 540);

		// sound1
		layer.linkSound1.setPosition(getClipBounds().x + (getClipBounds().getWidth() - layer.linkSound1.getWidth()) / 2,
								   clipY - 815);
		
		// sound2
		layer.linkSound2.setPosition(getClipBounds().x + (getClipBounds().getWidth() - layer.linkSound2.getWidth()) / 2,
								   clipY - 675);
		
	}
	
	
	private void updateButtonsPosition() {
		// The offset puts the button 12 units inside the view's right edge once posX equals showX.
		// With view right 800, button width 64 and showX 60, btnBackX is 664, and 60 + 664 = 724 =
		// 800 - 64 - 12.
		btnBackX = layer.menuManager.getScreen().getViewRightPos() - layer.btnBack.getWidth() - showX - 12;  
		// The button also sits 12 units below the view's top edge.
		layer.btnBack.setPosition(posX + btnBackX, layer.menuManager.getScreen().getViewTopPos() - layer.btnBack.getHeight() - 12); 
	}
		
	
	///////////////////////////////////////////////////
	///          a c t i o n s
	///////////////////////////////////////////////////
	
	@Override
	public void clearActions() {
		// The texts, links and button are children of the layer, not of this dialog, so their
		// actions have to be cleared one by one.
		super.clearActions();
		
		// Title
		layer.txtTitle.clearActions();
		layer.txtVersion.clearActions();
		layer.txtAuthor.clearActions();
		layer.txtMusic.clearActions();
		layer.txtLicense.clearActions();
		layer.txtSound.clearActions();
		
		// Links
		layer.linkAskForGameTask.clearActions();
		layer.linkMusic.clearActions();
		layer.linkCC30.clearActions();
		layer.linkSound1.clearActions();
		layer.linkSound2.clearActions();
		
		// Buttons
		clearButtonAction(layer.btnBack, 1, 0);
	}
		
	
	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		button.clearActions();
		// A negative scale keeps the current scale.
		if (scale >= 0) {
			button.setScale(scale);
		}
		button.setRotation(0);
	}
	
	
	private void moveDialog(float toX, float toY) {
		float dur = 0.25f;
		
		// posX is stored before the targets are built, since the button and link targets are
		// computed from it.
		posX = toX;
		posY = toY; 
		
		// Title
		layer.txtTitle.addAction(Actions.moveTo(posX, layer.txtTitle.getY(), dur));
		
		// Text
		layer.txtVersion.addAction(Actions.moveTo(posX, layer.txtVersion.getY(), dur));
		layer.txtAuthor.addAction(Actions.moveTo(posX, layer.txtAuthor.getY(), dur));
		layer.txtMusic.addAction(Actions.moveTo(posX, layer.txtMusic.getY(), dur));
		layer.txtLicense.addAction(Actions.moveTo(posX, layer.txtLicense.getY(), dur));
		layer.txtSound.addAction(Actions.moveTo(posX, layer.txtSound.getY(), dur));
		
		// Buttons
		layer.btnBack.addAction(Actions.moveTo(posX + btnBackX, layer.btnBack.getY(), dur));
		
		// Links
		moveLink(layer.linkAskForGameTask, posX, dur);
		moveLink(layer.linkMusic, posX, dur);
		moveLink(layer.linkCC30, posX, dur);
		moveLink(layer.linkSound1, posX, dur);
		moveLink(layer.linkSound2, posX, dur);
		
		doActions(dur); 
	}
	
	private void moveLink(SmartModel smartLink, float posX, float dur) {
		// The target x adds clipX and posX to the centering offset within the clip width.
		smartLink.addAction(Actions.moveTo(clipX + posX + (getClipBounds().getWidth() - smartLink.getWidth()) / 2, 
										   smartLink.getY(), dur));
	}
	
	public void sendInDialog() {
		moveDialog(showX, showY);
	}

	
	public void sendAwayDialog() {
		moveDialog(hideX, hideY);
	}
	
	
	///////////////////////////////////////////////////
	///          L I S T E N E R
	///////////////////////////////////////////////////
	
	
	private void setUpListener() {
		// One gesture listener on the whole layer handles scrolling; a touch that starts on a
		// SmartModel (the close button or a link) is left to that actor's own listener.
		layer.addListener(new ActorGestureListener () {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y)) {
						// The scroll hint appears only when the content is taller than the visible
						// area.
						if (!isAllContentVisible()) {
							layer.menuManager.showBalloon("Scroll Up/Down");
						}	
					}
				}
				super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.menuManager.showBalloon("Scroll Up/Down");					
						// Every pan step shifts the clip pointer by deltaY and repositions the
						// content at once, with no animation.
						isSwipe = true;
						swipe_dy = deltaY;
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					}
					else {
						layer.menuManager.hideBalloon();
					}
				}
			}
			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					// When the touch did not start on a SmartModel, releasing it removes the
					// scroll hint.
					layer.menuManager.hideBalloon();
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
	
	public void drawSlider(SpriteBatch batch, float parentAlpha) {
		// The slider is drawn only when there is something to scroll.
		if (!isAllContentVisible()) {
			imgVertSlider.draw(batch, parentAlpha);
			btnVertSlider.draw(batch, parentAlpha);
		}
	}	
	
}
