package tyu.appgame.kuailetiaoyue.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written (issue 5)
public class OpenGLRenderer implements GLSurfaceView.Renderer {
	public OpenGLRenderer(Context context) {}
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
	public void onSurfaceChanged(GL10 gl, int width, int height) {}
	public void onDrawFrame(GL10 gl) {}
}
