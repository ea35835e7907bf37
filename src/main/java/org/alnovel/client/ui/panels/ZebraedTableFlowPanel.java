/*
 * Tags each placed cell with an evenRow or oddRow class by its row index, on top of
 * TableFlowPanel's flow layout.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

public class ZebraedTableFlowPanel extends TableFlowPanel {
    public ZebraedTableFlowPanel(final int columns) {
	super(columns);
    }

    @Override
    public WidgetData add(final Widget widget, final int colspan, final String className, final String width) {
	// Placement runs first so that currentRow and currentCell point at the new widget's cell;
	// because the base overloads route here, section labels and footers are striped too.
	final WidgetData data = super.add(widget, colspan, className, width);
	addZebraStyle(widget);
	return data;
    }

    private void addZebraStyle(final Widget widget) {
	// Defines row style class
	final WidgetData data = getData(widget);
	final String style = data.getClassName() == null ? "" : data.getClassName();

	// A class that already names a stripe is left as given.
	if (style.contains("evenRow") || style.contains("oddRow")) {
	    return;
	}

	// Row 3 with class "x" gives "x oddRow".
	final boolean evenRow = currentRow % 2 == 0;
	if (evenRow) {
	    data.setClassName(style.trim() + " evenRow");
	} else {
	    data.setClassName(style.trim() + " oddRow");
	}

	// Add style to the cell
	FlexTable.FlexCellFormatter cellFormatter = getFlexCellFormatter();
	// Replaces the cell's primary style set by the base add with the combined class string.
	cellFormatter.setStylePrimaryName(currentRow, currentCell, data.getClassName());
    }
}
