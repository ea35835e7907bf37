/*
 * Voucher permission field for brokers, built on the user voucher field. It shows four columns in
 * view and action pairs: view redeemed, redeem, view bought, buy. The summary text passes the
 * per-column counts in that same order. Enable rules and headers are inherited from the parent.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductBrokerVoucherDTO;
import org.alnovel.model.users.products.ProductUserVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

public class ProductBrokerVouchersField extends ProductUserVoucherField<ProductBrokerVoucherDTO> {

    public ProductBrokerVouchersField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected List<Property<Boolean, ? super ProductBrokerVoucherDTO>> getColumns() {
        // Order sets the display order, placing each view column just before the action it belongs
        // to.
        final List<Property<Boolean, ? super ProductBrokerVoucherDTO>> columns = new ArrayList<Property<Boolean, ? super ProductBrokerVoucherDTO>>();
        columns.add(ProductUserVoucherDTO.VIEW_REDEEMED);
        columns.add(ProductVoucherDTO.REDEEM);
        columns.add(ProductUserVoucherDTO.VIEW_BOUGHT);
        columns.add(ProductVoucherDTO.BUY);
        return columns;
    }

    @Override
    protected String resolveDisplayText(final Map<Property<Boolean, ? super ProductBrokerVoucherDTO>, Integer> counters) {
        // Counter arguments follow the column order, so the message placeholders must follow it as
        // well.
        return Translation.message(
                UsersKeys.Products.VOUCHERS_DISPLAY_BROKER,
                counters.get(ProductUserVoucherDTO.VIEW_REDEEMED),
                counters.get(ProductVoucherDTO.REDEEM),
                counters.get(ProductUserVoucherDTO.VIEW_BOUGHT),
                counters.get(ProductVoucherDTO.BUY));
    }
}
