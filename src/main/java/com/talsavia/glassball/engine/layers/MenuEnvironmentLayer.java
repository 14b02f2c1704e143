/*
 * Holds the menu's backdrop, title, message balloon and text, and signed-in image as public
 * actors. The constructor stores the MenuManager and then builds a MenuEnvironment with this
 * layer; drawing and acting are inherited.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.engine.ui.MenuEnvironment;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuEnvironmentLayer extends AbstractWorldScene2d {


    // Background
    public EmptyAbstractActorLight backRect;

    // Title
    public EmptyAbstractActorLight gameTitle;

    // Message background
    public EmptyAbstractActorLight dlgBalloon;

    // Message
    public TextAlign txtMessage;

    /**
     * Public and not assigned in this class, like the fields above.
     */
    public EmptyAbstractActorLight imgSigned;

    public MenuEnvironment menuEnvironment;

    public MenuManager menuManager;

    public MenuEnvironmentLayer(MenuManager menuManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.menuManager = menuManager;
        menuEnvironment = new MenuEnvironment(this);
    }

}
