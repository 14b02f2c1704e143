/*
 * Builds the main menu dialog: a scrollable dialog body with two rows of five icon buttons, plus a
 * close button pinned to the top-right corner of the view. All eleven buttons are stored as fields
 * on the layer, and their touch listeners drive a press/release state machine kept in
 * layer.menuManager's MenuState. A gesture listener on the whole layer scrolls the clipped content
 * by moving the clip pointer and re-laying out both rows. The constructor must build the dialog
 * parts and buttons before updatePosition runs, because positioning reads every button and
 * computes the close button's offset.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.SettingsManager;
import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuMenuDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class MenuMenuDialog extends Dialog2 {

	/**
	 * Owner of the menuManager and of every button field; buttons are stored here rather than in
	 * this class so the layer's own code can reach them.
	 */
	private MenuMenuDialogLayer layer;

	/**
	 * Offset of the first button from the clip area's left and top edges; for example, column 0
	 * starts at clip x minus 31.
	 */
	private float button_sx = -31f;
	private float button_sy = -12f;
	/**
	 * Horizontal spacing between columns, so column 3 sits 315 to the right of column 0.
	 */
	private float button_dx = 105f;
	/**
	 * Vertical offset of the second row relative to the first; negative, so row 2 sits 130 below
	 * row 1.
	 */
	private float button_dy = -130f;

	/**
	 * Close button's x relative to posX; computed in updateButtonsPosition and reused by
	 * moveDialog, so it must be set before any slide animation.
	 */
	private float btnBackX;

	public MenuMenuDialog(MenuMenuDialogLayer layer) {
		super("MENU", layer.menuManager.getScreen().getAtlasGUI(), "txt_menu",
				"dlg_base2", layer.getWidth(), layer.getHeight(), 70, 50, 462, 250);
		this.layer = layer;

		// Dialog parts are added before the buttons, so the buttons draw on top of the body;
		// updatePosition comes last because it needs the buttons to exist.
		setUpDialog();
		setUpButtons();
		setContentHeight(250);
		setUpListener();
		updatePosition();
	}

	public void setUpDialog() {
		// Add order is draw order, so the title is drawn above the slider and body.
		layer.addActor(dlgBody);
		layer.addActor(imgVertSlider);
		layer.addActor(btnVertSlider);
		layer.addActor(dlgTitle);
	}

	public void setUpButtons() {

		// Each button's size comes from its atlas region; findRegion returns null for a missing
		// name, which would fail at getRegionWidth.
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_close");
		layer.btnBack = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnBack, texture, 0, 0, 1, "Close Menu", MenuState.MENU_BACK_BTN_DOWN, MenuState.MENU_BACK_BTN_UP, MenuState.MENU_BACK_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_help");
		layer.btnHelp = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnHelp, texture, 0, 0, 1, "Instructions", MenuState.MENU_HELP_BTN_DOWN, MenuState.MENU_HELP_BTN_UP, MenuState.MENU_HELP_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_scores");
		layer.btnScores = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnScores, texture, 0, 0, 1, "Leaderboard", MenuState.MENU_SCORES_BTN_DOWN, MenuState.MENU_SCORES_BTN_UP, MenuState.MENU_SCORES_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_achieve");
		layer.btnAchieve = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnAchieve, texture, 0, 0, 1, "Achievements", MenuState.MENU_ACHIEVE_BTN_DOWN, MenuState.MENU_ACHIEVE_BTN_UP, MenuState.MENU_ACHIEVE_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_rate");
		layer.btnRate = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnRate, texture, 0, 0, 1, "Rate Game", MenuState.MENU_RATE_BTN_DOWN, MenuState.MENU_RATE_BTN_UP, MenuState.MENU_RATE_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_more_games");
		layer.btnMoreGames = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnMoreGames, texture, 0, 0, 1, "More Games", MenuState.MENU_MOREGAMES_BTN_DOWN, MenuState.MENU_MOREGAMES_BTN_UP, MenuState.MENU_MOREGAMES_BTN_EXIT);

		// The music and sound icons reflect the setting at construction time only; nothing in this
		// class swaps the texture later.
		if (SettingsManager.isMusicOn())
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_music_on");
		else {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_music_off");
		}
		layer.btnMusic = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnMusic, texture, 0, 0, 1, "Music On/Off", MenuState.SETTINGS_MUSIC_BTN_DOWN, MenuState.SETTINGS_MUSIC_BTN_UP, MenuState.SETTINGS_MUSIC_BTN_EXIT);

		if (SettingsManager.isSoundOn())
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_sound_on");
		else {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_sound_off");
		}
		layer.btnSound = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnSound, texture, 0, 0, 1, "Sound On/Off", MenuState.SETTINGS_SOUND_BTN_DOWN, MenuState.SETTINGS_SOUND_BTN_UP, MenuState.SETTINGS_SOUND_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_credits");
		layer.btnCredits = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnCredits, texture, 0, 0, 1, "Credits", MenuState.MENU_CREDITS_BTN_DOWN, MenuState.MENU_CREDITS_BTN_UP, MenuState.MENU_CREDITS_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_facebook");
		layer.btnFacebook = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnFacebook, texture, 0, 0, 1, "Share to Facebook", MenuState.MENU_FACEBOOK_BTN_DOWN, MenuState.MENU_FACEBOOK_BTN_UP, MenuState.MENU_FACEBOOK_BTN_EXIT);

		texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_twitter");
		layer.btnTwitter = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnTwitter, texture, 0, 0, 1, "Share to Twitter", MenuState.MENU_TWITTER_BTN_DOWN, MenuState.MENU_TWITTER_BTN_UP, MenuState.MENU_TWITTER_BTN_EXIT);

		// Buttons are added last so they draw above the dialog parts and take hits before them.
		layer.addActor(layer.btnBack);
		layer.addActor(layer.btnHelp);
		layer.addActor(layer.btnScores);
		layer.addActor(layer.btnAchieve);
		layer.addActor(layer.btnRate);
		layer.addActor(layer.btnMoreGames);
		layer.addActor(layer.btnMusic);
		layer.addActor(layer.btnSound);
		layer.addActor(layer.btnCredits);
		layer.addActor(layer.btnFacebook);
		layer.addActor(layer.btnTwitter);
	}

	private void setUpButton(final SmartModel smButton, final TextureRegion texture, final float posX, final float posY, final float scale, final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		smButton.setTextureRegion(texture, true);
		// Centering the origin makes scale and shake effects grow around the button's middle
		// instead of its corner.
		smButton.setOrigin(smButton.getWidth() / 2, smButton.getHeight() / 2);
		smButton.setScale(scale);
		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
	}

	private void addButtonListener(final SmartModel smButton, final String txtBalloon, final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
		// Per-button state machine: a press moves the state to BUTTON_DOWN, sliding off moves it
		// to BUTTON_EXIT, sliding back restores BUTTON_DOWN, and a release turns DOWN into
		// BUTTON_UP.
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Presses are accepted only while the dialog is idle. Example: pressing Help in
				// MENU_DLG_SHOW sets MENU_HELP_BTN_DOWN and shows "Instructions". A second button
				// touched meanwhile sees a non-idle state, hides the balloon and returns false, so
				// it receives no touchUp.
				if (layer.menuManager.getMenuState() == MenuState.MENU_DLG_SHOW) {
					layer.menuManager.playSoundButton();
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15, 0, 0.1f, null, false);
					layer.menuManager.setMenuState(BUTTON_DOWN);
					layer.menuManager.showBalloon(txtBalloon);
					return true;
				} else
					layer.menuManager.hideBalloon();
				return false;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// Dragging off the pressed button scales it back to 1 and marks it exited, so a
				// later release does not count as a click.
				if (layer.menuManager.getMenuState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1f, 1f, 0.2f, null, false);
					layer.menuManager.hideBalloon();
					layer.menuManager.setMenuState(BUTTON_EXIT);
				}
			}

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
				// Dragging back onto the same button snaps its transform back (resetActor) and
				// replays the press effect, so the press is live again.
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
				// Any release that is not from the down state, such as after sliding off, cancels
				// the press and returns the menu to idle.
				if (layer.menuManager.getMenuState() == BUTTON_DOWN)
					layer.menuManager.setMenuState(BUTTON_UP);
				else
					layer.menuManager.setMenuState(MenuState.MENU_DLG_SHOW);
			}
		});
	}

	/**
	 * Order matters: the clip pointer is reset to 0 before the rows are placed, because the row
	 * positions include clipPointer.
	 */
	public void updatePosition() {
		updateDialogPosition();
		updateClipPointer(0f);
		updateClipObjectsPosition();
		updateButtonsPosition();
	}

	public void updateClipObjectsPosition() {
		float buttonX, buttonY;
		buttonX = getClipBounds().x + button_sx;
		// buttonY is the top edge of row 1, and adding clipPointer scrolls the rows. For clip y 50
		// and height 250 with pointer 0, buttonY is 288; row-2 tops are at 158. Each button then
		// subtracts its own height so that top edges align.
		buttonY = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

		// Position Row#1 : HELP, SCORES, ACHIEVEMENTS, RATE, MORE GAMES
		layer.btnHelp.setPosition(buttonX + button_dx * 0, buttonY - layer.btnHelp.getHeight());
		layer.btnScores.setPosition(buttonX + button_dx * 1, buttonY - layer.btnScores.getHeight());
		layer.btnAchieve.setPosition(buttonX + button_dx * 2, buttonY - layer.btnAchieve.getHeight());
		layer.btnRate.setPosition(buttonX + button_dx * 3, buttonY - layer.btnRate.getHeight());
		layer.btnMoreGames.setPosition(buttonX + button_dx * 4, buttonY - layer.btnMoreGames.getHeight());
		// Position Row#2 : MUSIC, SOUND, CREDITS, FACEBOOK, TWITTER

		layer.btnMusic.setPosition(buttonX + button_dx * 0, button_dy + buttonY - layer.btnMusic.getHeight());
		layer.btnSound.setPosition(buttonX + button_dx * 1, button_dy + buttonY - layer.btnSound.getHeight());
		layer.btnCredits.setPosition(buttonX + button_dx * 2, button_dy + buttonY - layer.btnCredits.getHeight());
		layer.btnFacebook.setPosition(buttonX + button_dx * 3, button_dy + buttonY - layer.btnFacebook.getHeight());
		layer.btnTwitter.setPosition(buttonX + button_dx * 4, button_dy + buttonY - layer.btnTwitter.getHeight());
	}

	private void updateButtonsPosition() {
		// Pins the close button 12 units inside the view's right and top edges. showX is
		// subtracted so that posX + btnBackX lands exactly there when the dialog is at its shown
		// position.
		btnBackX = layer.menuManager.getScreen().getViewRightPos() - layer.btnBack.getWidth() - showX - 12f;
		layer.btnBack.setPosition(posX + btnBackX, layer.menuManager.getScreen().getViewTopPos() - layer.btnBack.getHeight() - 12f);
	}

	@Override
	public void clearActions() {
		// Stopping a shake midway could leave a button enlarged or tilted, so every button is
		// reset to scale 1 and rotation 0.
		super.clearActions();

		clearButtonAction(layer.btnBack, 1f, 0);
		clearButtonAction(layer.btnHelp, 1f, 0);
		clearButtonAction(layer.btnScores, 1f, 0);
		clearButtonAction(layer.btnAchieve, 1f, 0);
		clearButtonAction(layer.btnRate, 1f, 0);
		clearButtonAction(layer.btnMoreGames, 1f, 0);
		clearButtonAction(layer.btnMusic, 1f, 0);
		clearButtonAction(layer.btnSound, 1f, 0);
		clearButtonAction(layer.btnCredits, 1f, 0);
		clearButtonAction(layer.btnFacebook, 1f, 0);
		clearButtonAction(layer.btnTwitter, 1f, 0);
	}

	/**
	 * A negative scale leaves the current scale untouched; rotation is reset to 0 in every case.
	 */
	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		button.clearActions();
		if (scale >= 0)
			button.setScale(scale);
		button.setRotation(0f);
	}

	/**
	 * Slides every button horizontally to its column for the target position over 0.25 seconds.
	 * Each button keeps its current y, so any scroll offset survives the move.
	 */
	private void moveDialog(float toX, float toY) {
		float dur = 0.25f;
		posX = toX;
		posY = toY;
		float buttonX = posX + clipX + button_sx;

		layer.btnBack.addAction(Actions.moveTo(posX + btnBackX, layer.btnBack.getY(), dur));
		layer.btnHelp.addAction(Actions.moveTo(buttonX + button_dx * 0, layer.btnHelp.getY(), dur));
		layer.btnScores.addAction(Actions.moveTo(buttonX + button_dx * 1, layer.btnScores.getY(), dur));
		layer.btnAchieve.addAction(Actions.moveTo(buttonX + button_dx * 2, layer.btnAchieve.getY(), dur));
		layer.btnRate.addAction(Actions.moveTo(buttonX + button_dx * 3, layer.btnRate.getY(), dur));
		layer.btnMoreGames.addAction(Actions.moveTo(buttonX + button_dx * 4, layer.btnMoreGames.getY(), dur));
		layer.btnMusic.addAction(Actions.moveTo(buttonX + button_dx * 0, layer.btnMusic.getY(), dur));
		layer.btnSound.addAction(Actions.moveTo(buttonX + button_dx * 1, layer.btnSound.getY(), dur));
		layer.btnCredits.addAction(Actions.moveTo(buttonX + button_dx * 2, layer.btnCredits.getY(), dur));
		layer.btnFacebook.addAction(Actions.moveTo(buttonX + button_dx * 3, layer.btnFacebook.getY(), dur));
		layer.btnTwitter.addAction(Actions.moveTo(buttonX + button_dx * 4, layer.btnTwitter.getY(), dur));
		doActions(dur);
	}

	public void sendInDialog() {
		moveDialog(showX, showY);
	}

	public void sendAwayDialog() {
		moveDialog(hideX, hideY);
	}

	public void sendOutDialog() {
		moveDialog(outX, outY);
	}

	/**
	 * Starts the button at 1.3 and shrinks it to normal size over 0.1 seconds.
	 */
	public void sendAwayButton(SmartModel button) {
		button.setScale(1.3f);
		EffectCreator.create_SC(button, 1f, 1f, 0.1f, null, false);
	}

	private void setUpListener() {
		// Touches that start on a SmartModel are left to that button's own listener. The scroll
		// hint appears only inside the frame, and only when the content is taller than the visible
		// area.
		layer.addListener(new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!(getTouchDownTarget() instanceof SmartModel))
					if (getFrameBounds().contains(x, y) && !isAllContentVisible())
						layer.menuManager.showBalloon("Scroll Up/Down");
				super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if (!(getTouchDownTarget() instanceof SmartModel)) {
					if (getFrameBounds().contains(x, y) && !isAllContentVisible()) {
						layer.menuManager.showBalloon("Scroll Up/Down");
						// Each pan step feeds its deltaY into the clip pointer, then re-lays out
						// both rows so they follow the finger; a pan leaving the frame hides the
						// hint instead.
						isSwipe = true;
						swipe_dy = deltaY;
						updateClipPointer(swipe_dy);
						updateClipObjectsPosition();
					} else {
						layer.menuManager.hideBalloon();
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The hint balloon is hidden on release, unless the touch began on a button that
				// manages its own balloon.
				if (!(getTouchDownTarget() instanceof SmartModel))
					layer.menuManager.hideBalloon();
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}
}
