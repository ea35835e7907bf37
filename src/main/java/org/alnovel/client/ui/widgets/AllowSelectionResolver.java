package org.alnovel.client.ui.widgets;

/**
 * Works as a callback to check if a certain entry for a data on DataTable 
 * is selectable
 * @param <T> : Type of data on data table
 */
public interface AllowSelectionResolver<T> {

	/**
	 * Returns whether the given row data may be selected in the table.
	 */
	boolean isSelectable(T t);
}
