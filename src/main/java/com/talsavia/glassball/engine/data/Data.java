/*
 * Holds fixed settings: a test-ad switch and banner size, store and share link strings, cup
 * dimensions and a HUD duration.
 */
package com.talsavia.glassball.engine.data;

public class Data {
		
	//advertising
	public static final boolean SHOW_TEST_AD = false;
	
	//ads constants!!!
	public static final int AD_WIDTH = 640;
	/**
	 * Used together with AD_WIDTH as one banner size.
	 */
	public static final int AD_HEIGHT = 100;
	
	//GetStores
	public static final String marketPlayStoreGameInfo = "market://details?id=com.talsavia.glassball"; 
	/**
	 * market: URIs are handled by the device's store app; the https entries below open the same
	 * pages in a browser.
	 */
	public static final String marketPlayStorePublisher = "market://search?q=pub:\"Alex Sample\"";
	
	//Web links	
	public static final String urlPlayStoreGameInfo = "https://play.google.com/store/apps/details?id=com.talsavia.glassball";
	public static final String urlPlayStoreGameInfoShort = "http://goo.gl/UtuNnd";
	public static final String urlPlayStorePublisher = "http://play.google.com/store/search?q=pub:Alex+Sample";
	public static final String urlShareOnFacebook = "https://www.facebook.com/sharer/sharer.php?m2w&s=100";
	/**
	 * These share prefixes end at a query key, so callers append the text or URL to complete the
	 * link.
	 */
	public static final String urlShareOnTwitterApp = "https://twitter.com/intent/tweet?text=";
	public static final String urlShareOnTwitterWeb = "http://twitter.com/home?status=";
	public static final String urlShareOnGoogle = "https://plus.google.com/share?url=";
	
	public static final String urlCC30 = "http://creativecommons.org/licenses/by/3.0/";
	public static final String urlMusic = "http://incompetech.com";
	public static final String urlSound1 = "http://www.soundartist.example";
	public static final String urlSound2 = "http://freesound.org";
	public static final String urlAskForGameTask = "http://www.gamestudio.example";
	public static final String urlIcon = "https://lh5.ggpht.com/-l6gtZwkfjHBTpectqdeRhOSh7PYFDMcMxxN1boxY-Tcf_3y3NN81UZWoHc5N9UUYNA";

	public static final int CUP_WIDTH = 100;
	/**
	 * Paired with CUP_WIDTH as the cup's size.
	 */
	public static final int CUP_HEIGHT = 100;
	
	public static final float GAME_HUD_DURATION = 0.25f;
	
}
