/*
 * Mutable state shared by the round, the menu and saving: the idle-timer flag, coins waiting to be
 * saved and the best score.
 */
package tyu.appgame.kuailetiaoyue.android;

public class GameData {
	/** True while a round is played. */
	public boolean isIdleTimerDisabled;
	public int coinsToAdd;
	int best;
}
