package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK's answer callback.
 */
public interface AGResponseCallback<T> {
	void onComplete(T result);
}
