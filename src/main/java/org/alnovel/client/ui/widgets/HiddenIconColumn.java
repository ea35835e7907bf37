package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

/**
 * Column with a fixed size, used to maintain alignment in the data grid
 * 
 */
public class HiddenIconColumn<T> extends WidgetColumn<T> {
	public HiddenIconColumn() {
		// The 16 pixel width matches the spacer size, so rows stay aligned with icon columns.
		setWidth("16px");
	}

	@Override
	public Widget resolveWidget(T row, int rowIndex, boolean rowContext) {
		// An empty 16 by 16 spacer is returned for each row to keep the cell the same size.
		HTML spacer = new HTML();
		spacer.setSize("16px", "16px");
		return spacer;
	}

}
