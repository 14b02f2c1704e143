/*
 * Makes the camera's viewport the width and height of a VirtualViewport and calls update, so the
 * projection changes as soon as the viewport is set.
 */
package com.talsavia.glassball.virtualview;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * An orthographic camera whose viewport is the virtual viewport's size.
 */
public class OrthographicCameraWithVirtualViewport extends OrthographicCamera {

	public OrthographicCameraWithVirtualViewport(VirtualViewport virtualViewport) {
		setVirtualViewport(virtualViewport);
	}

	public void setVirtualViewport(VirtualViewport virtualViewport) {
		viewportWidth = virtualViewport.getWidth();
		viewportHeight = virtualViewport.getHeight();
		update();
	}
}
