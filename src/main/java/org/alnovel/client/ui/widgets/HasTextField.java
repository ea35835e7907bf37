package org.alnovel.client.ui.widgets;

/**
 * Fields that has text field
 */
public interface HasTextField {
	/**
	 * Gives access to the inner text field of a composite field.
	 */
	TextField getTextField();
}
