/*
 * Builds the dropdown table in which each token type row grants or withholds a set of actions.
 * getBooleanRuledTable creates a BooleanRuledTable keyed on TOKEN_TYPE, with the boolean action
 * columns from getColumns. One hook ties every action column to VIEW. The other hook then locks
 * cells row by row, based on the token type. For NFC_TAG rows it also adds a runtime rule that
 * links INITIALIZE to CANCEL. The collapsed field shows a translated summary built from the
 * per-column counters.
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
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;

/**
 * Field used to define which token type actions (create, block, unblock,
 * cancel, etc) are granted
 * 
 */
public class ProductUserTokenTypeField extends
								AbstractDropdownTableField<ProductUserTokenTypeDTO> {

	/**
	 * Only passes the label and the read-only flag to the dropdown base class.
	 */
	public ProductUserTokenTypeField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BooleanRuledTable<ProductUserTokenTypeDTO> getBooleanRuledTable() {
		// TOKEN_TYPE is the row key, and the boolean columns come from a fresh getColumns list.
		BooleanRuledTable<ProductUserTokenTypeDTO> t = new BooleanRuledTable<ProductUserTokenTypeDTO>(ProductUserTokenTypeDTO.TOKEN_TYPE, getColumns(), true) {
			@Override
			protected void onAfterSetValue(
											final RuledStore<ProductUserTokenTypeDTO> store) {

				// The rules are set up per row, so a store with no values gets no runtime rules at
				// all.
				for (final ProductUserTokenTypeDTO dto : store.getValues()) {
					// Rows that are not NFC_TAG cannot change PERSONALIZE or INITIALIZE, because
					// both cells are locked read-only.
					if (dto.getTokenType().getTokenType() != TokenType.NFC_TAG) {
						store.setReadOnlyValue(dto,
								ProductUserTokenTypeDTO.PERSONALIZE, true);
						store.setReadOnlyValue(dto,
								ProductUserTokenTypeDTO.INITIALIZE, true);
					} else {
						// One runtime rule is registered for each NFC_TAG row. It captures that
						// row's dto, so it reacts only when INITIALIZE changes on that same row.
						store.addRuntimeValueRule(store.new RuledStoreRule() {
							@Override
							public void apply(
									ProductUserTokenTypeDTO e,
									Property<?, ? super ProductUserTokenTypeDTO> property) {
								if (e.equals(dto)
										&& property
												.equals(ProductUserTokenTypeDTO.INITIALIZE)) {
									// When INITIALIZE is turned on, CANCEL is unlocked, set to
									// true, then locked again. The user therefore cannot clear
									// CANCEL while INITIALIZE stays on.
									if (e.isInitialize()) {
										store.setReadOnlyValue(
												e,
												ProductUserTokenTypeDTO.CANCEL,
												false);
										store.setValue(e,
												ProductUserTokenTypeDTO.CANCEL,
												true);
										store.setReadOnlyValue(
												e,
												ProductUserTokenTypeDTO.CANCEL,
												true);
									} else {
										// When INITIALIZE is turned off, CANCEL is unlocked and
										// cleared to false, and it stays editable.
										store.setReadOnlyValue(
												e,
												ProductUserTokenTypeDTO.CANCEL,
												false);
										store.setValue(e,
												ProductUserTokenTypeDTO.CANCEL,
												false);
									}
								}
							}
						});

						
						// The runtime rule fires only on a change. A row that is loaded with
						// INITIALIZE already true therefore has its CANCEL locked here, and its
						// value is left as loaded.
						if (dto.isInitialize()) {
							store.setReadOnlyValue(
									dto,
									ProductUserTokenTypeDTO.CANCEL,
									true);
						}
						
					}

					// This check runs on isNFC(), separately from the NFC_TAG branch above. Any
					// row whose type reports NFC, including an NFC_TAG row, gets CREATE and
					// ACTIVATE locked.
					if (dto.getTokenType().getTokenType().isNFC()) {
						store.setReadOnlyValue(dto,
								ProductUserTokenTypeDTO.CREATE, true);
						store.setReadOnlyValue(dto,
								ProductUserTokenTypeDTO.ACTIVATE, true);
					}

				}

			}

			// Adds two rules for each of the eight action columns, one for VIEW false and one for
			// VIEW true, each pairing the action with the same boolean. Every getColumns entry
			// except VIEW itself is covered, so a new action column needs its own pair here.
			@Override
			protected void onBeforeSetValue(
											final RuledStore<ProductUserTokenTypeDTO> store) {
				// The other actions follow the view action
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.CREATE, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.ACTIVATE, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.BLOCK, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.UNBLOCK, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.INITIALIZE, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.CANCEL, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.PERSONALIZE, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, false,
						ProductUserTokenTypeDTO.CHANGE_DATES, false, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.CREATE, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.ACTIVATE, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.BLOCK, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.UNBLOCK, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.INITIALIZE, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.CANCEL, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.PERSONALIZE, true, false);
				store.addEnableRule(ProductUserTokenTypeDTO.VIEW, true,
						ProductUserTokenTypeDTO.CHANGE_DATES, true, false);

			}

			// Labels cover TOKEN_TYPE and all nine boolean columns. Any other property throws
			// IllegalStateException, so a column added to getColumns also needs a case here.
			@Override
			protected String resolveColumnLabel(
												Property<?, ? super ProductUserTokenTypeDTO> col) {
				if (col.equals(ProductUserTokenTypeDTO.TOKEN_TYPE)) {
					return Translation.message(UsersKeys.Products.TOKEN_TYPE);
				} else if (col.equals(ProductUserTokenTypeDTO.CREATE)) {
					return Translation.message(UsersKeys.Products.TOKENS_CREATE);
				} else if (col.equals(ProductUserTokenTypeDTO.ACTIVATE)) {
					return Translation.message(UsersKeys.Products.TOKENS_ACTIVATE);
				} else if (col.equals(ProductUserTokenTypeDTO.BLOCK)) {
					return Translation.message(UsersKeys.Products.TOKENS_BLOCK);
				} else if (col.equals(ProductUserTokenTypeDTO.UNBLOCK)) {
					return Translation.message(UsersKeys.Products.TOKENS_UNBLOCK);
				} else if (col.equals(ProductUserTokenTypeDTO.CANCEL)) {
					return Translation.message(UsersKeys.Products.TOKENS_CANCEL);
				} else if (col.equals(ProductUserTokenTypeDTO.CHANGE_DATES)) {
					return Translation.message(UsersKeys.Products.TOKENS_CHANGE_DATES);
				} else if (col.equals(ProductUserTokenTypeDTO.VIEW)) {
					return Translation.message(UsersKeys.Products.TOKENS_VIEW);
				} else if (col.equals(ProductUserTokenTypeDTO.PERSONALIZE)) {
					return Translation.message(UsersKeys.Products.TOKENS_PERSONALIZE);
				} else if (col.equals(ProductUserTokenTypeDTO.INITIALIZE)) {
					return Translation.message(UsersKeys.Products.TOKENS_INITIALIZE);
				} else {
					throw new IllegalStateException();
				}

			}

			// The counters are passed in a fixed positional order that the message must follow. In
			// this order PERSONALIZE comes before INITIALIZE, which is the reverse of the
			// getColumns order.
			@Override
			protected String resolveDisplay(
											final Map<Property<Boolean, ? super ProductUserTokenTypeDTO>, Integer> counters,
											Map<Property<Boolean, ? super ProductUserTokenTypeDTO>, Integer> masterCounters) {

				return Translation.message(
											UsersKeys.Products.USER_TOKEN_TYPES_DISPLAY,
											counters.get(ProductUserTokenTypeDTO.VIEW),
											counters.get(ProductUserTokenTypeDTO.CREATE),
											counters.get(ProductUserTokenTypeDTO.ACTIVATE),
											counters.get(ProductUserTokenTypeDTO.BLOCK),
											counters.get(ProductUserTokenTypeDTO.UNBLOCK),
											counters.get(ProductUserTokenTypeDTO.CANCEL),
											counters.get(ProductUserTokenTypeDTO.PERSONALIZE),
											counters.get(ProductUserTokenTypeDTO.INITIALIZE),
											counters.get(ProductUserTokenTypeDTO.CHANGE_DATES));
			}

		};
		return t;
	}

	/**
	 * Returns a new list on every call, holding VIEW first and then the eight actions.
	 */
	private List<Property<Boolean, ? super ProductUserTokenTypeDTO>> getColumns() {
		final List<Property<Boolean, ? super ProductUserTokenTypeDTO>> columns = new ArrayList<Property<Boolean, ? super ProductUserTokenTypeDTO>>();
		columns.add(ProductUserTokenTypeDTO.VIEW);
		columns.add(ProductUserTokenTypeDTO.CREATE);
		columns.add(ProductUserTokenTypeDTO.ACTIVATE);
		columns.add(ProductUserTokenTypeDTO.BLOCK);
		columns.add(ProductUserTokenTypeDTO.UNBLOCK);
		columns.add(ProductUserTokenTypeDTO.CANCEL);
		columns.add(ProductUserTokenTypeDTO.INITIALIZE);
		columns.add(ProductUserTokenTypeDTO.PERSONALIZE);
		columns.add(ProductUserTokenTypeDTO.CHANGE_DATES);

		return columns;
	}

}
