/*
 * Builds a dropdown table field of VISIBLE and EDITABLE flags, one row per custom field.
 * getBooleanRuledTable creates a BooleanRuledTable from CUSTOM_FIELD and the two Boolean columns
 * from getColumns. It overrides hooks to tie EDITABLE to VISIBLE, translate column headers and
 * format a summary from the two counts. The header keys named VIEW and MANAGE are used for the
 * VISIBLE and EDITABLE columns.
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
import org.alnovel.model.users.products.ProductUserContactFieldDTO;

public class ProductUserContactFieldsField extends AbstractDropdownTableField<ProductUserContactFieldDTO> {

	public ProductUserContactFieldsField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}
	
	/**
	 * Each call returns a new anonymous table, with CUSTOM_FIELD passed apart from the Boolean
	 * columns.
	 */
	@Override
	protected BooleanRuledTable<ProductUserContactFieldDTO> getBooleanRuledTable() {
		BooleanRuledTable<ProductUserContactFieldDTO> t = new BooleanRuledTable<ProductUserContactFieldDTO>(
				ProductUserContactFieldDTO.CUSTOM_FIELD, getColumns(), true) {
		
			// Adds two rules, one for VISIBLE at false and one for VISIBLE at true, each pairing
			// VISIBLE with the same state of EDITABLE. EDITABLE is therefore tied to both states
			// of VISIBLE.
			@Override
			protected void onBeforeSetValue(RuledStore<ProductUserContactFieldDTO> store) {
				store.addEnableRule(ProductUserContactFieldDTO.VISIBLE, false, ProductUserContactFieldDTO.EDITABLE, false, false);
				store.addEnableRule(ProductUserContactFieldDTO.VISIBLE, true, ProductUserContactFieldDTO.EDITABLE, true, false);
			}
		
			// VISIBLE takes the CONTACT_FIELDS_VIEW header and EDITABLE the CONTACT_FIELDS_MANAGE
			// header. Any column other than the three matched here throws IllegalStateException.
			@Override
			protected String resolveColumnLabel(Property<?, ? super ProductUserContactFieldDTO> col) {
				if (col.equals(ProductUserContactFieldDTO.CUSTOM_FIELD)) {
					return Translation.message(UsersKeys.Products.CONTACT_FIELDS_CUSTOM_FIELD);
				} else if (col.equals(ProductUserContactFieldDTO.VISIBLE)) {
					return Translation.message(UsersKeys.Products.CONTACT_FIELDS_VIEW);
				} else if (col.equals(ProductUserContactFieldDTO.EDITABLE)) {
					return Translation.message(UsersKeys.Products.CONTACT_FIELDS_MANAGE);
				} else {
					throw new IllegalStateException();
				}
			}
		
			// The VISIBLE count is the message's first argument and the EDITABLE count its second.
			// For example, 5 visible and 2 editable fields fill the first and second arguments in
			// that order.
			@Override
			protected String resolveDisplay(
					Map<Property<Boolean, ? super ProductUserContactFieldDTO>, Integer> counters,
					Map<Property<Boolean, ? super ProductUserContactFieldDTO>, Integer> masterCounters) {
				return Translation.message(UsersKeys.Products.CONTACT_FIELDS_USER_DISPLAY,
						counters.get(ProductUserContactFieldDTO.VISIBLE),
						counters.get(ProductUserContactFieldDTO.EDITABLE)
					);
			}
			
		};
		return t;
	}

	/**
	 * Returns a fresh list with VISIBLE ahead of EDITABLE, leaving out CUSTOM_FIELD. A column
	 * added here also needs a header branch in resolveColumnLabel.
	 */
	private List<Property<Boolean, ? super ProductUserContactFieldDTO>> getColumns() {
		List<Property<Boolean, ? super ProductUserContactFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductUserContactFieldDTO>>();
		columns.add(ProductUserContactFieldDTO.VISIBLE);
		columns.add(ProductUserContactFieldDTO.EDITABLE);
		return columns;
	}

}
