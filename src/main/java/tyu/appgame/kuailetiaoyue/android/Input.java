/*
 * Keeps the latest sensor x value for GameView.step. The field is volatile, so the GL thread sees
 * each new reading.
 */
package tyu.appgame.kuailetiaoyue.android;

import android.hardware.SensorEvent;

public class Input {
	/** Sideways tilt, positive when the device leans left. */
	volatile float tilt;

	public void onSensorChanged(SensorEvent event) {
		tilt = event.values[0];
	}
}
