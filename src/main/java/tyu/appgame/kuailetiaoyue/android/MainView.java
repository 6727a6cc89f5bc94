package tyu.appgame.kuailetiaoyue.android;

// SKELETON: to be written (issue 5)
public class MainView {
	public void setIAPPriceString(int slot, String price) {}
	public void updateProduct(boolean removeAdsOffered, boolean coinsOffered) {}
}
