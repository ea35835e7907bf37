/*
 * Extends the voucher field with two view columns. Through the addEnableRules hook, BUY follows
 * VIEW_BOUGHT and REDEEM follows VIEW_REDEEMED. The labels for the two view columns are added
 * here, and every other label is left to the base class.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

public abstract class ProductUserVoucherField<PV extends ProductUserVoucherDTO> extends ProductVoucherField<PV> {

	public ProductUserVoucherField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	/**
	 * Each action gets two rules, one for each state of its view column, following the same
	 * pattern as the token type field.
	 */
	@Override
	protected void addEnableRules(RuledStore<PV> store) {
		//buy
		store.addEnableRule(ProductUserVoucherDTO.VIEW_BOUGHT, false, ProductVoucherDTO.BUY, false, false);
		store.addEnableRule(ProductUserVoucherDTO.VIEW_BOUGHT, true, ProductVoucherDTO.BUY, true, false);
		
		//redeem
		store.addEnableRule(ProductUserVoucherDTO.VIEW_REDEEMED, false, ProductVoucherDTO.REDEEM, false, false);
		store.addEnableRule(ProductUserVoucherDTO.VIEW_REDEEMED, true, ProductVoucherDTO.REDEEM, true, false);
	}
	
	/**
	 * The base getColumnLabel throws IllegalStateException for any column it does not know, so
	 * only these two view columns must be handled here.
	 */
	@Override
	protected String getColumnLabel(Property<?, ? super PV> col) {
		if (col.equals(ProductUserVoucherDTO.VIEW_BOUGHT)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_VIEW_BOUGHT);
		} else if (col.equals(ProductUserVoucherDTO.VIEW_REDEEMED)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_VIEW_REDEEMED);
		} else {
			return super.getColumnLabel(col);
		}
	}
}
