/*
 * Builds and handles the menu in 320x470 units. Slots 0 to 2 are always shown. Slots 3 to 7 are
 * store items, each labelled with a price from setIAPPriceString and shown only while
 * updateProduct offers it. label decides both what draw shows and which touches count, so a hidden
 * item can't be tapped. touch maps a point to a slot and hands the action to HappyJump or
 * ViewManager.
 */
package tyu.appgame.kuailetiaoyue.android;

import tyu.appgame.kuailetiaoyue.settings.VersionSettings;

/** The menu: eight button slots down the view; store items not offered have none. */
public class MainView {
	/**
	 * An index here is a button slot; slots 3 to 7 also index SKUS and prices at i-3.
	 */
	static final String[] WORDS = {"Play", "Scores", "Free coins", "Remove ads", "Small coins", "Medium coins", "Large coins", "XL coins"};
	static final String[] SKUS = {"ads", "smallcoins", "mediumcoins", "largecoins", "xlargecoins"};
	/** Store prices by slot: 0 ad removal, 1 to 4 coin packs. */
	String[] prices = new String[5];
	boolean ads = true, coins = true;

	/**
	 * Shares the object lock with label and updateProduct, so a label never reads a price or flag
	 * while it is being written.
	 */
	public synchronized void setIAPPriceString(int slot, String price) {
		prices[slot] = price;
	}

	public synchronized void updateProduct(boolean removeAdsOffered, boolean coinsOffered) {
		ads = removeAdsOffered;
		coins = coinsOffered;
	}

	/** Button i's word with its price once known, or null when there is no button. */
	synchronized String label(int i) {
		if (i < 3) return WORDS[i];
		// Slot 3 depends on ads and slots 4 to 7 on coins; null hides the button and also makes
		// touch ignore it.
		if (!(i == 3 ? ads : coins)) return null;
		String p = prices[i - 3];
		return p == null ? WORDS[i] : WORDS[i] + " " + p;
	}

	void touch(float x, float y) {
		// Slots start at y=15 and are 55 apart, each 50 tall. y=100 gives d=85, i=1, 85%55=30, so
		// Scores; y=68 gives d=53, 53%55=53>50, a gap, so nothing happens.
		float d = y - 15;
		int i = (int) d / 55;
		// d<0 is needed because the int cast truncates toward zero: y=10 gives i=0 and would hit
		// Play. i>7 keeps label from indexing past WORDS; x 60 to 260 matches the button rect.
		if (x < 60 || x > 260 || d < 0 || d % 55 > 50 || i > 7 || label(i) == null) return;
		HappyJump h = HappyJump.getInstance();
		// The i>2 branch comes before the last two, so only slot 2 reaches the video choice, which
		// depends on VersionSettings.adColonyVideos.
		if (i == 0) ViewManager.getInstance().set(new GameView());
		else if (i == 1) h.showLeaderboard();
		else if (i > 2) h.buyItem("com.noodlecake.happyjump." + SKUS[i - 3]);
		else if (VersionSettings.adColonyVideos() != 0) h.adColonyVideo();
		else h.vungleVideo();
	}

	void draw(OpenGLRenderer r) {
		for (int i = 0; i < 8; i++) {
			String s = label(i);
			if (s != null) r.button(s, 15 + 55 * i);
		}
	}
}
