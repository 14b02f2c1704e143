/*
 * Fills rectangles with one shared ShapeRenderer. Callers change the drawing space by changing the
 * matrix from getProjectionMatrix, and each fill copies that matrix into the renderer before it
 * draws.
 */
package com.talsavia.glassball.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draws filled shapes in a projection that the caller sets through getProjectionMatrix().
 */
public class RendererUtils {
	private static final Matrix4 projectionMatrix = new Matrix4();
	private static ShapeRenderer shapeRenderer;

	public static Matrix4 getProjectionMatrix() {
		return projectionMatrix;
	}

	public static void fillRectangle(float x, float y, float width, float height, Color color) {
		// Built on the first fill, so loading the class needs no GL context.
		if (shapeRenderer == null) {
			shapeRenderer = new ShapeRenderer();
		}
		shapeRenderer.setProjectionMatrix(projectionMatrix);
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(color);
		shapeRenderer.rect(x, y, width, height);
		shapeRenderer.end();
	}
}
