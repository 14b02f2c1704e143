/*
 * Builds the player-status dialog on a Dialog2 base and puts the dialog body, slider, title, score
 * and message texts and three buttons onto the owning layer. All of these actors live in the
 * layer's fields, so the layer and this class share them. setUpDialog and setUpButtons must run
 * before showButtonSign, which reads the texts and buttons they create. Button presses drive the
 * game manager's status: a press counts only while the status is START_DLG_SHOW, then moves
 * between that button's DOWN and EXIT states as the pointer leaves and returns, and ends in its UP
 * state or back at START_DLG_SHOW.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.SettingsManager;
import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.layers.GameStartDialogLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.models.base.TextAlign;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

/* --------------- */
/* Dialog controls */
/* --------------- */
public class GameStartDialog extends Dialog2 {
    /**
     * df2 groups thousands and rounds down, so a score of 1234567.9 is shown as "1,234,567".
     */
    private DecimalFormat df, df2;

    private float btnBackX;
    /**
     * button_sx and button_sy place the sign-in and sign-out buttons relative to the top-left of
     * the clip area, 235 units below its top. signOffsetX moves both sign messages to the right of
     * that button.
     */
    private float button_sx = 15, button_sy = -235, signOffsetX = 131;
    private GameStartDialogLayer layer;

    public GameStartDialog(GameStartDialogLayer layer) {
        super("PLAYER STATUS",
                layer.gameManager.getScreen().getAtlasGUI(), "txt_status",
                "dlg_base2", layer.getWidth(), layer.getHeight(), 70, 50, 462, 250);

        this.layer = layer;

        df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        df2 = new DecimalFormat("#,###,###");
        df2.setRoundingMode(RoundingMode.DOWN);

        setUpDialog();
        setUpButtons();
        showButtonSign();

        // Called once the actors exist and before updatePosition lays them out against the clip
        // bounds.
        setContentHeight(215);

        updatePosition();
    }

    /**
     * The order of addActor calls sets the draw order: the body is drawn behind everything and the
     * title on top.
     */
    public void setUpDialog() {
        // Add the dialog at position 0
        layer.addActor(dlgBody);

        // Add the sliders
        layer.addActor(imgVertSlider);
        layer.addActor(btnVertSlider);

        // Add at the end
        layer.addActor(dlgTitle);

        /* --------- */
        /* Set texts */
        /* --------- */
        layer.txtRank = new TextAlign(layer.gameManager.getScreen().getFontDlgText(), 0, 0, false, dlgBody.getWidth(), Align.center);
        // Locales that group with dots would print "1.234.567"; the replace turns this into
        // commas. It only affects dots.
        layer.txtRank.setText("\nHighest Score: " + df2.format(SettingsManager.getScore()).replace(".", ","));
        layer.addActor(layer.txtRank);

        // txtMsg1 starts empty.
        layer.txtMsg1 = new TextAlign(layer.gameManager.getScreen().getFontDlgText(), 0, 0, false, dlgBody.getWidth(), Align.center);
        layer.txtMsg1.setText("");
        layer.addActor(layer.txtMsg1);

        layer.txtMsg2 = new Text(layer.gameManager.getScreen().getFontDlgTextSmall(), 0, 0, false);
        layer.txtMsg2.setText("Sign in now with Google\nto upload your score, save\n" +
                "your achievements and share\nyour progress with friends.");
        layer.addActor(layer.txtMsg2);

        layer.txtMsg3 = new Text(layer.gameManager.getScreen().getFontDlgTextSmall(), 0, 0, false);
        layer.txtMsg3.setText("You are signed-in with Google.\n" +
                "Your scores and achievements\nwill be saved automatically.");
        layer.addActor(layer.txtMsg3);
    }

    /**
     * Each button is a SmartModel sized to its atlas region at scale 1. The 0, 0 position is never
     * applied; updatePosition and updateClipObjectsPosition place the buttons.
     */
    public void setUpButtons() {
        TextureRegion texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_close");
        layer.btnBack = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnBack, texture, 0, 0, 1, "Start dealing cards",
                GameState.START_BACK_BTN_DOWN, GameState.START_BACK_BTN_UP, GameState.START_BACK_BTN_EXIT);

        texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_sign_in");
        layer.btnSignin = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnSignin, texture, 0, 0, 1, "Sign in with Google",
                GameState.START_SIGNIN_BTN_DOWN, GameState.START_SIGNIN_BTN_UP, GameState.START_SIGNIN_BTN_EXIT);

        texture = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_sign_out");
        layer.btnSignout = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnSignout, texture, 0, 0, 1, "Sign out",
                GameState.START_SIGNOUT_BTN_DOWN, GameState.START_SIGNOUT_BTN_UP, GameState.START_SIGNOUT_BTN_EXIT);

        // ADD BUTTON
        layer.addActor(layer.btnBack);
        layer.addActor(layer.btnSignin);
        layer.addActor(layer.btnSignout);
    }

    /**
     * Exactly one of the sign-in and sign-out buttons is visible and touchable, together with its
     * message. The two buttons share one position, so the hidden one must also be disabled, or it
     * could take the touch.
     */
    public void showButtonSign() {
        if(layer.gameManager.getScreen().getGame().getSignedInGPGS()) {
            layer.btnSignin.setVisible(false);
            layer.btnSignin.setTouchable(Touchable.disabled);
            layer.btnSignout.setVisible(true);
            layer.btnSignout.setTouchable(Touchable.enabled);
            layer.txtMsg2.setVisible(false);
            layer.txtMsg3.setVisible(true);
        } else {
            layer.btnSignin.setVisible(true);
            layer.btnSignin.setTouchable(Touchable.enabled);
            layer.btnSignout.setVisible(false);
            layer.btnSignout.setTouchable(Touchable.disabled);
            layer.txtMsg2.setVisible(true);
            layer.txtMsg3.setVisible(false);
        }
    }

    private void setUpButton(final SmartModel smButton, TextureRegion texture, float posX, float posY, float scale, String txtBalloon,
                             final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
        smButton.setTextureRegion(texture, true);
        smButton.setOrigin(smButton.getWidth()/2, smButton.getHeight()/2);
        smButton.setScale(scale);
        addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    private void addButtonListener(final SmartModel smButton, final String txtBalloon,
                                   final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT) {
        smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);

                // A press counts only while the dialog is idle, so a second button cannot start
                // while one is held. Returning true makes this listener receive the matching
                // touchUp.
                if(layer.gameManager.getGameStatus() == GameState.START_DLG_SHOW) {
                    layer.gameManager.playSoundButton();
                    // Clears any running effect so it does not fight the new scale-and-shake
                    // effect.
                    smButton.clearActions();

                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);
                    layer.gameManager.setGameStatus(BUTTON_DOWN);
                    layer.gameManager.showBalloon(txtBalloon);
                    return true;
                } else {
                    layer.gameManager.hideBalloon();
                }

                return false;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Dragging off a held button shrinks it back to scale 1 and switches to EXIT, so a
                // release there does not count as a click.
                if(layer.gameManager.getGameStatus() == BUTTON_DOWN) {
                    EffectCreator.create_SC(smButton, 1, 1, 0.2f, null, false);
                    layer.gameManager.hideBalloon();
                    layer.gameManager.setGameStatus(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Coming back over the button while in EXIT restores the pressed look, the balloon
                // and the DOWN state.
                if(layer.gameManager.getGameStatus() == BUTTON_EXIT) {
                    layer.gameManager.resetActor(smButton, -1, 0);
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);
                    layer.gameManager.showBalloon(txtBalloon);
                    layer.gameManager.setGameStatus(BUTTON_DOWN);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // A release while DOWN reports UP for the game manager to act on. Any other
                // status, such as EXIT after dragging off, returns to START_DLG_SHOW so buttons
                // can be pressed again.
                if(layer.gameManager.getGameStatus() == BUTTON_DOWN) {
                    layer.gameManager.setGameStatus(BUTTON_UP);
                } else {
                    layer.gameManager.setGameStatus(GameState.START_DLG_SHOW);
                }
            }
        });
    }

    /* ----------------- */
    /* Update variations */
    /* ----------------- */
    public void updatePosition() {
        updateDialogPosition();

        // Resets the scroll to 0 before the clip objects are placed, because their y values add
        // clipPointer.
        updateClipPointer(0);

        updateClipObjectsPosition();

        updateButtonsPosition();
    }
    public void updateClipObjectsPosition() {
        float buttonX = getClipBounds().x + button_sx;
        // Every y is an offset from the top of the clip area plus clipPointer, so a larger pointer
        // moves the content up. For example, a clip y of 100 and height of 300 put the sign
        // buttons at 100 + 300 + 0 - 235 = 165.
        float buttonY = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

        // txtRank is centred across the full body width, so it starts at the body's x rather than
        // the clip's x.
        layer.txtRank.setPosition(dlgBody.getX(), getClipBounds().y + getClipBounds().height + clipPointer - 6);
        layer.txtMsg1.setPosition(getClipBounds().x, getClipBounds().y + getClipBounds().height + clipPointer - 24);
        layer.txtMsg2.setPosition(getClipBounds().x + signOffsetX, getClipBounds().y + getClipBounds().height + clipPointer - 131);
        layer.txtMsg3.setPosition(getClipBounds().x + signOffsetX, getClipBounds().y + getClipBounds().height + clipPointer - 145);
        layer.btnSignin.setPosition(buttonX, buttonY);
        layer.btnSignout.setPosition(buttonX, buttonY);
    }

    private void updateButtonsPosition() {
        // btnBackX is relative to posX. When posX equals showX, the back button's right edge sits
        // 12 units inside the view's right edge. It is stored so moveDialog can slide the button
        // with the dialog.
        btnBackX = layer.gameManager.getScreen().getViewRightPos() - layer.btnBack.getWidth() - showX - 12;

        layer.btnBack.setPosition(posX + btnBackX, layer.gameManager.getScreen().getViewTopPos() - layer.btnBack.getHeight() - 12);
    }

    /* --------------- */
    /* Clear variation */
    /* --------------- */
    @Override
    public void clearActions() {
        // Also stops the shared texts and buttons, and puts each button back to scale 1 and
        // rotation 0, so an interrupted shake does not leave it tilted or enlarged.
        super.clearActions();

        layer.txtRank.clearActions();
        layer.txtMsg1.clearActions();
        layer.txtMsg2.clearActions();
        layer.txtMsg3.clearActions();

        clearButtonAction(layer.btnBack, 1, 0);
        clearButtonAction(layer.btnSignin, 1, 0);
        clearButtonAction(layer.btnSignout, 1, 0);
    }
    private void clearButtonAction(SmartModel button, float scale, float rotate) {
        button.clearActions();
        // A negative scale leaves the current scale unchanged.
        if(scale >= 0) {
            button.setScale(scale);
        }
        button.setRotation(0);
    }

    /* ---------------- */
    /* Move variations */
    /* ---------------- */
    private void moveDialog(float toX, float toY) {
        float dur = 0.25f;

        // posX and posY take the target values at once, so the offsets below are computed from
        // where the dialog is going. Only x is animated; each actor keeps its current y.
        posX = toX;
        posY = toY;

        float buttonX = posX + clipX + button_sx;

        layer.txtRank.addAction(Actions.moveTo(posX, layer.txtRank.getY(), dur));
        layer.txtMsg1.addAction(Actions.moveTo(posX + clipX, layer.txtMsg1.getY(), dur));
        layer.txtMsg2.addAction(Actions.moveTo(posX + clipX + signOffsetX, layer.txtMsg2.getY(), dur));
        layer.txtMsg3.addAction(Actions.moveTo(posX + clipX + signOffsetX, layer.txtMsg3.getY(), dur));
        layer.btnBack.addAction(Actions.moveTo(posX + btnBackX, layer.btnBack.getY(), dur));
        layer.btnSignin.addAction(Actions.moveTo(buttonX, layer.btnSignin.getY(), dur));
        layer.btnSignout.addAction(Actions.moveTo(buttonX, layer.btnSignout.getY(), dur));

        doActions(dur);
    }
    // Send in
    public void sendInDialog() {
        moveDialog(showX, showY);
    }
    // Send away
    public void sendAwayDialog() {
        moveDialog(hideX, hideY);
    }

    public void sendAwayButton(SmartModel button) {
        // The button jumps to 1.3 and then shrinks back to 1 over 0.1 seconds, which gives a short
        // pulse.
        button.setScale(1.3f);
        EffectCreator.create_SC(button, 1, 1, 0.1f, null, false);
    }
}
