package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HTMLTable.RowFormatter;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasHorizontalAlignment.HorizontalAlignmentConstant;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment.VerticalAlignmentConstant;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Shows a list of values in a data table.<br>
 * The data columns can be added via the {@link #addColumn(DataColumn)}.<br>
 * See {@link DateColumn} and {@link PropertyColumn} for implementations that
 * use {@link Property} to extract the data.
 * <p>
 * The {@link #addResultAction(Widget)} adds actions in a toolbar above the table.
 * </p>
 */
public class DataTable<T> extends Results<T> {

    private static final String DIV_TABLE_LINE_SEPARATOR = "<div class='tableLineSeparator'></div>";

    /**
     * A widget whose max width is forced to the width of its cell. This is done after the table
     * is filled with data, to get the original width for each of it's columns.
     */
    private static class ForceMaxWidth {
        private Widget widget;
        private int row;
        private int col;

        public ForceMaxWidth(final Widget widget, final int row, final int col) {
            this.widget = widget;
            this.row = row;
            this.col = col;
        }
    }

    private Panel container;

    private List<DataColumn<T>> columns = new ArrayList<DataColumn<T>>();
    private FlexTable table;
    private boolean suppressHeader;
    private boolean suppressBorders;
    private boolean suppressHoverStyle;
    private boolean suppressZebraStyle;
    private boolean showLineSeparator;
    private boolean hasActions;
    private HorizontalAlignmentConstant defaultHorizontalAlignment;
    private VerticalAlignmentConstant defaultVerticalAlignment;
    private List<TableRowElement> rowElements;
    private boolean showSelection;
    private List<ImageCheckBox<T>> selectionCheckBoxes;
    private ImageCheckBox<T> masterSelection;
    private StyleNameResolver<T> rowStyleNameResolver;
    private ChangeHandler checkBoxChangeHandler;
    private ChangeHandler masterCheckBoxChangeHandler;
    private Predicate<T> initialSelectionResolver;
    private FlowPanel actions;
    private FlowPanel actionsContainer;
    private List<ForceMaxWidth> forceMaxWidth = new ArrayList<DataTable.ForceMaxWidth>();

    public DataTable() {
        final FlowPanel wrapper = new FlowPanel();

        actions = new FlowPanel();
        actions.setStyleName("resultsToolbar");
        actions.setVisible(false);

        actionsContainer = new FlowPanel();
        actionsContainer.setStyleName("resultActions");
        actions.add(actionsContainer);

        wrapper.add(actions);
        container = new FlowPanel() {
            @Override
            public void clear() {
                super.clear();
                DataTable.this.actions.setVisible(false);
            }
        };
        container.setStylePrimaryName("dataTableContainer");
        wrapper.add(container);
        initWidget(wrapper);
    }

    /**
     * Adds a new action to the toolbar (the separated line above the table).
     * To add actions to the result actions container, use
     * {@link #addResultAction(Widget)}
     */
    public void addAction(final Widget action) {
        actions.add(action);
        actions.setVisible(true);
    }

    /**
     * Adds a column to this {@link DataTable}
     * @param column
     */
    public void addColumn(final DataColumn<T> column) {
        columns.add(column);
    }

    /**
     * Adds an icon button to the result actions in the toolbar
     * @param icon the icon to use
     * @param handler the handler of the widget's click event
     */
    public void addResultAction(final Icon icon, final ClickHandler handler) {
        IconButton button = new IconButton(icon);
        button.setStylePrimaryName("resultsToolbarButton");
        button.addClickHandler(handler);
        addResultAction(button);
    }

    /**
     * Adds a result action to the toolbar
     * @param action the action to add
     */
    public void addResultAction(final Widget action) {
        hasActions = true;
        actionsContainer.add(action);
        actions.setVisible(true);
    }

    /**
     * Removes all {@link #getColumns() available columns}
     * @see #addColumn(DataColumn)
     */
    public void clearColumns() {
        this.columns.clear();
    }

    /**
     * Returns the columns for this {@link DataTable}
     */
    public List<DataColumn<T>> getColumns() {
        return columns;
    }

    /**
     * The default horizontal alignment to use for entire columns. When not set,
     * the default (browser's) will be used
     */
    public HorizontalAlignmentConstant getDefaultHorizontalAlignment() {
        return defaultHorizontalAlignment;
    }

    /**
     * The default vertical alignment to use for entire columns. When not set,
     * the default (browser's) will be used
     */
    public VerticalAlignmentConstant getDefaultVerticalAlignment() {
        return defaultVerticalAlignment;
    }

    public DataColumn<T> getLastColumn() {
        return this.columns.isEmpty() ? null : this.columns.get(this.columns.size() - 1);
    }

    /**
     * Returns the {@link StyleNameResolver} for each row
     */
    public StyleNameResolver<T> getRowStyleNameResolver() {
        return rowStyleNameResolver;
    }

    /**
     * Returns the list with the selected records, if {@link #isShowSelection()} ==
     * true. Otherwise return an empty list
     */
    public List<T> getSelectedRecords() {
        List<T> result = new ArrayList<T>();
        if (CollectionHelper.isNotEmpty(selectionCheckBoxes)) {
            for (ImageCheckBox<T> checkBox : selectionCheckBoxes) {
                if (checkBox != null && checkBox.isChecked()) {
                    result.add(checkBox.getValue());
                }
            }
        }
        return result;
    }

    /**
     * Returns all checkboxes of the selection column
     */
    public List<ImageCheckBox<T>> getSelectionCheckBoxes() {
        return selectionCheckBoxes;
    }

    /**
     * Returns the table this {@link DataTable} uses
     */
    public FlexTable getTable() {
        return table;
    }

    /**
     * Returns all the available, visible columns for this {@link DataTable}
     */
    public Collection<DataColumn<?>> getVisibleColumns() {
        Collection<DataColumn<?>> visibleColumns = new ArrayList<DataColumn<?>>(columns.size());
        for (DataColumn<?> dataColumn : columns) {
            if (dataColumn.isVisible()) {
                visibleColumns.add(dataColumn);
            }
        }
        return visibleColumns;
    }

    /**
     * <p>Returns true if the master selection checkbox is checked.</p>
     * @see #setShowSelection(boolean)
     */
    public boolean isMasterSelected() {
        if (masterSelection != null && masterSelection.isChecked()) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether to show a line between each row of the table. Default
     * is <code>false</code>
     */
    public boolean isShowLineSeparator() {
        return showLineSeparator;
    }

    /**
     * <p>Returns true if the selection column should be rendered. This info is also mandatory
     * in order to have {@link #getSelectedRecords()} to work.</p>
     * <p>The default value is false</p>
     */
    public boolean isShowSelection() {
        return showSelection;
    }

    /**
     * Returns whether to suppress the borders. The default behavior is to render
     * the borders
     */
    public boolean isSuppressBorders() {
        return suppressBorders;
    }

    /**
     * Returns whether to suppress the header. Suppressing the header is useful
     * when you don't want the {@link DataColumn#getHeading()} and just the
     * values are rendered
     */
    public boolean isSuppressHeader() {
        return suppressHeader;
    }

    /**
     * Get the value for {@link #setSuppressHoverStyle(boolean)}
     */
    public boolean isSuppressHoverStyle() {
        return suppressHoverStyle;
    }

    /**
     * Returns whether to suppress the zebra style in the rows
     */
    public boolean isSuppressZebraStyle() {
        return suppressZebraStyle;
    }

    /**
     * Sets the {@link ChangeHandler} for the checkboxes.
     * @see #setMasterCheckBoxChangeHandler(ChangeHandler)
     */
    public void setCheckBoxChangeHandler(final ChangeHandler checkBoxChangeHandler) {
        this.checkBoxChangeHandler = checkBoxChangeHandler;
    }

    /**
     * Set the default horizontal alignment to use for entire columns. To
     * configure the horizontal alignment for a specific column, use
     * {@link DataColumn#setHorizontalAlignment(HasHorizontalAlignment.HorizontalAlignmentConstant)}
     */
    public void setDefaultHorizontalAlignment(final HorizontalAlignmentConstant defaultHorizontalAlignment) {
        this.defaultHorizontalAlignment = defaultHorizontalAlignment;
    }

    /**
     * Set the default vertical alignment to use for entire columns. To
     * configure the vertical alignment for a specific column, use
     * {@link DataColumn#setVerticalAlignment(HasVerticalAlignment.VerticalAlignmentConstant)}
     */
    public void setDefaultVerticalAlignment(final VerticalAlignmentConstant defaultVerticalAlignment) {
        this.defaultVerticalAlignment = defaultVerticalAlignment;
    }

    /**
     * Sets the predicate that resolves the initial checked state of the
     * {@link #setShowSelection(boolean) selection checkboxes}
     */
    public void setInitialSelectionResolver(final Predicate<T> initialSelectionResolver) {
        this.initialSelectionResolver = initialSelectionResolver;
    }

    /**
     * Sets the {@link ChangeHandler} for the master checkbox.
     * @see #setCheckBoxChangeHandler(ChangeHandler)
     */
    public void setMasterCheckBoxChangeHandler(final ChangeHandler masterCheckBoxChangeHandler) {
        this.masterCheckBoxChangeHandler = masterCheckBoxChangeHandler;
    }

    /**
     * Set the style name resolver for each row
     */
    public void setRowStyleNameResolver(final StyleNameResolver<T> rowStyleNameResolver) {
        this.rowStyleNameResolver = rowStyleNameResolver;
    }

    public void setSelectedRecords(Collection<T> records) {
        if (records != null && selectionCheckBoxes != null) {
            for (ImageCheckBox<T> checkBox : selectionCheckBoxes) {
                if (checkBox != null) {
                    boolean selected = records.contains(checkBox.getValue());
                    checkBox.setChecked(selected);
                }
            }
        }
    }

    /**
     * Set whether to show a line between each row of the table
     */
    public void setShowLineSeparator(final boolean showLineSeparator) {
        this.showLineSeparator = showLineSeparator;
    }

    /**
     * <p>Set to true in order to show the checkboxes to select one or more records.</p>
     * <p>Please notice this also enables the capture of selected records via {@link #getSelectedRecords()}</p>
     * @see {@link ImageCheckBox}
     * @see #isMasterSelected()
     */
    public void setShowSelection(final boolean showSelection) {
        this.showSelection = showSelection;
    }

    /**
     * Sets whether to suppress the borders. The default behavior is to render
     * the borders
     */
    public void setSuppressBorders(final boolean suppressBorders) {
        this.suppressBorders = suppressBorders;
    }

    /**
     * Sets whether to suppress the header. Suppressing the header is useful
     * when you don't want the {@link DataColumn#getHeading()} and just the
     * values are rendered
     */
    public void setSuppressHeader(final boolean suppressHeader) {
        this.suppressHeader = suppressHeader;
    }

    /**
     * When <code>true</code>, suppress the hover effect
     */
    public void setSuppressHoverStyle(final boolean suppressHoverStyle) {
        this.suppressHoverStyle = suppressHoverStyle;
    }

    /**
     * Sets whether to suppress the zebra style by adding the same style to all
     * the rows
     */
    public void setSuppressZebraStyle(final boolean suppressZebraStyle) {
        this.suppressZebraStyle = suppressZebraStyle;
    }

    /**
     * Optionally add an additional style to the table
     */
    protected String additionalTableStyle() {
        return null;
    }

    /**
     * Applies row callbacks that notify the given listener when the row is
     * clicked, hovered and unhovered
     */
    protected native void applyRowCallbacks(DataTable<?> tableWidget, TableRowElement tableRow, BoundRecordSelectedListener recordSelectedListener) /*-{
        tableRow.record = recordSelectedListener;
        tableRow.onclick = function() {
            recordSelectedListener.@org.alnovel.client.ui.widgets.BoundRecordSelectedListener::perform()();
        };
        tableRow.onmouseover = function() {
            this.shown = false;
            this.timeout = $wnd.setTimeout(function() {
                tableRow.shown = true;
                recordSelectedListener.@org.alnovel.client.ui.widgets.BoundRecordSelectedListener::onRowHover(*)();
            }, 250);
        };
        tableRow.onmouseout = function() {
            $wnd.clearTimeout(this.timeout);
            if(tableRow.shown) {
                recordSelectedListener.@org.alnovel.client.ui.widgets.BoundRecordSelectedListener::onRowUnhover(*)();
            }
        };
    }-*/;

    /**
     * Applies the hovering style to the given row element
     */
    protected native void applyRowStyle(DataTable<?> tableWidget, TableRowElement tableRow) /*-{
        tableRow.onmouseover = function() {
            var cssName = tableWidget.@org.alnovel.client.ui.widgets.DataTable::getSkippedZebraStyleName()();
            if (!tableRow.classList.contains(cssName)) {
                tableRow.classList.add("hover");
            }
        };
        tableRow.onmouseout = function() {
            tableRow.classList.remove("hover");
        };
    }-*/;

    /**
     * Renders this {@link DataTable}.
     */
    @Override
    protected void doRender() {
        // Widgets queued by an earlier render refer to cells of the old table, so they are dropped
        // before a new table is built.
        forceMaxWidth.clear();

        final int size = records.size();
        // Recreated on every render, so the selection lists and row elements only ever describe
        // the records of the current render.
        selectionCheckBoxes = new ArrayList<ImageCheckBox<T>>();
        rowElements = new ArrayList<TableRowElement>(size);

        if (hasActions) {
            actions.setVisible(true);
        }

        // Prepare the table
        int row = prepareTable();
        if (!isSuppressHeader()) {
            row++;
        }
        final FlexTable.FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
        final HTMLTable.ColumnFormatter columnFormatter = table.getColumnFormatter();
        final HTMLTable.RowFormatter rowFormatter = table.getRowFormatter();
        final TableElement tableElement = table.getElement().cast();
        for (int loopIndex = 0; loopIndex < size; loopIndex++) {
            final T record = records.get(loopIndex);
            final boolean isLast = loopIndex == size - 1;
            // Zebra parity follows the record index, not the table row, so line separator rows
            // never shift the even and odd pattern.
            final boolean even = loopIndex % 2 == 0;

            // First configure the row style
            String rowStyle = "dataTableRow dataTableRow-" + (suppressZebraStyle || even ? "even" : "odd");
            if (rowStyleNameResolver != null) {
                final String customStyle = rowStyleNameResolver.resolveStyleNameFor(record);
                if (customStyle != null) {
                    rowStyle += " " + customStyle;
                }
            }
            rowFormatter.setStylePrimaryName(row, rowStyle);
            // The DOM row is read right after formatting, so rowElements.get(i) is the row of
            // records.get(i). elementOf relies on this index match.
            final TableRowElement tableRow = tableElement.getRows().getItem(row);
            rowElements.add(tableRow);

            BoundRecordSelectedListener recordSelectedListener = null;
            if (!isSuppressHoverStyle()) {
                // Both applyRowStyle and applyRowCallbacks assign onmouseover and onmouseout. When
                // a record listener is set, its handlers replace the hover handlers on this row.
                applyRowStyle(this, tableRow);
            }
            if (this.recordSelectedListener != null) {
                recordSelectedListener = new BoundRecordSelectedListener(this.recordSelectedListener, record);
                applyRowCallbacks(this, tableRow, recordSelectedListener);
            }
            preProcessRow(record, tableRow, row, isLast);

            // Set the value for this row and each column
            int column = 0;
            if (showSelection) {
                // Render the checkbox column
                ImageCheckBox<T> checkBox;
                // A record without a visible checkbox gets an empty cell and no entry in
                // selectionCheckBoxes. Such records are never returned by getSelectedRecords.
                if (isSelectionVisible(record, loopIndex, isLast)) {
                    checkBox = new ImageCheckBox<T>(record);
                    if (checkBoxChangeHandler != null) {
                        checkBox.addChangeHandler(checkBoxChangeHandler);
                    }
                    table.setWidget(row, column, checkBox);
                } else {
                    checkBox = null;
                    table.setHTML(row, column, "&nbsp;");
                }

                if (checkBox != null) {
                    if (initialSelectionResolver != null) {
                        // The initial state is applied before the checkbox is added to the list.
                        // setChecked is called without going through the change handler path.
                        checkBox.setChecked(initialSelectionResolver.test(record));
                    }
                    selectionCheckBoxes.add(checkBox);
                }
                // This second call repeats the widget placement. When checkBox is null it sets a
                // null widget in the cell where "&nbsp;" was just written.
                table.setWidget(row, column, checkBox);
                column++;
            }

            for (DataColumn<T> dataColumn : columns) {
                if (!dataColumn.isVisible()) {
                    continue;
                }
                // Row 0 is only a data row when the header is suppressed. In that case this sets
                // the column widths a second time, after prepareTable already set them.
                if (row == 0) {
                    final String width = dataColumn.getWidth();
                    if (StringHelper.isNotBlank(width)) {
                        columnFormatter.setWidth(column, width);
                    }
                }

                if (dataColumn.getHorizontalAlignment() != null) {
                    cellFormatter.setHorizontalAlignment(row, column, dataColumn.getHorizontalAlignment());
                } else if (defaultHorizontalAlignment != null) {
                    cellFormatter.setHorizontalAlignment(row, column, defaultHorizontalAlignment);
                }

                if (dataColumn.getVerticalAlignment() != null) {
                    cellFormatter.setVerticalAlignment(row, column, dataColumn.getVerticalAlignment());
                } else if (defaultVerticalAlignment != null) {
                    cellFormatter.setVerticalAlignment(row, column, defaultVerticalAlignment);
                }
                // Only TextColumn and WidgetColumn are supported. Any other DataColumn subclass
                // makes the render fail with IllegalStateException.
                if (dataColumn instanceof TextColumn<?>) {
                    @SuppressWarnings("unchecked")
                    final TextColumn<T> textColumn = (TextColumn<T>) dataColumn;
                    final String text = textColumn.resolveText(record, loopIndex, isLast);
                    // A blank text becomes a non-breaking space so the cell keeps its height and
                    // borders.
                    if (StringHelper.isBlank(text)) {
                        table.setHTML(row, column, "&nbsp;");
                    } else {
                        table.setText(row, column, text);
                    }
                } else if (dataColumn instanceof WidgetColumn) {
                    final WidgetColumn<T> widgetColumn = (WidgetColumn<T>) dataColumn;
                    Widget widget = null;
                    if (widgetColumn.isWidgetVisible(record, loopIndex, isLast)) {
                        widget = widgetColumn.resolveWidget(record, loopIndex, isLast);
                    }
                    if (widget == null) {
                        table.setHTML(row, column, "&nbsp;");
                    } else {
                        if (widgetColumn.shouldForceMaxWidth()) {
                            // The widget stays hidden until updateForceMaxWidth measures its cell.
                            // This keeps the widget from widening the column before the natural
                            // width is known.
                            widget.setVisible(false);
                            forceMaxWidth.add(new ForceMaxWidth(widget, row, column));
                        }
                        table.setWidget(row, column, widget);
                    }
                } else {
                    throw new IllegalStateException("The given column is neither a TextColumn nor a WidgetColumn: " + dataColumn);
                }
                final String height = dataColumn.getHeight();
                if (StringHelper.isNotBlank(height)) {
                    cellFormatter.setHeight(row, column, height);
                }
                final StyleNameResolver<T> styleNameResolver = dataColumn.getStyleNameResolver();
                if (styleNameResolver != null) {
                    final String styleName = styleNameResolver.resolveStyleNameFor(record);
                    if (styleName != null) {
                        cellFormatter.setStyleName(row, column, styleName);
                    }
                }

                // The column style is set as the primary name. It runs after the record-based
                // style, so it takes precedence over the style set just above.
                final StyleColumnResolver styleColumnResolver = dataColumn.getStyleColumnResolver();
                if (styleColumnResolver != null) {
                    final String styleName = styleColumnResolver.resolveColumnStyle();
                    if (styleName != null) {
                        cellFormatter.setStylePrimaryName(row, column, styleName);
                    }
                }

                column++;
            }
            // No separator is added after the last record. Each separator uses one extra table
            // row, so the row counter is advanced here as well as at the end of the loop.
            if (isShowLineSeparator() && !isLast) {
                // Render a line separator
                row++;
                final int newRow = table.insertRow(row);
                // The separator spans every rendered column, including the selection column. For
                // example, 3 visible columns plus selection give a colspan of 4.
                cellFormatter.setColSpan(newRow, 0, getVisibleColumns().size() + (showSelection ? 1 : 0));
                table.setHTML(newRow, 0, DIV_TABLE_LINE_SEPARATOR);
                final Style style = rowFormatter.getElement(newRow).getStyle();
                style.setProperty("height", "1px");
            }
            row++;
        }
        if (masterSelection != null) {
            // When no record received a checkbox, the master checkbox is disabled because toggling
            // it would have no effect.
            if (CollectionHelper.isEmpty(selectionCheckBoxes)) {
                masterSelection.setEnabled(false);
            }
        }

        updateForceMaxWidth();
    }

    /**
     * Returns the element that renders a row, by finding the bound record. Return
     * null if not found
     */
    protected TableRowElement elementOf(final T row) {
        // indexOf uses equals, so for duplicate records this always returns the row of the first
        // occurrence.
        final int index = records.indexOf(row);
        if (index >= 0 && index < rowElements.size()) {
            return rowElements.get(index);
        }
        return null;
    }

    protected RowFormatter getRowFormatter() {
        return table.getRowFormatter();
    }

    /**
     * Returns the style name of the rows which
     * {@link #applyRowStyle(DataTable, TableRowElement)} skips when applying the
     * hover class
     */
    protected String getSkippedZebraStyleName() {
        // Rows with this class never receive the "hover" class from applyRowStyle.
        return "evenRow";
    }

    /**
     * Allows subclasses to customize whether the selection checkbox should be
     * visible for a particular record. The default returns always true
     */
    protected boolean isSelectionVisible(T record, int loopIndex, boolean isLast) {
        return true;
    }

    protected String message(final MessageKey msgKey, final Object... params) {
        return Translation.message(msgKey, params);
    }

    /**
     * Prepares the table, for the given records, returning the index of the table row
     * the data should be rendered
     */
    protected int prepareTable() {
        if (table != null) {
            // Each render builds a fresh table. The previous one is detached so it does not stay
            // in the container.
            table.removeFromParent();
        }

        table = new DefaultFlexTable();
        table.setWidth("100%");
        table.setStylePrimaryName("dataTable");
        final String additionalTableStyle = additionalTableStyle();
        if (additionalTableStyle != null) {
            table.addStyleName(additionalTableStyle);
        }
        if (isSuppressBorders()) {
            table.addStyleName("borderless");
        }
        container.add(table);

        // Render header
        int row = 0;
        final HTMLTable.ColumnFormatter columnFormatter = table.getColumnFormatter();
        final HTMLTable.CellFormatter cellFormatter = table.getCellFormatter();
        int column = 0;
        if (!suppressHeader && showSelection) {
            // The master checkbox is only created when the header is rendered. Without a header,
            // isMasterSelected stays false unless an earlier render created it.
            masterSelection = new ImageCheckBox<T>(null);
            masterSelection.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(final ChangeEvent event) {
                    // The list is read when the event fires, so the master checkbox acts on the
                    // checkboxes of the latest render.
                    for (final ImageCheckBox<T> checkBox : selectionCheckBoxes) {
                        if (checkBox != null) {
                            checkBox.setChecked(masterSelection.isChecked());
                        }
                    }
                }
            });
            if (masterCheckBoxChangeHandler != null) {
                masterSelection.addChangeHandler(masterCheckBoxChangeHandler);
            }
            table.setWidget(row, column, masterSelection);
            cellFormatter.setStylePrimaryName(0, column, "columnHeader");

            // Set a fixed width for the selection column
            columnFormatter.setWidth(column, "16px");
            column++;
        }
        for (final DataColumn<T> dataColumn : columns) {
            // Cleanup runs for every column, including hidden ones, before any visibility check.
            dataColumn.cleanup();
            if (!dataColumn.isVisible()) {
                continue;
            }
            final String width = dataColumn.getWidth();
            // An empty width resets any width the column formatter held for this index.
            columnFormatter.setWidth(column, width == null ? "" : width);

            if (!suppressHeader) {
                List<? extends Widget> headerWidgets = null;
                if (dataColumn.getHeaderWidgetResolver() != null) {
                    headerWidgets = dataColumn.getHeaderWidgetResolver().resolveWidgets(dataColumn);
                }
                final String heading = dataColumn.getHeading();
                // A header with neither a heading nor widgets gets a non-breaking space so the
                // header cell still renders.
                if (StringHelper.isBlank(heading) && CollectionHelper.isEmpty(headerWidgets)) {
                    table.setHTML(row, column, "&nbsp;");
                } else if (CollectionHelper.isNotEmpty(headerWidgets)) {
                    table.setWidget(row, column, createWidgetsHeader(heading, dataColumn.getHorizontalAlignment(), headerWidgets));
                } else {
                    table.setText(row, column, heading);
                }
                if (dataColumn.getHorizontalAlignment() != null) {
                    cellFormatter.setHorizontalAlignment(0, column, dataColumn.getHorizontalAlignment());
                }
            }
            column++;
        }
        if (!suppressHeader) {
            table.getRowFormatter().setStyleName(0, "dataTableRow dataTableRow-header");
        }
        return row;
    }

    /**
     * Allows subclasses to do something for each row before rendering it. This
     * method is invoked after applying the row styles, and can be used to do
     * further customization in the row element
     */
    protected void preProcessRow(final T record, final TableRowElement tableRow, final int row, boolean isLast) {
    };

    /**
     * Removes the row callbacks for the given row
     */
    protected native void removeRowCallbacks(TableRowElement tableRow) /*-{
        tableRow.record = undefined;
        tableRow.onclick = undefined;
        tableRow.onmouseover = undefined;
        tableRow.onmouseout = undefined;
    }-*/;

    @Override
    protected Panel resolveContainer() {
        return container;
    }

    /**
     * Creates a mini table with the optional header and the header widgets, each in its own row.
     * @param columnHeader may be null
     * @param headerWidgets at least one
     */
    private Widget createWidgetsHeader(final String columnHeader, final HorizontalAlignmentConstant columnAlignment, final List<? extends Widget> headerWidgets) {
        // The table has one row per header widget, plus one more when a heading exists. For
        // example, a heading with 2 widgets gives 3 rows.
        final SimpleTable container = new SimpleTable(1, headerWidgets.size() + (StringHelper.isNotBlank(columnHeader) ? 1 : 0));
        container.addStyleDependentName("light");
        if (StringHelper.isNotBlank(columnHeader)) {
            container.addRow(columnHeader, columnAlignment, null);
        }
        for (final Widget headerWidget : headerWidgets) {
            headerWidget.addStyleName("leftSpace");
            container.addRow(headerWidget, HasHorizontalAlignment.ALIGN_RIGHT, "minSize");
        }
        return container;
    }

    /**
     * Updates the forceMaxWidth widgets, by setting their max width to the width of
     * the corresponding table cell. When the widget isn't laid out yet, another
     * update is scheduled
     */
    private void updateForceMaxWidth() {
        if (forceMaxWidth.isEmpty()) {
            return;
        }
        // A zero offset width means the table is not laid out yet, so the update is retried on a
        // later deferred pass. The code below does not run in this pass.
        if (getElement().getOffsetWidth() == 0) {
            // Still not done
            Scheduler.get().scheduleDeferred(new ScheduledCommand() {
                @Override
                public void execute() {
                    updateForceMaxWidth();
                }
            });
            return;
        }

        final FlexCellFormatter cellFormatter = table.getFlexCellFormatter();
        for (final ForceMaxWidth force : forceMaxWidth) {
            // Each measurement is deferred so the cell width is read after the browser lays out
            // the table.
            Scheduler.get().scheduleDeferred(new ScheduledCommand() {
                @Override
                public void execute() {
                    final int width = cellFormatter.getElement(force.row, force.col).getOffsetWidth();
                    force.widget.getElement().getStyle().setPropertyPx("maxWidth", width);
                    force.widget.setVisible(true);
                }
            });
        }

        // Clear after done
        forceMaxWidth.clear();
    }

}
