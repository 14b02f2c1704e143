/*
 * Connects the game's platform interface to Android. URI requests start activities directly from
 * the stored context. Ad and sharing requests are posted as empty messages to MainActivity's
 * handler, which reads the public fields set just before the send. The ad size, loaded flag and ad
 * status fields are public and are written in this class only by the constructor, so the getters
 * return whatever other code has last stored there.
 */
package com.talsavia.glassball.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talsavia.glassball.MainActivity;
import com.talsavia.glassball.WebViewActivity;
import com.talsavia.glassball.interfaces.IAndroidHandler;

public class AndroidHandler implements IAndroidHandler {

	private int statusInterAd;
	private Context appContext;
	private MainActivity main;
	public int adMobW, adMobH, left, bottom;
	public String fbDescription;
	public boolean isAdViewLoaded;
	public int statusAdView;

	//constructor
	public AndroidHandler(Context appContext, MainActivity main) {		
		this.appContext = appContext;
		this.main = main;
		isAdViewLoaded = false;
		statusAdView = 0;
		fbDescription = "";
	}

	@Override
	public void openUri(String uri) {		
		Uri myUri = Uri.parse(uri);
		Intent intent = new Intent(Intent.ACTION_VIEW, myUri);
		appContext.startActivity(intent);
	}

	@Override
	public void openUriWebView(String strURI, String strTitle) {		
		// The URI and title travel as extras under the keys "key_uri" and "key_title", so whatever
		// reads them must use the same key strings.
		Intent intent = new Intent(appContext, WebViewActivity.class);
		intent.putExtra("key_uri", strURI);
		intent.putExtra("key_title", strTitle);
		appContext.startActivity(intent);
	}


	/**
	 * The market URI is tried first; if no installed app can handle it, startActivity throws
	 * ActivityNotFoundException and the plain web URL is opened instead.
	 */
	@Override
	public void openUriPlayStore(String urlPlayStore, String marketPlayStore) {		
		try {
			appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketPlayStore)));
		} catch (ActivityNotFoundException anf) {
			appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlPlayStore)));
		}
	}

	// message codes handled by MainActivity's handler:
	// 0 hide ad view, 1 show ad view, 2 layout margin, 4 post facebook, 5 show interstitial, 6 load interstitial
	@Override
	public void postFaceBook(String strDescription) {	
		// Stored before the message is sent so the handler reading MSG_SHOW_FB finds the new text.
		fbDescription = strDescription;
		main.handler.sendEmptyMessage(main.MSG_SHOW_FB);
	}

	@Override
	public void loadAdInter() {
		main.handler.sendEmptyMessage(main.MSG_LOAD_INTER_AD);	
	}

	@Override
	public void showAdInter() {
		main.handler.sendEmptyMessage(main.MSG_SHOW_INTER_AD);	
	}

	@Override
	public void showAdView(boolean isShow) {
		// true posts MSG_SHOW_ADS and false posts MSG_HIDE_ADS; only the message code is sent,
		// with no payload.
		main.handler.sendEmptyMessage(
				isShow ? main.MSG_SHOW_ADS : main.MSG_HIDE_ADS);
	}
	
	@Override
	public int getAdViewWidth() {	
		return adMobW;
	}

	@Override
	public int getAdViewHeight() {
		return adMobH;
	}
	
	@Override
	public boolean isAdViewLoaded() {
		return isAdViewLoaded;
	}
	
	@Override
	public int getAdViewStatus() {
		return statusAdView;
	}

	@Override
	public void setMargin(int left, int bot) {
		// Both margins are set before MSG_SET_MARGIN is posted so the handler sees the pair together.
		this.left = left; 
		this.bottom = bot;									
		main.handler.sendEmptyMessage(main.MSG_SET_MARGIN);
	}
	
	@Override
	public int getAdInterStatus() {
		return statusInterAd;
	}
	
	
	/**
	 * This is the only writer of statusInterAd in this class, so getAdInterStatus returns 0 until
	 * some caller sets a value here.
	 */
	public void setAdInterStatus(int status) {
		statusInterAd = status;
	}

}
