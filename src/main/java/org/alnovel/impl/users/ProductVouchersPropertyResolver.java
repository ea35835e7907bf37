/*
 * Gives the inherited voucher resolver the vouchers of a product by reading them from member or
 * admin products. It returns that collection retyped through an unchecked cast.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductVoucher;

public final class ProductVouchersPropertyResolver extends BaseProductVouchersPropertyResolver {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected Collection<ProductVoucher> getRelationships(final Product product) {
        if (product instanceof MemberProduct) {
            // Casting through raw Collection retypes the same collection as ProductVoucher
            // elements, and no element is checked here.
            return (Collection<ProductVoucher>) (Collection) ((MemberProduct) product).getVouchers();
        } else if (product instanceof AdminProduct) {
            return (Collection<ProductVoucher>) (Collection) ((AdminProduct) product).getVouchers();
        } else {
            // Any other product type, and a null product, yields null.
            return null;
        }
    }

}
