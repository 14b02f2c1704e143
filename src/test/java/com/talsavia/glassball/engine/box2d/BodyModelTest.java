/*
 * Loads the cup shapes from data/glasses.json into a BodyModel and attaches named shapes to a body
 * in a real Box2D world, then reads the fixtures back to check that the def's settings carried
 * over and the scale reached the vertices.
 */
package com.talsavia.glassball.engine.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.talsavia.glassball.HeadlessGame;

public class BodyModelTest {

	@Test
	public void namedShapeIsAttachedAtItsScaleWithTheDefsSettings() {
		new HeadlessGame();
		BodyModel model = new BodyModel(Gdx.files.internal("data/glasses.json"));
		World world = new World(new Vector2(0, -10), true);
		Body body = world.createBody(new BodyDef());
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.friction = 0.5f;

		model.attachFixture(body, "Glass01", fixtureDef, 1f);
		// The sensor flag set on the same def after the first attach reaches only the later
		// attaches.
		fixtureDef.isSensor = true;
		model.attachFixture(body, "Glass01_Sensor", fixtureDef, 1f);
		model.attachFixture(body, "Glass01_Sensor", fixtureDef, 2f);

		Array<Fixture> fixtures = body.getFixtureList();
		// the cup's solid parts come first, its sensor last
		assertEquals(5, fixtures.size);
		assertFalse(fixtures.get(0).isSensor());
		assertEquals(0.5f, fixtures.get(0).getFriction(), 0f);
		assertTrue(fixtures.get(3).isSensor());
		Vector2 vertex = new Vector2();
		Vector2 scaled = new Vector2();
		((PolygonShape) fixtures.get(3).getShape()).getVertex(2, vertex);
		((PolygonShape) fixtures.get(4).getShape()).getVertex(2, scaled);
		// Vertex 2 of the scale-2 sensor must be the scale-1 vertex doubled.
		assertEquals(vertex.scl(2f), scaled);
		// The world holds native memory, so it is disposed at the end.
		world.dispose();
	}
}
