/*
 * Builds two hidden end-of-game banners and animates them in and out. The constructor runs
 * setUpDialog, which makes one actor from atlas region "txt_game_over_balls" and one from
 * "txt_game_over_cups". It stores them in the layer's dlgWin and dlgLose fields, centred at scale
 * 0 and invisible. The layer's gameManager and size must be ready before construction.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.layers.GameOverDialogLayer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;

public class GameOverDialog {

    private GameOverDialogLayer layer;

    public GameOverDialog(GameOverDialogLayer layer){

        this.layer = layer;

        setUpDialog();

    }

    public void setUpDialog(){

        TextureRegion textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("txt_game_over_balls");
        layer.dlgWin = new EmptyAbstractActorLight(
                textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(), false);
        layer.dlgWin.setTextureRegion(textureRegion,true);
        // A centred origin makes later scale effects grow and shrink around the middle instead of
        // the bottom-left corner.
        layer.dlgWin.setOrigin(layer.dlgWin.getWidth()/2f,layer.dlgWin.getHeight()/2f);
        // Centres the banner: for a layer 800 wide and a region 400 wide, x = (800 - 400) / 2 =
        // 200.
        layer.dlgWin.setPosition((layer.getWidth() - layer.dlgWin.getWidth()) / 2,(layer.getHeight() - layer.dlgWin.getHeight()) / 2);
        layer.dlgWin.setVisible(false);
        layer.dlgWin.setScale(0);
        layer.addActor(layer.dlgWin);

        textureRegion = layer.gameManager.getScreen().getAtlasGUI().findRegion("txt_game_over_cups");
        layer.dlgLose = new EmptyAbstractActorLight(
                textureRegion.getRegionWidth(),
                textureRegion.getRegionHeight(), false);
        layer.dlgLose.setTextureRegion(textureRegion,true);
        layer.dlgLose.setOrigin(layer.dlgLose.getWidth()/2f,layer.dlgLose.getHeight()/2f);
        layer.dlgLose.setPosition((layer.getWidth() - layer.dlgLose.getWidth()) / 2,(layer.getHeight() - layer.dlgLose.getHeight()) / 2);
        layer.dlgLose.setVisible(false);
        layer.dlgLose.setScale(0);
        layer.addActor(layer.dlgLose);

    }

    public void sendInDialog(final  EmptyAbstractActorLight dlg){
        // Visibility must be restored here because setUpDialog hid the actor.
        dlg.setVisible(true);
        EffectCreator.create_SC_BTN(dlg,1.5f,1.5f,.2f,null,false);
    }

    public void sendAwayDialog(final  EmptyAbstractActorLight dlg){
        // Shrinks to scale 0 over 0.4 s but leaves the actor visible.
        EffectCreator.create_SC(dlg,0,0,.4f,null,false);
    }

    public void shakeDialog(final EmptyAbstractActorLight dlg){
        EffectCreator.create_SC_SHK_BTN(dlg,1.1f,1.1f,8,0,.11f, null, false);
    }

}
