/*
 * Stand-in for the MTX helper library, which no registry serves: button and dialog effects built
 * from scene2d Actions, written from the project's callers. Each effect ends, so callers can wait
 * for an actor's actions to run out. When given, completeAction runs after the effect, and
 * removeActor takes the actor off its parent at the end.
 */
package com.moribitotech.mtx.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class EffectCreator {

	/**
	 * Scales to the given size.
	 */
	public static void create_SC(Actor actor, float scaleX, float scaleY, float duration, Action completeAction, boolean removeActor) {
		run(actor, Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration)), completeAction, removeActor);
	}

	/**
	 * Scales out to the given size and back to 1.
	 */
	public static void create_SC_BTN(Actor actor, float scaleX, float scaleY, float duration, Action completeAction, boolean removeActor) {
		run(actor, Actions.sequence(Actions.scaleTo(scaleX, scaleY, duration), Actions.scaleTo(1f, 1f, duration)), completeAction, removeActor);
	}

	/**
	 * Scales to the given size while shaking by the angle either side, then settles at the
	 * original angle.
	 */
	public static void create_SC_SHK(Actor actor, float scaleX, float scaleY, float shakeAngle, float originalAngle, float duration, Action completeAction, boolean removeActor) {
		run(actor, Actions.sequence(shake(scaleX, scaleY, shakeAngle, originalAngle, duration)), completeAction, removeActor);
	}

	/**
	 * The shake of create_SC_SHK, then back to scale 1.
	 */
	public static void create_SC_SHK_BTN(Actor actor, float scaleX, float scaleY, float shakeAngle, float originalAngle, float duration, Action completeAction, boolean removeActor) {
		run(actor, Actions.sequence(shake(scaleX, scaleY, shakeAngle, originalAngle, duration), Actions.scaleTo(1f, 1f, duration)), completeAction, removeActor);
	}

	private static Action shake(float scaleX, float scaleY, float shakeAngle, float originalAngle, float duration) {
		return Actions.sequence(
				Actions.parallel(Actions.scaleTo(scaleX, scaleY, duration), Actions.rotateTo(originalAngle + shakeAngle, duration / 2f)),
				Actions.rotateTo(originalAngle - shakeAngle, duration / 2f),
				Actions.rotateTo(originalAngle, duration / 2f));
	}

	private static void run(Actor actor, SequenceAction effect, Action completeAction, boolean removeActor) {
		if (completeAction != null) {
			effect.addAction(completeAction);
		}
		if (removeActor) {
			effect.addAction(Actions.removeActor());
		}
		actor.addAction(effect);
	}
}
