package tyu.appgame.kuailetiaoyue.util;

// SKELETON: to be written (issue 3)
public class IabResult {
	public IabResult(int response, String message) {}
	public boolean isSuccess() { return false; }
	public boolean isFailure() { return true; }
}
