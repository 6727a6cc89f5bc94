package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK's pending answer: the stand-in answers at once, so the callback
 * gets the result as soon as it is set.
 */
public class AGResponseHandle<T> {
	private final T result;

	public AGResponseHandle(T result) {
		this.result = result;
	}

	public void setCallback(AGResponseCallback<T> callback) {
		callback.onComplete(result);
	}
}
