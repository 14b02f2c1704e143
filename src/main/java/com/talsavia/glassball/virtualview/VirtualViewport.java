package com.talsavia.glassball.virtualview;

/**
 * The size of the world area shown on the screen, in virtual units.
 */
public class VirtualViewport {
	private final float width;
	private final float height;

	public VirtualViewport(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
