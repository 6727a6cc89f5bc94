package com.amazon.ags.api.leaderboards;

/**
 * Stand-in for the GameCircle SDK's answer to a score submission.
 */
public class SubmitScoreResponse {
	private final boolean error;

	public SubmitScoreResponse(boolean error) {
		this.error = error;
	}

	public boolean isError() {
		return error;
	}
}
