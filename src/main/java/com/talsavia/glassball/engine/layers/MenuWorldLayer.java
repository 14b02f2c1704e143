/*
 * A plain world layer that keeps only a package-visible reference to its menu manager and adds no
 * actors or behaviour of its own.
 */
package com.talsavia.glassball.engine.layers;

import com.talsavia.glassball.engine.MenuManager;
import com.moribitotech.mtx.AbstractWorldScene2d;

public class MenuWorldLayer extends AbstractWorldScene2d {

	MenuManager menuManager;
	
	public MenuWorldLayer(MenuManager menuManager, float posX, float posY,
			float worldWidth, float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);
		this.menuManager = menuManager;
		
	}
}
