package com.talsavia.glassball.engine.box2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Fixture shapes read from JSON: each name holds a list of convex polygons, each a flat list of
 * x, y pairs in metres before the scale.
 */
public class BodyModel {

	private JsonValue shapes;

	public BodyModel(FileHandle file) {
		shapes = new JsonReader().parse(file);
	}

	/**
	 * Adds one fixture per polygon of the named shape, in the file's order, each made from
	 * fixtureDef with its vertices multiplied by scale.
	 */
	public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
		PolygonShape shape = new PolygonShape();
		fixtureDef.shape = shape;
		for (JsonValue polygon = shapes.get(name).child; polygon != null; polygon = polygon.next) {
			float[] vertices = polygon.asFloatArray();
			for (int i = 0; i < vertices.length; i++) {
				vertices[i] *= scale;
			}
			shape.set(vertices);
			body.createFixture(fixtureDef);
		}
		// The shape is copied into each fixture, so the def must not keep the disposed one.
		fixtureDef.shape = null;
		shape.dispose();
	}
}
