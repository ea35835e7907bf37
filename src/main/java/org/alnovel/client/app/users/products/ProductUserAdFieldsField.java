/*
 * Builds a dropdown table field of VIEW and MANAGE flags, one row per custom field.
 * getBooleanRuledTable creates a BooleanRuledTable from CUSTOM_FIELD and the two Boolean columns
 * from getColumns. It overrides hooks to tie MANAGE to VIEW, translate column headers and format a
 * summary from the two counts. sortValues is not overridden here, so row order is left to the
 * table itself.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;

public class ProductUserAdFieldsField extends AbstractDropdownTableField<ProductUserAdFieldDTO> {

	public ProductUserAdFieldsField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}
	
	/**
	 * Each call returns a new anonymous table, with CUSTOM_FIELD passed apart from the Boolean
	 * columns.
	 */
	@Override
	protected BooleanRuledTable<ProductUserAdFieldDTO> getBooleanRuledTable() {
		BooleanRuledTable<ProductUserAdFieldDTO> t = new BooleanRuledTable<ProductUserAdFieldDTO>(
				ProductUserAdFieldDTO.CUSTOM_FIELD, getColumns(), true) {
		
			// Adds two rules, one for VIEW at false and one for VIEW at true, each pairing VIEW
			// with the same state of MANAGE. MANAGE is therefore tied to both states of VIEW.
			@Override
			protected void onBeforeSetValue(RuledStore<ProductUserAdFieldDTO> store) {
				store.addEnableRule(ProductUserAdFieldDTO.VIEW, false, ProductUserAdFieldDTO.MANAGE, false, false);
				store.addEnableRule(ProductUserAdFieldDTO.VIEW, true, ProductUserAdFieldDTO.MANAGE, true, false);
			}
		
			// Only CUSTOM_FIELD, VIEW and MANAGE have headers, and any other column throws
			// IllegalStateException, so a column added in getColumns needs a branch here too.
			@Override
			protected String resolveColumnLabel(Property<?, ? super ProductUserAdFieldDTO> col) {
				if (col.equals(ProductUserAdFieldDTO.CUSTOM_FIELD)) {
					return Translation.message(UsersKeys.Products.AD_FIELDS_CUSTOM_FIELD);
				} else if (col.equals(ProductUserAdFieldDTO.VIEW)) {
					return Translation.message(UsersKeys.Products.AD_FIELDS_VIEW);
				} else if (col.equals(ProductUserAdFieldDTO.MANAGE)) {
					return Translation.message(UsersKeys.Products.AD_FIELDS_MANAGE);
				} else {
					throw new IllegalStateException();
				}
			}
		
			// The VIEW count is the message's first argument and the MANAGE count its second.
			// Swapping them would swap the two numbers shown in the summary.
			@Override
			protected String resolveDisplay(
					Map<Property<Boolean, ? super ProductUserAdFieldDTO>, Integer> counters,
					Map<Property<Boolean, ? super ProductUserAdFieldDTO>, Integer> masterCounters) {
				return Translation.message(UsersKeys.Products.AD_FIELDS_USER_DISPLAY,
						counters.get(ProductUserAdFieldDTO.VIEW),
						counters.get(ProductUserAdFieldDTO.MANAGE)
					);
			}
		};
		return t;
	}

	/**
	 * Returns a fresh two-column list, with VIEW ahead of MANAGE, that excludes CUSTOM_FIELD.
	 */
	private List<Property<Boolean, ? super ProductUserAdFieldDTO>> getColumns() {
		List<Property<Boolean, ? super ProductUserAdFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductUserAdFieldDTO>>();
		columns.add(ProductUserAdFieldDTO.VIEW);
		columns.add(ProductUserAdFieldDTO.MANAGE);
		return columns;
	}

}
