/*
 * Tells the shared BasePropertyResolver logic how to read an admin product's managed-product
 * relationships: the product each relationship points at, the Querydsl path to it, the
 * relationship collection on a product, and the three boolean columns to resolve per managed
 * product.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductManagement;
import org.alnovel.entities.users.QProductManagement;

public final class ManagedProductsResolver extends BasePropertyResolver<Product, ProductManagement> {
    private static final QProductManagement $ = QProductManagement.productManagement;

    @Override
    protected Product getKey(final ProductManagement relationship) {
        return relationship.getManagedProduct();
    }

    @Override
    protected Path<Product> getKeyPath() {
        return $.managedProduct();
    }

    @Override
    protected Collection<ProductManagement> getRelationships(final Product product) {
        // Only admin products carry managed products; any other product type gives null instead of
        // an empty collection.
        if (product instanceof AdminProduct) {
            return ((AdminProduct) product).getManagedProducts();
        }
        return null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        // Registers the view, manage and assignToGroups flags as the boolean paths resolved for
        // each managed product.
        CollectionUtils.addAll(paths, new BooleanPath[] { $.view, $.manage, $.assignToGroups });
    }
}
