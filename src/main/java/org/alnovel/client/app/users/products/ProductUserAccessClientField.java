/*
 * Builds a dropdown table field of Boolean permission flags, one row per access client type.
 * getBooleanRuledTable creates a BooleanRuledTable from ACCESS_CLIENT_TYPE and the six Boolean
 * columns returned by getColumns. It overrides the table's hooks to tie the five action columns to
 * VIEW, translate column headers, summarise the per-column counts, and sort rows by access client
 * type. getColumns, resolveColumnLabel, onBeforeSetValue and resolveDisplay each list the same
 * columns, so adding or removing a column means editing all four.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;

public class ProductUserAccessClientField extends AbstractDropdownTableField<ProductUserAccessClientDTO> {

	public ProductUserAccessClientField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}
	
	/**
	 * Each call returns a new anonymous table with its own overridden hooks. ACCESS_CLIENT_TYPE is
	 * passed apart from the Boolean columns from getColumns, and resolveColumnLabel gives it a
	 * header too.
	 */
	@Override
	protected BooleanRuledTable<ProductUserAccessClientDTO> getBooleanRuledTable() {
		BooleanRuledTable<ProductUserAccessClientDTO> t = new BooleanRuledTable<ProductUserAccessClientDTO>(
				ProductUserAccessClientDTO.ACCESS_CLIENT_TYPE, getColumns(), true) {
		
			// Registers ten rules in the given store. Each of the five action columns gets one
			// rule with VIEW at false and one with VIEW at true, so every action column is tied to
			// both states of VIEW. A new action column needs both rules added here.
			@Override
			protected void onBeforeSetValue(RuledStore<ProductUserAccessClientDTO> store) {
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, false, ProductUserAccessClientDTO.MANAGE, false, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, false, ProductUserAccessClientDTO.BLOCK, false, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, false, ProductUserAccessClientDTO.UNBLOCK, false, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, false, ProductUserAccessClientDTO.ACTIVATE, false, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, false, ProductUserAccessClientDTO.UNASSIGN, false, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, true, ProductUserAccessClientDTO.MANAGE, true, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, true, ProductUserAccessClientDTO.BLOCK, true, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, true, ProductUserAccessClientDTO.UNBLOCK, true, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, true, ProductUserAccessClientDTO.ACTIVATE, true, false);
				store.addEnableRule(ProductUserAccessClientDTO.VIEW, true, ProductUserAccessClientDTO.UNASSIGN, true, false);
			}
		
			// Picks the translated header by comparing the column with equals against each known
			// property. Any column not matched here, such as one added to getColumns without a
			// branch, throws IllegalStateException.
			@Override
			protected String resolveColumnLabel(Property<?, ? super ProductUserAccessClientDTO> col) {
				if (col.equals(ProductUserAccessClientDTO.ACCESS_CLIENT_TYPE)) {
					return Translation.message(UsersKeys.Products.ACCESS_CLIENT_TYPE);
				} else if (col.equals(ProductUserAccessClientDTO.VIEW)) {
					return Translation.message(UsersKeys.Products.GENERAL_VIEW);
				} else if (col.equals(ProductUserAccessClientDTO.MANAGE)) {
					return Translation.message(UsersKeys.Products.GENERAL_MANAGE);
				} else if (col.equals(ProductUserAccessClientDTO.BLOCK)) {
					return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_BLOCK);
				} else if (col.equals(ProductUserAccessClientDTO.UNBLOCK)) {
					return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_UNBLOCK);
				} else if (col.equals(ProductUserAccessClientDTO.ACTIVATE)) {
					return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_ACTIVATE);
				} else if (col.equals(ProductUserAccessClientDTO.UNASSIGN)) {
					return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_UNASSIGN);
				} else {
					throw new IllegalStateException();
				}
			}
		
			// Passes the counts as message arguments in the fixed order VIEW, MANAGE, BLOCK,
			// UNBLOCK, ACTIVATE, UNASSIGN, and this order must match the argument positions of
			// ACCESS_CLIENTS_DISPLAY. For example, counts of 4 for VIEW and 2 for MANAGE land in
			// its first and second arguments.
			@Override
			protected String resolveDisplay(
					Map<Property<Boolean, ? super ProductUserAccessClientDTO>, Integer> counters,
					Map<Property<Boolean, ? super ProductUserAccessClientDTO>, Integer> masterCounters) {
				return Translation.message(UsersKeys.Products.ACCESS_CLIENTS_DISPLAY,
						counters.get(ProductUserAccessClientDTO.VIEW),
						counters.get(ProductUserAccessClientDTO.MANAGE),
						counters.get(ProductUserAccessClientDTO.BLOCK),
						counters.get(ProductUserAccessClientDTO.UNBLOCK),
						counters.get(ProductUserAccessClientDTO.ACTIVATE),
						counters.get(ProductUserAccessClientDTO.UNASSIGN)
					);
			}

			// Copies the input into a new list so the caller's collection is not reordered, then
			// sorts by the natural order of the access client type. Collections.sort is stable, so
			// rows with equal types keep their input order. Every row needs a non-null type, or
			// compareTo throws NullPointerException.
			@Override
			protected Collection<ProductUserAccessClientDTO> sortValues(Collection<ProductUserAccessClientDTO> value) {
				List<ProductUserAccessClientDTO> actions = new ArrayList<ProductUserAccessClientDTO>(value);
				Collections.sort(actions, new Comparator<ProductUserAccessClientDTO>() {
					@Override
					public int compare(ProductUserAccessClientDTO o1, ProductUserAccessClientDTO o2) {
						return o1.getAccessClientType().compareTo(o2.getAccessClientType());
					}
				});
				return actions;
			}

		};
		return t;
	}

	/**
	 * Returns a fresh list on each call, holding only the Boolean columns and not
	 * ACCESS_CLIENT_TYPE. Each entry needs a branch in resolveColumnLabel, and each one after VIEW
	 * needs a pair of rules in onBeforeSetValue.
	 */
	private List<Property<Boolean, ? super ProductUserAccessClientDTO>> getColumns() {
		List<Property<Boolean, ? super ProductUserAccessClientDTO>> columns = new ArrayList<Property<Boolean, ? super ProductUserAccessClientDTO>>();
		columns.add(ProductUserAccessClientDTO.VIEW);
		columns.add(ProductUserAccessClientDTO.MANAGE);
		columns.add(ProductUserAccessClientDTO.BLOCK);
		columns.add(ProductUserAccessClientDTO.UNBLOCK);
		columns.add(ProductUserAccessClientDTO.ACTIVATE);
		columns.add(ProductUserAccessClientDTO.UNASSIGN);
		return columns;
	}

}
