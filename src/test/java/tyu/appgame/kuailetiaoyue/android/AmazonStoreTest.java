/*
 * Robolectric tests of the Amazon store path (platform 1) against a test PurchasingManager:
 * startup must set the user and fill menu prices, and purchases must credit coins or ad removal to
 * the current user's prefs.
 */
package tyu.appgame.kuailetiaoyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.amazon.inapp.purchasing.PurchasingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tyu.appgame.kuailetiaoyue.R;

@RunWith(RobolectricTestRunner.class)
public class AmazonStoreTest {
	static final String P = "com.noodlecake.happyjump.";

	@Test
	public void startGetsUserAndPrices() {
		// The price is set before start, so the item data response fills slot 5, "Medium coins".
		PurchasingManager.setPrice(P + "mediumcoins", "$1.99");
		assertEquals(PurchasingManager.USER, HappyJumpTest.start(1).getCurrentUser());
		assertEquals("Medium coins $1.99", ViewManager.getInstance().getMainView().label(5));
	}

	@Test
	public void buysCoinsAndAds() {
		HappyJump a = HappyJumpTest.start(1);
		// Only largecoins is approved; the expected 15000 coins and empty requestIds mean the
		// unapproved smallcoins request is dropped without credit.
		PurchasingManager.approve(P + "largecoins");
		a.buyItem(P + "largecoins");
		a.buyItem(P + "smallcoins");
		HappyJumpTest.idle();
		SharedPreferences s = GooglePlayBillingTest.prefs(a);
		assertEquals(15000, s.getInt(P + "coins", 0));
		assertTrue(a.requestIds.isEmpty());
		PurchasingManager.approve(P + "ads");
		a.buyItem(P + "ads");
		HappyJumpTest.idle();
		// Ad removal is stored as a flag in the user's prefs, and the banner view is hidden.
		assertTrue(s.getBoolean(P + "ads", false));
		assertEquals(View.GONE, a.findViewById(R.id.ad).getVisibility());
	}
}
