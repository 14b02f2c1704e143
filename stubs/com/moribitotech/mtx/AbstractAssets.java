/*
 * Stand-in for the MTX helper library, which no registry serves: the asset base class, written
 * from the project's callers. Every asset is queued on one AssetManager.
 */
package com.moribitotech.mtx;

import com.badlogic.gdx.assets.AssetManager;

public abstract class AbstractAssets {
	private final AssetManager assetManager = new AssetManager();

	public abstract void loadAll();

	public abstract void loadSkin();

	public abstract void loadTextureAtlas();

	public abstract void loadImages();

	public abstract void loadFonts();

	public abstract void loadMaps();

	public abstract void loadAnimations();

	public abstract void loadSoundsAndMusics();

	public AssetManager getAssetManager() {
		return assetManager;
	}
}
