package com.vungle.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Vungle video SDK, which is not to be had here: no video is ever available.
 */
public class VunglePub {
	static final String TAG = "VunglePub";
	static EventListener listener;

	public interface EventListener {
		void onVungleAdStart();
		void onVungleAdEnd();
		void onVungleView(double playedSeconds, double totalSeconds);
	}

	public static void init(Context context, String appId) {
		Log.d(TAG, "init " + appId);
	}

	/**
	 * Ignores the flag, which in Vungle's SDK lets ads rotate with the device.
	 */
	public static void setAutoRotation(boolean autoRotation) {
	}

	public static void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	public static void onResume() {
		Log.d(TAG, "onResume");
	}

	public static void onPause() {
		Log.d(TAG, "onPause");
	}

	public static boolean isVideoAvailable(boolean debug) {
		Log.d(TAG, "no video available");
		return false;
	}

	public static void displayIncentivizedAdvert(String name, boolean showClose) {
		Log.d(TAG, "displayIncentivizedAdvert " + name);
	}
}
