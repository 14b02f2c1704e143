/*
 * Creates the five main-menu buttons (left-handed play, right-handed play, menu, sign-in and
 * sign-out) from the GUI atlas. It stores them in the menu layer's fields and wires each one to
 * the menu manager's state. Every button starts at scale 0 and so stays unseen until sendInButtons
 * grows it; sendAwayButtons shrinks them back to 0. A press counts only while the state is
 * MENU_SHOW, moves between that button's DOWN and EXIT states as the pointer leaves and returns,
 * and on release sets UP or falls back to MENU_MOVE. replaceTopButtons lays the buttons out in two
 * rows, and setButtonSignedIn picks the sign button to show.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuButtonsLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class MenuButtons {
    private MenuButtonsLayer layer;

    public MenuButtons(MenuButtonsLayer layer) {
        this.layer = layer;

        createMenuButtons();
    }

    /**
     * The centred positions given here are replaced straight away by replaceTopButtons, which sets
     * all five positions.
     */
    private void createMenuButtons() {
        float centerX = layer.getWidth() / 2;
        float centerY = layer.getHeight() / 2 - 70;

        TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_play_left");
        layer.btnPlay = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        // Scale 0 keeps the button hidden until sendInButtons scales it up.
        setUpButton(layer.btnPlay, texture, centerX, centerY, 0, "Play left handed",
                MenuState.MENU_PLAY_BTN_DOWN, MenuState.MENU_PLAY_BTN_UP, MenuState.MENU_PLAY_BTN_EXIT);

        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_play_right");
        layer.btnPlayRight = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnPlayRight, texture, centerX, centerY, 0, "Play right handed",
                MenuState.MENU_PLAY_RIGHT_BTN_DOWN, MenuState.MENU_PLAY_RIGHT_BTN_UP, MenuState.MENU_PLAY_RIGHT_BTN_EXIT);

        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_settings");
        layer.btnMenu = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnMenu, texture, centerX, centerY, 0, "Menu",
                MenuState.MENU_MENU_BTN_DOWN, MenuState.MENU_MENU_BTN_UP, MenuState.MENU_MENU_BTN_EXIT);

        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_sign_in");
        layer.btnSignin = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnSignin, texture, 77, 490, 0, "Sign in with Google",
                MenuState.MENU_SIGNIN_BTN_DOWN, MenuState.MENU_SIGNIN_BTN_UP, MenuState.MENU_SIGNIN_BTN_EXIT);

        texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("btn_sign_out");
        layer.btnSignout = new SmartModel(texture.getRegionWidth(), texture.getRegionHeight(), new Random(), false);
        setUpButton(layer.btnSignout, texture, 77, 490, 0, "Sign out",
                MenuState.MENU_SIGNOUT_BTN_DOWN, MenuState.MENU_SIGNOUT_BTN_UP, MenuState.MENU_SIGNOUT_BTN_EXIT);

        // Set positions
        replaceTopButtons();
        // Set buttons signed
        setButtonSignedIn(false);

        // Add buttons to menu layer
        layer.addActor(layer.btnPlay);
        layer.addActor(layer.btnPlayRight);
        layer.addActor(layer.btnMenu);
        layer.addActor(layer.btnSignin);
        layer.addActor(layer.btnSignout);
    }

    private void setUpButton(final SmartModel smButton, TextureRegion texture, float posX, float posY, float scale, String txtBalloon,
                             final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
        smButton.setTextureRegion(texture, true);
        smButton.setOrigin(smButton.getWidth()/2, smButton.getHeight()/2);
        // Subtracting the origin makes (posX, posY) the button's centre. For example, a 100x80
        // region placed at (240, 330) gets its lower-left corner at (190, 290).
        smButton.setPosition(posX-smButton.getOriginX(), posY-smButton.getOriginY());
        smButton.setScale(scale);
        addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    private void addButtonListener(final SmartModel smButton, final String txtBalloon,
                                   final MenuState BUTTON_DOWN, final MenuState BUTTON_UP, final MenuState BUTTON_EXIT) {
        smButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);

                // Only an idle menu accepts a press, and returning true routes the matching
                // touchUp to this listener.
                if(layer.menuManager.getMenuState() == MenuState.MENU_SHOW) {
                    layer.menuManager.playSoundButton();
                    smButton.clearActions();

                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                    layer.menuManager.showBalloon(txtBalloon);
                    return true;
                } else {
                    layer.menuManager.hideBalloon();
                }

                return false;
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Leaving a held button restores scale 1 and sets EXIT, so releasing outside it is
                // not a click.
                if(layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    EffectCreator.create_SC(smButton, 1, 1, 0.2f, null, false);
                    layer.menuManager.hideBalloon();
                    layer.menuManager.setMenuState(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Re-entering while in EXIT brings back the pressed effect, the balloon and the
                // DOWN state.
                if(layer.menuManager.getMenuState() == BUTTON_EXIT) {
                    layer.menuManager.resetActor(smButton, -1, 0);
                    EffectCreator.create_SC_SHK(smButton, 1.3f, 1.3f, 15f, 0f, 0.1f, null, false);
                    layer.menuManager.showBalloon(txtBalloon);
                    layer.menuManager.setMenuState(BUTTON_DOWN);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // A release while DOWN becomes UP for the menu manager to handle. Otherwise, for
                // example after dragging off, the state becomes MENU_MOVE rather than MENU_SHOW.
                if(layer.menuManager.getMenuState() == BUTTON_DOWN) {
                    layer.menuManager.setMenuState(BUTTON_UP);
                } else {
                    layer.menuManager.setMenuState(MenuState.MENU_MOVE);
                }
            }
        });
    }

    /* ---------------- */
    /* Actors variation */
    /* ---------------- */
    public void sendInButtons() {
        EffectCreator.create_SC_BTN(layer.btnPlay, 1.3f, 1.3f, 0.3f, null, false);
        EffectCreator.create_SC_BTN(layer.btnPlayRight, 1.3f, 1.3f, 0.3f, null, false);
        EffectCreator.create_SC_BTN(layer.btnMenu, 1.3f, 1.3f, 0.3f, null, false);
        // Both sign buttons are scaled, including the hidden one, so either is ready if
        // setButtonSignedIn swaps them.
        EffectCreator.create_SC_BTN(layer.btnSignin, 1.3f, 1.3f, 0.3f, null, false);
        EffectCreator.create_SC_BTN(layer.btnSignout, 1.3f, 1.3f, 0.3f, null, false);

    }
    public void sendAwayButtons() {
        // Each button is first set to 1.3 so the shrink to 0 over 0.3 seconds starts from the
        // enlarged size.
        layer.btnPlay.setScale(1.3f);
        layer.btnPlayRight.setScale(1.3f);
        layer.btnMenu.setScale(1.3f);
        layer.btnSignin.setScale(1.3f);
        layer.btnSignout.setScale(1.3f);

        EffectCreator.create_SC(layer.btnPlay, 0, 0, 0.3f, null, false);
        EffectCreator.create_SC(layer.btnPlayRight, 0, 0, 0.3f, null, false);
        EffectCreator.create_SC(layer.btnMenu, 0, 0, 0.3f, null, false);
        EffectCreator.create_SC(layer.btnSignin, 0, 0, 0.3f, null, false);
        EffectCreator.create_SC(layer.btnSignout, 0, 0, 0.3f, null, false);
    }
    public void sendAwayButton(SmartModel button) {
        button.setScale(1.3f);

        EffectCreator.create_SC(button, 1, 1, 0.1f, null, false);
    }

    /* -------------- */
    /* Other variable */
    /* -------------- */

    public void setButtonSignedIn(boolean isSignedIn) {
        // The two sign buttons share a position, so the hidden one is also made untouchable.
        layer.btnSignin.setVisible(!isSignedIn);
        layer.btnSignin.setTouchable(!isSignedIn ? Touchable.enabled : Touchable.disabled);
        layer.btnSignout.setVisible(isSignedIn);
        layer.btnSignout.setTouchable(isSignedIn ? Touchable.enabled : Touchable.disabled);
    }

    public void replaceTopButtons() {
        // posX is the view's left edge, which is the right edge minus the width, clamped at 0. For
        // example, 900 - 800 gives 100.
        float posX = layer.menuManager.getScreen().getViewRightPos() - layer.menuManager.getScreen().getViewWidth();
        if(posX < 0) posX = 0;

        // The height from adTop to 116 below the view top, minus two button heights, is split into
        // three equal gaps. For example, with a top of 800, adTop of 100 and buttons 150 high,
        // (800 - 116 - 100 - 300) / 3 ≈ 94.7, so the lower row sits at y ≈ 194.7 and the upper row
        // at y ≈ 439.3.
        float gapY = (layer.menuManager.getScreen().getViewTopPos() - 116 - layer.menuManager.getScreen().adTop - 2 * layer.btnMenu.getHeight())/3;
        float posY = layer.menuManager.getScreen().adTop + gapY;
        if(posY < 0) posY = 0;

        // Lower row
        layer.btnMenu.setPosition(posX + 25, posY);
        // The second column starts 30 units to the right of the menu button, and both sign buttons
        // share this spot.
        layer.btnSignin.setPosition(posX + 25 + layer.btnMenu.getWidth() + 30, posY);
        layer.btnSignout.setPosition(posX + 25 + layer.btnMenu.getWidth() + 30, posY);

        // Upper row
        layer.btnPlay.setPosition(posX + 25, layer.btnMenu.getHeight() + posY + gapY);
        layer.btnPlayRight.setPosition(posX + 25 + layer.btnMenu.getWidth() + 30, layer.btnMenu.getHeight() + posY + gapY);

    }
}
