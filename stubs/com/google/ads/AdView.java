package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the banner SDK's view, which is not to be had here: a plain view that logs what it
 * is asked and fetches no ad.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A grey fill sits in place of the ad the SDK view would draw.
		setBackgroundColor(0xff404040);
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "loadAd " + request.testDevices);
	}

	public void stopLoading() {
		Log.d("AdView", "stopLoading");
	}
}
