/*
 * Runs the credits dialog. act moves a decaying swipe that scrolls the dialog's clipped content.
 * draw paints the dialog, then the five links and six texts clipped to the dialog's clip bounds,
 * then the slider and the back button outside the clip.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.engine.ui.MenuCreditsDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuCreditsDialogLayer extends AbstractWorldScene2d {


    public SmartModel btnBack;
    public SmartModel linkCC30;
    public SmartModel linkAskForGameTask;
    public SmartModel linkMusic;
    public SmartModel linkSound1 ;
    public SmartModel linkSound2;
    public TextAlign txtTitle, txtVersion, txtAuthor, txtMusic, txtSound, txtLicense;

    public MenuManager menuManager;
    public MenuCreditsDialog menuCreditsDialog;

    public MenuCreditsDialogLayer(MenuManager menuManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.menuManager = menuManager;
        menuCreditsDialog = new MenuCreditsDialog(this);
    }

    @Override
    public void act(float delta) {

        // Swipe inertia: each act call scrolls by swipe_dy and scales it by 0.94, ignoring delta,
        // until its size is 1 or less; a swipe of 10 scrolls for 38 calls before it stops.
        if(menuCreditsDialog.isSwipe){
            if(Math.abs(menuCreditsDialog.swipe_dy) > 1.0f) {
                menuCreditsDialog.updateClipPointer(menuCreditsDialog.swipe_dy);
                menuCreditsDialog.updateClipObjectsPosition();
                menuCreditsDialog.swipe_dy *= 0.94;
            } else {
                menuCreditsDialog.swipe_dy = 0.0f;
                menuCreditsDialog.isSwipe = false;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        menuCreditsDialog.draw(batch, parentAlpha);

        //clipping start
        batch.end();
        // Ending and restarting the batch renders the dialog before the scissor is pushed, so only
        // the links and texts below are cut.
        batch.begin();
        Rectangle scissors = new Rectangle();
        menuCreditsDialog.setClipBounds();
        ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, batch.getTransformMatrix(), menuCreditsDialog.getClipBounds(), scissors);
        ScissorStack.pushScissors(scissors);

        linkAskForGameTask.draw(batch, parentAlpha);
        linkMusic.draw(batch, parentAlpha);
        linkCC30.draw(batch, parentAlpha);
        linkSound1.draw(batch, parentAlpha);
        linkSound2.draw(batch, parentAlpha);

        txtTitle.draw(batch, parentAlpha);
        txtVersion.draw(batch, parentAlpha);
        txtAuthor.draw(batch, parentAlpha);
        txtMusic.draw(batch, parentAlpha);
        txtLicense.draw(batch, parentAlpha);
        txtSound.draw(batch, parentAlpha);

        //clipping end
        batch.flush();
        // The flush before the pop renders the clipped links and texts while the scissor is
        // active; the slider and back button come after the pop and are not cut.
        ScissorStack.popScissors();

        //Slider
        menuCreditsDialog.drawSlider(batch, parentAlpha);

        btnBack.draw(batch, parentAlpha);



    }



}
