package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/**
 * Interface for classes wanting to be able to decide what widgets to put on a given column on the table's header
 * 
 */
public interface HeaderWidgetResolver<T> {
	/**
	 * Returns the widgets to place in the header cell of the given column.
	 */
	List<? extends Widget> resolveWidgets(DataColumn<T> column);
}
