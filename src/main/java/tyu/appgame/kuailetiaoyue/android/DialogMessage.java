/*
 * Pairs a dialog's title and message so one Message object can carry both to HappyJump's handler.
 */
package tyu.appgame.kuailetiaoyue.android;

/**
 * What another thread hands HappyJump's handler for a dialog.
 */
public class DialogMessage {
	public String title;
	public String message;

	public DialogMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}
}
