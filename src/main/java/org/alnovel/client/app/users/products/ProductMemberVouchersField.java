/*
 * Configures member voucher permissions as a voucher table that extends the user voucher field
 * with an Enable column. The base class rules are kept, and the view bought and view redeemed
 * columns are tied to Enable. Labels, column order and the summary text are overridden for
 * members.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMemberVoucherDTO;
import org.alnovel.model.users.products.ProductUserVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

public class ProductMemberVouchersField extends ProductUserVoucherField<ProductMemberVoucherDTO> {

    public ProductMemberVouchersField(String label, boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected void addEnableRules(RuledStore<ProductMemberVoucherDTO> store) {
        // The base rules are registered first, and the rules below are added on top of them.
        super.addEnableRules(store);

        // Link the View Bought and View Redeemed columns to the Enable column
        store.addEnableRule(ProductMemberVoucherDTO.ENABLE, false, ProductUserVoucherDTO.VIEW_BOUGHT, false, false);
        store.addEnableRule(ProductMemberVoucherDTO.ENABLE, true, ProductUserVoucherDTO.VIEW_BOUGHT, true, false);
        store.addEnableRule(ProductMemberVoucherDTO.ENABLE, false, ProductUserVoucherDTO.VIEW_REDEEMED, false, false);
        store.addEnableRule(ProductMemberVoucherDTO.ENABLE, true, ProductUserVoucherDTO.VIEW_REDEEMED, true, false);
    }

    @Override
    protected String getColumnLabel(Property<?, ? super ProductMemberVoucherDTO> col) {
        // Only Enable needs a member-specific label; every other column keeps the base label.
        if (col.equals(ProductMemberVoucherDTO.ENABLE)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_ENABLE);
        } else {
            return super.getColumnLabel(col);
        }
    }

    @Override
    protected List<Property<Boolean, ? super ProductMemberVoucherDTO>> getColumns() {
        List<Property<Boolean, ? super ProductMemberVoucherDTO>> columns = new ArrayList<Property<Boolean, ? super ProductMemberVoucherDTO>>();
        // Enable comes first, then each view column before its action column: view redeemed,
        // redeem, view bought, buy.
        columns.add(ProductMemberVoucherDTO.ENABLE);
        columns.add(ProductUserVoucherDTO.VIEW_REDEEMED);
        columns.add(ProductMemberVoucherDTO.REDEEM);
        columns.add(ProductUserVoucherDTO.VIEW_BOUGHT);
        columns.add(ProductVoucherDTO.BUY);
        return columns;
    }

    @Override
    protected String resolveDisplayText(Map<Property<Boolean, ? super ProductMemberVoucherDTO>, Integer> counters) {
        // Counts follow the column order. For example, 4 enabled, 2 view redeemed, 1 redeem, 3
        // view bought and 0 buy fill the message in that order.
        return Translation.message(UsersKeys.Products.VOUCHERS_DISPLAY_MEMBER, counters.get(ProductMemberVoucherDTO.ENABLE), counters.get(ProductUserVoucherDTO.VIEW_REDEEMED), counters.get(ProductVoucherDTO.REDEEM), counters.get(ProductUserVoucherDTO.VIEW_BOUGHT),
                counters.get(ProductVoucherDTO.BUY));
    }

}
