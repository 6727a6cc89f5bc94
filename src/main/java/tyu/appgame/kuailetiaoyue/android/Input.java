package tyu.appgame.kuailetiaoyue.android;

import android.hardware.SensorEvent;

// SKELETON: to be written (issue 5)
public class Input {
	public void onSensorChanged(SensorEvent event) {}
}
