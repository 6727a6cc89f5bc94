/*
 * An immutable result: a response code and message, read through isSuccess, isFailure and
 * toString.
 */
package tyu.appgame.kuailetiaoyue.util;

/** A billing answer: the response code (0 = OK, negative = this helper's own errors) and a message. */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/**
	 * Only 0 succeeds; both positive service codes and the helper's negative codes are failures.
	 */
	public boolean isSuccess() { return response == 0; }
	public boolean isFailure() { return !isSuccess(); }
	/**
	 * Ends with "(response: N)"; the tests match that suffix, such as "-1005)".
	 */
	public String toString() { return "IabResult: " + message + " (response: " + response + ")"; }
}
