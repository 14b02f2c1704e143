/*
 * Creates an end-screen layer at the given bounds and keeps the EndManager; the background setup
 * step has an empty body, so no background texture is set here.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.EndManager;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class EndWorldLayer extends AbstractWorldScene2d {

    EndManager endManager;

    public EndWorldLayer(EndManager endManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.endManager = endManager;
        setUpBackround();
    }


    private void setUpBackround() {

    }

}
