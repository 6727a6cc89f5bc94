package com.amazon.ags.api;

/**
 * Stand-in for the GameCircle SDK's reasons for not being ready.
 */
public enum AmazonGamesStatus {
	CANNOT_BIND, CANNOT_AUTHORIZE, NOT_AUTHORIZED, NOT_AUTHENTICATED, SERVICE_NOT_OPTED_IN
}
