// Stand-in for the ad service: a banner view showing a plain "AD" placeholder; loadAd reports
// onAdLoaded to the listener later, through the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setText("AD");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(40, 90, 160));
		setGravity(Gravity.CENTER);
	}

	public void setAdUnitId(String adUnitId) {
		// No ad is served here, so the unit names nothing.
	}

	public void setAdSize(AdSize adSize) {
		setWidth(adSize.getWidthInPixels(getContext()));
		setHeight(adSize.getHeightInPixels(getContext()));
	}

	public void loadAd(AdRequest request) {
		// The listener is read when the answer arrives, so one set after loadAd still hears it.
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

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		// A destroyed banner reports nothing more.
		listener = null;
	}
}
