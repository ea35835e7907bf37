package org.alnovel.client.ui.widgets;

/**
 * Represents a fixed {@link BooleanField}. It is a {@link BooleanField} that is shown as a regular checked (appears as disabled).
 * This can be used to show truth values of fixed attributes.
 */
public class FixedBooleanField extends BooleanField {
	/**
	 * Calls super directly, since the overridden doSetValue would keep the old value instead.
	 */
	public FixedBooleanField(boolean value) {
		super.doSetValue(value);
		super.setEnabled(false);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Always keep the field disabled
		super.setEnabled(isEnabled());
	}

	@Override
	protected void doSetValue(Boolean value) {
		// Always keep the value
		super.doSetValue(getValue());
	}
}
