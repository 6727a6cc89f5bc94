package tyu.appgame.kuailetiaoyue.android;

// SKELETON: to be written (issue 5)
public class GameData {
	public boolean isIdleTimerDisabled;
	public int coinsToAdd;
}
