/*
 * Gives the end screen a background image. The constructor stores the EndManager first and then
 * loads the menu background atlas through it, so the manager's screen and asset manager must be
 * ready before construction. The atlas must already be loaded.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.EndManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class EndBackLayer extends AbstractWorldScene2d {

    EndManager endManager;

    public EndBackLayer(EndManager endManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.endManager = endManager;
        setUpBackround();
    }


    private void setUpBackround() {
        TextureAtlas backgroundTextureAtlas = endManager.getScreen().getAssetManager().get("data/glass_menu_back.pack");
        setBackgroundTexture(backgroundTextureAtlas.findRegion("img_menu_back"), Scaling.none, true, false);
    }

}
