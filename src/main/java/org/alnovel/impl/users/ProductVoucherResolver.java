/*
 * Resolves voucher configuration settings for admin and member products, keying each
 * ProductVoucher by its VoucherConfiguration. Its flag set mixes paths from four query types: the
 * shared ProductVoucher root plus the admin, user and member voucher roots. The class is final, so
 * no subclass can extend this set.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductVoucher;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductMemberVoucher;
import org.alnovel.entities.users.QProductUserVoucher;
import org.alnovel.entities.users.QProductVoucher;

public final class ProductVoucherResolver extends BasePropertyResolver<VoucherConfiguration, ProductVoucher> {

    private static final QProductVoucher $ = QProductVoucher.productVoucher;
    /**
     * Extra query roots for subtype-specific flags; only initPaths uses them.
     */
    private static final QProductUserVoucher pu = QProductUserVoucher.productUserVoucher;
    private static final QProductAdminVoucher pa = QProductAdminVoucher.productAdminVoucher;
    private static final QProductMemberVoucher pm = QProductMemberVoucher.productMemberVoucher;

    @Override
    protected VoucherConfiguration getKey(ProductVoucher relationship) {
        return relationship.getConfiguration();
    }

    @Override
    protected Path<VoucherConfiguration> getKeyPath() {
        return $.configuration();
    }

    @Override
    protected Collection<ProductVoucher> getRelationships(Product product) {
        if (product instanceof AdminProduct) {
            // The cast through raw Collection retypes the admin product's vouchers as a collection
            // of ProductVoucher, with no compile-time check on the elements.
            return (Collection<ProductVoucher>) (Collection) ((AdminProduct) product).getVouchers();
        } else if (product instanceof MemberProduct) {
            return (Collection<ProductVoucher>) (Collection) ((MemberProduct) product).getVouchers();
        }
        // Products that are neither admin nor member products, and null, get null.
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Nine paths: buy and redeem from the base root; view, generate, cancel and
        // changeExpirationDate from the admin root; viewRedeemed and viewBought from the user
        // root; and enable from the member root.
        CollectionUtils.addAll(paths, $.buy, $.redeem,
                pa.view, pa.generate, pa.cancel, pa.changeExpirationDate,
                pu.viewRedeemed, pu.viewBought,
                pm.enable);
    }
}
