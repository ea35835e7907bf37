/*
 * Tells the generic property resolver how product voucher relationships are keyed and which flags
 * they carry. Each ProductVoucher is grouped by its voucher configuration, read in memory through
 * getKey and in queries through getKeyPath. Its buy and redeem flags are the boolean properties
 * that get resolved.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.ProductVoucher;
import org.alnovel.entities.users.QProductVoucher;

/**
 * Base resolver of the voucher relationships of products, keyed by the voucher configuration. Subclasses tell which
 * relationships each product holds.
 */
public abstract class BaseProductVouchersPropertyResolver extends BasePropertyResolver<VoucherConfiguration, ProductVoucher> {

    private static final QProductVoucher $ = QProductVoucher.productVoucher;

    @Override
    protected VoucherConfiguration getKey(final ProductVoucher relationship) {
        return relationship.getConfiguration();
    }

    @Override
    protected Path<VoucherConfiguration> getKeyPath() {
        return $.configuration();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionUtils.addAll(paths, $.buy, $.redeem);
    }
}
