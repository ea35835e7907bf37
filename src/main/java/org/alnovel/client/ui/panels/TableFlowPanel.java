/*
 * Lays widgets out in a FlexTable row by row: each add places the widget in the next cell of the
 * current row, and starts a new row when its colspan would pass the column count. Every placed
 * widget gets a WidgetData entry recording its row, cell and styling. The visibility methods later
 * use these entries to hide cells and collapse emptied rows. Sections are row ranges opened by
 * startSection and closed by endSection, framed by a header label, a spacer and a footer cell. A
 * header widget set later goes into row 0 and shifts every recorded row index down by one.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.utils.CollectionHelper;

/**
 * A table style panel that arranges the widgets into columns and rows as they
 * are added in the following way: add one after the other until the number of
 * specified columns is reached, then create a new row.<br>
 * The <code>colspan</code> can be specified for each widget.<br>
 * To add a blank space for filling some gap, add(new Label())
 */
public class TableFlowPanel extends FlexTable {

    public static enum SectionStyle {
	REGULAR, TOP_BORDER, NO_BORDER, NO_MARGIN, LARGE, LIGHT
    }

    /**
     * Tracks a range of table rows by index; as an inner class it reads the enclosing table's
     * rows, cells and formatters.
     */
    public class Section {
	private String heading;
	private int startRow;
	/**
	 * -1 means the section is still open, so getEndRow reaches to the last row of the table.
	 */
	private int endRow = -1;

	public Section(final String heading, final int startRow) {
	    this.heading = heading;
	    this.startRow = startRow;
	}

	/**
	 * Sets a null value on every Field widget in the section's rows and leaves other widgets
	 * untouched.
	 */
	public void clearFields() {
	    final int end = getEndRow();
	    for (int i = startRow; i <= end; i++) {
		final int cols = getCellCount(i);
		for (int j = 0; j < cols; j++) {
		    final Widget widget = getWidget(i, j);
		    if (widget instanceof Field) {
			final Field<?> field = (Field<?>) widget;
			field.setValue(null);
		    }
		}
	    }
	}

	/**
	 * For a closed section the end row is the footer row added by endSection, so the range
	 * includes that footer.
	 */
	public int getEndRow() {
	    return endRow < 0 ? getRowCount() - 1 : endRow;
	}

	public String getHeading() {
	    return heading;
	}

	public int getStartRow() {
	    return startRow;
	}

	/**
	 * Judged from the start row only, which holds the section's header label.
	 */
	public boolean isVisible() {
	    final HTMLTable.RowFormatter rowFormatter = getRowFormatter();
	    return rowFormatter.isVisible(startRow);
	}

	public void setVisible(final boolean visible) {
	    final HTMLTable.RowFormatter rowFormatter = getRowFormatter();
	    final int end = getEndRow();
	    for (int i = startRow; i <= end; i++) {
		rowFormatter.setVisible(i, visible);
	    }
	}

	private void setEndRow(final int endRow) {
	    this.endRow = endRow;
	}
    }

    /**
     * Placement and styling record for one widget; add fills in row and column when it places the
     * widget, and column is the cell index within the row, which differs from the grid column once
     * colspans are used.
     */
    public static class WidgetData {
	private Widget widget;
	private int row;
	private int column;
	private int colspan;
	private String className;
	private boolean skipEnabling;
	private String width;

	public WidgetData(final Widget widget) {
	    this.widget = widget;
	}

	public String getClassName() {
	    return className;
	}

	public int getColspan() {
	    return colspan;
	}

	public int getColumn() {
	    return column;
	}

	public int getRow() {
	    return row;
	}

	public Widget getWidget() {
	    return widget;
	}

	public String getWidth() {
	    return width;
	}

	public boolean isSkipEnabling() {
	    return skipEnabling;
	}

	public void setClassName(final String className) {
	    this.className = className;
	}

	public void setColspan(final int colspan) {
	    this.colspan = colspan;
	}

	public void setColumn(final int column) {
	    this.column = column;
	}

	public void setRow(final int row) {
	    this.row = row;
	}

	public void setSkipEnabling(final boolean skipEnabling) {
	    this.skipEnabling = skipEnabling;
	}

	public void setWidget(final Widget widget) {
	    this.widget = widget;
	}

	public void setWidth(final String width) {
	    this.width = width;

	}
    }

    /**
     * Column count used for wrapping; the no-argument constructor leaves it at 0, so each add then
     * starts a new row.
     */
    protected int columns;
    /**
     * -1 until the first row exists; add and rowBreak treat it as the row being filled.
     */
    protected int currentRow = -1;
    protected int currentCell = -1;
    /**
     * Sum of the colspans already placed in the current row.
     */
    private int filledColumns;
    private Widget header;
    private Widget footer;
    /**
     * Keyed by widget in insertion order; adding the same widget again overwrites its entry.
     */
    protected Map<Widget, WidgetData> widgetData = new LinkedHashMap<Widget, WidgetData>();
    private Section currentSection;
    private List<Section> sections;

    public TableFlowPanel() {
	super();
	setCellPadding(0);
	setCellSpacing(0);
	setBorderWidth(0);
    }

    public TableFlowPanel(final int columns) {
	this();
	this.columns = columns;
    }

    public void add(final Widget widget) {
	add(widget, 1, null, null);
    }

    public WidgetData add(final Widget widget, final int colspan) {
	return add(widget, colspan, null, null);
    }

    public WidgetData add(final Widget widget, final int colspan, final String className) {
	return add(widget, colspan, className, null);
    }

    /**
     * All the other add overloads route into this one, so a subclass override of it sees every
     * widget added through them; dataFor supplies the record, so subclasses can use their own
     * WidgetData type.
     */
    public WidgetData add(final Widget widget, final int colspan, final String className, final String width) {
	final WidgetData data = dataFor(widget);
	data.setColspan(colspan);
	data.setWidth(width);
	if (className != null) {
	    data.setClassName(className);
	}
	add(data);
	return data;
    }

    public WidgetData add(final Widget widget, final String className) {
	return add(widget, 1, className, null);
    }

    public WidgetData add(final Widget widget, final String className, final String width) {
	return add(widget, 1, className, width);
    }

    /**
     * Spans every column, so on a partly filled row it forces a new row first.
     */
    public WidgetData addFull(final Widget widget) {
	return add(widget, getColumnCount(), null, null);
    }

    public WidgetData addFull(final Widget widget, final String className) {
	return add(widget, getColumnCount(), className, null);
    }

    public WidgetData addHidden(final Widget widget) {
	final WidgetData data = add(widget, 1, null, null);
	// The cell is hidden after placement, and its row too if no other visible cell remains.
	setVisible(data, false);
	return data;
    }

    @Override
    public void clear() {
	// Resets the flow state as well as the rows, so the next add starts again at row 0 with no
	// header, footer or sections.
	removeAllRows();
	filledColumns = 0;
	currentRow = -1;
	currentCell = -1;
	widgetData.clear();
	header = null;
	footer = null;
	sections = null;
	currentSection = null;
    }

    public void endSection() {
	if (currentSection == null) {
	    // With nothing added yet, no footer row is written.
	    if (getWidgetCount() > 0) {
		// No section is open - just add a footer after the existing
		// widgets
		rowBreak();
		add(new HTML(), columns, "tableSectionFooter");
	    }
	} else {
	    // currentRow + 1 is the row the following rowBreak creates for the footer, so the footer
	    // falls inside the section.
	    currentSection.setEndRow(currentRow + 1);
	    currentSection = null;
	    rowBreak();
	    // Add a footer
	    add(new HTML(), columns, "tableSectionFooter");
	}
    }

    public int getColumnCount() {
	return columns;
    }

    public Section getCurrentSection() {
	return currentSection;
    }

    public WidgetData getData(final Widget widget) {
	return widgetData.get(widget);
    }

    public Widget getFooter() {
	return footer;
    }

    public Widget getHeader() {
	return header;
    }

    public int getWidgetCount() {
	return widgetData.size();
    }

    public void hide(final Widget... widgets) {
	for (final Widget widget : widgets) {
	    setVisible(widget, false);
	}
    }

    public boolean isVisible(final Widget widget) {
	final WidgetData data = getData(widget);
	// A widget never added counts as not visible.
	if (data == null) {
	    return false;
	}
	return getCellFormatter().isVisible(data.getRow(), data.getColumn());
    }

    public void rowBreak() {
	// insertRow returns the index it inserted at, so the new row sits directly after the current
	// one even when later rows, such as a footer, already exist.
	currentRow = insertRow(currentRow + 1);
	currentCell = -1;
	filledColumns = 0;
    }

    public void setEvenColumns() {
	final HTMLTable.ColumnFormatter columnFormatter = getColumnFormatter();
	final ClientFormatter formatter = ClientFormatter.getInstance();
	// For 4 columns this is 100 / 4 = 25 before formatting; with 0 columns the division is
	// infinite and the BigDecimal constructor throws NumberFormatException.
	final String width = formatter.format(new BigDecimal(100d / columns), 1) + "%";
	for (int i = 0; i < columns; i++) {
	    columnFormatter.setWidth(i, width);
	}
    }

    public void setFooter(final Widget footer) {
	if (this.footer != null) {
	    // Only the old footer widget is detached; its row stays in the table.
	    this.footer.removeFromParent();
	}
	this.footer = footer;
	// Closes any open section, which also writes a section footer row before the new footer
	// widget.
	endSection();
	add(footer, columns);
    }

    public void setFooterStyleName(final String name) {
	if (footer != null) {
	    // Expects the footer in the first cell of the last row.
	    getCellFormatter().setStyleName(getRowCount() - 1, 0, name);
	}
    }

    public void setHeader(final Widget header) {
	// A replacement header reuses row 0. The first header inserts a new row 0 and moves
	// currentRow, every WidgetData row and every section bound already set down by one, so they
	// still point at the same cells.
	int row = 0;
	if (this.header != null) {
	    this.header.removeFromParent();
	} else {
	    row = insertRow(0);
	    currentRow++;
	    for (final WidgetData data : widgetData.values()) {
		data.setRow(data.getRow() + 1);
	    }
	    if (sections != null) {
		for (final Section section : sections) {
		    section.startRow++;
		    if (section.endRow >= 0) {
			section.endRow++;
		    }
		}
	    }
	}
	this.header = header;
	setWidget(row, 0, header);
	getFlexCellFormatter().setColSpan(row, 0, getColumnCount());
	// Moves the flow to a fresh row after the current one so the next add does not share the
	// header's row.
	rowBreak();
    }

    public void setHeaderStyleName(final String name) {
	if (header != null) {
	    // The header always sits in row 0, cell 0.
	    getCellFormatter().setStyleName(0, 0, name);
	}
    }

    public void setSkipEnabling(final Widget widget, final boolean skip) {
	final WidgetData data = widgetData.get(widget);
	if (data != null) {
	    data.setSkipEnabling(skip);
	}
    }

    public void setVisible(final Widget widget, final boolean visible) {
	final WidgetData data = getData(widget);
	if (data != null) {
	    setVisible(data, visible);
	}
    }

    public void show(final Widget... widgets) {
	for (final Widget widget : widgets) {
	    setVisible(widget, true);
	}
    }

    public void showSections(final boolean show) {
	// Nothing happens when no section was ever started.
	if (CollectionHelper.isNotEmpty(sections)) {
	    for (final Section section : sections) {
		section.setVisible(show);
	    }
	}
    }

    public void skipEnabling(final Widget widget) {
	setSkipEnabling(widget, true);
    }

    /**
     * Starts a section with the default style REGULAR, and automatically marks
     * it is initial if it is the first one
     */
    public Section startSection(final String title) {
	return startSection(title, SectionStyle.REGULAR);
    }

    /**
     * Starts a section with a default style optionally marking it as initial
     */
    public Section startSection(final String title, final boolean initial) {
	return startSection(title, initial, SectionStyle.REGULAR);
    }

    /**
     * Starts a section optionally marking it as initial and styling it
     */
    public Section startSection(final String text, final boolean initial, final SectionStyle... styles) {
	// Closing the previous section first keeps sections from overlapping; when none is open but
	// widgets exist, this still writes a footer row.
	endSection();
	// The section begins at the row the next rowBreak creates, which holds the header label.
	currentSection = new Section(text, currentRow + 1);
	if (sections == null) {
	    sections = new ArrayList<Section>();
	}
	sections.add(currentSection);
	rowBreak();
	final Label headerLabel = new Label();
	headerLabel.setStylePrimaryName("tableSectionHeader");
	// The "initial" dependent style is applied only when initial is true.
	headerLabel.setStyleDependentName("initial", initial);
	if (CollectionHelper.isNotEmpty(styles)) {
	    for (final SectionStyle style : styles) {
		// Each style becomes a lowercase dependent name; TOP_BORDER, for example, gives
		// tableSectionHeader-top_border.
		headerLabel.addStyleDependentName(style.name().toLowerCase());
	    }
	}
	headerLabel.setText(text);
	add(headerLabel, columns);
	// Spanning every column, the spacer cannot fit on the header's row, so it takes a row of its
	// own.
	add(new Label(), columns, "tableSectionSpace");
	return currentSection;
    }

    /**
     * Starts a section optionally indicating a style, automatically marking it
     * as initial if it is the first one
     */
    public Section startSection(final String text, final SectionStyle style) {
	// A panel with no widgets yet marks the section as initial.
	return startSection(text, widgetData.isEmpty(), style);
    }

    /**
     * Starts a section styled with the given names, marking it as initial if it
     * is the first one
     */
    public Section startSection(final String text, final SectionStyle... styles) {
	return startSection(text, widgetData.isEmpty(), styles);
    }

    protected void add(final WidgetData data) {
	final int colspan = data.getColspan();
	final Widget widget = data.getWidget();
	final String className = data.getClassName();
	final String width = data.getWidth();

	// Wraps when no row exists yet or the widget would overflow: with 3 columns, 2 filled and
	// colspan 2, 2 + 2 > 3 starts a new row. A colspan wider than the column count always triggers
	// a break and is then placed anyway.
	if (currentRow < 0 || filledColumns + colspan > columns) {
	    rowBreak();
	}
	// Cells are appended left to right, so currentCell is a cell index, not a grid column.
	currentCell++;
	setWidget(currentRow, currentCell, widget);
	data.setRow(currentRow);
	data.setColumn(currentCell);
	widgetData.put(widget, data);
	final FlexCellFormatter cellFormatter = getFlexCellFormatter();
	if (colspan > 1) {
	    cellFormatter.setColSpan(currentRow, currentCell, colspan);
	}
	if (className != null) {
	    cellFormatter.setStylePrimaryName(currentRow, currentCell, className);
	}
	if (width != null) {
	    cellFormatter.setWidth(currentRow, currentCell, width);
	}
	filledColumns += colspan;
    }

    protected WidgetData dataFor(final Widget widget) {
	return new WidgetData(widget);
    }

    protected int getFilledColumns() {
	return filledColumns;
    }

    protected int getRemainingColumns() {
	// With 3 columns and 2 filled, 1 remains.
	return columns - filledColumns;
    }

    /**
     * Returns true if the specified cell has any content. This is used when
     * hiding cell contents to also hide the table row if it has no more
     * content. Subclasses might override if desired.
     */
    protected boolean hasContent(final int row, final int column) {
	// Treating every cell as filled keeps a row shown while any of its cells is visible.
	return true;
    }

    /**
     * Hides or shows one cell, then makes the row visible only if some cell in it is both visible
     * and reported by hasContent. Hiding the last visible cell collapses the row, and showing any
     * cell restores it.
     */
    protected void setVisible(final WidgetData data, final boolean visible) {
	final HTMLTable.CellFormatter cellFormatter = getCellFormatter();
	final int row = data.getRow();
	cellFormatter.setVisible(row, data.getColumn(), visible);
	final int cellCount = getCellCount(row);
	boolean hasVisibleCells = false;
	for (int i = 0; i < cellCount; i++) {
	    if (cellFormatter.isVisible(row, i) && hasContent(row, i)) {
		hasVisibleCells = true;
		break;
	    }
	}
	getRowFormatter().setVisible(row, hasVisibleCells);
    }
}
