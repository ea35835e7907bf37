/*
 * Voucher permission table for administrators, extending the generic voucher field. It shows VIEW,
 * GENERATE, CANCEL and CHANGE_EXPIRATION_DATE ahead of the inherited BUY and REDEEM columns.
 * Enable rules tie each admin action to the VIEW column, and each column gets a translated header.
 * A summary text is built from per-column counters supplied by the parent.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductAdminVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

public class ProductAdminVouchersField extends ProductVoucherField<ProductAdminVoucherDTO> {

    public ProductAdminVouchersField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected void addEnableRules(final RuledStore<ProductAdminVoucherDTO> store) {
        // Parent rules are registered first; the admin rules below are added on top of them.
        super.addEnableRules(store);
        // Each admin column gets a pair of rules on VIEW, one for false and one for true, with the
        // same target; a new admin column needs both to behave like the others.
        store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.GENERATE, false, false);
        store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.GENERATE, true, false);

        store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.CANCEL, false, false);
        store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.CANCEL, true, false);

        store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE, false, false);
        store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE, true, false);
    }

    @Override
    protected String getColumnLabel(final Property<?, ? super ProductAdminVoucherDTO> col) {
        if (col.equals(ProductAdminVoucherDTO.VIEW)) {
            return Translation.message(UsersKeys.Products.GENERAL_VIEW);
        } else if (col.equals(ProductAdminVoucherDTO.GENERATE)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_GENERATE);
        } else if (col.equals(ProductAdminVoucherDTO.CANCEL)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_CANCEL);
        } else if (col.equals(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_CHANGE_EXPIRATION_DATE);
        }
        // Columns not handled here, such as BUY and REDEEM, get their labels from the voucher
        // superclass.
        return super.getColumnLabel(col);
    }

    @Override
    protected List<Property<Boolean, ? super ProductAdminVoucherDTO>> getColumns() {
        // List order is the display order: the four admin columns first, then the shared buy and
        // redeem columns.
        final List<Property<Boolean, ? super ProductAdminVoucherDTO>> columns = new ArrayList<Property<Boolean, ? super ProductAdminVoucherDTO>>();
        columns.add(ProductAdminVoucherDTO.VIEW);
        columns.add(ProductAdminVoucherDTO.GENERATE);
        columns.add(ProductAdminVoucherDTO.CANCEL);
        columns.add(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE);

        columns.add(ProductVoucherDTO.BUY);
        columns.add(ProductVoucherDTO.REDEEM);
        return columns;
    }

    @Override
    protected String resolveDisplayText(final Map<Property<Boolean, ? super ProductAdminVoucherDTO>, Integer> counters) {
        // Arguments go VIEW, GENERATE, CANCEL, BUY, REDEEM, CHANGE_EXPIRATION_DATE, which is not
        // the column order; the message placeholders must follow this argument order.
        return Translation.message(
                UsersKeys.Products.VOUCHERS_DISPLAY_ADMIN,
                counters.get(ProductAdminVoucherDTO.VIEW),
                counters.get(ProductAdminVoucherDTO.GENERATE),
                counters.get(ProductAdminVoucherDTO.CANCEL),
                counters.get(ProductVoucherDTO.BUY),
                counters.get(ProductVoucherDTO.REDEEM),
                counters.get(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE));
    }
}
