/*
 * Runs one round of a climbing game with no stored level: every platform's x comes from a
 * per-round seed, so platform k looks the same on every call. OpenGLRenderer calls step then draw
 * once per frame while holding the ViewManager lock. A fall below the view ends the round through
 * ViewManager.end.
 */
package tyu.appgame.kuailetiaoyue.android;

import java.util.Random;

/** A round in a 320x470 view, y downwards, x wrapping: platform k has its top at 450 - 60 * k. */
class GameView {
	final ViewManager vm = ViewManager.getInstance();
	/**
	 * Fixed for the round, so px(k) gives platform k the same x on each call, from 0 to 259.
	 */
	final long seed = new Random().nextLong();
	/**
	 * The body starts on platform 0, 15 units in from its left edge; y is the body's top, and its
	 * 30-unit height puts the feet at 449, just above that platform's top at 450.
	 */
	float x = px(0) + 15, y = 419, vy, top;
	int score;
	boolean paused;

	int px(int k) {
		return new Random(seed + k).nextInt(260);
	}

	void step() {
		if (paused) return;
		// Adding 320 before % keeps the result in 0..319, since Java's % takes the dividend's
		// sign: x=2 with tilt 5 gives (2-5+320)%320 = 317.
		x = (x - vm.input.tilt + 320) % 320;
		// the first platform at or below the feet before the move
		int k = (int) Math.floor((420 - y) / 60), p = px(k);
		vy += .5f;
		y += vy;
		// It bounces only while falling, once the feet reach that platform's top, and only if the
		// 30-wide body overlaps the 60-wide platform.
		if (vy > 0 && 420 - 60 * k <= y && x + 30 > p && x < p + 60) vy = -12;
		// top only decreases, so the view scrolls up and never back down, and the body stays at
		// least 200 units below the view's top edge.
		top = Math.min(top, y - 200);
		// The score is the highest climb above the starting y of 419.
		score = Math.max(score, (int) (419 - y));
		// The round ends once the body's top drops below the view's bottom edge, 470 units below
		// top.
		if (y > top + 470) vm.end(true);
	}

	void draw(OpenGLRenderer r) {
		// The loop starts with the platform at the bottom edge. For top=-120, k starts at 2 and
		// its screen y is 450-120+120 = 450. Nine platforms at 60 apart cover more than the
		// 470-unit height.
		for (int k = (int) (-top / 60); k < -top / 60 + 9; k++) r.rect(px(k), 450 - 60 * k - top, 60, 10, .2f, .7f, .2f);
		r.rect(x, y - top, 30, 30, .9f, .2f, .2f);
		if (paused) r.button("Paused", 210);
	}
}
