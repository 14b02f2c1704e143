/*
 * Draws the end-of-game dialog. An EndDialog is built with this layer. draw then paints the
 * dialog, the score texts, the buttons and the signed-in image, and last the message balloon and
 * its text when the balloon is visible.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.EndManager;
import com.talsavia.glassball.engine.ui.EndDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

public class EndDialogLayer extends AbstractWorldScene2d {


    /**
     * draw calls each of these public widgets with no null check, so every one must be assigned
     * before the first draw call.
     */
    public SmartModel btnBack;
    public SmartModel btnFacebook;
    public SmartModel btnTwitter;
    public EmptyAbstractActorLight imgSigned;
    public TextAlign txtGameNo, txtRounds, txtPoints, txtBonus, txtTotalScore, txtBestScore, txtMessage;
    public EndManager endManager;
    public SmartModel btnAchieve, btnScores;
    public EmptyAbstractActorLight dlgBalloon;
    public EndDialog endDialog;


    public EndDialogLayer(EndManager endManager, float x, float y, float width, float height) {
        super(x, y, width, height);
        this.endManager = endManager;
        endDialog = new EndDialog(this);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
       // super.draw is never called, so only the widgets listed here are painted, in this order; a
       // later one covers an earlier one.
       endDialog.draw(batch, parentAlpha);
       txtGameNo.draw(batch, parentAlpha);
       txtRounds.draw(batch, parentAlpha);
       txtPoints.draw(batch, parentAlpha);
       txtBonus.draw(batch, parentAlpha);
       txtTotalScore.draw(batch, parentAlpha);
       txtBestScore.draw(batch, parentAlpha);

       btnBack.draw(batch, parentAlpha);
       btnFacebook.draw(batch, parentAlpha);
       btnTwitter.draw(batch, parentAlpha);

       btnScores.draw(batch, parentAlpha);
       btnAchieve.draw(batch, parentAlpha);
       imgSigned.draw(batch, parentAlpha);

        // The balloon's visibility controls both the balloon and txtMessage, so the message is
        // hidden along with its background; painting them last keeps them above the buttons.
        if(dlgBalloon.isVisible()) {
            dlgBalloon.draw(batch, parentAlpha);
            txtMessage.draw(batch, parentAlpha);
        }

    }


}
