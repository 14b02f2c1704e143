/*
 * Phases of the splash screen; the declaration order fixes each constant's ordinal.
 */
package com.talsavia.glassball.engine.data;

public enum SplashState {
	SPLASH_LOADING, SPLASH_GAME_LOADED, SPLASH_LOAD_AD, SPLASH_SHOW_AD, SPLASH_HIDE_AD, SPLASH_END, SPLASH_FADE_OUT;
}
