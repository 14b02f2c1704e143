/*
 * Holds the in-game sprites and the points text, and paints the play field. Setup builds the
 * trail, ball, nine glass and launcher sprites from the screen's sprite atlas, and picks flipped
 * regions in flip mode. Each frame, draw runs the base drawing, then has gameManager draw the
 * trail (only while shooting), the balls and the glasses, and paints the launcher last so it lies
 * on top.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.TextAlign;

public class GameActorsLayer extends AbstractWorldScene2d {
    GameManager gameManager;

    private Color colorFontPoints;

    public Sprite sTrail, sBall;
    public Array<Sprite> sGlasses = new Array<Sprite>();
    private Sprite sLauncher;
    public TextAlign textPoints;

    public GameActorsLayer(GameManager gameManager, float x, float y, float width, float height) {

        super(x, y, width, height);
        this.gameManager = gameManager;
        setUpElements();
    }


    private void setUpElements() {

        textPoints = new TextAlign(gameManager.getScreen().getFontPoints(), 0, 0, false, 1.0f, Align.left);
        textPoints.setText("");
        addActor(textPoints);
        // Keeps the font's colour so that setAlphaPoints can fade the points text by changing
        // alpha only, using the r, g and b read here.
        colorFontPoints = textPoints.getBitMapFont().getColor();

        sTrail = new Sprite(gameManager.getScreen().getAtlasSprites().findRegion("trail"));
        sBall = new Sprite(gameManager.getScreen().getAtlasSprites().findRegion("ball"));

        String strTail;
        // k runs 0 to 8, which gives region names glass01 to glass09; in flip mode only the sixth
        // (k == 5, glass06) takes its _flip region.
        for(int k = 0; k < 9; k++){
            strTail = "";
            if(k == 5 && gameManager.getScreen().isFlipMode) strTail = "_flip";
            sGlasses.add(new Sprite(gameManager.getScreen().getAtlasSprites().findRegion("glass0" + (k+1) + strTail)));
        }

        if(!gameManager.getScreen().isFlipMode) {
            sLauncher = new Sprite(gameManager.getScreen().getAtlasSprites().findRegion("launcher"));
            sLauncher.setPosition(0, 0);
        } else {
            sLauncher = new Sprite(gameManager.getScreen().getAtlasSprites().findRegion("launcher_flip"));
            // The flipped launcher is placed so its right edge sits at x = 854; for a region 120
            // wide it starts at x = 734.
            sLauncher.setPosition(854 - sLauncher.getWidth(), 0);
        }

    }

    public void setAlphaPoints(float alpha){
        textPoints.getBitMapFont().setColor(colorFontPoints.r, colorFontPoints.g, colorFontPoints.b, alpha);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (gameManager.isShooting) gameManager.drawTrail(batch);

        gameManager.drawBalls(batch);
        gameManager.drawGlasses(batch);
        sLauncher.draw(batch);
    }

}
