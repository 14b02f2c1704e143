/*
 * Gives the menu screen a background image. It loads the same atlas and region as the end screen's
 * back layer, through the MenuManager stored just before, so that manager's asset manager must
 * already hold the atlas.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class MenuBackLayer extends AbstractWorldScene2d {


    MenuManager menuManager;

    public MenuBackLayer(MenuManager menuManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.menuManager = menuManager;
        setUpBackround();
    }


    private void setUpBackround() {
        TextureAtlas backgroundTextureAtlas = menuManager.getScreen().getAssetManager().get("data/glass_menu_back.pack");
        setBackgroundTexture(backgroundTextureAtlas.findRegion("img_menu_back"), Scaling.none, true, false);
    }
}
