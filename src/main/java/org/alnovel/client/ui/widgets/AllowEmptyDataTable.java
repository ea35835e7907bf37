/*
 * Draws the empty-result state as one "no results" cell that spans all visible columns. It removes
 * the pagination, then writes the message in the row below the header, or in the first row when
 * the header is suppressed. Width, alignment and height come only from the first visible column,
 * because the loop stops after handling it.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;

import org.alnovel.utils.StringHelper;

/**
 * Allows the "no results" message to be shown even when some column is not visible
 * 
 * @param <T> the type of the row data
 */
public class AllowEmptyDataTable<T> extends DataTable<T> {

	@Override
	protected void handleNoResults() {
		if (pagination != null) {
			pagination.removeFromParent();
		}
		// prepareTable gives the row to write in; it is moved down one row when a header is shown
		// so the header stays in place.
		int row = prepareTable();
		if (!isSuppressHeader()) {
			row++;
		}
		final HTMLTable.RowFormatter rowFormatter = getTable().getRowFormatter();
		final HTMLTable.ColumnFormatter columnFormatter = getTable().getColumnFormatter();
		final FlexTable.FlexCellFormatter cellFormatter = getTable().getFlexCellFormatter();
		rowFormatter.setStylePrimaryName(row, "dataTableRow dataTableRow-even");
		int colIndex = 0;
		// Hidden columns are skipped, and the break at the end means only the first visible column
		// is used, so colIndex stays 0.
		for (final DataColumn<T> column : getColumns()) {
			if (!column.isVisible()) {
				continue;
			}
			// The column width is set only when the message sits in row 0, that is, when there is
			// no header row that could have set it.
			if (row == 0) {
				final String width = column.getWidth();
				if (StringHelper.isNotBlank(width)) {
					columnFormatter.setWidth(colIndex, width);
				}
			}
			if (column.getHorizontalAlignment() != null) {
				cellFormatter.setHorizontalAlignment(row, colIndex, column.getHorizontalAlignment());
			} else if (getDefaultHorizontalAlignment() != null) {
				cellFormatter.setHorizontalAlignment(row, colIndex, getDefaultHorizontalAlignment());
			}
			if (column.getVerticalAlignment() != null) {
				cellFormatter.setVerticalAlignment(row, colIndex, column.getVerticalAlignment());
			} else if (getDefaultVerticalAlignment() != null) {
				cellFormatter.setVerticalAlignment(row, colIndex, getDefaultVerticalAlignment());
			}
			// The single cell at column 0 spans every visible column; for example, with three
			// visible columns it gets a colspan of 3.
			cellFormatter.setColSpan(row, 0, getVisibleColumns().size());
			getTable().setText(row, colIndex, getNoResultsText());
			final String height = column.getHeight();
			if (StringHelper.isNotBlank(height)) {
				cellFormatter.setHeight(row, colIndex, height);
			}
			break;
		}
	}

}
