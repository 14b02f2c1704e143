/*
 * Runs the main menu dialog layer. act coasts the dialog's swipe offset with the same per-frame
 * decay as the other dialog layers. draw paints the dialog background and opens and closes a
 * scissor region from the dialog's clip bounds. It then draws the eleven buttons on top,
 * unclipped.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.talsavia.glassball.engine.ui.MenuMenuDialog;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.SmartModel;

public class MenuMenuDialogLayer extends AbstractWorldScene2d {

	public MenuManager menuManager;
	
	public MenuMenuDialog menuMenuDialog;
	/**
	 * draw dereferences every one of these buttons each frame, so all of them must be assigned
	 * before the first draw.
	 */
	public SmartModel btnBack, btnHelp, btnScores, btnAchieve, btnRate, btnMoreGames;
	public SmartModel btnMusic, btnSound, btnCredits, btnFacebook, btnTwitter;
	
	public MenuMenuDialogLayer(MenuManager menuManager, float posX, float posY,
			float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.menuManager = menuManager;
		
		//SETUP MENU
		menuMenuDialog = new MenuMenuDialog(this);
		
	}
	
	@Override
	public void act(float delta) {
		if (menuMenuDialog.isSwipe){
			if (Math.abs(menuMenuDialog.swipe_dy) > 1.0f) {
				menuMenuDialog.updateClipPointer(menuMenuDialog.swipe_dy);
				menuMenuDialog.updateClipObjectsPosition();
				// The offset is multiplied by 0.94 per call, not scaled by delta, so the coast
				// lasts a fixed number of frames: 5 drops to 1 or below after 27 calls.
				menuMenuDialog.swipe_dy *= 0.94;
			} else{
				menuMenuDialog.swipe_dy = 0;
				menuMenuDialog.isSwipe= false;
			}			
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		//DRAW THE DIALOG BACKGROUND
		menuMenuDialog.draw(batch, parentAlpha);
		
		//SET THE SCISSOR ZONE
		batch.end();
		batch.begin();
		Rectangle scissors = new Rectangle();
		menuMenuDialog.setClipBounds();
	    Rectangle clipBounds = menuMenuDialog.getClipBounds();
	    ScissorStack.calculateScissors(menuManager.getScreen().getGame().camera, batch.getTransformMatrix(), clipBounds, scissors);
	    ScissorStack.pushScissors(scissors);
	    
	    //END CONTENT
	    batch.flush();
	    ScissorStack.popScissors();
	    
	    //DRAW BUTTONS
	    btnBack.draw(batch, parentAlpha);
	    btnHelp.draw(batch, parentAlpha);
	    btnScores.draw(batch, parentAlpha);
	    btnAchieve.draw(batch, parentAlpha);
	    btnRate.draw(batch, parentAlpha);
	    btnMoreGames.draw(batch, parentAlpha);
	    btnMusic.draw(batch, parentAlpha);
	    btnSound.draw(batch, parentAlpha);
	    btnCredits.draw(batch, parentAlpha);
	    btnFacebook.draw(batch, parentAlpha);
	    btnTwitter.draw(batch, parentAlpha);
	}
	
}
