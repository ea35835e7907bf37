/*
 * Supplies the user vouchers of broker products to the base voucher resolver, and returns null for
 * any other kind of product.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductVoucher;

public final class BrokerProductVouchersPropertyResolver extends BaseProductVouchersPropertyResolver {
    @Override
    protected Collection<ProductVoucher> getRelationships(Product product) {
        if (product instanceof BrokerProduct) {
            BrokerProduct p = (BrokerProduct) product;
            // The raw cast returns the user-voucher collection as ProductVoucher elements without
            // a compile-time check of their type.
            return (Collection) p.getUserVouchers();
        } else {
            return null;
        }
    }
}
