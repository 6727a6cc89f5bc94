package tyu.appgame.kuailetiaoyue.util;

// SKELETON: to be written (issue 3)
public class Inventory {
	public boolean hasPurchase(String sku) { return false; }
	public Purchase getPurchase(String sku) { return null; }
}
