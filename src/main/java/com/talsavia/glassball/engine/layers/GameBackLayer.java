/*
 * Fills the game screen's back layer with the game background image. The constructor stores the
 * GameManager before loading the game background atlas through its screen's asset manager, which
 * must already hold that atlas.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Scaling;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class GameBackLayer extends AbstractWorldScene2d {

    GameManager gameManager;

    public GameBackLayer(GameManager gameManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.gameManager = gameManager;
        setUpBackround();
    }


    private void setUpBackround() {
        TextureAtlas backgroundTextureAtlas = gameManager.getScreen().getAssetManager().get("data/glass_game_back.pack");
        setBackgroundTexture(backgroundTextureAtlas.findRegion("img_game_back"), Scaling.none, true, false);
    }

}
