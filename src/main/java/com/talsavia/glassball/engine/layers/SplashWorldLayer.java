package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.SplashManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.AbstractWorldScene2d;
import com.moribitotech.mtx.models.base.EmptyAbstractActorLight;
import com.moribitotech.mtx.utils.UtilsAssets;

public class SplashWorldLayer extends AbstractWorldScene2d {

	SplashManager splashManager;
	
	/**
	 * All five are created by setUpLoadingGear and are null before it runs.
	 */
	public EmptyAbstractActorLight imgGlass, loadingGear, titleText, loadingText, copyrightText;
	
	public SplashWorldLayer(SplashManager splashManager, float posX, float posY,
			float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.splashManager = splashManager;
		
		setUpLoadingGear();
		replaceObjects();
		
	}
	
	private void setUpLoadingGear(){
		//LOAD TEXTURE
		Texture textureTitleText = UtilsAssets.loadTexture("data/splash_txt_title.png",UtilsAssets.Filter.Linear_Linear);
		Texture textureLoadingText = UtilsAssets.loadTexture("data/splash_txt_loading.png",UtilsAssets.Filter.Linear_Linear);
		Texture textureGlass = UtilsAssets.loadTexture("data/splash_img_glass.png",UtilsAssets.Filter.Linear_Linear);
		Texture textureCopyrightText = UtilsAssets.loadTexture("data/splash_txt_copyright.png",UtilsAssets.Filter.Linear_Linear);
		Texture textureLoadingGear = UtilsAssets.loadTexture("data/splash_img_gear.png",UtilsAssets.Filter.Linear_Linear);
		
		// Each region starts at its texture's top-left corner and uses the listed pixel size,
		// which becomes the actor's width and height; for example, the title is 493 by 93.
		final TextureRegion trTitleText = new TextureRegion(textureTitleText, 0, 0, 493, 93);
		final TextureRegion trLoadingText = new TextureRegion(textureLoadingText, 0, 0, 251, 72);
		final TextureRegion trGlass = new TextureRegion(textureGlass, 0, 0, 750, 128);
		final TextureRegion trCopyrightText = new TextureRegion(textureCopyrightText, 0, 0, 601, 25);
		final TextureRegion trLoadingGear = new TextureRegion(textureLoadingGear, 0, 0, 80, 80);
		
		//TITLE TEXT
		titleText = new EmptyAbstractActorLight(trTitleText.getRegionWidth(), trTitleText.getRegionHeight(), false);
		titleText.setTextureRegion(trTitleText, true);
		titleText.setOrigin(titleText.getWidth() / 2.0f, titleText.getHeight() / 2.0f);
		// Centring subtracts the actor's size from the layer's: in an 800-wide layer, the 493-wide
		// title starts at x 153.5.
		titleText.setPosition((getWidth()-titleText.getWidth()) /2.0f, (getHeight()-titleText.getHeight()) / 2.0f);
		addActor(titleText);
		
		//LOADING TEXT
		loadingText = new EmptyAbstractActorLight(trLoadingText.getRegionWidth(), trLoadingText.getRegionHeight(), false);
		loadingText.setTextureRegion(trLoadingText, true);
		loadingText.setOrigin(loadingText.getWidth() / 2.0f, loadingText.getHeight() / 2.0f);
		loadingText.setPosition((getWidth()-loadingText.getWidth()) /2.0f + 60f, (getHeight()-loadingText.getHeight()) / 2.0f - 125f);
		addActor(loadingText);
		
		//CREATE GEAR
		loadingGear = new EmptyAbstractActorLight(trLoadingGear.getRegionWidth(), trLoadingGear.getRegionHeight(), false);
		loadingGear.setTextureRegion(trLoadingGear, true);
		loadingGear.setOrigin(loadingGear.getWidth() / 2.0f, loadingGear.getHeight() / 2.0f);
		loadingGear.setPosition(loadingText.getX()-110f, loadingText.getY()+7f);
		addActor(loadingGear);
		
		//GLASS IMAGE
		imgGlass = new EmptyAbstractActorLight(trGlass.getRegionWidth(), trGlass.getRegionHeight(), false);
		imgGlass.setTextureRegion(trGlass, true);
		imgGlass.setOrigin(imgGlass.getWidth() / 2.0f, imgGlass.getHeight() / 2.0f);
		imgGlass.setPosition((getWidth()-imgGlass.getWidth()) /2.0f, (getHeight()-imgGlass.getHeight()) / 2.0f + 30f);
		addActor(imgGlass);
		
		//COPYRIGHT TEXT
		copyrightText = new EmptyAbstractActorLight(trCopyrightText.getRegionWidth(), trCopyrightText.getRegionHeight(), false);
		copyrightText.setTextureRegion(trCopyrightText, true);
		copyrightText.setOrigin(copyrightText.getWidth() / 2.0f, copyrightText.getHeight() / 2.0f);
		copyrightText.setPosition((getWidth()-copyrightText.getWidth()) /2.0f, loadingText.getY()-60f);
		addActor(copyrightText);
		
	}
	
	public void replaceObjects(){
		float vHeight = splashManager.getScreen().getViewHeight();
		// Clamping to WORLD_HEIGHT keeps topY inside the world. topY is the top edge of a
		// view-high band centred vertically in the world; for example, a world of 800 and a view
		// of 600 give 600 + 100 = 700.
		if (vHeight>splashManager.getScreen().getGame().WORLD_HEIGHT) vHeight = splashManager.getScreen().getGame().WORLD_HEIGHT;
		float topY = vHeight + (splashManager.getScreen().getGame().WORLD_HEIGHT - vHeight) / 2.0f;
		
		float dy = titleText.getHeight();
		if (dy>splashManager.getScreen().getGame().WORLD_HEIGHT)
			dy=splashManager.getScreen().getGame().WORLD_HEIGHT;
		
		// With the 93-high title and topY 700, posY is 607 and the title lands at 592; the clamp
		// at zero applies before the 15 offset is subtracted.
		float posY = topY - dy;
		if (posY < 0f) posY = 0f;
		titleText.setPosition(titleText.getX(), posY - 15f);
		
        dy = splashManager.getScreen().getViewHeight();
        if (dy>splashManager.getScreen().getGame().WORLD_HEIGHT)
                dy=splashManager.getScreen().getGame().WORLD_HEIGHT;
        
        posY = topY - dy;
        if (posY < 0f) posY = 0f;
        copyrightText.setPosition(copyrightText.getX(), posY+15f);
	}
	
}
