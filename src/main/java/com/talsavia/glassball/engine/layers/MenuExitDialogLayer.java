/*
 * Runs the exit dialog layer. act coasts the dialog's swipe offset with a per-frame decay. draw
 * paints the dialog background unclipped, then draws the yes and no buttons and the message text
 * inside the dialog's clip rectangle. The dialog object holds the swipe state and clip bounds that
 * both methods read.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.engine.ui.MenuExitDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuExitDialogLayer extends AbstractWorldScene2d {

	public MenuManager menuManager;
	
	public MenuExitDialog menuExitDialog;
	/**
	 * draw dereferences these and txtMessage without checks, so all three must be assigned before
	 * the first draw.
	 */
	public SmartModel btnYes, btnNo;
	public TextAlign txtMessage;
	
	public MenuExitDialogLayer(MenuManager menuManager, float posX, float posY,
			float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.menuManager = menuManager;
		
		//SETUP MENU
		menuExitDialog = new MenuExitDialog(this);
		
	}
	
	@Override
	public void act(float delta) {
		// Momentum scroll: each act call moves the clip by swipe_dy and shrinks it by 6%,
		// regardless of delta. Starting from 10 it falls to 1 or below after 38 calls, then it is
		// zeroed and swiping stops.
		if (menuExitDialog.isSwipe){
			if (Math.abs(menuExitDialog.swipe_dy) > 1.0f) {
				menuExitDialog.updateClipPointer(menuExitDialog.swipe_dy);
				menuExitDialog.updateClipObjectsPosition();
				menuExitDialog.swipe_dy *= 0.94;
			} else{
				menuExitDialog.swipe_dy = 0;
				menuExitDialog.isSwipe = false;
			}			
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		//DRAW THE DIALOG BACKGROUND
		menuExitDialog.draw(batch, parentAlpha);
		
		//SET THE SCISSOR ZONE
		batch.end();
		batch.begin();
		Rectangle scissors = new Rectangle();
		menuExitDialog.setClipBounds();
	    Rectangle clipBounds = menuExitDialog.getClipBounds();
	    ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, batch.getTransformMatrix(), clipBounds, scissors);
	    ScissorStack.pushScissors(scissors);
		
		//DRAW SCISSORED ASSETS
	    btnYes.draw(batch, parentAlpha);
	    btnNo.draw(batch, parentAlpha);
	    txtMessage.draw(batch, parentAlpha);
		
	    //END CONTENT
	    batch.flush();
	    ScissorStack.popScissors();
	}
	
}
