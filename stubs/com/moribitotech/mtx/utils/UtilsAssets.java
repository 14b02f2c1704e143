/*
 * Stand-in for the MTX helper library, which no registry serves: loads an internal texture with
 * the chosen filter, written from the project's callers.
 */
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class UtilsAssets {

	public enum Filter {
		Linear_Linear(TextureFilter.Linear, TextureFilter.Linear);

		private final TextureFilter minFilter, magFilter;

		Filter(TextureFilter minFilter, TextureFilter magFilter) {
			this.minFilter = minFilter;
			this.magFilter = magFilter;
		}
	}

	public static Texture loadTexture(String internalPath, Filter filter) {
		Texture texture = new Texture(Gdx.files.internal(internalPath));
		texture.setFilter(filter.minFilter, filter.magFilter);
		return texture;
	}
}
