/*
 * Stand-in for the MTX helper library, which no registry serves: the model the project's buttons
 * use, written from its callers. It draws its region like EmptyAbstractActorLight.
 */
package com.moribitotech.mtx.models.base;

import java.util.Random;

public class SmartModel extends EmptyAbstractActorLight {

	public SmartModel(float width, float height, Random random, boolean dipActive) {
		super(width, height, dipActive);
	}
}
