/*
 * Runs the start dialog. act moves a decaying swipe that scrolls the dialog's clipped content.
 * draw paints the dialog, then clips the rank, the message texts and the sign-in and sign-out
 * buttons to the dialog's clip bounds, and draws the back button outside the clip.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.GameManager;
import com.talsavia.glassball.engine.ui.GameStartDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;
import com.moribitotech.mtx.models.base.TextAlign;

public class GameStartDialogLayer extends AbstractWorldScene2d {


    public SmartModel btnBack;
    public SmartModel btnSignin;
    public SmartModel btnSignout;

    public Text txtMsg1, txtMsg2, txtMsg3;

    public TextAlign txtRank;

    public GameManager gameManager;
    public GameStartDialog gameStartDialog;

    public GameStartDialogLayer(GameManager gameManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.gameManager = gameManager;
        gameStartDialog = new GameStartDialog(this);
    }

    @Override
    public void act(float delta) {

        // Swipe inertia: each act call scrolls by swipe_dy and scales it by 0.94 without using
        // delta; once its size is 1 or less it is zeroed and the swipe ends, so 10 needs 38 calls.
        if(gameStartDialog.isSwipe){
            if(Math.abs(gameStartDialog.swipe_dy) > 1.0f) {
                gameStartDialog.updateClipPointer(gameStartDialog.swipe_dy);
                gameStartDialog.updateClipObjectsPosition();
                gameStartDialog.swipe_dy *= 0.94;
            } else {
                gameStartDialog.swipe_dy = 0.0f;
                gameStartDialog.isSwipe = false;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        gameStartDialog.draw(batch, parentAlpha);

        //clipping start
        batch.end();
        // Ending and restarting the batch renders the dialog before the scissor is pushed, so the
        // dialog itself is not clipped.
        batch.begin();
        Rectangle scissors = new Rectangle();
        gameStartDialog.setClipBounds();
        ScissorStack.calculateScissors(gameManager.getScreen().getGame().camera, batch.getTransformMatrix(), gameStartDialog.getClipBounds(), scissors);
        ScissorStack.pushScissors(scissors);

        txtRank.draw(batch, parentAlpha);

        txtMsg1.draw(batch,  parentAlpha);
        // txtRank and txtMsg1 are always drawn; the second and third messages and both sign
        // buttons are drawn only when visible.
        if(txtMsg2.isVisible()) txtMsg2.draw(batch,  parentAlpha);
        if(txtMsg3.isVisible()) txtMsg3.draw(batch,  parentAlpha);

        if(btnSignin.isVisible()) btnSignin.draw(batch, parentAlpha);
        if(btnSignout.isVisible()) btnSignout.draw(batch, parentAlpha);

        batch.flush();
        ScissorStack.popScissors();

        if(btnBack.isVisible()) btnBack.draw(batch, parentAlpha);

    }



}
