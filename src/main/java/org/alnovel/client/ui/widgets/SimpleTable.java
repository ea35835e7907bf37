/*
 * Wraps a GWT FlexTable with helpers that place headers and cell values and format each cell.
 * Cells are usually addressed by explicit row and column through a chain of addRow overloads that
 * fill in defaults and end in the ten-argument version, which does all the formatting. Tables
 * built with a row and column count can instead be filled in order, using a cursor that clear
 * resets. The plain flag chosen at construction decides whether header and row style names are
 * set.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

/**
 * Simpler wrapper for html tables
 * 
 */
public class SimpleTable extends Composite {

    private FlexTable table;

    /**
     * Both stay null unless the rows and columns constructor is used; the sequential addRow needs
     * both and otherwise does nothing.
     */
    private Integer colLength;
    private Integer rowLength;

    /**
     * Sequential fill cursor, advanced by addRow(value, align, style) and reset by clear.
     */
    private int currentCol;
    private int currentRow;

    private boolean plain;

    public SimpleTable() {
        this(false);
    }

    public SimpleTable(boolean plain) {
        this.plain = plain;
        table = new FlexTable();
        if (plain) {
            table.setStyleName("dataTablePlain");
        } else {
            table.setStyleName("dataTable");
        }
        initWidget(table);
    }

    /**
     * @param rows    Quantity of rows in this column.
     * @param columns Quantity of columns.
     */
    public SimpleTable(int rows, int columns) {
        // Sized tables are always plain, so no row style names are applied to them.
        this(true);
        this.rowLength = rows;
        this.colLength = columns;
        this.currentCol = 0;
        this.currentRow = 0;
    }

    public void addColumnHeader(String title, int col, String width) {
        addColumnHeader(title, col, width, HasHorizontalAlignment.ALIGN_LEFT);
    }

    public void addColumnHeader(String title, int col, String width,
            HasHorizontalAlignment.HorizontalAlignmentConstant align) {
        HTMLTable.RowFormatter rowFormatter = table.getRowFormatter();
        // The header is always row 0; in a non-plain table, body rows written to row 0 later
        // replace this row style.
        if (!plain) {
            rowFormatter.setStyleName(0, "dataTableRow dataTableRow-header");
        }
        HTMLTable.CellFormatter cellFormatter = table.getCellFormatter();
        cellFormatter.setWidth(0, col, width);
        cellFormatter.setHorizontalAlignment(0, col, align);

        table.setHTML(0, col, title);
    }

    public void addRow(Object value) {
        addRow(value, null, null);
    }

    public void addRow(Object value, HasHorizontalAlignment.HorizontalAlignmentConstant align, String style) {
        // Fills column by column. With 2 rows and 2 columns, four calls land at (0,0), (1,0),
        // (0,1) and (1,1). On the third call the row cursor has reached 2, so the column advances,
        // the row resets and the method recurses once. A fifth call pushes currentCol to 2, fails
        // the bound, and the value is not placed.
        if (colLength != null && rowLength != null) {
            if (currentRow < rowLength) {
                addRow(value, currentRow++, currentCol, false, align, 0, null, style, null, 0);
            } else {
                currentCol++;
                if (currentCol < colLength) {
                    currentRow = 0;
                    addRow(value, align, style);
                }
            }
        }
    }

    public void addRow(Object value, int row, int col) {
        addRow(value, row, col, false);
    }

    public void addRow(Object value, int row, int col, boolean summary) {
        addRow(value, row, col, summary, HasHorizontalAlignment.ALIGN_LEFT);
    }

    public void addRow(Object value, int row, int col, boolean summary,
            HasHorizontalAlignment.HorizontalAlignmentConstant align) {
        addRow(value, row, col, summary, align, 0);
    }

    public void addRow(Object value, int row, int col, boolean summary,
            HasHorizontalAlignment.HorizontalAlignmentConstant align, int colSpan) {
        addRow(value, row, col, summary, align, colSpan, null);
    }

    public void addRow(Object value, int row, int col, boolean summary,
            HasHorizontalAlignment.HorizontalAlignmentConstant align, int colSpan, String width) {
        addRow(value, row, col, summary, align, colSpan, width, null, null, 0);
    }

    public void addRow(Object value, int row, int col, boolean summary,
            HasHorizontalAlignment.HorizontalAlignmentConstant align, int colSpan, String width, String columnStyle,
            HasVerticalAlignment.VerticalAlignmentConstant valign, int rowSpan) {
        if (!plain) {
            // Every non-summary row gets the same dataTableRow-odd name, whatever its index.
            String style = summary ? "dataTableRow-summary" : "dataTableRow-odd";
            HTMLTable.RowFormatter rowFormatter = table.getRowFormatter();
            rowFormatter.setStyleName(row, "dataTableRow dataTableRow-component " + style);
        }
        HTMLTable.CellFormatter cellFormatter = table.getCellFormatter();
        if (align != null) {
            cellFormatter.setHorizontalAlignment(row, col, align);
        }
        // A span of zero means the span is left unset; null alignments and a blank width or style
        // are skipped the same way.
        if (colSpan != 0) {
            table.getFlexCellFormatter().setColSpan(row, col, colSpan);
        }
        if (rowSpan != 0) {
            table.getFlexCellFormatter().setRowSpan(row, col, rowSpan);
        }
        if (StringHelper.isNotBlank(width)) {
            cellFormatter.setWidth(row, col, width);
        }
        if (StringHelper.isNotBlank(columnStyle)) {
            // addStyleName keeps styles already on the cell instead of replacing them.
            cellFormatter.addStyleName(row, col, columnStyle);
        }
        if (valign != null) {
            cellFormatter.setVerticalAlignment(row, col, valign);
        }

        // Anything that is not a Widget is cast to String and written as HTML, so markup in it is
        // interpreted and any other type raises ClassCastException.
        if (value instanceof Widget) {
            table.setWidget(row, col, (Widget) value);
        } else {
            table.setHTML(row, col, (String) value);
        }
    }

    public void addRow(Object value, int row, int col, String width) {
        addRow(value, row, col, false, HasHorizontalAlignment.ALIGN_LEFT, 0, width);
    }

    /**
     * Unlike the other overloads, this one applies no horizontal alignment.
     */
    public void addRow(Object value, int row, int col, String columnStyle, int rowSpan) {
        addRow(value, row, col, false, null, 0, null, columnStyle, null, rowSpan);
    }

    public void clear() {
        // clear removes the widgets and removeAllRows drops the rows themselves; the cursor then
        // resets so sequential filling restarts at (0,0).
        table.clear();
        table.removeAllRows();
        currentCol = 0;
        currentRow = 0;
    }

    public HTMLTable.CellFormatter getCellFormatter() {
        return table.getCellFormatter();
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    /**
     * Only the table style changes; the plain field is untouched, so row styling in later calls
     * still follows the constructor's choice.
     */
    public void setPlain(boolean plain) {
        if (plain) {
            table.setStyleName("dataTablePlain");
        } else {
            table.setStyleName("dataTable");
        }
    }

    public void setVisible(int row, boolean value) {
        table.getRowFormatter().setVisible(row, value);
    }

}
