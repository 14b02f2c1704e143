/*
 * Creates the in-game hint balloon and its centred message text on a GameBalloonLayer, and swaps
 * the balloon between its normal and wide textures. The balloon is placed 5 px right of the layer
 * origin with its top 5 px below y 0, and the text sits 39 px above the balloon's bottom.
 * setBalloonSize changes only the width and the text's wrap width, and does nothing when the
 * requested size is already showing.
 */
package com.talsavia.glassball.engine.ui;

import com.talsavia.glassball.engine.layers.GameBalloonLayer;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.models.base.TextAlign;

public class GameBalloon {

	private GameBalloonLayer layer;
	private boolean isBalloonWide;
	
	public GameBalloon(GameBalloonLayer layer) {
		this.layer = layer;
		setUpBalloon();
	}
	
	private void setUpBalloon(){
		TextureRegion image = layer.gameManager.getScreen().getAtlasGUI().findRegion("dlg_balloon");
		layer.dlgBalloon = new EmptyAbstractActorLight(image.getRegionWidth(), image.getRegionHeight(), false);
		layer.dlgBalloon.setTextureRegion(image, true);
		layer.dlgBalloon.setPosition(5, -layer.dlgBalloon.getHeight() - 5);
		layer.addActor(layer.dlgBalloon);
		
		layer.txtMessage = new TextAlign(
				layer.gameManager.getScreen().getFontDlgTextSmall(), 0f, 0f, false,
				layer.dlgBalloon.getWidth() - 8, Align.center);
		layer.txtMessage.setPosition(layer.dlgBalloon.getX(), layer.dlgBalloon.getY() + 39);
		layer.txtMessage.setText("");
		layer.addActor(layer.txtMessage);
		isBalloonWide = false;
	}
	
	public void setBalloonSize(boolean isWide){
		if(isBalloonWide != isWide)
		{
			TextureRegion image;
			if(isWide){
				image = layer.gameManager.getScreen().getAtlasGUI().findRegion("dlg_balloon_wide");
			}
			else{
				image = layer.gameManager.getScreen().getAtlasGUI().findRegion("dlg_balloon");
			}
			// The width comes from the new region before it is applied.
			layer.dlgBalloon.setWidth(image.getRegionWidth());
			layer.dlgBalloon.setTextureRegion(image, true);
			layer.txtMessage.setAlignWidth(layer.dlgBalloon.getWidth()-8);
			isBalloonWide = isWide;
		}
	}
}
