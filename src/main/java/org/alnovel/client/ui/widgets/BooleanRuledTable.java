/*
 * A GWT composite that shows entities as rows and boolean properties as checkbox columns, with a
 * header table above a body table inside a ScrollPanel. setValue builds one BooleanField per
 * entity and column, records it in FieldHandler, then seeds a RuledStore. The store's
 * property-change handler, installed by initStore in the constructor, pushes values, enabled state
 * and read-only mode back into the fields and refreshes an optional display label. User clicks
 * flow the other way: each field's change handler writes into the store and re-fires the
 * ChangeEvent from the table. Subclasses adjust sorting, hidden cells, extra master rows, labels
 * and display text through the protected hooks.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;

public class BooleanRuledTable<E extends EntityModel> extends Composite implements HasChangeHandlers {

	/**
	 * Per-entity bookkeeping for the grid: which properties are hidden, which cells currently show
	 * their read-only view, and the BooleanField for each entity and property; lookups rely on E's
	 * equals and hashCode.
	 */
	protected class FieldHandler {
		private Map<E, Set<Property<?, ? super E>>> invisibleFields = new HashMap<E, Set<Property<?, ? super E>>>();
		private Map<E, Set<Property<?, ? super E>>> readOnlyFields = new HashMap<E, Set<Property<?, ? super E>>>();
		protected Map<E, Map<Property<Boolean, ? super E>, BooleanField>> fields = new HashMap<E, Map<Property<Boolean, ? super E>, BooleanField>>();

		/**
		 * Expects registerField to have run for e; otherwise fields.get(e) is null.
		 */
		public BooleanField get(E e, Property<?, ? super E> p) {
			return fields.get(e).get(p);
		}

		/**
		 * An entity with no recorded set counts as having no hidden properties.
		 */
		public boolean isInvisible(E e, Property<?, ? super E> p) {
			if (invisibleFields.get(e) != null && invisibleFields.get(e).contains(p)) {
				return true;
			}
			return false;
		}

		public boolean isReadOnly(E e, Property<?, ? super E> p) {
			if (readOnlyFields.get(e) != null && readOnlyFields.get(e).contains(p)) {
				return true;
			}
			return false;
		}

		public void setInvisible(E e, Property<?, ? super E> p) {
			if (invisibleFields.get(e) == null) {
				invisibleFields.put(e, new HashSet<Property<?, ? super E>>());
			}
			invisibleFields.get(e).add(p);
		}

		/**
		 * Records which widget the cell currently holds, so the store handler in initStore can
		 * tell whether the cell must be swapped.
		 */
		public void setReadOnly(E e, Property<?, ? super E> p, boolean readOnly) {
			if (readOnlyFields.get(e) == null) {
				readOnlyFields.put(e, new HashSet<Property<?, ? super E>>());
			}
			if (readOnly) {
				readOnlyFields.get(e).add(p);
			} else {
				readOnlyFields.get(e).remove(p);
			}
		}

		/**
		 * A later call for the same entity and property replaces the earlier field in the map.
		 */
		protected void registerField(BooleanField field, final E e, final Property<Boolean, ? super E> property) {
			Map<Property<Boolean, ? super E>, BooleanField> map = fields.get(e);
			if (map == null) {
				map = new HashMap<Property<Boolean, ? super E>, BooleanField>();
				fields.put(e, map);
			}
			map.put(property, field);
			field.addChangeHandler(new ChangeHandler() {
				@Override
				public void onChange(ChangeEvent event) {
					BooleanField f = (BooleanField) event.getSource();
					// Writes the click into the store first, then re-fires the same event so
					// listeners added through addChangeHandler see the store already updated.
					store.setValue(e, property, f.getValue());
					BooleanRuledTable.this.fireEvent(event);
				}
			});
		}
	}

	protected RuledStore<E> store = new RuledStore<E>();
	/**
	 * Null when the table is built from a LabelResolver alone.
	 */
	protected Property<?, ? super E> firstColumn;
	protected List<Property<Boolean, ? super E>> columns = new ArrayList<Property<Boolean, ? super E>>();
	protected TableFlowPanel table;
	protected TableFlowPanel headerTable;
	protected LabelResolver<E> labelResolver;
	private FieldHandler fieldHandler = new FieldHandler();
	protected boolean readOnly = false;
	protected Label display;
	private ScrollPanel tableContainer;
	private FlowPanel outerContainer;
	private boolean enableScroll;
	/**
	 * Pixel width of column 0, taken from setColumnWidth; row labels are sized 30px narrower, so
	 * 180 gives 150px labels.
	 */
	protected int column0Width;

	public BooleanRuledTable(LabelResolver<E> labelResolver, List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
		this(labelResolver, null, columns, enableScroll);
	}

	public BooleanRuledTable(Property<?, ? super E> firstColumn, List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
		this(new PropertyLabelResolver(firstColumn), firstColumn, columns, enableScroll);
	}

	/**
	 * initStore runs first so its handler is on the store before anything else; initTable needs
	 * columns already set, because it sizes both tables from columns.size().
	 */
	private BooleanRuledTable(LabelResolver<E> labelResolver, Property<?, ? super E> firstColumn, List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
		this.columns = columns;
		this.labelResolver = labelResolver;
		this.firstColumn = firstColumn;
		this.enableScroll = enableScroll;
		initStore();
		initTable();
	}

	@Override
	public HandlerRegistration addChangeHandler(ChangeHandler handler) {
		return addHandler(handler, ChangeEvent.getType());
	}

	public void addHeaderTableStyleName(String style) {
		headerTable.addStyleName(style);
	}

	public void addOuterContainerStyleName(String style) {
		outerContainer.addStyleName(style);
	}

	public void addTableContainerStyleName(String style) {
		tableContainer.addStyleName(style);
	}

	public TableFlowPanel getHeaderTable() {
		return headerTable;
	}

	public TableFlowPanel getTable() {
		return table;
	}

	/**
	 * Returns the store's entities as seeded by setValue and changed through the fields.
	 */
	public Collection<E> getValue() {
		return store.getValues();
	}

	/**
	 * Null or empty input leaves the display text unchanged; otherwise display must already be
	 * registered.
	 */
	public void initDisplay(Collection<E> value) {

		if (CollectionHelper.isNotEmpty(value)) {

			// Every column gets a 0 entry before counting, so resolveDisplay sees all columns;
			// e.g. three entities with two having the property true give 2 for that column.
			Map<Property<Boolean, ? super E>, Integer> counters = new HashMap<Property<Boolean, ? super E>, Integer>();

			for (Property<Boolean, ? super E> prop : columns) {
				for (E e : value) {
					if (counters.get(prop) == null) {
						counters.put(prop, new Integer(0));
					}
					if (e.get(prop)) {
						counters.put(prop, new Integer(counters.get(prop).intValue() + 1));
					}
				}
			}
			display.setText(resolveDisplay(counters, getMasterCounter(value)));
		}
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * The clone keeps this table's resolver, columns and scroll setting and delegates column
	 * labels and display text to this instance; it starts empty, so the caller must still call
	 * setValue on it.
	 */
	public BooleanRuledTable<E> readOnlyClone() {
		final BooleanRuledTable<E> self = this;
		BooleanRuledTable<E> table = new BooleanRuledTable<E>(labelResolver, firstColumn, columns, enableScroll) {
			@Override
			protected String resolveColumnLabel(Property<?, ? super E> col) {
				return self.resolveColumnLabel(col);
			}

			@Override
			protected String resolveDisplay(Map<Property<Boolean, ? super E>, Integer> counters, Map<Property<Boolean, ? super E>, Integer> masterCounters) {
				return self.resolveDisplay(counters, masterCounters);
			}
		};
		// Set before any rows exist, so every cell built later uses the view widget.
		table.setReadOnly(true);
		return table;
	}

	public void registerDisplay(Label display) {
		this.display = display;
	}

	/**
	 * Both bounds are inclusive, and both tables get the width so headers stay aligned; unlike the
	 * single-column form, column0Width is not updated here.
	 */
	public void setColumnWidth(int fromColumnIndex, int toColumnIndex, String width) {
		for (int i = fromColumnIndex; i <= toColumnIndex; i++) {
			table.getColumnFormatter().setWidth(i, width);
			headerTable.getColumnFormatter().setWidth(i, width);
		}
	}

	public void setColumnWidth(int columnIndex, String width) {
		table.getColumnFormatter().setWidth(columnIndex, width);

		if (columnIndex == 0) {
			// Column 0's width must be a pixel value such as "180px" or "180PX", which parses to
			// 180; other units make parseInt throw NumberFormatException.
			column0Width = Integer.parseInt(width.toLowerCase().replace("px", ""));
		}

		headerTable.getColumnFormatter().setWidth(columnIndex, width);
	}

	/**
	 * Only rows built by a later setValue use this mode; while true, the store handler also leaves
	 * enabled state and widget swapping alone.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setValue(Collection<E> value) {
		// Hidden cells are marked before the rows are built, because initTableRows checks them;
		// this hook receives the raw value, which may be null.
		addInvisibleFields(fieldHandler, value);
		Collection<E> sortedValues = value == null ? Collections.<E> emptyList() : sortValues(value);
		// Rows and fields are built before the store is seeded, so any change the store reports
		// finds a registered field; null input becomes an empty list and clears the table.
		initTableRows(sortedValues);
		store.initValues(sortedValues, columns);
		onAfterSetValue(store);
	}

	protected void addFirstColumnChildStyle(Label firstColumnField) {
		firstColumnField.setStyleName("booleanRuledTable-firstColumnLabelContainer");
	}

	protected void addInvisibleFields(BooleanRuledTable<E>.FieldHandler fieldHandler, Collection<E> values) {

	}

	/**
	 * Subclasses can insert extra rows before an entity's row and return the next free row index;
	 * the default inserts none.
	 */
	protected int addMasterRow(E currentValue, int currentRowIndex) {
		return currentRowIndex;
	}

	protected Map<Property<Boolean, ? super E>, Integer> getMasterCounter(Collection<E> value) {
		return null;
	}

	protected void initStore() {
		RuledStore<E>.RuledStorePropertyChangedHandler handler = store.new RuledStorePropertyChangedHandler() {
			@Override
			public void onPropertyChange(E e, Property<?, ? super E> property, Object value, boolean enabled, boolean readOnly) {
				BooleanField field = fieldHandler.get(e, property);
				boolean fieldIsReadOnly = fieldHandler.isReadOnly(e, property);
				if (!BooleanRuledTable.this.readOnly) {
					// The cell is swapped only when the store's read-only flag differs from the
					// cell's recorded mode; table.getData finds the cell, and a field not placed
					// in the table (a hidden cell) gives null, so nothing is swapped or recorded.
					if (fieldIsReadOnly != readOnly) {
						if (readOnly) {
							TableFlowPanel.WidgetData data = table.getData(field);
							if (data != null) {
								table.setWidget(data.getRow(), data.getColumn(), field.getViewWidget());
								fieldHandler.setReadOnly(e, property, true);
							}
						} else {
							TableFlowPanel.WidgetData data = table.getData(field);
							if (data != null) {
								table.setWidget(data.getRow(), data.getColumn(), field);
								fieldHandler.setReadOnly(e, property, false);
							}
						}
					}
					field.setEnabled(enabled);
				}
				// The value is applied even in a read-only table, so the view widgets still show
				// current data.
				field.setValue((Boolean) value);
				if (display != null) {
					// The display text is recomputed from the store's running counts after every
					// property change.
					display.setText(resolveDisplay(store.getCounter(), getMasterCounter(null)));
				}
			}
		};
		store.addPropertyChangeHandler(handler);
		// Runs after the handler is registered, so subclasses can configure rules on a store that
		// already reports to the fields.
		onBeforeSetValue(store);
	}

	protected void initTable() {
		outerContainer = new FlowPanel();
		FlowPanel headerContainer = new FlowPanel();

		tableContainer = new ScrollPanel();

		outerContainer.add(headerContainer);
		outerContainer.add(tableContainer);

		// Each table gets one more column than there are boolean properties, for the label column;
		// three properties give four columns.
		table = new TableFlowPanel(columns.size() + 1);
		headerTable = new TableFlowPanel(columns.size() + 1);

		headerContainer.add(headerTable);
		tableContainer.add(table);

		outerContainer.setWidth("1");

		headerContainer.addStyleName("booleanRuledTable-headerContainer");

		headerTable.setStylePrimaryName("dataTable");
		headerTable.addStyleName("borderless booleanRuledTable-headerTable");

		table.setStylePrimaryName("dataTable");
		table.addStyleName("borderless");

		// Init first header column
		headerTable.add(new Label(resolveColumnLabel(firstColumn)));
		headerTable.getRowFormatter().setStyleName(0, "dataTableRow dataTableRow-header");

		// Also sets column0Width to 180, so row labels default to 150px.
		setColumnWidth(0, "180px");

		int colIndex = 1;
		for (Property<?, ? super E> col : columns) {
			Label label = new Label(resolveColumnLabel(col));
			headerTable.add(label);
			headerTable.getCellFormatter().addStyleName(0, colIndex, "centerAligned");

			// Each boolean column is 90px in both tables so header and body cells line up.
			headerTable.getColumnFormatter().setWidth(colIndex, "90px");
			table.getColumnFormatter().setWidth(colIndex, "90px");
			colIndex++;
		}

		initWidget(outerContainer);

	}

	protected void initTableRows(Collection<E> values) {
		table.clear();

		int rowIndex = 0;
		String rowStyle = "centerAligned";
		// Each entity adds exactly columns.size()+1 cells, matching the column count given to
		// TableFlowPanel, so cells fill one row per entity.
		for (E e : values) {
			rowIndex = addMasterRow(e, rowIndex);
			Label firstColumnField = new Label(labelResolver.resolveLabelFor(e));
			firstColumnField.getElement().getStyle().setProperty("width", (column0Width - 30) + "px");
			addFirstColumnChildStyle(firstColumnField);
			table.add(firstColumnField);
			for (Property<Boolean, ? super E> col : columns) {
				BooleanField field = new BooleanField();
				// A hidden cell gets an empty HTML placeholder, but its field is still created and
				// registered so the store can still address it.
				if (fieldHandler.isInvisible(e, col)) {
					table.add(new HTML(), rowStyle);
				} else if (readOnly) {
					table.add(field.getViewWidget(), rowStyle);
					fieldHandler.setReadOnly(e, col, true);
				} else {
					table.add(field, rowStyle);
					fieldHandler.setReadOnly(e, col, false);
				}

				fieldHandler.registerField(field, e, col);
			}

			table.getRowFormatter().setStyleName(rowIndex++, "dataTableRow dataTableRow-even");

		}

		// rowIndex counts master rows too; with scrolling on, six rows or more get the scroll
		// style.
		if (enableScroll && rowIndex > 5) {
			tableContainer.addStyleName("booleanRuledTable-scroll");
		}
	}

	protected void onAfterSetValue(RuledStore<E> store) {
	}

	protected void onBeforeSetValue(RuledStore<E> store) {
	}

	protected String resolveColumnLabel(Property<?, ? super E> col) {
		return col.getName();
	}

	protected String resolveDisplay(Map<Property<Boolean, ? super E>, Integer> counters, Map<Property<Boolean, ? super E>, Integer> masterCounters) {
		return "";
	}

	protected Collection<E> sortValues(Collection<E> value) {
		return value;
	}
}
