/*
 * Calls that the shared game code makes into the platform it runs on. The ad calls cover two
 * kinds: an interstitial (load, show, status code) and a banner (show, size, margins, load state).
 */
package com.talsavia.glassball.interfaces;

/**
 * Platform features that the game reaches through FrameworkGame: links, sharing and ads.
 */
public interface IAndroidHandler {

	public void openUri(String uri);

	public void openUriWebView(String uri, String title);

	public void openUriPlayStore(String urlPlayStore, String marketPlayStore);

	public void postFaceBook(String description);

	public void loadAdInter();

	public void showAdInter();

	public void showAdView(boolean show);

	public int getAdViewWidth();

	public int getAdViewHeight();

	public boolean isAdViewLoaded();

	public int getAdViewStatus();

	public void setMargin(int left, int bottom);

	public int getAdInterStatus();
}
