package org.alnovel.client.ui.widgets;

/**
 * Resolves the style name to apply to a column in the table if it uses this resolver. If it resolves to null, no style is applied
 * (normal case).
 */
public interface StyleColumnResolver {

	/**
	 * Returning null leaves the column without a style.
	 */
	String resolveColumnStyle();
}
