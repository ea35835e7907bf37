package org.alnovel.client.ui.widgets;

/**
 * Defines the size of a field
 * 
 */
public enum FieldSize {
	/**
	 * Each value maps to a CSS class via its camelized name.
	 */
	TINY, SMALL, MEDIUM, LARGE, FULL;
}
