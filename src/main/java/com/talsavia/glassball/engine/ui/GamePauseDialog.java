/*
 * Builds the pause menu on top of Dialog2: a dimming backdrop, the inherited dlgBody, dlgTitle and
 * slider actors, a btnBack button and eight menu buttons in a scrollable two-row grid. The
 * constructor order matters: the backdrop and dialog parts are added to the layer before the
 * buttons so the buttons draw above them, and layout runs last. Buttons report presses only
 * through the game manager's status, moving it from GAME_PAUSED to their own DOWN, UP or EXIT
 * values. sendInDialog, sendAwayDialog and sendOutDialog slide the buttons sideways over 0.25 s
 * and pass that duration to doActions.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.SettingsManager;
import com.talsavia.glassball.engine.actors.Dialog2;
import com.talsavia.glassball.engine.data.GameState;
import com.talsavia.glassball.engine.layers.GamePauseDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.SmartModel;

import java.util.Random;

public class GamePauseDialog extends Dialog2 {

    private GamePauseDialogLayer layer;

    // Simple help shortcuts
    private float button_sx = 10f;									// x shift shortcut until left side of the frame clip area
    private float button_sy = -12f;									// y shift shortcut until top side of the frame clip area
    private float button_dx = 115f;								// x/y delta distance between all objects / shortcuts
    /**
     * Offset of the lower row from the upper one: -130 puts the lower row's top 130 units below
     * the upper row's top, since y grows upward.
     */
    private float button_dy = -130f;


    public GamePauseDialog(GamePauseDialogLayer layer){
        super("GAME PAUSED", layer.gameManager.getScreen().getAtlasGUI(), "txt_pause", "dlg_base2",
                layer.getWidth(), layer.getHeight(), 70, 50, 462, 250);
        this.layer = layer;
        setUpDialog();
        setUpButtons();
        setContentHeight(250f);
        setUpListener();
        // Runs last because updateClipObjectsPosition and updateButtonsPosition touch every button
        // created above.
        updatePosition();
    }

    public void setUpDialog(){

        TextureRegion textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("rect_blackalpha");
        // Full-layer backdrop that starts at scale 0; sendInDialogBack and sendAwayDialogBack grow
        // and shrink it around its centre.
        layer.dlgPauseBack = new EmptyAbstractActorLight(layer.getWidth(),layer.getHeight(), false);
        layer.dlgPauseBack.setTextureRegion(textureRegion,true);
        layer.dlgPauseBack.setOrigin(layer.dlgPauseBack.getWidth()/2f, layer.dlgPauseBack.getHeight()/2f);
        layer.dlgPauseBack.setPosition(0,0);
        layer.dlgPauseBack.setScale(0,0);
        // Added before the dialog parts, so it draws underneath them and the buttons.
        layer.addActor(layer.dlgPauseBack);

        layer.addActor(dlgBody);
        layer.addActor(imgVertSlider);
        layer.addActor(btnVertSlider);
        layer.addActor(dlgTitle);

    }

    /**
     * Each button is stored in its layer field and added to the layer; setUpButton gives it its
     * texture, a centred origin and the press listener.
     */
    public void setUpButtons(){
        TextureRegion textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_close");
        layer.btnBack = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnBack,textureRegion,0,0,1f,"Resume Game", GameState.PAUSE_BACK_BTN_DOWN, GameState.PAUSE_BACK_BTN_UP,GameState.PAUSE_BACK_BTN_EXIT);
        layer.addActor(layer.btnBack);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_continue");
        layer.btnContinue = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnContinue,textureRegion,0,0,1f,"Resume Game", GameState.PAUSE_CONTINUE_BTN_DOWN, GameState.PAUSE_CONTINUE_BTN_UP,GameState.PAUSE_CONTINUE_BTN_EXIT);
        layer.addActor(layer.btnContinue);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_restart");
        layer.btnRestart = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnRestart,textureRegion,0,0,1f,"Restart Game", GameState.PAUSE_RESTART_BTN_DOWN, GameState.PAUSE_RESTART_BTN_UP,GameState.PAUSE_RESTART_BTN_EXIT);
        layer.addActor(layer.btnRestart);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_help");
        layer.btnHelp = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnHelp,textureRegion,0,0,1f,"Instructions", GameState.PAUSE_HELP_BTN_DOWN, GameState.PAUSE_HELP_BTN_UP,GameState.PAUSE_HELP_BTN_EXIT);
        layer.addActor(layer.btnHelp);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_quit");
        layer.btnQuit = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnQuit,textureRegion,0,0,1f,"Quit Game", GameState.PAUSE_QUIT_BTN_DOWN, GameState.PAUSE_QUIT_BTN_UP,GameState.PAUSE_QUIT_BTN_EXIT);
        layer.addActor(layer.btnQuit);

        // The music and sound icons are picked from the current setting when the dialog is built;
        // nothing in this class swaps them later.
        if(SettingsManager.isMusicOn()){
            textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_music_on");
        }else{
            textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_music_off");
        }
        layer.btnMusic = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnMusic,textureRegion,0,0,1f,"Music on/off", GameState.PAUSE_MUSIC_BTN_DOWN, GameState.PAUSE_MUSIC_BTN_UP,GameState.PAUSE_MUSIC_BTN_EXIT);
        layer.addActor(layer.btnMusic);

        if(SettingsManager.isSoundOn()){
            textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_sound_on");
        }else{
            textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_sound_off");
        }
        layer.btnSound = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnSound,textureRegion,0,0,1f,"Sound on/off", GameState.PAUSE_SOUND_BTN_DOWN, GameState.PAUSE_SOUND_BTN_UP,GameState.PAUSE_SOUND_BTN_EXIT);
        layer.addActor(layer.btnSound);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_facebook");
        layer.btnFacebook = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnFacebook,textureRegion,0,0,1f,"Share to Facebook", GameState.PAUSE_FACEBOOK_BTN_DOWN, GameState.PAUSE_FACEBOOK_BTN_UP,GameState.PAUSE_FACEBOOK_BTN_EXIT);
        layer.addActor(layer.btnFacebook);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("btn_twitter");
        layer.btnTwitter = new SmartModel(textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(),
                new Random(), false);
        setUpButton(layer.btnTwitter,textureRegion,0,0,1f,"Share to Twitter", GameState.PAUSE_TWITTER_BTN_DOWN, GameState.PAUSE_TWITTER_BTN_UP,GameState.PAUSE_TWITTER_BTN_EXIT);
        layer.addActor(layer.btnTwitter);

    }
    private void setUpButton(final SmartModel smButton, TextureRegion textureRegion, float posX, float posY, float scale,
                             final String txtBalloon, final GameState BUTTON_DOWN, final GameState BUTTON_UP, final GameState BUTTON_EXIT){

        smButton.setTextureRegion(textureRegion,true);
        // A centred origin makes the press and release scale effects pivot on the button's middle.
        smButton.setOrigin(smButton.getWidth()/2f, smButton.getHeight()/2f);
        smButton.setScale(scale);
        addButtonListener(smButton, txtBalloon, BUTTON_DOWN, BUTTON_UP, BUTTON_EXIT);
    }

    private void addButtonListener(final SmartModel smButton,final String txtBalloon,  final GameState BUTTON_DOWN,  final GameState BUTTON_UP, final GameState BUTTON_EXIT) {

        smButton.addListener(new ClickListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                // A press counts only while the status is GAME_PAUSED: it plays the click, cancels
                // any running effect, runs the press effect, sets this button's DOWN value and
                // shows its hint. Returning false otherwise means, in scene2d, this listener gets
                // no touchUp for that touch.
                boolean ret = false;
                super.touchDown(event, x, y, pointer, button);
                if(layer.gameManager.getGameStatus() == GameState.GAME_PAUSED){
                    layer.gameManager.playSoundButton();
                    smButton.clearActions();
                    EffectCreator.create_SC_SHK(smButton,1.3f,1.3f,15,0,.1f,null,false);
                    layer.gameManager.setGameStatus(BUTTON_DOWN);
                    layer.gameManager.showBalloon(txtBalloon);
                    ret = true;
                }else{
                    layer.gameManager.hideBalloon();
                }
                return ret;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Example: pressing Restart sets PAUSE_RESTART_BTN_DOWN, and releasing on it turns
                // that into PAUSE_RESTART_BTN_UP. Releasing after dragging off, when the status is
                // PAUSE_RESTART_BTN_EXIT, falls back to GAME_PAUSED, so the press is dropped.
                if(layer.gameManager.getGameStatus() == BUTTON_DOWN){
                    layer.gameManager.setGameStatus(BUTTON_UP);
                }else{
                    layer.gameManager.setGameStatus(GameState.GAME_PAUSED);
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                // Compares against this button's own constants, so leaving one button never
                // disturbs another button's press; the effect returns it to scale 1.
                if(layer.gameManager.getGameStatus() == BUTTON_DOWN){
                    EffectCreator.create_SC(smButton,1f,1f,.2f,null,false);
                    layer.gameManager.hideBalloon();
                    layer.gameManager.setGameStatus(BUTTON_EXIT);
                }
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                // Dragging back onto the button after an exit restores the pressed look, the hint
                // and the DOWN status, so releasing now still counts.
                if(layer.gameManager.getGameStatus() == BUTTON_EXIT){
                    layer.gameManager.resetActor(smButton,-1,0);
                    EffectCreator.create_SC_SHK(smButton,1.3f,1.3f,15,0,.1f,null,false);
                    layer.gameManager.showBalloon(txtBalloon);
                    layer.gameManager.setGameStatus(BUTTON_DOWN);
                }
            }
        });
    }

    /**
     * The clip pointer is reset to 0 after the dialog is placed and before the grid is placed,
     * because updateClipObjectsPosition reads both the clip bounds and clipPointer.
     */
    public void updatePosition(){
        updateDialogPosition();
        updateClipPointer(0);
        updateClipObjectsPosition();
        updateButtonsPosition();
    }

    public void updateClipObjectsPosition(){

        // buttonY is the top edge of the upper row, shifted by clipPointer when scrolled. Example:
        // clip x 100, y 50, height 250 and pointer 0 give buttonX 110 and buttonY 288, so Help,
        // Continue, Restart and Quit start at x 110, 225, 340 and 455.
        float buttonX = getClipBounds().x + button_sx;
        float buttonY = getClipBounds().y + getClipBounds().height + clipPointer + button_sy;

        //Upper Buttons
        layer.btnHelp.setPosition(buttonX + 0*button_dx, buttonY - layer.btnHelp.getHeight());
        // setPosition takes the bottom-left corner, so subtracting each height hangs the button
        // from the row's top line.
        layer.btnContinue.setPosition(buttonX + 1*button_dx, buttonY - layer.btnContinue.getHeight());
        layer.btnRestart.setPosition(buttonX + 2*button_dx, buttonY - layer.btnRestart.getHeight());
        layer.btnQuit.setPosition(buttonX + 3*button_dx, buttonY - layer.btnQuit.getHeight());

        //Lower buttons
        layer.btnMusic.setPosition(buttonX + 0*button_dx, buttonY + button_dy - layer.btnMusic.getHeight());
        // The lower row's top is buttonY + button_dy, which is 158 in the example above.
        layer.btnSound.setPosition(buttonX + 1*button_dx, buttonY + button_dy - layer.btnSound.getHeight());
        layer.btnFacebook.setPosition(buttonX + 2*button_dx, buttonY + button_dy - layer.btnFacebook.getHeight());
        layer.btnTwitter.setPosition(buttonX + 3*button_dx, buttonY + button_dy - layer.btnTwitter.getHeight());

    }

    /**
     * Back button's x offset from posX, kept so moveDialog can slide the button to posX +
     * btnBackX.
     */
    private float btnBackX;
    private void updateButtonsPosition(){

        // Subtracting showX makes the offset relative to the shown position: when posX equals
        // showX, x = right edge - width - 12. For example, a right edge of 800 and a width of 60
        // give 728, and the top gap is also 12.
        btnBackX = layer.gameManager.getScreen().getViewRightPos() - (layer.btnBack.getWidth()) - showX - 12;

        layer.btnBack.setPosition(
            posX + btnBackX,
                layer.gameManager.getScreen().getViewTopPos() - layer.btnBack.getHeight() - 12);
    }

    public void sendInDialogBack(){

        // Grows the backdrop to full size over 0.15 s around its centre origin.
        float dur = .15f;
        layer.dlgPauseBack.addAction(Actions.scaleTo(1,1,dur));
    }

    public void sendAwayDialogBack(){

        float dur = .15f;
        layer.dlgPauseBack.addAction(Actions.scaleTo(0,0,dur));
    }

    @Override
    public void clearActions(){
        super.clearActions();
        clearButtonAction(layer.btnContinue,1,0);
        clearButtonAction(layer.btnRestart,1,0);
        clearButtonAction(layer.btnHelp,1,0);
        clearButtonAction(layer.btnQuit,1,0);
        clearButtonAction(layer.btnMusic,1,0);
        clearButtonAction(layer.btnSound,1,0);
        clearButtonAction(layer.btnFacebook,1,0);
        clearButtonAction(layer.btnTwitter,1,0);
        clearButtonAction(layer.btnBack,1,0);
    }

    private void clearButtonAction(SmartModel button, float scale, float rotate){

        button.clearActions();
        // A negative scale keeps the current scale, while rotation is always reset to 0.
        if(scale>=0)button.setScale(scale);
        button.setRotation(0f);
    }

    private void moveDialog(float toX, float toY){
        float dur = .25f;
        // posX and posY are stored first because updateButtonsPosition later adds posX to
        // btnBackX.
        posX = toX;
        posY = toY;
        float buttonX = posX + clipX + button_sx;				// x starting point for first object left side of frame
        // Only x is animated, and each button keeps its current y, so a scrolled grid stays
        // scrolled while it slides.
        layer.btnBack.addAction(Actions.moveTo(posX + btnBackX, layer.btnBack.getY(), dur));
        layer.btnHelp.addAction(Actions.moveTo(buttonX + 0*button_dx, layer.btnHelp.getY(), dur));
        layer.btnContinue.addAction(Actions.moveTo(buttonX + 1*button_dx, layer.btnContinue.getY(), dur));
        layer.btnRestart.addAction(Actions.moveTo(buttonX + 2*button_dx, layer.btnRestart.getY(), dur));
        layer.btnQuit.addAction(Actions.moveTo(buttonX + 3*button_dx, layer.btnQuit.getY(), dur));
        layer.btnMusic.addAction(Actions.moveTo(buttonX + 0*button_dx, layer.btnMusic.getY(), dur));
        layer.btnSound.addAction(Actions.moveTo(buttonX + 1*button_dx, layer.btnSound.getY(), dur));
        layer.btnFacebook.addAction(Actions.moveTo(buttonX + 2*button_dx, layer.btnFacebook.getY(), dur));
        layer.btnTwitter.addAction(Actions.moveTo(buttonX + 3*button_dx, layer.btnTwitter.getY(), dur));
        doActions(dur);
    }

    /**
     * The show, hide and out positions come from Dialog2; each of the three senders only picks the
     * target pair.
     */
    public void sendInDialog(){
        moveDialog(showX, showY);
    }

    public void sendAwayDialog(){
        moveDialog(hideX,hideY);
    }

    public void sendOutDialog(){
        moveDialog(outX,outY);
    }

    public void sendAwayButton(SmartModel button){
        // The button jumps to 1.3 at once, then create_SC brings it back to 1 over 0.1 s.
        button.setScale(1.3f);
        EffectCreator.create_SC(button,1,1,.1f,null,false);
    }

    private void setUpListener(){

        // Attached to the whole layer, so it sees touches anywhere on it. Touches that start on a
        // SmartModel button are left to that button's listener and never scroll the grid.
        layer.addListener(new ActorGestureListener(){

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!(getTouchDownTarget() instanceof SmartModel)){
                    if(getFrameBounds().contains(x, y)){
                        // The scroll hint appears only inside the frame and only when some content
                        // is out of view.
                        if(isAllContentVisible() == false){
                            layer.gameManager.showBalloon("Scroll Up/Down");
                        }
                    }
                }
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if(!(getTouchDownTarget() instanceof SmartModel)){
                    // Each pan step passes deltaY to updateClipPointer and re-places the grid, so
                    // the rows follow the finger. Leaving the frame, or having all content
                    // visible, hides the hint instead.
                    if(getFrameBounds().contains(x, y) && isAllContentVisible() == false){
                        layer.gameManager.showBalloon("Scroll Up/Down");
                        isSwipe = true;
                        swipe_dy = deltaY;
                        updateClipPointer(swipe_dy);
                        updateClipObjectsPosition();
                    }else{
                        layer.gameManager.hideBalloon();
                    }
                }
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                // Lifting a scroll touch hides the hint; button releases are handled by the button
                // listener.
                if(!(getTouchDownTarget() instanceof SmartModel)){
                    layer.gameManager.hideBalloon();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
