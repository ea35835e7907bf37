package org.alnovel.client.utils;

/**
 * Represents a callback after a notification confirmation 
 */
public abstract class NotificationCallback implements RpcCallback<Void> {

	/**
	 * Holds the prompt text box content; stays null for confirmations.
	 */
	private String value;

	/**
	 * This value will only be set when the usage is for a prompt message, if
	 * it is for a confirmation message it will be null (not set)
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Failures are ignored by default; subclasses override to react.
	 */
	@Override
	public void onFailure(final Throwable caught) {
	}

	public void setValue(final String value) {
		this.value = value;
	}

}
