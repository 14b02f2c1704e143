/*
 * Loads a BodyModel through the AssetManager in two phases: loadAsync builds it off the render
 * thread and parks it in a field, then loadSync hands it back and clears the field. Only one model
 * is held at a time, so each loadAsync must be followed by its loadSync before the next load.
 */
package com.talsavia.glassball.engine.box2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class BodyLoader extends AsynchronousAssetLoader<BodyModel, BodyLoader.Parameters> {
	public static class Parameters extends AssetLoaderParameters<BodyModel> { }

	private BodyModel model;

	public BodyLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
		// Reads the file by its internal path and ignores the resolved FileHandle passed in.
		model = new BodyModel(Gdx.files.internal(fileName));
	}

	@Override
	public BodyModel loadSync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
		BodyModel model = this.model;
		this.model = null;
		return model;
	}
	
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
		// Null means there are no other assets to queue first.
		return null;
	}		
}
