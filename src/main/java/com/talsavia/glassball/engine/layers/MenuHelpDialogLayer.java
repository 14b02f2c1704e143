/*
 * Runs a help dialog layer whose help text scrolls inside a clip rectangle. act coasts the swipe
 * with a per-frame decay. draw paints the background, the clipped text and an unclipped back
 * button, in that order. The swipe state and clip bounds live on the dialog object.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.engine.ui.MenuHelpDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.Text;

public class MenuHelpDialogLayer extends AbstractWorldScene2d {

	public MenuManager menuManager;
	
	public MenuHelpDialog menuHelpDialog;
	public SmartModel btnBack;
	public Text txtHelp;
	
	public MenuHelpDialogLayer(MenuManager menuManager, float posX, float posY,
			float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.menuManager = menuManager;
		
		//SETUP MENU
		menuHelpDialog = new MenuHelpDialog(this);
		
	}
	
	@Override
	public void act(float delta) {
		if (menuHelpDialog.isSwipe){
			if (Math.abs(menuHelpDialog.swipe_dy) > 1.0f) {
				menuHelpDialog.updateClipPointer(menuHelpDialog.swipe_dy);
				menuHelpDialog.updateClipObjectsPosition();
				menuHelpDialog.swipe_dy *= 0.94;
			} else{
				menuHelpDialog.swipe_dy = 0;
				menuHelpDialog.isSwipe= false;
			}			
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		//DRAW THE DIALOG BACKGROUND
		menuHelpDialog.draw(batch, parentAlpha);
		
		//SET THE SCISSOR ZONE
		batch.end();
		batch.begin();
		Rectangle scissors = new Rectangle();
		// The clip bounds are recomputed every frame, then projected through the game camera and
		// the batch transform into screen-space scissors.
		menuHelpDialog.setClipBounds();
	    Rectangle clipBounds = menuHelpDialog.getClipBounds();
	    ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, batch.getTransformMatrix(), clipBounds, scissors);
	    ScissorStack.pushScissors(scissors);
		
		//DRAW SCISSORED ASSETS
		txtHelp.draw(batch, parentAlpha);
		
	    //END CONTENT
	    batch.flush();
	    ScissorStack.popScissors();
	    
	    //DRAW BACK BUTTON
	    btnBack.draw(batch, parentAlpha);
	}
	
}
