package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GameCircle leaderboards: the best score of each leaderboard, kept on this
 * device; the overlay is a log line.
 */
public class LeaderboardsClient {
	static final String TAG = "GameCircle";
	private final Map<String, Long> best = new HashMap<String, Long>();

	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score, Object... userData) {
		Log.d(TAG, "submitScore " + leaderboardId + " " + score);
		Long kept = best.get(leaderboardId);
		// Keeps the higher score in memory, so 7 stays over a later 5; GameCircle posts scores to
		// its servers.
		if (kept == null || score > kept) {
			best.put(leaderboardId, score);
		}
		return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse(false));
	}

	public void showLeaderboardsOverlay() {
		Log.d(TAG, "leaderboards " + best);
	}
}
