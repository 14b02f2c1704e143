/*
 * Builds the end-of-game scoreboard on an EndDialogLayer and stores every actor it creates in the
 * layer's public fields, so the layer's endManager can reach them later. The actors are six
 * right-aligned score texts, five buttons, a hint balloon with its message text, and a
 * signed-in/out image. The constructor creates the actors first and only then calls
 * updatePosition, because the positioning code reads all of those layer fields. Each button
 * listener drives a small press/cancel cycle through the endManager's EndState, and it reacts only
 * while the dialog is in END_DLG_SHOW. sendInDialog and sendAwayDialog slide the texts and buttons
 * horizontally toward the show or hide coordinates.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.EndState;
import com.talsavia.glassball.engine.layers.EndDialogLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class EndDialog extends Dialog2 {

	private EndDialogLayer layer;

	/**
	 * Groups thousands and truncates instead of rounding, so 1234567.9 prints as "1,234,567". The
	 * separator comes from the default locale.
	 */
	private DecimalFormat df;
	/**
	 * Back-button x relative to posX, computed in updateButtonsPosition and reused by moveDialog
	 * so the button slides with the dialog.
	 */
	private float btnBackX;
	
	/**
	 * Tracks which balloon texture is showing, so setBalloonSize only swaps regions when the
	 * requested size differs.
	 */
	private boolean isBalloonWide;

	/**
	 * Horizontal offsets from the clip bounds' x for the left and right button columns.
	 */
	private float button_left_x = -35.0f;
	private float button_right_x = 392.0f;
	/**
	 * Score column offset from the dialog body's x. The constructor adds the screen's text_width
	 * to it, so a text_width of 400 gives 130.
	 */
	private float msg2_x = -270.0f;

	public EndDialog(EndDialogLayer layer) {
		super("SCOREBOARD", layer.endManager.getScreen().getAtlasGUI(),
				"txt_scoreboard", "dlg_base1", layer.getWidth(),
				layer.getHeight(), 70, 50, 462, 250);
		df = new DecimalFormat("#,###,###");
		df.setRoundingMode(RoundingMode.DOWN);
		
		this.layer = layer;

		msg2_x += layer.endManager.getScreen().text_width;

		// The signed image is created before the dialog body, so it is added to the layer first.
		setUpImgSigned();
		setUpDialog();
		setUpButtons();
		setUpBalloon();

		// Content height matches the text rows, which run from +11 down to -226 below the clip
		// top.
		setContentHeight(250.0f);

		// Must run after all setUp methods, because it positions every actor they created.
		updatePosition();

	}

	public void setUpDialog() {
		layer.addActor(dlgBody);
		layer.addActor(dlgTitle);

		layer.txtGameNo = new TextAlign(layer.endManager.getScreen()
				.getFontDlgText(), 0f, 0f, false, dlgBody.getWidth(),
				Align.right);
		// The dialog's width is the alignment width, so each value lines up on the right. Counts
		// are printed raw, while scores go through df.
		layer.txtGameNo.setText(""
				+ layer.endManager.getScreen().wins);
		layer.addActor(layer.txtGameNo);

		layer.txtRounds = new TextAlign(layer.endManager.getScreen()
				.getFontDlgText(), 0f, 0f, false, dlgBody.getWidth(),
				Align.right);
		layer.txtRounds.setText(""
				+ layer.endManager.getScreen().rounds);
		layer.addActor(layer.txtRounds);

		layer.txtPoints = new TextAlign(layer.endManager.getScreen()
				.getFontDlgText(), 0f, 0f, false, dlgBody.getWidth(),
				Align.right);
		layer.txtPoints.setText(""
				+ df.format(layer.endManager.getScreen().points));
		layer.addActor(layer.txtPoints);

		layer.txtBonus = new TextAlign(layer.endManager.getScreen()
				.getFontDlgText(), 0f, 0f, false, dlgBody.getWidth(),
				Align.right);
		layer.txtBonus.setText(""
				+ df.format(layer.endManager.getScreen().bonus));
		layer.addActor(layer.txtBonus);

		layer.txtTotalScore = new TextAlign(layer.endManager.getScreen()
				.getFontDlgText(), 0f, 0f, false, dlgBody.getWidth(),
				Align.right);
		layer.txtTotalScore.setText(""
				+ df.format(layer.endManager.getScreen().score));
		layer.addActor(layer.txtTotalScore);

		layer.txtBestScore = new TextAlign(layer.endManager.getScreen()
				.getFontDlgText(), 0f, 0f, false, dlgBody.getWidth(),
				Align.right);
		layer.txtBestScore
				.setText(""
						+ df.format(layer.endManager.getScreen().best_score));
		layer.addActor(layer.txtBestScore);

	}

	/**
	 * Every button is built at (0,0) with scale 1 and given its real place later by
	 * updatePosition. Each one gets its own DOWN/UP/EXIT states, so only the pressed button's
	 * listener reacts to enter and exit.
	 */
	public void setUpButtons() {
		TextureRegion image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("btn_close");
		layer.btnBack = new SmartModel(image.getRegionWidth(),
				image.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnBack, image, 0, 0, 1.0f, "Close scoreboard",
				EndState.BACK_BTN_DOWN, EndState.BACK_BTN_UP,
				EndState.BACK_BTN_EXIT);
		layer.addActor(layer.btnBack);

		image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("btn_facebook");
		layer.btnFacebook = new SmartModel(image.getRegionWidth(),
				image.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnFacebook, image, 0, 0, 1.0f, "Share to Facebook",
				EndState.FACEBOOK_BTN_DOWN, EndState.FACEBOOK_BTN_UP,
				EndState.FACEBOOK_BTN_EXIT);
		layer.addActor(layer.btnFacebook);

		image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("btn_twitter");
		layer.btnTwitter = new SmartModel(image.getRegionWidth(),
				image.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnTwitter, image, 0, 0, 1.0f, "Share to Twitter",
				EndState.TWITTER_BTN_DOWN, EndState.TWITTER_BTN_UP,
				EndState.TWITTER_BTN_EXIT);
		layer.addActor(layer.btnTwitter);

		image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("btn_scores");
		layer.btnScores = new SmartModel(image.getRegionWidth(),
				image.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnScores, image, 0, 0, 1.0f, "Leaderboard",
				EndState.SCORES_BTN_DOWN, EndState.SCORES_BTN_UP,
				EndState.SCORES_BTN_EXIT);
		layer.addActor(layer.btnScores);

		image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("btn_achieve");
		layer.btnAchieve = new SmartModel(image.getRegionWidth(),
				image.getRegionHeight(), new Random(), false);
		setUpButton(layer.btnAchieve, image, 0, 0, 1.0f, "Achievements",
				EndState.ACHIEVE_BTN_DOWN, EndState.ACHIEVE_BTN_UP,
				EndState.ACHIEVE_BTN_EXIT);
		layer.addActor(layer.btnAchieve);

	}

	private void setUpButton(final SmartModel smButton,
			final TextureRegion image, float posX, float posY, float scale,
			final String txtBalloon, final EndState BUTTON_DOWN,
			final EndState BUTTON_UP, final EndState BUTTON_EXIT) {

		// The origin is set to the centre so the scale and shake effects pivot around the middle.
		// The position is shifted so that (posX, posY) is the button's centre.
		smButton.setTextureRegion(image, true);
		smButton.setOrigin(smButton.getWidth() / 2f, smButton.getHeight() / 2f);
		smButton.setPosition(posX - smButton.getOriginX(),
				posY - smButton.getOriginY());
		smButton.setScale(scale);

		addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP,
				BUTTON_EXIT);

	}

	private void addButtonListener(final SmartModel smButton,
			final String txtBalloon, final EndState BUTTON_DOWN,
			final EndState BUTTON_UP, final EndState BUTTON_EXIT) {

		// Press cycle: touchDown moves to BUTTON_DOWN, exit moves to BUTTON_EXIT, re-entering
		// returns to BUTTON_DOWN, and the release yields BUTTON_UP if still down, or resets to
		// END_DLG_SHOW otherwise.
		smButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				boolean isHandle = false;
				// Calling super keeps ClickListener's own pressed/over tracking up to date.
				super.touchDown(event, x, y, pointer, button);
				// Presses are accepted only while the dialog is idle. Returning false means
				// scene2d sends no touchUp for this touch, so the balloon is simply hidden.
				if (layer.endManager.getEndState() == EndState.END_DLG_SHOW) {
					isHandle = true;
					layer.endManager.playSoundButton();
					// Clears any running effect before the 1.3x shake, so repeated taps don't
					// stack actions.
					smButton.clearActions();
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f,
							0.0f, 0.1f, null, false);
					layer.endManager.setEndState(BUTTON_DOWN);
					layer.endManager.showBalloon(txtBalloon);
				} else
					layer.endManager.hideBalloon();
				return isHandle;
			}

			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor) {
				// The state check means plain hovering does nothing. Only a dragged-off press
				// shrinks the button back over 0.2s and becomes BUTTON_EXIT.
				if (layer.endManager.getEndState() == BUTTON_DOWN) {
					EffectCreator.create_SC(smButton, 1.0f, 1.0f, 0.2f, null,
							false);
					layer.endManager.hideBalloon();
					layer.endManager.setEndState(BUTTON_EXIT);
				}
			};

			public void enter(InputEvent event, float x, float y, int pointer,
					Actor fromActor) {
				if (layer.endManager.getEndState() == BUTTON_EXIT) {
					// The finger came back onto the button after leaving it, so the pressed look
					// and the balloon are restored.
					layer.endManager.resetActor(smButton, -1f, 0f);
					EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f,
							0.0f, 0.1f, null, false);
					layer.endManager.showBalloon(txtBalloon);
					layer.endManager.setEndState(BUTTON_DOWN);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// A release outside the button leaves the state at BUTTON_EXIT, which falls to the
				// else branch and cancels the press.
				if (layer.endManager.getEndState() == BUTTON_DOWN)
					layer.endManager.setEndState(BUTTON_UP);
				else
					layer.endManager.setEndState(EndState.END_DLG_SHOW);
			}

		});

	}

	private void setUpBalloon() {
		TextureRegion image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("dlg_balloon");
		layer.dlgBalloon = new EmptyAbstractActorLight(
				image.getRegionWidth(), image.getRegionHeight(), false);
		layer.dlgBalloon.setTextureRegion(image, true);
		layer.addActor(layer.dlgBalloon);

		layer.txtMessage = new TextAlign(layer.endManager.getScreen()
				.getFontDlgTextSmall(), 0f, 0f, false,
				layer.dlgBalloon.getWidth() - 8, Align.center);
		layer.txtMessage.setText("");
		layer.addActor(layer.txtMessage);
		isBalloonWide = false;
	}

	public void setBalloonSize(boolean isWide) {
		if (isBalloonWide != isWide) {
			TextureRegion image;
			if (isWide) {
				image = layer.endManager.getScreen().getAtlasGUI()
						.findRegion("dlg_balloon_wide");
			} else {
				image = layer.endManager.getScreen().getAtlasGUI()
						.findRegion("dlg_balloon");
			}
			// Width is set from the new region before the texture is applied, and the text wrap
			// width follows it.
			layer.dlgBalloon.setWidth(image.getRegionWidth());
			layer.dlgBalloon.setTextureRegion(image, true);
			layer.txtMessage.setAlignWidth(layer.dlgBalloon.getWidth() - 8);
			isBalloonWide = isWide;
		}
	}

	public void setUpImgSigned() {
		TextureRegion image = layer.endManager.getScreen().getAtlasGUI()
				.findRegion("txt_signed_out");
		layer.imgSigned = new EmptyAbstractActorLight(
				image.getRegionWidth(), image.getRegionHeight(), false);
		layer.imgSigned.setTextureRegion(image, true);
		layer.addActor(layer.imgSigned);
	}

	/**
	 * Always swaps the region, with no size change; the image keeps its original dimensions.
	 */
	public void setImgSignedTexture(boolean isSigned) {
		TextureRegion image;
		if (isSigned) {
			image = layer.endManager.getScreen().getAtlasGUI()
					.findRegion("txt_signed_in");
		} else {
			image = layer.endManager.getScreen().getAtlasGUI()
					.findRegion("txt_signed_out");
		}
		layer.imgSigned.setTextureRegion(image, true);
	}

	public void updatePosition() {
		updateDialogPosition();
		// Resets the scroll offset to 0, so the score rows start at their base positions.
		updateClipPointer(0f);
		updateClipObjectsPosition();
		updateButtonsPosition();
	}

	public void updateClipObjectsPosition() {

		// Each row's y is the clip top plus clipPointer plus a fixed offset, with rows about 47 px
		// apart. With a clip top of 400 and clipPointer 0, the rows sit at 411, 363, 316, 268, 221
		// and 174.
		layer.txtGameNo.setPosition(
				dlgBody.getX() + msg2_x,
				getClipBounds().y + getClipBounds().height
						+ clipPointer + 11.0f);

		layer.txtRounds.setPosition(
				dlgBody.getX() + msg2_x,
				getClipBounds().y + getClipBounds().height
						+ clipPointer - 37.0f);

		layer.txtPoints.setPosition(
				dlgBody.getX() + msg2_x,
				getClipBounds().y + getClipBounds().height
						+ clipPointer - 84.0f);

		layer.txtBonus.setPosition(
				dlgBody.getX() + msg2_x,
				getClipBounds().y + getClipBounds().height
						+ clipPointer - 132.0f);

		layer.txtTotalScore.setPosition(
				dlgBody.getX() + msg2_x,
				getClipBounds().y + getClipBounds().height
						+ clipPointer - 179.0f);

		layer.txtBestScore.setPosition(
				dlgBody.getX() + msg2_x,
				getClipBounds().y + getClipBounds().height
						+ clipPointer - 226.0f);

		// Vertical centre of the button columns, 15 px below the body's middle. Top buttons are
		// centred 70 px above it and bottom buttons 70 px below. With a body y of 100 and height
		// 250, the centre is 210, so the centres fall at 280 and 140.
		float button_cy = dlgBody.getY() + dlgBody.getHeight() / 2f - 15f;
		layer.btnFacebook.setPosition(getClipBounds().x + button_left_x,
				button_cy - layer.btnFacebook.getHeight() / 2f + 70f);

		layer.btnTwitter.setPosition(getClipBounds().x + button_left_x,
				button_cy - layer.btnTwitter.getHeight() / 2f - 70f);

		layer.btnScores.setPosition(getClipBounds().x + button_right_x,
				button_cy - layer.btnScores.getHeight() / 2f + 70f);

		layer.btnAchieve.setPosition(getClipBounds().x + button_right_x,
				button_cy - layer.btnAchieve.getHeight() / 2f - 70f);

	}

	private void updateButtonsPosition() {
		// Chosen so that when posX equals showX, the back button's right edge sits 12 px inside
		// the view's right edge and its top 12 px below the view top.
		btnBackX = layer.endManager.getScreen().getViewRightPos()
				- layer.btnBack.getWidth() - showX - 12;
		layer.btnBack.setPosition(posX + btnBackX, layer.endManager
				.getScreen().getViewTopPos()
				- layer.btnBack.getHeight()
				- 12);

		// View right minus view width gives the view's left edge, clamped at 0. With right 900 and
		// width 800 the balloon x is 105; with right 780 it is 5.
		float balloonX = layer.endManager.getScreen().getViewRightPos()
				- layer.endManager.getScreen().getViewWidth();
		if (balloonX < 0)
			balloonX = 0;
		layer.dlgBalloon.setPosition(balloonX + 5, layer.endManager.getScreen()
				.getViewTopPos()
				- layer.dlgBalloon.getHeight()
				- 5);
		// The message sits 39 px above the balloon's bottom, and the signed image sits 8 px left
		// of the balloon.
		layer.txtMessage.setPosition(layer.dlgBalloon.getX(),
				layer.dlgBalloon.getY() + 35 + 4);

		layer.imgSigned.setPosition(layer.dlgBalloon.getX() - 8,
				layer.dlgBalloon.getY());
	}

	@Override
	public void clearActions() {
		super.clearActions();
		layer.txtGameNo.clearActions();
		layer.txtRounds.clearActions();
		layer.txtPoints.clearActions();
		layer.txtBonus.clearActions();
		layer.txtTotalScore.clearActions();
		layer.txtBestScore.clearActions();
		clearButtonAction(layer.btnBack, 1.0f, 0.0f);
		clearButtonAction(layer.btnFacebook, 1.0f, 0.0f);
		clearButtonAction(layer.btnTwitter, 1.0f, 0.0f);
		clearButtonAction(layer.btnScores, 1.0f, 0.0f);
		clearButtonAction(layer.btnAchieve, 1.0f, 0.0f);
	}

	private void clearButtonAction(SmartModel button, float scale, float rotate) {
		button.clearActions();
		// A negative scale leaves the button's current scale unchanged.
		if (scale >= 0)
			button.setScale(scale);
		button.setRotation(0f);
	}

	/**
	 * Updates posX/posY and animates only x over 0.25s. Each actor keeps its current y, so
	 * vertical layout is unchanged.
	 */
	private void moveDialog(float toX, float toY) {
		float dur = 0.25f;
		posX = toX;
		posY = toY;

		layer.btnBack.addAction(Actions.moveTo(posX + btnBackX,
				layer.btnBack.getY(), dur));

		layer.txtGameNo.addAction(Actions.moveTo(posX + msg2_x,
				layer.txtGameNo.getY(), dur));

		layer.txtRounds.addAction(Actions.moveTo(posX + msg2_x,
				layer.txtRounds.getY(), dur));

		layer.txtPoints.addAction(Actions.moveTo(posX + msg2_x,
				layer.txtPoints.getY(), dur));

		layer.txtBonus.addAction(Actions.moveTo(posX + msg2_x,
				layer.txtBonus.getY(), dur));

		layer.txtTotalScore.addAction(Actions.moveTo(posX + msg2_x,
				layer.txtTotalScore.getY(), dur));

		layer.txtBestScore.addAction(Actions.moveTo(posX + msg2_x,
				layer.txtBestScore.getY(), dur));

		layer.btnFacebook.addAction(Actions.moveTo(posX + clipX
				+ button_left_x, layer.btnFacebook.getY(), dur));

		layer.btnTwitter.addAction(Actions.moveTo(posX + clipX
				+ button_left_x, layer.btnTwitter.getY(), dur));

		layer.btnScores.addAction(Actions.moveTo(posX + clipX
				+ button_right_x, layer.btnScores.getY(), dur));

		layer.btnAchieve.addAction(Actions.moveTo(posX + clipX
				+ button_right_x, layer.btnAchieve.getY(), dur));

		doActions(dur);
	}

	public void sendInDialog() {
		moveDialog(showX, showY);
	}

	public void sendAwayDialog() {
		moveDialog(hideX, hideY);
	}

	public void sendAwayButton(SmartModel button) {
		// Pops the button to 1.3x, then scales it back to 1.0 over 0.1s.
		button.setScale(1.3f);
		EffectCreator.create_SC(button, 1.0f, 1.0f, 0.1f, null, false);
	}

}
