package com.amazon.ags.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.overlay.PopUpLocation;

import java.util.EnumSet;

/**
 * Stand-in for the GameCircle game service, which is not to be had here: it reports itself ready
 * on the main thread and keeps leaderboards on this device.
 */
public class AmazonGamesClient {
	private static AmazonGamesClient instance;
	private final LeaderboardsClient leaderboards = new LeaderboardsClient();

	public static void initialize(Application application, final AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		Log.d("GameCircle", "initialize " + features);
		instance = new AmazonGamesClient();
		// The callback always gets onServiceReady, never onServiceNotReady, which GameCircle sends
		// when it cannot bind or authorize.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onServiceReady();
			}
		});
	}

	public static AmazonGamesClient getInstance() {
		return instance;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboards;
	}

	public void setPopUpLocation(PopUpLocation location) {
		Log.d("GameCircle", "pop-ups at " + location);
	}
}
