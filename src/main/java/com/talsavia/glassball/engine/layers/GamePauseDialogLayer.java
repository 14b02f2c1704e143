/*
 * Runs the pause dialog overlay. act moves a decaying swipe that scrolls the dialog's clipped
 * content. draw paints the dim background and the dialog, pushes and pops a scissor built from the
 * dialog's clip bounds, and then paints the nine buttons.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GamePauseDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;

public class GamePauseDialogLayer extends AbstractWorldScene2d {


    public SmartModel btnBack;
    public SmartModel btnContinue;
    public SmartModel btnRestart;
    public SmartModel btnHelp;
    public SmartModel btnQuit;
    public SmartModel btnMusic;
    public SmartModel btnSound;
    public SmartModel btnFacebook;
    public SmartModel btnTwitter;
    public EmptyAbstractActorLight dlgPauseBack;
    public GameManager gameManager;
    public GamePauseDialog gamePauseDialog;

    public GamePauseDialogLayer(GameManager gameManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.gameManager = gameManager;
        gamePauseDialog = new GamePauseDialog(this);
    }

    @Override
    public void act(float delta) {

        // Swipe inertia: each act call scrolls by swipe_dy and scales it by 0.94, ignoring delta,
        // until its size is 1 or less. For example, 10 decays below 1 after 38 calls, and then the
        // swipe stops.
        if(gamePauseDialog.isSwipe){
            if(Math.abs(gamePauseDialog.swipe_dy) > 1.0f) {
                gamePauseDialog.updateClipPointer(gamePauseDialog.swipe_dy);
                gamePauseDialog.updateClipObjectsPosition();
                gamePauseDialog.swipe_dy *= 0.94;
            } else {
                gamePauseDialog.swipe_dy = 0.0f;
                gamePauseDialog.isSwipe = false;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The background is drawn here without a visibility check, so dlgPauseBack must be set
        // before the first draw.
        dlgPauseBack.draw(batch, parentAlpha);

        gamePauseDialog.draw(batch, parentAlpha);

        //clipping start
        batch.end();
        // Ending and restarting the batch pushes out the background and dialog before the scissor
        // is set, so neither is clipped.
        batch.begin();
        Rectangle scissors = new Rectangle();
        gamePauseDialog.setClipBounds();
        ScissorStack.calculateScissors(gameManager.getScreen().getGame().camera, batch.getTransformMatrix(), gamePauseDialog.getClipBounds(), scissors);
        ScissorStack.pushScissors(scissors);

        //clipping end
        batch.flush();
        // All buttons are drawn after the pop, so none of them is cut to the dialog's clip bounds.
        ScissorStack.popScissors();

        btnBack.draw(batch, parentAlpha);
        btnContinue.draw(batch, parentAlpha);
        btnRestart.draw(batch, parentAlpha);
        btnHelp.draw(batch, parentAlpha);

        btnQuit.draw(batch, parentAlpha);
        btnMusic.draw(batch, parentAlpha);
        btnSound.draw(batch, parentAlpha);

        btnFacebook.draw(batch, parentAlpha);
        btnTwitter.draw(batch, parentAlpha);

    }



}
