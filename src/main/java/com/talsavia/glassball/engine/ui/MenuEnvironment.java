/*
 * Builds the menu's backdrop layer: a dimming rectangle the size of the layer, a signed-in or
 * signed-out image, a game title that slides in from above, and a message balloon with centered
 * text. balloonX and balloonY are zero during construction and are computed only in
 * replaceBalloon, which places the balloon, its text and the sign image inside the current view.
 * setBalloonSize swaps the balloon between two textures and keeps the text width in step.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.data.MenuState;
import com.talsavia.glassball.engine.layers.MenuEnvironmentLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.effects.EffectCreator;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

public class MenuEnvironment {
	private MenuEnvironmentLayer layer;
	private boolean isBalloonWide;
	/**
	 * Length in seconds of the title slide animations.
	 */
	private float duration = 0.3f;
	private float balloonX;
	private float balloonY;
	
	public MenuEnvironment(MenuEnvironmentLayer layer) {
		this.layer = layer;
		// Actors are drawn in the order they are added, so the sign image lies under the title and
		// the balloon.
		setUpBackround();
		setUpImgSigned();
		setUpGameTitle();
		setUpBalloon();
	}
	
	// Background Rectangle
	
	private void setUpBackround() {
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("rect_blackalpha");
		layer.backRect = new EmptyAbstractActorLight(layer.getWidth(), layer.getHeight(), false);
		layer.backRect.setTextureRegion(texture, true);
		layer.backRect.setPosition(0, 0);
		layer.addActor(layer.backRect);
	}
	
	// Balloon
	
	private void setUpBalloon() {
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("dlg_balloon");
		layer.dlgBalloon = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		layer.dlgBalloon.setTextureRegion(texture, true);
		// balloonX and balloonY are still 0 here; replaceBalloon gives the real position.
		layer.dlgBalloon.setPosition(balloonX, balloonY);
		layer.addActor(layer.dlgBalloon);
		
		// The text is 8 units narrower than the balloon as a margin; setBalloonSize keeps the same
		// gap.
		layer.txtMessage = new TextAlign(
				layer.menuManager.getScreen().getFontDlgTextSmall(),
				0, 0, 
				false,
				layer.dlgBalloon.getWidth() - 8,
				Align.center);
		layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY());
		layer.txtMessage.setText("");
		layer.addActor(layer.txtMessage);
		
		// Records that the narrow texture is in use, so a first call to setBalloonSize(false) does
		// nothing.
		isBalloonWide = false;
	}

	
	
	
	// Game Title
	
	private void setUpGameTitle() {
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("txt_title");
		layer.gameTitle = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		layer.gameTitle.setTextureRegion(texture, true);
		layer.gameTitle.setOrigin(layer.gameTitle.getWidth()/2, layer.gameTitle.getHeight()/2);
		// The title is centered and starts above the layer, so that sendInGameTitle can slide it
		// down.
		layer.gameTitle.setPosition((layer.getWidth() - layer.gameTitle.getWidth())/2, getAwayTitleY());
		layer.addActor(layer.gameTitle);
	}
	
	// Signed Image

	public void setUpImgSigned() {
		TextureRegion texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("txt_signed_out");
		layer.imgSigned = new EmptyAbstractActorLight(texture.getRegionWidth(), texture.getRegionHeight(), false);
		layer.imgSigned.setTextureRegion(texture, true);
		layer.imgSigned.setPosition(balloonX, balloonY); 
		layer.addActor(layer.imgSigned);
	}
	
	
	public void setImgSignedTexture(boolean isSigned) {
		TextureRegion texture = null;
		if (isSigned) {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("txt_signed_in");
		}
		else {
			texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("txt_signed_out");
		}
		layer.imgSigned.setTextureRegion(texture, true);
	}
	
	
	

	///////////////////////////////////////////////////
	///          a c t i o n s
	///////////////////////////////////////////////////
	
	private float getInTitleY() {
		// In its shown position, the title's top edge is 10 units below the layer's top.
		return layer.getHeight() - layer.gameTitle.getHeight() - 10;
	}
	
	private float getAwayTitleY() {
		// The hidden position is 100 units above the layer's top edge.
		return layer.getHeight() + 100;
	}
	
	
	public void sendInGameTitle() {
		layer.gameTitle.addAction(Actions.moveTo(layer.gameTitle.getX(), getInTitleY(), duration));
	}
	
	public void sendAwayGameTitle() { 
		layer.gameTitle.addAction(Actions.moveTo(layer.gameTitle.getX(), getAwayTitleY(), duration));
	} 
	
	public void shakeGameTitle() {
		EffectCreator.create_SC_SHK_BTN(layer.gameTitle, 1.1f, 1.1f, 8.0f, 0f, 0.11f, null, false);
	}
	
	
	public void setBalloonSize(boolean isWide) {
		// Nothing is changed when the requested size is already in use.
		if (isBalloonWide != isWide) {		
			TextureRegion texture;
			if (isWide) 
				texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("dlg_balloon_wide");
			else
				texture = layer.menuManager.getScreen().getAtlasGUI().findRegion("dlg_balloon");
			layer.dlgBalloon.setWidth(texture.getRegionWidth());
			layer.dlgBalloon.setTextureRegion(texture, true);
			
			layer.txtMessage.setAlignWidth(layer.dlgBalloon.getWidth() - 8);
			
			isBalloonWide = isWide;
		}
	}
	
	public void replaceBalloon() {
		// This is the view's left edge, clamped at 0. With view right 900 and view width 800, posX
		// is 100; with a layer x of 50, balloonX becomes 55.
		float posX = layer.menuManager.getScreen().getViewRightPos() -
				     layer.menuManager.getScreen().getViewWidth();
				     
		if (posX < 0) {
			posX = 0;
		}
		
		balloonX = posX - layer.getX() + 5;
		balloonY = layer.getHeight() - layer.dlgBalloon.getHeight() - 5;

		layer.dlgBalloon.setPosition(balloonX, balloonY);
		// The text sits 39 units above the balloon's bottom edge.
		layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY()+39);	
		// The sign image shares the balloon's y and sits 8 units to its left.
		layer.imgSigned.setPosition(balloonX - 8, balloonY);
		
		// game title
		if (layer.menuManager.getMenuState() == MenuState.MENU_SHOW) {
			layer.gameTitle.setPosition(layer.gameTitle.getX(), getInTitleY());
		}
	}
	
}
