package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The possible authorization statuses of a transfer authorization
 */
public enum AuthorizationStatusEnum implements ValuedEnum {

	/**
	 * Expresses that the authorization resulted in an authorized transfer
	 */
	AUTHORIZED("authorized"),

	/**
	 * Expresses that the authorization was canceled, so the transfer was not made
	 */
	CANCELED("canceled"),

	/**
	 * Expresses that the authorization was denied, so the transfer was not made
	 */
	DENIED("denied"),

	/**
	 * Expresses that it is not the final decision for this authorization, meaning, the transfer was not authorized, denied or cancelled yet
	 */
	PENDING("pending");

	private final String value;

	private AuthorizationStatusEnum(String value) {
		this.value = value;
	}

	@Override
	@JsonValue
	public String toString() {
		// Returns the wire value, not the constant name, so string comparisons must use "pending"
		// rather than "PENDING".
		return value;
	}


}
