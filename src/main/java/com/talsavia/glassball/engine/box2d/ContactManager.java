/*
 * Listens to Box2D contacts to track balls entering and leaving sensor areas. It writes the
 * results into each body's UserData and asks the GameManager to play a drop sound. Begin and end
 * contact both go through one shared check, and pre-solve and post-solve do nothing.
 */
package com.talsavia.glassball.engine.box2d;

import com.talsavia.glassball.engine.GameManager;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class ContactManager implements ContactListener {
	
	private GameManager gameManager;
	
	//--------------------------------

	public ContactManager(GameManager gameManager) {
		
		super();
		
		this.gameManager = gameManager;
	}
	
	//--------------------------------

	private boolean checkBallAndSensors(Contact contact, boolean isBeginContact) {
		boolean response = true;

		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();

		UserData u1 = (UserData) fixtureA.getBody().getUserData();
		UserData u2 = (UserData) fixtureB.getBody().getUserData();
		
		// Joins the body names as A_B, so each pairing is tested in both orders below; for
		// example, glass on fixture A and ball on fixture B gives glass_ball.
		String strContact = u1.name+"_"+u2.name;
		
		boolean isSensorA = fixtureA.isSensor();
		boolean isSensorB = fixtureB.isSensor();

		// Only pairs where exactly one fixture is a sensor are handled; two sensors or two solid
		// fixtures return false and change nothing.
		if (!(isSensorA ^ isSensorB)) {
			response = false;
		} else {
			if (isBeginContact) {
				if (strContact.equals("launcher_ball")) {
					u2.status = 1;
				} else if (strContact.equals("ball_launcher")) {
					u1.status = 1;
				} else if (strContact.equals("glass_ball")) {
					// The glass counter counts the balls currently inside it: two entries then one
					// exit leave it at 1.
					u1.counter++;
					u2.status = 3;
					gameManager.playSoundDrop();
				} else if (strContact.equals("ball_glass")) {
					u2.counter++;
					u1.status = 3;
					gameManager.playSoundDrop();
				}
			} else {
				if (strContact.equals("launcher_ball")) {
					// Leaving the launcher sets status 2 unless the ball already holds status 4 or
					// 1.
					if (u2.status != 4 && u2.status != 1) u2.status = 2;
				} else if (strContact.equals("ball_launcher")) {
					if (u1.status != 4 && u1.status != 1) u1.status = 2;
				} else if (strContact.equals("glass_ball")) {
					u1.counter--;
					if (u2.status != 1) u2.status = 2;
				} else if (strContact.equals("ball_glass")) {
					u2.counter--;
					if (u1.status != 1) u1.status = 2;
				}				
			}
		}

		return response;
	}	

	//--------------------------------

	@Override
	public void beginContact(Contact contact) {			
		checkBallAndSensors(contact, true);			
	}		

	@Override
	public void endContact(Contact contact) {			
		checkBallAndSensors(contact, false);			
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
