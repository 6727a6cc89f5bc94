package tyu.appgame.kuailetiaoyue.android;

import android.view.MotionEvent;

// SKELETON: to be written (issue 5)
public class ViewManager {
	public Input input = new Input();
	public GameData gameData = new GameData();

	private static final ViewManager instance = new ViewManager();
	public static ViewManager getInstance() { return instance; }
	public MainView getMainView() { return null; }
	public boolean touchEvent(MotionEvent event) { return true; }
	public void pause() {}
	public void resume() {}
	public boolean getMenu() { return false; }
	public boolean goBack() { return false; }
	public void saveState() {}
}
