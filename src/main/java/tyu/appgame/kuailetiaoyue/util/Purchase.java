package tyu.appgame.kuailetiaoyue.util;

// SKELETON: to be written (issue 3)
public class Purchase {
	public String getSku() { return null; }
}
