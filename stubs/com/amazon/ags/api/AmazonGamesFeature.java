package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK's features.
 */
public enum AmazonGamesFeature {
	/**
	 * Only Leaderboards here; GameCircle also offers Achievements and Whispersync.
	 */
	Leaderboards
}
