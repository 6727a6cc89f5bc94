package tyu.appgame.kuailetiaoyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.amazon.inapp.purchasing.PurchasingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tyu.appgame.kuailetiaoyue.R;

@RunWith(RobolectricTestRunner.class)
public class AmazonStoreTest {
	static final String P = "com.noodlecake.happyjump.";

	static HappyJump start() {
		ActivityController<HappyJump> c = Robolectric.buildActivity(HappyJump.class).create();
		HappyJump.myPlatform = 1;
		HappyJump a = c.start().resume().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startGetsUserAndPrices() {
		PurchasingManager.setPrice(P + "mediumcoins", "$1.99");
		assertEquals(PurchasingManager.USER, start().getCurrentUser());
		assertEquals("Medium coins $1.99", ViewManager.getInstance().getMainView().label(5));
	}

	@Test
	public void buysCoinsAndAds() {
		HappyJump a = start();
		PurchasingManager.approve(P + "largecoins");
		a.buyItem(P + "largecoins");
		a.buyItem(P + "smallcoins");
		idle();
		SharedPreferences s = a.getSharedPreferences(a.getCurrentUser(), 0);
		assertEquals(15000, s.getInt(P + "coins", 0));
		assertTrue(a.requestIds.isEmpty());
		PurchasingManager.approve(P + "ads");
		a.buyItem(P + "ads");
		idle();
		assertTrue(s.getBoolean(P + "ads", false));
		assertEquals(View.GONE, a.findViewById(R.id.ad).getVisibility());
	}
}
