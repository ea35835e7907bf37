package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The possible error codes for bad requests, which are not expected failures in request processing
 */
public enum BadRequestErrorCode implements ValuedEnum {

	/**
	 * A general error code, which does not fit in the following error codes
	 */
	GENERAL("general"),

	/**
	 * An error in the request JSON
	 */
	JSON("json");

	private final String value;

	private BadRequestErrorCode(String value) {
		this.value = value;
	}

	@Override
	@JsonValue
	public String toString() {
		// Returns the wire value such as "json", not the enum name, so logs and comparisons see
		// the lowercase form.
		return value;
	}


}
