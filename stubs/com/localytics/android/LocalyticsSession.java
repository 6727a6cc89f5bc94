package com.localytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Localytics analytics SDK: it logs the session and its events, uploads nothing.
 */
public class LocalyticsSession {
	static final String TAG = "Localytics";

	public LocalyticsSession(Context context, String appKey) {
		Log.d(TAG, "session " + appKey);
	}

	public void open() {
		Log.d(TAG, "open");
	}

	public void close() {
		Log.d(TAG, "close");
	}

	public void upload() {
		Log.d(TAG, "upload");
	}

	public void tagEvent(String event) {
		Log.d(TAG, "tagEvent " + event);
	}
}
