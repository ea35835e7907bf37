/*
 * Resolves which transfer status flows a product can see or edit. Each ProductTransferStatusFlow
 * is keyed by its TransferStatusFlow, and the visible and editable flags are tracked.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductTransferStatusFlow;
import org.alnovel.entities.users.QProductTransferStatusFlow;

/**
 * Resolver for product transfer status flow property
 */
public class ProductTransferStatusFlowsPropertyResolver extends BasePropertyResolver<TransferStatusFlow, ProductTransferStatusFlow> {

    private final static QProductTransferStatusFlow $ = QProductTransferStatusFlow.productTransferStatusFlow;

    @Override
    protected TransferStatusFlow getKey(ProductTransferStatusFlow relationship) {
        return relationship.getFlow();
    }

    @Override
    protected Path<TransferStatusFlow> getKeyPath() {
        return $.flow();
    }

    @Override
    protected Collection<ProductTransferStatusFlow> getRelationships(Product product) {
        // Every non-null Product passes this check, so null is returned only when product is null,
        // which avoids a NullPointerException.
        if (product instanceof Product) {
            return product.getTransferStatusFlows();
        }
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Two flags; the Set holds each path once.
        CollectionUtils.addAll(paths, $.visible, $.editable);
    }

}
