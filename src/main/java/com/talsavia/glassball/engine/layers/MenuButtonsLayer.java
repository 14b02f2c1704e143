/*
 * Groups the main menu buttons. The constructor stores the MenuManager and then builds a
 * MenuButtons with this layer. act and draw are inherited, since this class overrides neither.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.engine.ui.MenuButtons;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

public class MenuButtonsLayer extends AbstractWorldScene2d {

    // Buttons
    public SmartModel btnPlay;
    /**
     * These are public and none is assigned in this class; other code must set them.
     */
    public SmartModel btnPlayRight;
    public SmartModel btnMenu;
    public SmartModel btnSignin;
    public SmartModel  btnSignout;

    public MenuManager menuManager;

    public MenuButtons menuButtons;


    public MenuButtonsLayer(MenuManager menuManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.menuManager = menuManager;
        menuButtons = new MenuButtons(this);
    }


}
