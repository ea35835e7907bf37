/*
 * Builds a dropdown table field that edits, for each profile field of a product, a row of boolean
 * options: view, edit, user filter/list/keywords, map filter/result, ad filter/keywords and record
 * filter/keywords. getBooleanRuledTable creates the table. Its columns come from getColumns, which
 * asks the subclass's isUserManager whether to add the manager-only EDITABLE and RECORD_* columns.
 * Before values load, onBeforeSetValue ties every other column to VISIBLE. After values load,
 * onAfterSetValue locks cells that do not apply to a field's kind or custom type.
 * resolveWidgetWidth then measures the header and body tables and gives them matching column
 * widths.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

public abstract class ProductUserProfileFieldsField extends
		AbstractDropdownTableField<ProductUserProfileFieldDTO> {

	public ProductUserProfileFieldsField(final String label,
			final boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<ProductUserProfileFieldDTO> getBooleanRuledTable() {
		// Rows are keyed by PROFILE_FIELD, and the boolean columns come from getColumns. The
		// overrides below check `columns` before touching EDITABLE or the RECORD_* columns,
		// because those exist only in manager mode.
		final BooleanRuledTable<ProductUserProfileFieldDTO> t = new BooleanRuledTable<ProductUserProfileFieldDTO>(
				ProductUserProfileFieldDTO.PROFILE_FIELD, getColumns(), true) {
			// Runs once the store holds its rows. Each row is inspected in turn, and cells are set
			// read-only according to whether the profile field is a built-in BasicProfileField or
			// a CustomFieldVO.
			@Override
			protected void onAfterSetValue(
					final RuledStore<ProductUserProfileFieldDTO> store) {
				for (final ProductUserProfileFieldDTO dto : store.getValues()) {
					final ProfileField profileField = dto.getProfileField();
					if (profileField instanceof BasicProfileField) {
						final BasicProfileField field = (BasicProfileField) profileField;
						// EDITABLE is locked only when the column exists and the built-in field
						// itself reports readOnly(). Otherwise it stays under the VISIBLE rules.
						if (columns
								.contains(ProductUserProfileFieldDTO.EDITABLE)
								&& field.readOnly()) {
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.EDITABLE, true);
						}
						// IMAGE locks every keyword column plus the user list and map result, but
						// leaves USER_FILTER, MAP_FILTER and AD_FILTER alone. ADDRESS locks only
						// the user list and map result.
						if (field == BasicProfileField.IMAGE) {
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_KEYWORDS,
									true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_LIST, true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.MAP_RESULT,
									true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.AD_KEYWORDS,
									true);
							// RECORD_KEYWORDS is present only for managers, so locking it without
							// this check would address a missing column.
							if (columns
									.contains(ProductUserProfileFieldDTO.RECORD_KEYWORDS)) {
								store.setReadOnlyValue(dto,
										ProductUserProfileFieldDTO.RECORD_KEYWORDS,
										true);
							}
						} else if (field == BasicProfileField.ADDRESS) {
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_LIST, true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.MAP_RESULT,
									true);
						}
					} else if (profileField instanceof CustomFieldVO) {
						final CustomFieldVO customField = (CustomFieldVO) profileField;
						final CustomFieldType type = customField.getType();
						final boolean searchable = type.isSearchable();
						// A custom type that is not searchable loses all keyword columns. The type
						// checks below can lock further cells on the same row.
						if (!searchable) {
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_KEYWORDS,
									true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.AD_KEYWORDS,
									true);
							if (columns
									.contains(ProductUserProfileFieldDTO.RECORD_KEYWORDS)) {
								store.setReadOnlyValue(dto,
										ProductUserProfileFieldDTO.RECORD_KEYWORDS,
										true);
							}
						}
						// This is an else-if chain, so a multi-selection type never reaches the
						// binary branch. For example, a binary type that is also not searchable is
						// left with only VISIBLE (and EDITABLE for managers) changeable. Keywords
						// are locked above, and lists, map result and every filter are locked
						// here.
						if (type == CustomFieldType.MULTI_SELECTION) {
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_LIST, true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.MAP_RESULT, true);
						} else if (type.isBinary()) {
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_LIST, true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.USER_FILTER,
									true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.MAP_FILTER,
									true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.MAP_RESULT, true);
							store.setReadOnlyValue(dto,
									ProductUserProfileFieldDTO.AD_FILTER, true);
							if (columns
									.contains(ProductUserProfileFieldDTO.RECORD_FILTER)) {
								store.setReadOnlyValue(dto,
										ProductUserProfileFieldDTO.RECORD_FILTER,
										true);
							}

						}
					}
				}
			}

			// Registers rules before any value is set. Each dependent column gets two rules keyed
			// on VISIBLE, one for false and one for true, with the target argument matching
			// VISIBLE's value. That makes the column's enabled state follow whether the field is
			// viewable.
			@Override
			protected void onBeforeSetValue(
					final RuledStore<ProductUserProfileFieldDTO> store) {
				if (columns.contains(ProductUserProfileFieldDTO.EDITABLE)) {
					store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE,
							false, ProductUserProfileFieldDTO.EDITABLE, false,
							false);
					store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE,
							true, ProductUserProfileFieldDTO.EDITABLE, true,
							false);
				}
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.USER_FILTER, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.USER_FILTER, true, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.USER_LIST, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.USER_LIST, true, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.USER_KEYWORDS, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.USER_KEYWORDS, true, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.MAP_FILTER, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.MAP_FILTER, true, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.MAP_RESULT, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.MAP_RESULT, true, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.AD_FILTER, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.AD_FILTER, true, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, false,
						ProductUserProfileFieldDTO.AD_KEYWORDS, false, false);
				store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE, true,
						ProductUserProfileFieldDTO.AD_KEYWORDS, true, false);
				// RECORD_KEYWORDS is handled under the RECORD_FILTER check because getColumns
				// always adds the two together.
				if (columns.contains(ProductUserProfileFieldDTO.RECORD_FILTER)) {
					store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE,
							false, ProductUserProfileFieldDTO.RECORD_FILTER,
							false, false);
					store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE,
							true, ProductUserProfileFieldDTO.RECORD_FILTER,
							true, false);
					store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE,
							false, ProductUserProfileFieldDTO.RECORD_KEYWORDS,
							false, false);
					store.addEnableRule(ProductUserProfileFieldDTO.VISIBLE,
							true, ProductUserProfileFieldDTO.RECORD_KEYWORDS,
							true, false);
				}
			}

			// Maps each column property to its translated header text. A column with no branch
			// here throws IllegalStateException, so any column added in getColumns needs a
			// matching label.
			@Override
			protected String resolveColumnLabel(
					final Property<?, ? super ProductUserProfileFieldDTO> col) {
				if (col.equals(ProductUserProfileFieldDTO.PROFILE_FIELD)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_FIELD);
				}
				if (col.equals(ProductUserProfileFieldDTO.VISIBLE)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_VIEW);
				}
				if (col.equals(ProductUserProfileFieldDTO.EDITABLE)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_EDIT);
				}
				if (col.equals(ProductUserProfileFieldDTO.USER_FILTER)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_FILTER);
				}
				if (col.equals(ProductUserProfileFieldDTO.USER_LIST)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_LIST);
				}
				if (col.equals(ProductUserProfileFieldDTO.USER_KEYWORDS)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_USER_KEYWORDS);
				}
				if (col.equals(ProductUserProfileFieldDTO.MAP_FILTER)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_MAP_FILTER);
				}
				if (col.equals(ProductUserProfileFieldDTO.MAP_RESULT)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_MAP_RESULT);
				}
				if (col.equals(ProductUserProfileFieldDTO.AD_FILTER)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_AD_FILTER);
				}
				if (col.equals(ProductUserProfileFieldDTO.AD_KEYWORDS)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_AD_KEYWORDS);
				}
				if (col.equals(ProductUserProfileFieldDTO.RECORD_FILTER)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_RECORD_FILTER);
				}
				if (col.equals(ProductUserProfileFieldDTO.RECORD_KEYWORDS)) {
					return Translation
							.message(UsersKeys.Products.USER_PROFILE_FIELDS_RECORD_KEYWORDS);
				}
				throw new IllegalStateException();
			}

			// Builds the summary text shown for the closed dropdown from per-column counts. The
			// presence of EDITABLE marks manager mode, which passes 11 counts. Member mode passes
			// 8 and omits EDITABLE and both RECORD_* columns. In both cases the argument order
			// follows the column order from getColumns.
			@Override
			protected String resolveDisplay(
					final Map<Property<Boolean, ? super ProductUserProfileFieldDTO>, Integer> counters,
					final Map<Property<Boolean, ? super ProductUserProfileFieldDTO>, Integer> masterCounters) {
				final boolean hasEditableColumn = columns
						.contains(ProductUserProfileFieldDTO.EDITABLE);
				if (hasEditableColumn) {
					return Translation.message(
							UsersKeys.Products.USER_PROFILE_FIELDS_DISPLAY,
							counters.get(ProductUserProfileFieldDTO.VISIBLE),
							counters.get(ProductUserProfileFieldDTO.EDITABLE),
							counters.get(ProductUserProfileFieldDTO.USER_FILTER),
							counters.get(ProductUserProfileFieldDTO.USER_LIST),
							counters.get(ProductUserProfileFieldDTO.USER_KEYWORDS),
							counters.get(ProductUserProfileFieldDTO.MAP_FILTER),
							counters.get(ProductUserProfileFieldDTO.MAP_RESULT),
							counters.get(ProductUserProfileFieldDTO.AD_FILTER),
							counters.get(ProductUserProfileFieldDTO.AD_KEYWORDS),
							counters.get(ProductUserProfileFieldDTO.RECORD_FILTER),
							counters.get(ProductUserProfileFieldDTO.RECORD_KEYWORDS));
				}
				return Translation.message(
						UsersKeys.Products.USER_PROFILE_FIELDS_DISPLAY_MEMBER,
						counters.get(ProductUserProfileFieldDTO.VISIBLE),
						counters.get(ProductUserProfileFieldDTO.USER_FILTER),
						counters.get(ProductUserProfileFieldDTO.USER_LIST),
						counters.get(ProductUserProfileFieldDTO.USER_KEYWORDS),
						counters.get(ProductUserProfileFieldDTO.MAP_FILTER),
						counters.get(ProductUserProfileFieldDTO.MAP_RESULT),
						counters.get(ProductUserProfileFieldDTO.AD_FILTER),
						counters.get(ProductUserProfileFieldDTO.AD_KEYWORDS));
			}
		};
		return t;
	}

	/**
	 * Chooses manager or member mode. getColumns calls it each time the table is built.
	 */
	protected abstract boolean isUserManager();

	@Override
	protected int resolveWidgetWidth(final Widget widget) {
		// Assumes the widget is the table built by getBooleanRuledTable. The header and body are
		// separate tables, so their columns only line up if they get the same widths.
		final BooleanRuledTable<ProductUserProfileFieldDTO> ruledTable = (BooleanRuledTable<ProductUserProfileFieldDTO>) widget;

		final TableFlowPanel headerTable = ruledTable.getHeaderTable();
		final TableFlowPanel bodyTable = ruledTable.getTable();
		final List<TableFlowPanel> tables = Arrays.asList(headerTable,
				bodyTable);

		final List<Integer> widths = new ArrayList<Integer>();
		for (final TableFlowPanel table : tables) {
			// Shrinking each table first lets cells collapse to their content width, so the
			// measurements below show what each column needs rather than its share of a wider
			// table.
			table.getElement().getStyle()
					.setProperty("width", "10px !important");
			// Only row 0 of each table is measured. Each column keeps the larger of the header and
			// body widths; for example, header [80, 40] and body [60, 55] give [80, 55].
			for (int i = 0; i < table.getColumnCount(); i++) {
				final int width = table.getCellFormatter().getElement(0, i)
						.getOffsetWidth();
				// The first table fills the list, and a later table can only raise a width. If it
				// has more columns, it appends the extra ones.
				if (widths.size() <= i) {
					widths.add(width);
				} else if (widths.get(i) < width) {
					widths.set(i, width);
				}
			}
		}
		// Both tables get the same width for each column, so header cells sit over their body
		// cells.
		for (final TableFlowPanel table : tables) {
			final HTMLTable.ColumnFormatter columnFormatter = table.getColumnFormatter();
			for (int i = 0; i < widths.size(); i++) {
				columnFormatter.setWidth(i, widths.get(i) + "px");
			}
		}
		// The total is 10px plus the sum of the column widths; with [80, 55] that is 145px. Both
		// tables are set to this width, and it is returned as the widget width.
		int width = 10;
		for (final int i : widths) {
			width += i;
		}
		for (final TableFlowPanel table : tables) {
			table.getElement().getStyle()
					.setProperty("width", width + "px !important");
		}
		return width;
	}

	/**
	 * Column order here sets the table's column order and matches the argument order of the
	 * resolveDisplay messages. EDITABLE and the two RECORD_* columns are added only when
	 * isUserManager returns true.
	 */
	private List<Property<Boolean, ? super ProductUserProfileFieldDTO>> getColumns() {
		final boolean manager = isUserManager();
		final List<Property<Boolean, ? super ProductUserProfileFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductUserProfileFieldDTO>>();
		columns.add(ProductUserProfileFieldDTO.VISIBLE);
		if (manager) {
			columns.add(ProductUserProfileFieldDTO.EDITABLE);
		}
		columns.add(ProductUserProfileFieldDTO.USER_FILTER);
		columns.add(ProductUserProfileFieldDTO.USER_LIST);
		columns.add(ProductUserProfileFieldDTO.USER_KEYWORDS);
		columns.add(ProductUserProfileFieldDTO.MAP_FILTER);
		columns.add(ProductUserProfileFieldDTO.MAP_RESULT);
		columns.add(ProductUserProfileFieldDTO.AD_FILTER);
		columns.add(ProductUserProfileFieldDTO.AD_KEYWORDS);
		if (manager) {
			columns.add(ProductUserProfileFieldDTO.RECORD_FILTER);
			columns.add(ProductUserProfileFieldDTO.RECORD_KEYWORDS);
		}
		return columns;
	}
}
