/*
 * Build switches and SDK keys, read through static calls. Every flag here returns 1, so each
 * switch is on; MainView reads adColonyVideos to choose the video path.
 */
package tyu.appgame.kuailetiaoyue.settings;

/**
 * What this build turns on, and the keys of its SDKs. The int flags enable a feature when nonzero.
 */
public class VersionSettings {
	public static int GAME_CIRCLE() {
		return 1;
	}

	public static int IAP() {
		return 1;
	}

	public static int adColonyVideos() {
		return 1;
	}

	public static String APP_ID() {
		return "YOUR_ADCOLONY_APP_ID";
	}

	public static String ZONE_ID() {
		return "YOUR_ADCOLONY_ZONE_ID";
	}

	public static String cbAppID() {
		return "YOUR_CHARTBOOST_APP_ID";
	}

	public static String cbAppSig() {
		return "YOUR_CHARTBOOST_APP_SIGNATURE";
	}
}
