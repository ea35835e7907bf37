/*
 * Shows a boolean table whose subrows are grouped under collapsible master rows, one checkbox per
 * column on each master. setValue clears the master state before the base class rebuilds the rows,
 * and as each value is added addMasterRow either extends the current master or inserts a new
 * header row. Checking a master field writes that value to every store value with the same master.
 * The store's master change handler then pushes ALL, NONE or MIX statuses back onto the master
 * fields. Both paths adjust shared per-column counters that feed the display text.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;

/**
 * Similar to {@link BooleanRuledTable} but supports master rows.
 */
public class BooleanRuledMasterTable<E extends EntityModel> extends BooleanRuledTable<E> {
	/**
	 * AND makes a master true only when every subrow is true; OR makes it true when any subrow is.
	 */
	public enum MasterValueMode {
		AND, OR;
	}

	/**
	 * Running counts shared by updateMasterCounters and getMasterCounter(null); setValue clears
	 * them.
	 */
	private class MasterCounters {
		/**
		 * Number of checked master fields per property. Changes of a master field add 1 when checked and -1 when unchecked
		 */
		Map<Property<?, ? super E>, Integer> counters = new HashMap<Property<?, ? super E>, Integer>();

	}

	/**
	 * The header row sits at firstSubrowIndex - 1, and its subrows run from firstSubrowIndex to
	 * lastSubrowIndex inclusive. representative is the value used for hasSameMaster lookups, and
	 * only one of the two icons is visible at a time.
	 */
	private class MasterRow {
		Boolean expanded = true;
		int firstSubrowIndex = 0;
		int lastSubrowIndex = 0;
		E representative = null;
		Map<Property<Boolean, ? super E>, BooleanField> fields = new HashMap<Property<Boolean, ? super E>, BooleanField>();
		public Widget downImage;
		public Widget nextImage;
	}

	/**
	 * Temporary per-group aggregate, used only when getMasterCounter counts from a given
	 * collection.
	 */
	private class MasterRowValues {
		E representative;
		Map<Property<Boolean, ? super E>, Boolean> values = new HashMap<Property<Boolean, ? super E>, Boolean>();

		public MasterRowValues(E e) {
			representative = e;
		}

		/**
		 * Update values for this master using the given subrow
		 */
		public void updateValues(E e) {
			// A null property value counts as false. Example: subrows true then false give true,
			// then true && false = false under AND, while under OR the value stays true.
			for (Property<Boolean, ? super E> col : columns) {
				boolean val = Boolean.TRUE.equals(e.get(col));
				if (values.get(col) == null) {
					values.put(col, val);
				} else {
					if (masterValueMode == MasterValueMode.AND) {
						values.put(col, values.get(col) && val);
					} else {
						values.put(col, values.get(col) || val);
					}
				}
			}
		}
	}

	private MasterValueMode masterValueMode = MasterValueMode.AND;
	/**
	 * Stays null until initStore runs, and until then hasSameMaster treats every pair of values as
	 * sharing a master.
	 */
	private RuledStore.RuledStoreSameMasterCondition sameMasterCondition;
	private List<MasterRow> masterRows = new ArrayList<BooleanRuledMasterTable<E>.MasterRow>();
	/**
	 * Null means the next value passed to addMasterRow starts the first master.
	 */
	private E lastAddedValue = null;
	private boolean expandMasterRows = false;
	private MasterCounters masterCounters = new MasterCounters();

	public BooleanRuledMasterTable(LabelResolver<E> labelResolver, List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
		super(labelResolver, columns, enableScroll);
	}

	public BooleanRuledMasterTable(Property<?, ? super E> firstColumn, List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
		super(firstColumn, columns, enableScroll);
	}

	public MasterValueMode getMasterValueMode() {
		return masterValueMode;
	}

	/**
	 * By default master rows are collapsed when there are more than 5 values. Set this to {@code true} to always initialize them as
	 * expanded
	 */
	public void setExpandMasterRows(boolean expandMasterRows) {
		this.expandMasterRows = expandMasterRows;
	}

	/**
	 * How the aggregate value of the master fields should be shown (the value of a master field is aggregated from the subrows field values)
	 */
	public void setMasterValueMode(MasterValueMode masterValueMode) {
		this.masterValueMode = masterValueMode;
	}

	@Override
	public void setValue(Collection<E> value) {
		// Old master rows and counters must be cleared before super.setValue rebuilds the rows, or
		// they would mix with the new ones. Collapsing runs last because it needs the final rows
		// and store values.
		masterRows.clear();
		lastAddedValue = null;
		masterCounters.counters.clear();
		super.setValue(value);
		collapseOrExpandMasters();
	}

	@Override
	protected void addFirstColumnChildStyle(Label firstColumnField) {
		firstColumnField.addStyleName("booleanRuledTable-firstColumnIndent");
	}

	@Override
	protected int addMasterRow(E currentValue, int currentRowIndex) {
		// Only the previous value is compared, so same-master values must arrive next to each
		// other to share a header. Example: a first value at index 0 creates header row 0 with
		// subrow index 1 as both first and last subrow, and 1 is returned.
		boolean isFirstValue = lastAddedValue == null;
		if (isFirstValue) {
			masterRows.add(createMasterRow(currentRowIndex, currentValue));
			currentRowIndex++;
		} else {
			if (hasSameMaster(lastAddedValue, currentValue)) {
				// do not add a new row
				MasterRow lastMasterRow = masterRows.get(masterRows.size() - 1);
				lastMasterRow.lastSubrowIndex++;
			} else {
				// current value is for a different master
				masterRows.add(createMasterRow(currentRowIndex, currentValue));
				currentRowIndex++;
			}
		}
		lastAddedValue = currentValue;
		return currentRowIndex;
	}

	@Override
	protected Map<Property<Boolean, ? super E>, Integer> getMasterCounter(Collection<E> value) {
		// A null argument returns the live counters, seeding every column with 0 on first use; the
		// double cast only changes the key type.
		if (value == null) {
			if (masterCounters.counters.isEmpty()) {
				for (Property<Boolean, ? super E> col : columns) {
					masterCounters.counters.put(col, 0);
				}
			}
			return (Map<Property<Boolean, ? super E>, Integer>) (Map<? extends Property<?, ? super E>, Integer>) masterCounters.counters;
		} else {
			// Recomputes from scratch: each value joins the first group whose representative has
			// the same master, and each group's column is aggregated by masterValueMode. The
			// column count is the number of groups whose aggregate is true. Example: groups {true,
			// false} and {true} under AND give 0 + 1 = 1.
			Map<Property<Boolean, ? super E>, Integer> result = new HashMap<Property<Boolean, ? super E>, Integer>();
			List<MasterRowValues> masterRows = new ArrayList<BooleanRuledMasterTable<E>.MasterRowValues>();
			for (Property<Boolean, ? super E> col : columns) {
				result.put(col, 0);
			}
			for (E e : value) {
				MasterRowValues masterRowValues = null;
				for (MasterRowValues r : masterRows) {
					if (hasSameMaster(e, r.representative)) {
						masterRowValues = r;
						break;
					}
				}
				if (masterRowValues == null) {
					masterRowValues = new MasterRowValues(e);
					masterRows.add(masterRowValues);
				}
				masterRowValues.updateValues(e);
			}
			for (Property<Boolean, ? super E> col : columns) {
				for (MasterRowValues r : masterRows) {
					// Every group has ran updateValues at least once, so each column has a value
					// here.
					int val = r.values.get(col) ? 1 : 0;
					result.put(col, result.get(col) + val);
				}
			}
			return result;
		}
	}

	/**
	 * Returns the label for the master row of the given subrow. This method is called when new master rows are created
	 */
	protected String getMasterLabelFor(E currentValue) {
		// createMasterRow calls this once per new master, and the default header label is empty.
		return "";
	}

	/**
	 * Registers the same master condition and the master change handler, which keeps the master row fields in sync with their subrows
	 */
	@Override
	protected void initStore() {
		super.initStore();

		// Delegates to sameMasterCondition so that subclasses override a plain method. It is kept
		// in a field so that hasSameMaster can use it.
		sameMasterCondition = store.new RuledStoreSameMasterCondition() {
			@Override
			public boolean hasSameMaster(E e1, E e2) {
				return BooleanRuledMasterTable.this.sameMasterCondition(e1, e2);
			}
		};
		this.store.setSameMasterCondition(sameMasterCondition);

		// Mirrors the ALL, NONE or MIX statuses received for a subrow's master and a property onto
		// that master's field.
		RuledStore.RuledStoreMasterChangedHandler handler = store.new RuledStoreMasterChangedHandler() {

			@Override
			public void onMasterChange(E e, Property<?, ? super E> property, RuledStore.RuledStoreMasterStatus enableStatus, RuledStore.RuledStoreMasterStatus valueStatus,
					RuledStore.RuledStoreMasterStatus readOnlyStatus) {
				// The field is taken from the first master row whose representative has the same
				// master as e.
				BooleanField field = getMasterRowField(e, property);

				// update value
				switch (valueStatus) {
					case ALL:
						if (Boolean.FALSE.equals(field.getValue())) {
							field.setValue(true);
							updateMasterCounters(property, 1, true);
						}
						break;
					case NONE:
						if (Boolean.TRUE.equals(field.getValue())) {
							field.setValue(false);
							updateMasterCounters(property, -1, true);
						}
						break;
					case MIX:
						// A mix follows masterValueMode, matching updateValues: AND shows
						// unchecked and OR shows checked.
						if (masterValueMode == MasterValueMode.AND) {
							if (Boolean.TRUE.equals(field.getValue())) {
								field.setValue(false);
								updateMasterCounters(property, -1, true);
							}
						} else {
							if (Boolean.FALSE.equals(field.getValue())) {
								field.setValue(true);
								updateMasterCounters(property, 1, true);
							}
						}
						break;
				}

				// update enabled
				switch (enableStatus) {
					case ALL:
						if (Boolean.FALSE.equals(field.isEnabled())) {
							field.setEnabled(true);
						}
						break;
					case NONE:
						if (Boolean.TRUE.equals(field.isEnabled())) {
							field.setEnabled(false);
						}
						break;
					case MIX:
						if (masterValueMode == MasterValueMode.AND) {
							if (Boolean.TRUE.equals(field.isEnabled())) {
								field.setEnabled(false);
							}
						} else {
							if (Boolean.FALSE.equals(field.isEnabled())) {
								field.setEnabled(true);
							}
						}
						break;
				}

				// update readonly
				if (!readOnly) {
					switch (readOnlyStatus) {
						case ALL:
							if (Boolean.FALSE.equals(field.isReadOnly())) {
								replaceField(field, true);
							}
							break;
						case NONE:
							if (Boolean.TRUE.equals(field.isReadOnly())) {
								replaceField(field, false);
							}
							break;
						case MIX:
							if (masterValueMode == MasterValueMode.AND) {
								if (Boolean.FALSE.equals(field.isReadOnly())) {
									replaceField(field, false);
								}
							} else {
								if (Boolean.FALSE.equals(field.isReadOnly())) {
									replaceField(field, true);
								}
							}
							break;
					}
				}

			}

			// Swaps the content of the field's recorded cell between the editable field and its
			// view widget. masterRow.fields keeps the same field object either way.
			private void replaceField(BooleanField field, boolean readOnly) {
				TableFlowPanel.WidgetData data = table.getData(field);
				if (readOnly) {
					table.setWidget(data.getRow(), data.getColumn(), field.getViewWidget());
				} else {
					table.setWidget(data.getRow(), data.getColumn(), field);
				}
			}

		};
		this.store.addMasterChangeHandler(handler);
	}

	/**
	 * Override this method if you have a specific criteria to group subrows as belonging to the same master row: Implementations of this
	 * method could check if the value of a member variable of E should be the same or different
	 */
	protected boolean sameMasterCondition(E e1, E e2) {
		// Returning true puts every value under a single master.
		return true;
	}

	private void addMasterFields(String rowStyle, MasterRow masterRow, E representative) {
		// Read-only tables get view widgets that render yes, no, or the mixed text for null. Every
		// field is registered, so store events and user changes reach it.
		for (Property<Boolean, ? super E> prop : columns) {
			BooleanField field;
			if (readOnly) {
				field = new BooleanField() {
					@Override
					protected Widget initViewWidget() {
						return new HTML();
					}

					@Override
					protected void updateViewWidget(Widget viewWidget, Boolean value) {
						MessageKey key;
						if (value == null) {
							key = GeneralKeys.Ui.MIXED_EXPAND;
						} else if (value.equals(Boolean.TRUE)) {
							key = GeneralKeys.Ui.YES;
						} else {
							key = GeneralKeys.Ui.NO;
						}
						String text = Translation.message(MessageFormat.HTML, key);
						setViewWidgetHTML(viewWidget, text);
					}
				};
				table.add(field.getViewWidget(), rowStyle);
			} else {
				field = new BooleanField();
				table.add(field, rowStyle);
			}
			registerMasterField(field, prop, masterRow, representative);
		}
	}

	private void collapseMaster(MasterRow masterRow) {
		// Marks the header row as collapsedHeader, hides each subrow with the hidden style and
		// shows the next icon instead of the down icon.
		table.getRowFormatter().addStyleName(masterRow.firstSubrowIndex - 1, "collapsedHeader");
		for (int i = masterRow.firstSubrowIndex; i <= masterRow.lastSubrowIndex; i++) {
			table.getRowFormatter().addStyleName(i, "hidden");
		}
		masterRow.expanded = false;
		masterRow.downImage.setVisible(false);
		masterRow.nextImage.setVisible(true);
	}

	private void collapseOrExpandMasters() {
		// Example: 6 store values with expandMasterRows false collapse every master; 5 values, or
		// the flag set, expand them all.
		boolean collapse = store.getValues().size() > 5 && !expandMasterRows;

		for (MasterRow masterRow : masterRows) {
			if (collapse) {
				collapseMaster(masterRow);
			} else {
				expandMaster(masterRow);
			}
		}
	}

	private MasterRow createMasterRow(int currentRowIndex, E representative) {
		String masterLabel = getMasterLabelFor(representative);
		// Applied to the master field cells; the label panel gets its own styles.
		String rowStyle = "clickable emphasis centerAligned collapsedHeader";

		FlowPanel panel = new FlowPanel();
		InlineLabel label = new InlineLabel(masterLabel);
		label.setStyleName("booleanRuledTable-firstColumnLabel");

		MasterRow m = new MasterRow();
		m.representative = representative;
		m.firstSubrowIndex = currentRowIndex + 1;
		m.lastSubrowIndex = currentRowIndex + 1;
		m.downImage = ImageHelper.image(Icon.DOWN);
		m.nextImage = ImageHelper.image(Icon.NEXT);
		m.nextImage.setStylePrimaryName("booleanRuledTable-expandCollapseIcon");
		m.downImage.setStylePrimaryName("booleanRuledTable-expandCollapseIcon");

		panel.getElement().getStyle().setProperty("width", (column0Width - 15) + "px");
		panel.add(m.downImage);
		panel.add(m.nextImage);
		panel.add(label);
		panel.setStyleName("clickable booleanRuledTable-firstColumnLabelContainer");

		table.add(panel, "emphasis collapsedHeader");

		// The tr is looked up only after table.add, so the header row exists. A click anywhere on
		// that row toggles the master, assuming the header is the currentRowIndex-th tr of the
		// table element.
		Element rowElem = table.getElement().getElementsByTagName("tr").getItem(currentRowIndex);
		Event.sinkEvents(rowElem, Event.ONCLICK);
		Event.setEventListener(rowElem, getClickHandler(m));

		addMasterFields(rowStyle, m, representative);
		// Replaces the row's style names, so collapse state is later toggled on top of these with
		// add and remove.
		table.getRowFormatter().setStyleName(currentRowIndex, "dataTableRow dataTableRow-odd");

		return m;
	}

	private void expandMaster(MasterRow masterRow) {
		// Reverses collapseMaster: un-hides the header and each subrow and shows the down icon.
		table.getRowFormatter().removeStyleName(masterRow.firstSubrowIndex - 1, "collapsedHeader");
		for (int i = masterRow.firstSubrowIndex; i <= masterRow.lastSubrowIndex; i++) {
			table.getRowFormatter().removeStyleName(i, "hidden");
		}
		masterRow.expanded = true;
		masterRow.downImage.setVisible(true);
		masterRow.nextImage.setVisible(false);
	}

	private EventListener getClickHandler(final MasterRow masterRow) {
		return new EventListener() {
			@Override
			public void onBrowserEvent(Event event) {
				// The expanded flag decides the direction, so each click alternates between
				// collapsing and expanding.
				if (masterRow.expanded) {
					collapseMaster(masterRow);
				} else {
					expandMaster(masterRow);
				}
			}
		};
	}

	private BooleanField getMasterRowField(E e, Property<?, ? super E> property) {
		// Returns null when no master row matches.
		for (MasterRow m : masterRows) {
			if (hasSameMaster(e, m.representative)) {
				return m.fields.get(property);
			}
		}
		return null;
	}

	private boolean hasSameMaster(E e1, E e2) {
		// Before initStore sets the condition, every value counts as the same master.
		if (sameMasterCondition != null) {
			return sameMasterCondition.hasSameMaster(e1, e2);
		}
		return true;
	}

	private void registerMasterField(BooleanField field, final Property<Boolean, ? super E> prop, final MasterRow masterRow, final E representative) {
		// Indexed by property so that getMasterRowField can find this field for store
		// notifications.
		masterRow.fields.put(prop, field);
		field.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				BooleanField f = (BooleanField) event.getSource();
				boolean val = f.getValue();
				// Adjusts the counter by ±1 for the user's change, then writes the value to every
				// store value sharing this master. The whole store is scanned, not just this row's
				// index range.
				updateMasterCounters(prop, val ? 1 : -1, false);
				// change all the subrows
				Collection<E> values = store.getValues();
				for (E e : values) {
					if (hasSameMaster(e, representative)) {
						store.setValue(e, prop, val);
					}
				}
			}
		});
	}

	/**
	 * Adds {@code val} to the counter of the given {@code prop} and refreshes the display, if any
	 */
	private void updateMasterCounters(Property<?, ? super E> prop, int val, boolean fieldChange) {
		// A missing counter starts at 0. The display is then refreshed from the store counter and
		// the running master counters.
		Integer counter = masterCounters.counters.get(prop);
		if (counter == null) {
			counter = 0;
		}
		masterCounters.counters.put(prop, counter + val);
		if (display != null) {
			display.setText(resolveDisplay(store.getCounter(), getMasterCounter(null)));
		}
	}

}
