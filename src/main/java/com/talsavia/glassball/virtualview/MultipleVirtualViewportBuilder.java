package com.talsavia.glassball.virtualview;

/**
 * Chooses a virtual viewport that always shows the minimum size and grows up to the maximum size
 * to match the screen's aspect ratio. Past the maximum, the view is stretched.
 */
public class MultipleVirtualViewportBuilder {
	private final float minWidth;
	private final float minHeight;
	private final float maxWidth;
	private final float maxHeight;

	public MultipleVirtualViewportBuilder(float minWidth, float minHeight, float maxWidth, float maxHeight) {
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public VirtualViewport getVirtualViewport(float width, float height) {
		float aspect = width / height;
		// A screen wider than the minimum size keeps the minimum height and widens; a narrower
		// one keeps the minimum width and grows taller.
		if (aspect >= minWidth / minHeight) {
			return new VirtualViewport(Math.min(minHeight * aspect, maxWidth), minHeight);
		} else {
			return new VirtualViewport(minWidth, Math.min(minWidth / aspect, maxHeight));
		}
	}
}
