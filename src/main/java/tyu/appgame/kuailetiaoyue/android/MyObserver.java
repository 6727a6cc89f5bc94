package tyu.appgame.kuailetiaoyue.android;

import com.amazon.inapp.purchasing.BasePurchasingObserver;

// SKELETON: to be written (issue 4)
public class MyObserver extends BasePurchasingObserver {
	public MyObserver(HappyJump activity) { super(activity); }
}
