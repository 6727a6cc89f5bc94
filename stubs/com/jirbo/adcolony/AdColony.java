package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AdColony video SDK, which is not to be had here: no video is ever available.
 */
public class AdColony {
	static AdColonyV4VCListener listener;

	public static void configure(Activity activity, String version, String appId, String zoneId) {
		Log.d("AdColony", "configure " + appId + " " + zoneId);
	}

	public static void addV4VCListener(AdColonyV4VCListener v4vcListener) {
		listener = v4vcListener;
	}
}
