/*
 * Renders the menu or the round with OpenGL ES 1.0 in fixed 320x470 units. Each frame takes the
 * ViewManager lock, advances the round one step and draws it, or draws the menu when no round is
 * running. The views draw only through rect and button, which use the gl stored for the current
 * frame. Button words are drawn once into textures and cached by their exact text.
 */
package tyu.appgame.kuailetiaoyue.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Draws the current view in 320x470 units, y downwards, one game step a frame. */
public class OpenGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Its lock also guards the menu and round state that touches change on the UI thread.
	 */
	final ViewManager vm = ViewManager.getInstance();
	/** Texture ids of the button words. */
	final Map<String, Integer> words = new HashMap<String, Integer>();
	/**
	 * Direct native-order buffers of 8 floats (32 bytes), as GL client arrays need. t maps the
	 * four strip corners to the texture's corners and never changes; v is rewritten for each rect.
	 */
	final FloatBuffer v = buffer(), t = buffer().put(new float[] {0, 0, 1, 0, 0, 1, 1, 1}).position(0);
	GL10 gl;

	public OpenGLRenderer(Context context) {
		// Resets the shared ViewManager to the menu and loads the best score.
		vm.make(context);
	}

	static FloatBuffer buffer() {
		return ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		words.clear();
		gl.glClearColor(.6f, .85f, 1, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Set once because t is fixed; with the array left enabled, untextured rects just ignore
		// it.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, t);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		synchronized (vm) {
			// Written under the lock because ViewManager.touchEvent reads w and h to turn screen
			// pixels into view units.
			vm.w = width;
			vm.h = height;
		}
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// top=0 and bottom=470 flip y to grow downward; any screen is stretched to 320x470 units.
		gl.glOrthof(0, 320, 470, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	public void onDrawFrame(GL10 gl) {
		// Kept for rect and button, which the views call only inside this frame.
		this.gl = gl;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		synchronized (vm) {
			// step may end the round through vm.end, which sets game to null, so game is checked
			// again before drawing and the menu shows in the same frame. The lock is reentrant, so
			// end's synchronized call works here.
			if (vm.game != null) vm.game.step();
			if (vm.game != null) vm.game.draw(this);
			else vm.main.draw(this);
		}
	}

	void rect(float x, float y, float w, float h, float r, float g, float b) {
		gl.glColor4f(r, g, b, 1);
		// Corners in triangle-strip order: top-left, top-right, bottom-left, bottom-right,
		// matching t. position(0) lets GL read from the start.
		v.put(new float[] {x, y, x + w, y, x, y + h, x + w, y + h}).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, v);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/** A button with its word, from a texture made once per word. */
	void button(String s, float y) {
		// A yellow plate first, then the word texture drawn in white over it, so the texture's
		// colours and alpha blend untinted.
		rect(60, y, 200, 50, 1, .8f, .2f);
		Integer id = words.get(s);
		if (id == null) {
			// Power-of-two sizes; the text is centred at x=128 with baseline 40 and is stretched
			// onto the 200x50 button.
			Bitmap b = Bitmap.createBitmap(256, 64, Bitmap.Config.ARGB_8888);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(24);
			p.setTextAlign(Paint.Align.CENTER);
			new Canvas(b).drawText(s, 128, 40, p);
			int[] i = new int[1];
			gl.glGenTextures(1, i, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, i[0]);
			// A linear min filter needs no mipmaps; the default mipmap filter would leave this
			// single-level texture unusable.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);
			// The bitmap is recycled once its pixels are uploaded to GL.
			b.recycle();
			// Cached by full text, so each distinct price string gets its own texture.
			words.put(s, id = i[0]);
		}
		// Texturing is on only for the second rect, so other rects stay flat colours.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		rect(60, y, 200, 50, 1, 1, 1);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
