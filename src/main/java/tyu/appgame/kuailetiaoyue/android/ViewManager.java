/*
 * A single shared instance that switches between the menu and a round and routes input and
 * lifecycle events to whichever is active. Most methods are synchronized on it, the same lock the
 * renderer takes per frame, so UI-thread calls never run mid-step. end ties a finished round to
 * the best score and, after a fall, to score submission and an ad. saveState writes the best score
 * and queued coins to SharedPreferences.
 */
package tyu.appgame.kuailetiaoyue.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

/** Holds the menu and the round; touches come on the UI thread, frames on the GL thread. */
public class ViewManager {
	public Input input = new Input();
	public GameData gameData = new GameData();
	MainView main;
	GameView game;
	int w = 320, h = 470;

	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static final ViewManager instance = new ViewManager();

	public static ViewManager getInstance() {
		return instance;
	}

	/**
	 * Must run before the first frame or touch, since main is only set here; it starts on the menu
	 * and loads best from the "game" prefs.
	 */
	synchronized void make(Context c) {
		main = new MainView();
		set(null);
		gameData.best = c.getSharedPreferences("game", Context.MODE_PRIVATE).getInt("best", 0);
	}

	synchronized void set(GameView g) {
		game = g;
		// The idle-timer flag is true exactly while a round exists.
		gameData.isIdleTimerDisabled = g != null;
	}

	/** Ends the round; a fall submits the score and asks for an ad. */
	synchronized void end(boolean fell) {
		// best is updated before set(null), which clears game, because it reads game.score.
		gameData.best = Math.max(gameData.best, game.score);
		if (fell) {
			// Only a fall submits the score and asks for an ad; goBack calls end(false), which
			// skips both.
			HappyJump h = HappyJump.getInstance();
			h.submitScore(game.score);
			h.requestAd();
		}
		set(null);
	}

	public synchronized MainView getMainView() {
		return main;
	}

	public synchronized boolean touchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// During a round a touch only unpauses. On the menu, pixels are scaled to view units:
			// on a 640x940 surface, (320, 80) becomes (160, 40), the Play slot.
			if (game != null) game.paused = false;
			else main.touch(event.getX() * 320 / w, event.getY() * 470 / h);
		}
		// Always true, so the event counts as handled.
		return true;
	}

	public synchronized void pause() {
		if (game != null) game.paused = true;
	}

	public synchronized void resume() {
		if (game != null) game.paused = false;
	}

	/**
	 * The return tells the caller whether the key was used: it toggles the pause in a round and is
	 * false on the menu.
	 */
	public synchronized boolean getMenu() {
		if (game == null) return false;
		game.paused = !game.paused;
		return true;
	}

	public synchronized boolean goBack() {
		if (game == null) return false;
		end(false);
		return true;
	}

	public synchronized void saveState() {
		HappyJump h = HappyJump.getInstance();
		// Best goes to the "game" prefs and coins to the current user's prefs. coinsToAdd is
		// zeroed after the commit, so the same coins are not added again on the next save.
		h.getSharedPreferences("game", Context.MODE_PRIVATE).edit().putInt("best", gameData.best).commit();
		SharedPreferences s = h.getSharedPreferences(h.getCurrentUser(), Context.MODE_PRIVATE);
		String k = "com.noodlecake.happyjump.coins";
		s.edit().putInt(k, s.getInt(k, 0) + gameData.coinsToAdd).commit();
		gameData.coinsToAdd = 0;
	}
}
