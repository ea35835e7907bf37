/*
 * Abstract base for voucher permission dropdown tables. The final getBooleanRuledTable builds a
 * table keyed on CONFIGURATION and passes its work to hooks. addEnableRules and getColumnLabel can
 * be overridden, and subclasses must supply getColumns and resolveDisplayText. Rows are shown
 * sorted by configuration.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductVoucherDTO;

public abstract class ProductVoucherField<PV extends ProductVoucherDTO> extends AbstractDropdownTableField<PV> {

	public ProductVoucherField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	/**
	 * Method to add enable rules to the given store.
	 * 
	 * @param store the store receiving the rules
	 */
	protected void addEnableRules(RuledStore<PV> store) {

	}

	/**
	 * Declared final, so subclasses shape the table only through the hooks, not by replacing it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final BooleanRuledTable<PV> getBooleanRuledTable() {
		BooleanRuledTable<PV> t = new BooleanRuledTable<PV>(ProductVoucherDTO.CONFIGURATION, getColumns(), true) {

			@Override
			protected void onBeforeSetValue(RuledStore<PV> store) {
				// Forwards the store to addEnableRules. The default implementation adds no rules.
				ProductVoucherField.this.addEnableRules(store);
			}

			@Override
			protected String resolveColumnLabel(Property<?, ? super PV> col) {
				return ProductVoucherField.this.getColumnLabel(col);
			}

			@Override
			protected String resolveDisplay(Map<Property<Boolean, ? super PV>, Integer> counters, Map<Property<Boolean, ? super PV>, Integer> masterCounters) {
				// Only the row counters reach the subclass, and masterCounters is not passed on.
				return ProductVoucherField.this.resolveDisplayText(counters);
			}
			
			// Sorts a copy, so the incoming collection keeps its order. A null configuration on
			// the left side of the comparison throws NullPointerException.
			@Override
			protected Collection<PV> sortValues(Collection<PV> value) {
				List<PV> actions = new ArrayList<PV>(value);
				Collections.sort(actions, (o1, o2) -> o1.getConfiguration().compareTo(o2.getConfiguration()));
				return actions;
			}
		};
		return t;
	}

	/**
	 * Knows only CONFIGURATION, BUY and REDEEM and throws for anything else. A subclass adding
	 * columns must override it and delegate to this method for these three.
	 */
	protected String getColumnLabel(Property<?, ? super PV> col) {
		if (col.equals(ProductVoucherDTO.CONFIGURATION)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_CONFIGURATION);
		} else if (col.equals(ProductVoucherDTO.BUY)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_BUY);
		} else if (col.equals(ProductVoucherDTO.REDEEM)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_REDEEM);
		} else {
			throw new IllegalStateException();
		}
	}

	protected abstract List<Property<Boolean, ? super PV>> getColumns();

	protected abstract String resolveDisplayText(Map<Property<Boolean, ? super PV>, Integer> counters);

}
