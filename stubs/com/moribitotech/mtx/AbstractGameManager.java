/*
 * Stand-in for the MTX helper library, which no registry serves: the base of the screen
 * managers, written from the project's callers. It keeps the screen's stage.
 */
package com.moribitotech.mtx;

import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class AbstractGameManager {
	private final Stage stage;

	public AbstractGameManager(Stage stage) {
		this.stage = stage;
	}

	public Stage getStage() {
		return stage;
	}

	public abstract void update(float delta);

	public abstract void onKeyBackPressed();
}
