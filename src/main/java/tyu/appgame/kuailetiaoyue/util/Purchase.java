package tyu.appgame.kuailetiaoyue.util;

// SKELETON: to be written (issue 3)
public class Purchase {
	public Purchase(String jsonPurchaseInfo, String signature) throws org.json.JSONException {}
	public String getSku() { return null; }
}
