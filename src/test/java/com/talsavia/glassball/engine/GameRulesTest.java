package com.talsavia.glassball.engine;

import static com.talsavia.glassball.engine.data.GameState.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.talsavia.glassball.HeadlessGame;
import com.talsavia.glassball.engine.box2d.ContactManager;
import com.talsavia.glassball.engine.box2d.UserData;
import com.talsavia.glassball.engine.screens.EndScreen;
import com.talsavia.glassball.engine.screens.GameScreen;

/**
 * The rules the game screen rests on: rounds, aiming, contacts, scoring and achievements.
 */
public class GameRulesTest extends GameDriver {

	@Test
	public void roundsAreEveryGlassTripleOnceByProductAndWrapAround() throws Exception {
		h = new HeadlessGame().toMenu();
		// A saved round past the last starts at round 0: three Glass01.
		SettingsManager.setRound(165);
		gm = new GameScreen(h.game, "Game Screen", false).gameManager;
		for (Body glass : glasses())
			assertEquals(1, data(glass).value);

		Method nextRound = GameManager.class.getDeclaredMethod("nextRound");
		nextRound.setAccessible(true);
		Set<Integer> seen = new HashSet<Integer>();
		seen.add(0);
		int lastProduct = 1;
		float speed = field(gm, "glassSpeed");
		for (int i = 1; i <= 165; i++) {
			nextRound.invoke(gm);
			Array<Integer> order = new Array<Integer>(GameDriver.<Array<Integer>>field(gm, "aGlassOrder"));
			order.sort();
			int product = (order.get(0) + 1) * (order.get(1) + 1) * (order.get(2) + 1);
			assertEquals(i % 165, (int) field(gm, "currentRound"));
			if (i < 165) {
				assertTrue(product >= lastProduct);
				assertTrue(seen.add(order.get(0) * 100 + order.get(1) * 10 + order.get(2)));
				lastProduct = product;
			} else
				assertEquals(1, product);
			// The glass speed rises by 0.005 a round up to the 0.4 cap.
			float newSpeed = field(gm, "glassSpeed");
			assertEquals(speed < 0.4f ? speed + 0.005f : speed, newSpeed, 1e-5);
			speed = newSpeed;
		}
		// All 165 unordered triples of the nine glasses, the last three Glass09.
		assertEquals(165, seen.size());
		assertTrue(seen.contains(888));
		assertEquals(0.4f, speed, 0.006f);
	}

	@Test
	public void launchPeaksAtTheTouchedPointAndNeedsAPointAboveTheBall() {
		play(false);
		h.until(() -> (int) field(gm, "nBallsOnRamp") == 1, 200);
		// No launch unless the point is more than 10 px above the ramp ball.
		fire(300, 155);
		h.frames(5);
		assertEquals(4, data(ball(4)).status);

		for (float[] aim : new float[][] { { 300, 400 }, { 250, 250 } }) {
			h.until(() -> ball(4) != null, 100);
			Body ball = ball(4);
			fire(aim[0], aim[1]);
			assertEquals(2, data(ball).status);
			float topX = 0, topY = 0;
			while (ball.getLinearVelocity().y > 0) {
				h.frames(1);
				if (ball.getPosition().y * 100 > topY) {
					topX = ball.getPosition().x * 100;
					topY = ball.getPosition().y * 100;
				}
			}
			assertEquals(aim[1], topY, 2);
			assertEquals(aim[0], topX, 8);
		}
	}

	/** The first ball with the status. */
	Body ball(int status) {
		for (Body ball : GameDriver.<Array<Body>>field(gm, "aBallBodies"))
			if (data(ball).status == status)
				return ball;
		return null;
	}

	static UserData named(String name) {
		UserData data = new UserData();
		data.name = name;
		return data;
	}

	static Fixture fixture(UserData data, boolean sensor) {
		Body body = mock(Body.class);
		when(body.getUserData()).thenReturn(data);
		Fixture fixture = mock(Fixture.class);
		when(fixture.getBody()).thenReturn(body);
		when(fixture.isSensor()).thenReturn(sensor);
		return fixture;
	}

	static Contact contact(UserData a, boolean sensorA, UserData b, boolean sensorB) {
		Contact contact = mock(Contact.class);
		Fixture fixtureA = fixture(a, sensorA), fixtureB = fixture(b, sensorB);
		when(contact.getFixtureA()).thenReturn(fixtureA);
		when(contact.getFixtureB()).thenReturn(fixtureB);
		return contact;
	}

	@Test
	public void contactsMarkBallsLoadedAndInOrOutOfGlassesAndCountThem() {
		GameManager manager = mock(GameManager.class);
		ContactManager contacts = new ContactManager(manager);
		UserData launcher = named("launcher"), glass = named("glass"), ball = named("ball"), ball2 = named("ball");

		// The launcher's sensor loads a ball, in either order.
		contacts.beginContact(contact(launcher, true, ball, false));
		assertEquals(1, ball.status);
		contacts.beginContact(contact(ball2, false, launcher, true));
		assertEquals(1, ball2.status);
		// Leaving it keeps a loaded or ramp ball; any other becomes outside.
		contacts.endContact(contact(launcher, true, ball, false));
		assertEquals(1, ball.status);
		ball2.status = 4;
		contacts.endContact(contact(ball2, false, launcher, true));
		assertEquals(4, ball2.status);
		ball2.status = 3;
		contacts.endContact(contact(launcher, true, ball2, false));
		assertEquals(2, ball2.status);

		// A glass's sensor counts balls in, either order, and marks them in a glass.
		contacts.beginContact(contact(glass, true, ball, false));
		contacts.beginContact(contact(ball2, false, glass, true));
		assertEquals(2, glass.counter);
		assertEquals(3, ball.status);
		assertEquals(3, ball2.status);
		verify(manager, times(2)).playSoundDrop();
		// Out again: counted down and outside, unless loaded meanwhile.
		contacts.endContact(contact(ball, false, glass, true));
		assertEquals(1, glass.counter);
		assertEquals(2, ball.status);
		ball2.status = 1;
		contacts.endContact(contact(glass, true, ball2, false));
		assertEquals(0, glass.counter);
		assertEquals(1, ball2.status);

		// Two solid fixtures or two sensors are no such contact.
		contacts.beginContact(contact(glass, false, ball, false));
		contacts.beginContact(contact(ball, true, glass, true));
		assertEquals(0, glass.counter);
		assertEquals(2, ball.status);
	}

	@Test
	public void roundScoresSumAndProductOfCupsAndSetsAchievements() {
		h = new HeadlessGame().toMenu();
		// Round 32 is Glass02, Glass03 and Glass04 in some order.
		SettingsManager.setRound(32);
		menuToGame(false);
		h.until(() -> gm.getGameStatus() == GAME_RUNNING, 200);
		int[] counters = { 4, 4, 5 };
		int points = 0, bonus = 1;
		for (int i = 0; i < 3; i++) {
			UserData glass = data(glasses().get(i));
			glass.counter = counters[i];
			points += counters[i] * glass.value;
			bonus *= counters[i] * glass.value;
		}
		// 38 to 40 points, bonus 1920, 13 balls, four or more in each cup; round 10 with all balls
		// and cups.
		assertEquals(1920, bonus);
		setRound(10);
		String score = String.format("%05d", points + bonus);
		h.until(() -> text(gm.layerHUDTopCenter.textScore).equals(score), 1400);
		assertEquals("Cups:$5", text(gm.layerHUDTopRight.textCups));

		// Game over now: the end screen gets the figures and the achievements.
		gm.isGameOver = true;
		h.until(() -> h.game.getScreen() instanceof EndScreen, 400);
		EndScreen end = (EndScreen) h.game.getScreen();
		assertEquals(points, end.points);
		assertEquals(bonus, end.bonus);
		assertEquals(points + bonus, end.score);
		assertEquals(10, end.rounds);
		assertTrue(end.ach1_250Bonus);
		assertFalse(end.ach2_50Points);
		assertTrue(end.ach3_13BallsRet);
		assertTrue(end.ach4_4Balls);
		assertTrue(end.ach5_AllBallsCups);
	}

	void setRound(int round) {
		try {
			java.lang.reflect.Field f = GameManager.class.getDeclaredField("round");
			f.setAccessible(true);
			f.setInt(gm, round);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
