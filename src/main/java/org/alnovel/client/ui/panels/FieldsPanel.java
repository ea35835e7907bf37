/*
 * Lays out form fields in a table grid, where each field takes a label cell, a field cell and,
 * optionally, a details cell. It can switch the whole panel, or single fields, between editable
 * widgets and read-only view widgets. Every added widget is wrapped by dataFor in a
 * FieldWidgetData, and the protected add(WidgetData) places the label, then the field, then the
 * details widget, keeping the label's cell so validation can mark it. setReadOnly swaps cell
 * contents and hides blank view widgets when hideEmptyFields is set. monitorFields tracks changes,
 * while focus tracking is attached only to fields added after setMonitorFocus(true).
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHTML;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;

public class FieldsPanel extends TableFlowPanel implements IsForm {
	/**
	 * Per-widget layout record; when the widget is a Field, it registers itself on that field and
	 * copies its label position, otherwise field and labelPosition stay null.
	 */
	public static class FieldWidgetData extends WidgetData {
		private final FieldsPanel fieldsPanel;
		private Field<?> field;
		/**
		 * Cell data of the field's label, kept so setValidationResult can style the label cell;
		 * null when the label is hidden.
		 */
		private WidgetData labelData;
		private Field.LabelPosition labelPosition;
		private boolean autoHidden;
		private boolean readOnly;

		public FieldWidgetData(final FieldsPanel fieldsPanel, final Widget widget) {
			super(widget);
			this.fieldsPanel = fieldsPanel;
			if (widget instanceof Field) {
				field = (Field<?>) widget;
				field.setWidgetData(this);
				labelPosition = field.getLabelPosition();
			}
		}

		public Field<?> getField() {
			return field;
		}

		public FieldsPanel getFieldsPanel() {
			return fieldsPanel;
		}

		public WidgetData getLabelData() {
			return labelData;
		}

		public Field.LabelPosition getLabelPosition() {
			return labelPosition;
		}

		/**
		 * Indicate if this field will be automatically hidden in read only mode,
		 * if it has no information
		 */
		public boolean isAutoHidden() {
			return autoHidden;
		}

		/**
		 * Indicate if this field is always shown in read only mode, regardless
		 * of the panel's mode
		 */
		public boolean isReadOnly() {
			return readOnly;
		}

		public void setAutoHidden(boolean autoHidden) {
			this.autoHidden = autoHidden;
		}

		public void setReadOnly(boolean readOnly) {
			this.readOnly = readOnly;
		}

		protected void setLabelData(WidgetData labelData) {
			this.labelData = labelData;
		}
	}

	/**
	 * On by default, so switching to read-only hides fields whose view widget is blank.
	 */
	private boolean hideEmptyFields = true;

	private boolean monitorFocus;
	private Field<?> lastFocusedField;

	// The fields to exclude from monitor when it is started
	private List<Field<?>> excludedFromMonitor;
	/**
	 * One handler shared by every monitored field; being non-null also marks that monitoring has
	 * started, so add(WidgetData) attaches it to fields added later.
	 */
	private ChangeHandler fieldModificationHandler;

	private boolean modified;
	private boolean readOnly;

	private final int fieldColumns;

	private final int widgetColumns;
	private boolean noWrapLabels;
	private boolean noWrapFields;
	private boolean showDetailsColumn;

	/**
	 * Table cells per field group: 2 (label and field), or 3 with the details column; set by
	 * setShowDetailsColumn.
	 */
	private int fieldColspan;
	private String defaultDetailsWidth;
	private String defaultFieldWidth;

	private String defaultLabelWidth;
	private ActionPanel actionPanel;
	private HTML information;

	public FieldsPanel() {
		this(1);
	}

	public FieldsPanel(final boolean showDetailsColumn) {
		this(1, showDetailsColumn);
	}

	public FieldsPanel(final int fieldColumns) {
		this(fieldColumns, 0);
	}

	public FieldsPanel(final int fieldColumns, final boolean showDetailsColumn) {
		this(fieldColumns, 0, showDetailsColumn);
	}

	public FieldsPanel(final int fieldColumns, final int widgetColumns) {
		this(fieldColumns, widgetColumns, false);
	}

	/**
	 * Creates a panel with the "form" style
	 */
	public FieldsPanel(final int fieldColumns, final int widgetColumns, final boolean showDetailsColumn) {
		this.fieldColumns = fieldColumns;
		this.widgetColumns = widgetColumns;
		// Called after both column counts are assigned, because it computes the total column count
		// from them.
		setShowDetailsColumn(showDetailsColumn);
		setStylePrimaryName("form");
		setWidth("100%");
		setCellSpacing(1);

		// Configure the sizes

		float labelWidthPc;
		// Example: 2 field columns with details give labels 20% and fields 100/2 - 20 - 5 = 25%,
		// plus 5% details, so each group takes 50%.
		if (fieldColumns == 1) {
			labelWidthPc = 25;
		} else {
			labelWidthPc = 40f / fieldColumns;
		}
		setDefaultLabelWidth(labelWidthPc + "%");
		setDefaultFieldWidth(100f / fieldColumns - labelWidthPc - (showDetailsColumn ? 5 : 0) + "%");

		if (showDetailsColumn) {
			setDefaultDetailsWidth("5%");
		}
	}

	@Override
	public FieldWidgetData add(final Widget widget, final int colspan) {
		// The cast relies on dataFor creating a FieldWidgetData for each added widget.
		return (FieldWidgetData) super.add(widget, colspan);
	}

	@Override
	public FieldWidgetData add(final Widget widget, final int colspan, final String className) {
		return (FieldWidgetData) super.add(widget, colspan, className);
	}

	@Override
	public FieldWidgetData add(final Widget widget, final int colspan, final String className, final String width) {
		return (FieldWidgetData) super.add(widget, colspan, className, width);
	}

	@Override
	public FieldWidgetData add(final Widget widget, final String className) {
		return (FieldWidgetData) super.add(widget, className);
	}

	@Override
	public FieldWidgetData add(final Widget widget, final String className, final String width) {
		return (FieldWidgetData) super.add(widget, className, width);
	}

	public void addAction(final Widget widget) {
		addAction(widget, ActionPanel.Position.RIGHT);
	}

	/**
	 * A null widget is ignored; the footer action panel is created on first use.
	 */
	public void addAction(final Widget widget, final ActionPanel.Position position) {
		if (widget != null) {
			addActionPanel();
			actionPanel.add(widget, position);
		}
	}

	@Override
	public WidgetData addFull(final Widget widget) {
		return addFull(widget, null);
	}

	@Override
	public WidgetData addFull(final Widget widget, final String className) {
		if (widget instanceof Field) {
			final Field<?> field = (Field<?>) widget;
			// Fields get fieldColumns units, which add(WidgetData) multiplies by fieldColspan,
			// e.g. 2 field columns with details become 6 cells before the label and details are
			// taken out.
			return add(field, fieldColumns, className);
		} else {
			return super.addFull(widget, className);
		}
	}

	@Override
	public WidgetData addHidden(final Widget widget) {
		final WidgetData data = add(widget, 1, null, null);
		// Goes through the overridden setVisible, so a field's label and details cells are hidden
		// too.
		setVisible(data, false);
		return data;
	}

	/**
	 * Removes all contained widgets
	 */
	@Override
	public void clear() {
		// Dropping these references makes the next addAction or setInformation build new widgets.
		actionPanel = null;
		information = null;
		// Removes the focus style so fields reused elsewhere don't keep it.
		for (final WidgetData data : widgetData.values()) {
			final Field<?> field = ((FieldWidgetData) data).getField();
			if (field != null) {
				field.removeStyleDependentName("focus");
			}
		}
		super.clear();
	}

	/**
	 * Resets field values but keeps widgets and layout.
	 */
	public void clearFields() {
		for (final WidgetData data : widgetData.values()) {
			final Field<?> field = ((FieldWidgetData) data).getField();
			if (field != null) {
				field.clear();
			}
		}
	}

	/**
	 * Clears any validation result from the fields
	 */
	public void clearValidationResult() {
		setValidationResult(null);
	}

	public Field<?> getLastFocusedField() {
		return lastFocusedField;
	}

	@Override
	public void focusFirstField() {
		for (final WidgetData data : widgetData.values()) {
			final FieldWidgetData formData = (FieldWidgetData) data;
			final Field<?> field = formData.getField();
			// Skips fields marked read-only one by one; the panel-wide read-only mode is not
			// checked here.
			if (field != null && isVisible(field) && field.canReceiveFocus() && !formData.isReadOnly()) {
				field.setFocus(true);
				if (monitorFocus) {
					lastFocusedField = field;
				}
				break;
			}
		}
	}

	public ActionPanel getActionPanel() {
		return actionPanel;
	}

	public String getDefaultDetailsWidth() {
		return defaultDetailsWidth;
	}

	public String getDefaultFieldWidth() {
		return defaultFieldWidth;
	}

	public String getDefaultLabelWidth() {
		return defaultLabelWidth;
	}

	public int getFieldColspan() {
		return fieldColspan;
	}

	public int getFieldColumns() {
		return fieldColumns;
	}

	public List<Field<?>> getFields() {
		final List<Field<?>> fields = new ArrayList<Field<?>>();
		for (final WidgetData data : widgetData.values()) {
			if (data instanceof FieldWidgetData) {
				final FieldWidgetData fieldData = (FieldWidgetData) data;
				final Field<?> field = fieldData.getField();
				if (field != null) {
					fields.add(field);
				}
			}
		}
		return fields;
	}

	public int getWidgetColumns() {
		return widgetColumns;
	}

	/**
	 * Hides the field and clears its value
	 */
	public void hideAndClear(final Field<?> field) {
		// Hides the label and details cells as well, then clears the value.
		setVisible(field, false);
		field.setValue(null);
	}

	/**
	 * Returns true if the panel is not in read-only mode
	 */
	public boolean isEditable() {
		return !isReadOnly();
	}

	public boolean isHideEmptyFields() {
		return hideEmptyFields;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	public boolean isMonitorFocus() {
		return monitorFocus;
	}

	public boolean isNoWrapFields() {
		return noWrapFields;
	}

	public boolean isNoWrapLabels() {
		return noWrapLabels;
	}

	/**
	 * Returns true if the panel is in read-only mode
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Returns true if the field is in read only mode
	 */
	public boolean isReadOnly(final Field<?> field) {
		// Panel-wide read-only overrides the per-field flag; a field not in this panel counts as
		// editable.
		if (readOnly) {
			return true;
		} else {
			final FieldWidgetData data = (FieldWidgetData) getData(field);
			if (data != null) {
				return data.isReadOnly();
			} else {
				return false;
			}
		}
	}

	public boolean isShowDetailsColumn() {
		return showDetailsColumn;
	}

	public void monitorFields() {
		// A second call returns at once, so fields get the handler only once.
		if (fieldModificationHandler != null) {
			return;
		}
		// Only ever sets modified to true; setModified(false) is the way to reset it.
		fieldModificationHandler = event -> modified = true;
		for (final WidgetData rawData : widgetData.values()) {
			final FieldWidgetData data = (FieldWidgetData) rawData;
			final Field<?> field = data.getField();
			// Exclusions must be registered before this call; the exclusion list may still be
			// null.
			if (field != null && (CollectionHelper.isEmpty(excludedFromMonitor) || !excludedFromMonitor.contains(field))) {
				field.addChangeHandler(fieldModificationHandler);
			}
		}
	}

	public void removeAction(final Widget widget) {
		if (widget != null && actionPanel != null) {
			actionPanel.remove(widget);
		}
	}

	/**
	 * Configure if labels shall be bold or non-bold
	 */
	public void setBoldLabels(final boolean boldLabels) {
		setStyleDependentName("boldLabels", boldLabels);
	}

	public void setCompact(final boolean compact) {
		setStyleDependentName("compact", compact);
	}

	public void setDefaultDetailsWidth(final String defaultDetailsWidth) {
		this.defaultDetailsWidth = defaultDetailsWidth;
	}

	public void setDefaultFieldWidth(final String defaultFieldWidth) {
		this.defaultFieldWidth = defaultFieldWidth;
	}

	public void setDefaultLabelWidth(final String defaultLabelWidth) {
		this.defaultLabelWidth = defaultLabelWidth;
	}

	/**
	 * Sets all the fields in read-only or editable mode
	 */
	public void setEditable(final boolean editable) {
		setReadOnly(!editable);
	}

	/**
	 * If <code>true</code>, hides empty fields when setting in
	 * {@link #setReadOnly(boolean)}
	 */
	public void setHideEmptyFields(final boolean hideEmptyFields) {
		this.hideEmptyFields = hideEmptyFields;
	}

	public void setInformation(final String html) {
		// The same HTML widget is reused, so the information row is added only once, at full
		// width.
		if (information == null) {
			information = new HTML(html);
			information.setStylePrimaryName("formInformation");
			addFull(information);
		} else {
			information.setHTML(html);
		}
	}

	public void setLastFocusedField(final Field<?> lastFocusedField) {
		this.lastFocusedField = lastFocusedField;
	}

	/**
	 * Removes all width specifications, making them minimal if possible
	 */
	public void setMinimalWidths() {
		// The details width is left unchanged.
		setWidth("");
		setDefaultLabelWidth("");
		setDefaultFieldWidth("");
	}

	public void setModified(final boolean modified) {
		this.modified = modified;
	}

	public void setMonitorFocus(final boolean monitorFocus) {
		this.monitorFocus = monitorFocus;
	}

	public void setNoWrapFields(final boolean noWrapFields) {
		this.noWrapFields = noWrapFields;
	}

	public void setNoWrapLabels(final boolean noWrapLabels) {
		this.noWrapLabels = noWrapLabels;
	}

	/**
	 * Sets all the fields in read-only or editable mode
	 */
	public void setReadOnly(final boolean readOnly) {
		// XOR detects a real change; calling again with the same mode returns early, so widgets
		// are not swapped again.
		final boolean changed = this.readOnly ^ readOnly;
		// Stored before the loop, so setReadOnly(data, readOnly) uses the new mode.
		this.readOnly = readOnly;
		if (!changed) {
			return;
		}
		for (final WidgetData widgetData : this.widgetData.values()) {
			final FieldWidgetData data = (FieldWidgetData) widgetData;
			final Widget widget = setReadOnly(data, readOnly);
			// The widget is null for entries that are not fields.
			if (widget != null && hideEmptyFields) {
				if (readOnly) {
					boolean hide = false;
					// HasHTML is tested first, since it extends HasText, so an HTML widget is
					// judged by its markup.
					if (widget instanceof HasHTML) {
						hide = StringHelper.isBlank(((HasHTML) widget).getHTML());
					} else if (widget instanceof HasText) {
						hide = StringHelper.isBlank(((HasText) widget).getText());
					}
					if (hide) {
						data.setAutoHidden(true);
						setVisible(data, false);
					}
				} else if (data.isAutoHidden()) {
					setVisible(data, true);
				}
			}
		}
	}

	/**
	 * Sets the field in read-only or editable mode
	 */
	public void setReadOnly(final Field<?> field, final boolean readOnly) {
		// A field not in this panel is ignored; clearing the flag while the panel is read-only
		// still leaves the view widget shown.
		final WidgetData widgetData = getData(field);
		if (widgetData != null) {
			final FieldWidgetData data = (FieldWidgetData) widgetData;
			data.setReadOnly(readOnly);
			setReadOnly(data, readOnly);
		}
	}

	public Widget setReadOnly(final FieldWidgetData data, final boolean readOnly) {
		final Field<?> field = data.getField();
		if (field != null) {
			// Example: panel editable but field flagged read-only gives viewMode true, so the view
			// widget replaces the field in its cell.
			boolean viewMode = readOnly || data.isReadOnly();
			Widget widget = viewMode ? field.getViewWidget() : field;
			setWidget(data.getRow(), data.getColumn(), widget);
			if (viewMode) {
				// The required marker is shown only for editable fields, since view mode takes no
				// input.
				field.getLabelWidget().setRequired(false);
			} else {
				field.getLabelWidget().setRequired(field.isRequired());
			}
			return widget;
		}
		return null;
	}

	/**
	 * Set a validation result into the respective fields and labels
	 */
	@Override
	public boolean setValidationResult(final ValidationResult validation) {
		final HTMLTable.CellFormatter formatter = getCellFormatter();
		// Focus goes only to the first field reporting an error; a null result clears every field
		// and label mark.
		boolean setFocus = false;
		boolean hasError = false;
		for (final WidgetData rawData : widgetData.values()) {
			final FieldWidgetData data = (FieldWidgetData) rawData;
			final Field<?> field = data.getField();
			if (field == null) {
				continue;
			}
			boolean fieldHasError = field.setValidationResult(validation);
			if (fieldHasError) {
				hasError = true;
				if (!setFocus) {
					field.setFocus(true);
					setFocus = true;
				}
			}

			// Also display if the label has an error
			final WidgetData labelData = data.getLabelData();
			if (labelData != null) {
				if (fieldHasError) {
					// The label cell mirrors the field's state, so a fixed field loses its invalid
					// style on the next call.
					formatter.addStyleName(labelData.getRow(), labelData.getColumn(), "formLabel-invalid");
				} else {
					formatter.removeStyleName(labelData.getRow(), labelData.getColumn(), "formLabel-invalid");
				}
			}
		}
		return hasError;
	}

	@Override
	protected void add(final WidgetData widgetData) {
		// Non-field widgets are placed as they are, with no label or details cells.
		final FieldWidgetData data = (FieldWidgetData) widgetData;
		final Field<?> field = data.getField();
		if (field == null) {
			super.add(data);
			return;
		}

		// Fields added after monitorFields still get the change handler.
		if (fieldModificationHandler != null) {
			field.addChangeHandler(fieldModificationHandler);
		}

		if (monitorFocus) {
			try {
				// Fields whose widget does not support focus events throw IllegalStateException,
				// which is ignored.
				field.addFocusHandler(event -> lastFocusedField = field);
			} catch (final IllegalStateException e) {
				// Ignore, widget doesn't support focus events
			}
		}

		// Example: colspan 1 with details gives 3 cells; a LEFT label takes 1, leaving 2, and the
		// details cell takes 1, so the field gets 1.
		int realColspan = fieldColspan * data.getColspan();
		WidgetData labelData = null;

		// Only add the field's label if it's visible
		if (data.getLabelPosition() != Field.LabelPosition.HIDDEN) {
			boolean above = data.getLabelPosition() == Field.LabelPosition.ABOVE;
			int labelColumns = 1;
			if (above) {
				// Give all the available space to the label
				realColspan = labelColumns = getColumnCount();
			} else {
				// Check if has enough space
				int filledColumns = getFilledColumns();
				// Example: 6 columns, 4 filled, 3 needed gives 7 > 6, so a new row starts and the
				// label never sits apart from its field.
				if (filledColumns + realColspan > getColumnCount()) {
					rowBreak();
				}

				// Subtract the label's colspan
				--realColspan;
			}
			String labelStyle = "formLabel";
			if (noWrapLabels) {
				labelStyle += " no-wrap";
			}
			// The label is placed before the field so it takes the cell to its left, or the row
			// above for ABOVE.
			labelData = super.add(field.getLabelWidget(), labelColumns, labelStyle, defaultLabelWidth);
		}

		// In read-only mode the view widget takes the field's place; a blank one is marked
		// auto-hidden and hidden only after all its cells exist.
		if (readOnly) {
			Widget widget = field.getViewWidget();
			data.setWidget(widget);
			boolean hide = false;
			if (widget instanceof HasHTML) {
				hide = StringHelper.isBlank(((HasHTML) widget).getHTML());
			} else if (widget instanceof HasText) {
				hide = StringHelper.isBlank(((HasText) widget).getText());
			}
			if (hide) {
				data.setAutoHidden(true);
			}
		}

		if (showDetailsColumn) {
			// The details column takes one slot from the field
			--realColspan;
		}
		data.setColspan(realColspan);

		// Only LEFT-label fields without their own width get the default field width.
		if (StringHelper.isBlank(data.getWidth()) && data.getLabelPosition() == Field.LabelPosition.LEFT) {
			data.setWidth(defaultFieldWidth);
		}
		String className = "formField";
		// After a left label in column 0, currentCell is 1, below fieldColspan, so the field is
		// marked as the row's first field.
		if (currentCell < fieldColspan) {
			className += " firstFormField";
		}
		data.setClassName(className);

		if (noWrapFields) {
			data.setClassName(data.getClassName() + " no-wrap");
		}

		data.setLabelData(labelData);
		super.add(data);

		if (showDetailsColumn) {
			Widget detailsWidget = field.getDetailsWidget();
			if (detailsWidget == null) {
				// A Space keeps the details column aligned and gives setVisible a widget to hide.
				detailsWidget = new Space();
				field.setDetailsWidget(detailsWidget);
			}
			super.add(detailsWidget, "formDetails", defaultDetailsWidth);
		}

		// Done last, so the label and details cells placed above are hidden together with the
		// field.
		if (data.isAutoHidden() && hideEmptyFields) {
			setVisible(data, false);
		}
	}

	@Override
	protected WidgetData dataFor(final Widget widget) {
		return new FieldWidgetData(this, widget);
	}

	/**
	 * Only takes effect if called before monitorFields.
	 */
	protected void excludeFromMonitor(final Field<?> field) {
		if (excludedFromMonitor == null) {
			excludedFromMonitor = new ArrayList<Field<?>>();
		}
		excludedFromMonitor.add(field);
	}

	@Override
	protected boolean hasContent(final int row, final int column) {
		// Column 2 is the first group's details cell, which is counted as empty.
		if (showDetailsColumn && column == 2) {
			return false;
		} else {
			return super.hasContent(row, column);
		}
	}

	protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
		return Translation.message(format, key, args);
	}

	protected String message(final MessageKey key, final Object... args) {
		return Translation.message(key, args);
	}

	protected void setShowDetailsColumn(final boolean showDetailsColumn) {
		this.showDetailsColumn = showDetailsColumn;
		this.fieldColspan = showDetailsColumn ? 3 : 2;
		// Example: 2 field columns, 1 widget column and details give 2 * 3 + 1 = 7 columns.
		this.columns = fieldColumns * fieldColspan + widgetColumns;
	}

	@Override
	protected void setVisible(final WidgetData data, final boolean visible) {
		if (data instanceof FieldWidgetData) {
			final FieldWidgetData formData = (FieldWidgetData) data;
			final Field<?> field = formData.getField();
			if (field != null) {
				// Label and details cells follow the field's visibility so no orphan cells stay
				// visible.
				super.setVisible(field.getLabelWidget(), visible);
				if (showDetailsColumn) {
					super.setVisible(field.getDetailsWidget(), visible);
				}
			}
		}
		super.setVisible(data, visible);
	}

	private void addActionPanel() {
		// The footer is built once and reused by later addAction calls.
		if (actionPanel == null) {
			actionPanel = new ActionPanel();
			setFooter(actionPanel);
			setFooterStyleName("actionPanelContainer");
		}
	}

}
