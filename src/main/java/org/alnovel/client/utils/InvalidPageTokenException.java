package org.alnovel.client.utils;

/**
 * Thrown when a page token is invalid
 */
public class InvalidPageTokenException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so that ErrorHandler can include the invalid token in its message.
	 */
	private String token;

	public InvalidPageTokenException(final String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

}
