package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Balance level in the monitored accounts containing negative limits
 */
public enum BalanceLevelEnum implements ValuedEnum {

	/**
	 * The lowest negative limit among the accounts
	 */
	HIGH("high"),

	/**
	 * The highest negative limit among the accounts
	 */
	LOW("low"),

	/**
	 * The negative limit that didn't have the lowest nor the highest values among the accounts. Only selected when the system has more than two accounts.
	 */
	MEDIUM("medium");

	private final String value;

	private BalanceLevelEnum(String value) {
		this.value = value;
	}

	@Override
	@JsonValue
	public String toString() {
		// Returns the lowercase wire value rather than the enum constant name.
		return value;
	}


}
