// Stand-in for the ad service: a full-screen ad with nothing to fetch or draw; loadAd and show
// report loaded, opened and closed to the listener later, through the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		// No ad is served here, so the unit names nothing.
	}

	public void loadAd(AdRequest request) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		// The placeholder ad opens and is closed at once: two answers, in that order.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdOpened();
				}
			}
		});
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
}
