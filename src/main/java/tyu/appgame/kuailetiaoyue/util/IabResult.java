package tyu.appgame.kuailetiaoyue.util;

// SKELETON: to be written (issue 3)
public class IabResult {
	public boolean isSuccess() { return false; }
	public boolean isFailure() { return true; }
}
