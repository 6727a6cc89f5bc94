/*
 * Builds the HappyJump activity under Robolectric once the stores' prices and billing service are
 * set, then drives it by hand. The test calls the renderer's surface callbacks and frames itself
 * with a do-nothing GL10 proxy, and it idles the main looper so that posted work runs. A touch and
 * a tilt start a round, and frames run until ViewManager holds no game. A back press then prints
 * the latest dialog's message.
 */
package tyu.appgame.kuailetiaoyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorEvent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.android.vending.billing.PlayBillingService;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as its host would and plays one round, printing the game's log; it asserts
 * nothing and runs only by name: mvn -B test -Dtest=PlayHappyJump [-Dplatform=1].
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHappyJump {
	@Test
	public void play() throws Exception {
		// Sends captured Log output to stdout, where the run's own prints also go.
		ShadowLog.stream = System.out;
		// the host's Play Store with its billing service, and the Amazon store's prices
		GooglePlayBillingTest.playStore(new PlayBillingService());
		// Prices must be set before the build, because item data requests copy them at the moment
		// they are made.
		PurchasingManager.setPrice("com.noodlecake.happyjump.ads", "$0.99");
		PurchasingManager.setPrice("com.noodlecake.happyjump.smallcoins", "$1.99");

		HappyJump a = Robolectric.buildActivity(HappyJump.class).setup().get();
		a.onWindowFocusChanged(true);
		Thread.sleep(500);
		// Robolectric's main looper runs posted tasks only when it is idled, so callbacks posted
		// during setup wait until here.
		shadowOf(Looper.getMainLooper()).idle();

		// the GL thread gets no surface here: hand the renderer its callbacks
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
				(p, m, o) -> null);
		OpenGLRenderer r = ReflectionHelpers.getField(a.view, "mRenderer");
		// Follows the order GLSurfaceView uses. The proxy returns null for every call, so any GL
		// method with a primitive result would throw NullPointerException.
		r.onSurfaceCreated(gl, null);
		r.onSurfaceChanged(gl, 320, 470);
		r.onDrawFrame(gl);
		System.out.println("Menu: Play, Scores, Free coins, Remove ads " + ViewManager.getInstance().getMainView().label(3));

		System.out.println("Tap Play, tilt to the left");
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 40, 0));
		a.onSensorChanged(new SensorEvent(null, 0, 0, new float[] {2, 0, 0}));
		// The 5000-frame cap stops the run if the round never ends.
		for (int i = 0; i < 5000 && ViewManager.getInstance().game != null; i++) {
			r.onDrawFrame(gl);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Round over, best height " + ViewManager.getInstance().gameData.best);

		System.out.println("Press back on the menu");
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
