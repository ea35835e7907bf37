package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.layout.MainLayout;

/**
 * A {@link Results} subclass that displays data in a tiled table. If you want get the default behavior, in which
 * each record has exactly one table cell, you can use a subclass of {@link Results} instead.
 * 
 * @see Results
 */
public abstract class TiledResults<T> extends Results<T> {
    /**
     * The space between columns
     */
    private final static int SPACE = 40;

    /**
     * The table used for displaying the data
     */
    protected FlexTable table;

    /**
     * The rendered number of rows per record. Each record will be inserted with this number rows, even if the generated data is
     * null
     */
    private final int rowsPerRecord;

    private FlowPanel container;

    private boolean addFinalSeparator = true;

    public TiledResults(final int rowsPerRecord) {
        super();
        this.rowsPerRecord = rowsPerRecord;
        container = new FlowPanel();
        container.setStylePrimaryName("tiledResultsContainer");
        initWidget(container);
    }

    public boolean isAddFinalSeparator() {
        return addFinalSeparator;
    }

    public void setAddFinalSeparator(final boolean addFinalSeparator) {
        this.addFinalSeparator = addFinalSeparator;
    }

    /**
     * The table alternates record columns and spacer columns, so N record columns need 2N-1 table
     * columns. For example, with 4 columns on the small layout the content width is totalWidth -
     * 3*40 = totalWidth - 120, split evenly. Integer division can leave up to columns-1 pixels
     * unused.
     */
    @Override
    protected void doRender() {
        final boolean useLeftSpace = Alnovel.getLayout().getMainBar().isUseLeftSpaceForMain();
        // Calculate the size, considering layout and side bars sizes
        final int columns = useLeftSpace ? 5 : 4;
        final int totalWidth = useLeftSpace ? MainLayout.LayoutSize.MEDIUM.getSizedWidth()
                : MainLayout.LayoutSize.SMALL.getSizedWidth();
        final int contentSize = totalWidth - (columns - 1) * SPACE;
        final int colWidth = contentSize / columns;
        final int width = totalWidth;

        // Adjust the columns count
        final int tableCols = 2 * columns - 1;

        // Create the table
        table = new FlexTable();
        table.setStylePrimaryName("tiledResults");
        container.add(table);
        table.setWidth(width + "px");
        final FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

        // Resolve the style names that should apply in each row
        final String[] styleNames = resolveStyleNames();

        // Initialize the columns widths
        for (int i = 0; i < tableCols; i++) {
            // Even indexes are record columns and odd indexes are spacers.
            final String w = (i % 2 == 0 ? colWidth : SPACE) + "px";
            table.getColumnFormatter().setWidth(i, w);
        }

        // Start filling the table with the results in order
        int row = 0;
        int col = 0;
        for (int i = 0; i < records.size(); i++) {
            final T record = records.get(i);

            // Get the data for each row in this record
            for (int j = 0; j < rowsPerRecord; j++) {
                final Object data = resolveData(record, j, row, col);
                final int r = row + j;
                if (data != null) {
                    final Widget widget;
                    if (data instanceof String) {
                        // Use a label for simple data
                        widget = new Label((String) data);
                        widget.setStylePrimaryName("tiledResultLabel");
                        widget.setWidth(colWidth + "px");
                    } else {
                        // Otherwise, it's already a widget
                        widget = (Widget) data;
                    }
                    table.setWidget(r, col, widget);

                    // styleNames, when not null, must have at least rowsPerRecord entries.
                    String styleName = styleNames == null ? null : styleNames[j];
                    if (recordSelectedListener != null) {
                        styleName = styleName == null ? "tiledResult-selectable" : styleName + " tiledResult-selectable";
                        // This record can be selected. Listen clicks and return it
                        final Element elm = cellFormatter.getElement(r, col);
                        DOM.sinkEvents(elm, Event.ONCLICK);
                        // The listener captures the current record, so each cell reports its own
                        // record.
                        DOM.setEventListener(elm, new EventListener() {
                            @Override
                            public void onBrowserEvent(final Event event) {
                                if (Event.getTypeInt(event.getType()) == Event.ONCLICK) {
                                    recordSelectedListener.accept(record);
                                }
                            }
                        });
                    }

                    // Check if there's a style name for this result row. If so, add it to the element.
                    if (styleName != null) {
                        cellFormatter.setStyleName(r, col, styleName);
                    }
                }
            }

            // Move to the next cell
            if (++col == tableCols) {
                col = 0;
                row += rowsPerRecord;
                addSeparator(table, row++, tableCols);
            } else {
                col++;
            }
        }

        // If there's something in the current column, it's necessary to fill the remaining columns in the
        // current row
        if (col > 0) {
            // Pads the partly filled last row with non-breaking spaces so its cells are rendered.
            for (; col < tableCols; col++) {
                table.setHTML(row, col, "&nbsp;");
            }
        }

        // Skip to the row, to add a final separator
        if (col != 0) {
            row += rowsPerRecord;
            if (addFinalSeparator) {
                addSeparator(table, row, tableCols);
            }
        }
    }

    @Override
    protected Panel resolveContainer() {
        return container;
    }

    /**
     * Resolves the generated data for a row. It can be simple a string, which will be put in a label, or any other widget
     * (already instantiated)
     * @param record The record
     * @param rowInRecord The row in the record
     * @param row The current row
     * @param col The current column
     */
    protected abstract Object resolveData(final T record, final int rowInRecord, final int row, final int col);

    /**
     * Resolves the names of the styles to apply on each row in the record
     */
    protected abstract String[] resolveStyleNames();

    private void addSeparator(final FlexTable table, final int row, final int columns) {
        table.setWidget(row, 0, new HorizontalRule());
        table.getFlexCellFormatter().setColSpan(row, 0, columns);
    }

}
