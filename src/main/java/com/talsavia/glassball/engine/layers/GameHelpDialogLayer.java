/*
 * Runs the help dialog overlay. act moves a decaying swipe that scrolls the dialog's clipped
 * content. draw paints the dim background (when visible), the dialog, the help text clipped to the
 * dialog's clip bounds, and then the back button outside the clip.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameHelpDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

public class GameHelpDialogLayer extends AbstractWorldScene2d {


    public SmartModel btnBack;

    public Text txtHelp;
    public EmptyAbstractActorLight dlgPauseBack;
    public GameManager gameManager;
    public GameHelpDialog gameHelpDialog;

    public GameHelpDialogLayer(GameManager gameManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.gameManager = gameManager;
        gameHelpDialog = new GameHelpDialog(this);
    }

    @Override
    public void act(float delta) {

        // Swipe inertia: each act call scrolls by swipe_dy and then scales it by 0.94, ignoring
        // delta, until its size is 1 or less. A swipe of 10 takes 38 calls to stop.
        if(gameHelpDialog.isSwipe){
            if(Math.abs(gameHelpDialog.swipe_dy) > 1.0f) {
                gameHelpDialog.updateClipPointer(gameHelpDialog.swipe_dy);
                gameHelpDialog.updateClipObjectsPosition();
                gameHelpDialog.swipe_dy *= 0.94;
            } else {
                gameHelpDialog.swipe_dy = 0.0f;
                gameHelpDialog.isSwipe = false;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        if(dlgPauseBack.isVisible()) dlgPauseBack.draw(batch, parentAlpha);
        gameHelpDialog.draw(batch, parentAlpha);

        //clipping start
        batch.end();
        // Ending and restarting the batch pushes out what was drawn so far, so the scissor set
        // below does not cut the background or the dialog.
        batch.begin();
        Rectangle scissors = new Rectangle();
        gameHelpDialog.setClipBounds();
        ScissorStack.calculateScissors(gameManager.getScreen().getGame().camera, batch.getTransformMatrix(), gameHelpDialog.getClipBounds(), scissors);
        ScissorStack.pushScissors(scissors);

        txtHelp.draw(batch, parentAlpha);

        //clipping end
        batch.flush();
        // The flush just above must stay ahead of the pop, so the queued help text is rendered
        // while the scissor is still active.
        ScissorStack.popScissors();

        btnBack.draw(batch, parentAlpha);


    }



}
