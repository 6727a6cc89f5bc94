package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the interstitial ad SDK, which is not to be had here. It caches locations and
 * "shows" an interstitial as an open state that the next back press closes; no ad is fetched.
 */
public class Chartboost {
	static final String TAG = "Chartboost";
	private static final Chartboost shared = new Chartboost();
	private ChartboostDelegate delegate;
	private final Set<String> cached = new HashSet<String>();
	private String open;

	public interface CBAgeGateConfirmation {
		void execute(boolean confirm);
	}

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		Log.d(TAG, "onCreate " + appId);
		this.delegate = delegate;
		cached.clear();
		open = null;
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void startSession() {
		Log.d(TAG, "startSession");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	/** True when the press closed an interstitial of its own. */
	public boolean onBackPressed() {
		if (open == null) {
			return false;
		}
		Log.d(TAG, "closed interstitial " + open);
		delegate.didCloseInterstitial(open);
		open = null;
		return true;
	}

	public void cacheInterstitial(String location) {
		// Caching happens at once with no download, so didCacheInterstitial comes before this
		// returns and didFailToLoadInterstitial never comes; Chartboost downloads first and tells
		// the delegate later.
		if (delegate.shouldRequestInterstitial(location)) {
			Log.d(TAG, "cached interstitial " + location);
			cached.add(location);
			delegate.didCacheInterstitial(location);
		}
	}

	public boolean hasCachedInterstitial(String location) {
		return cached.contains(location);
	}

	public void showInterstitial(String location) {
		if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
			Log.d(TAG, "showing interstitial " + location);
			cached.remove(location);
			open = location;
			delegate.didShowInterstitial(location);
		}
	}
}
