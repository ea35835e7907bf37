/*
 * Links products to their dashboard actions for the base property resolver. It supplies the action
 * key and its query path, reads a product's action relationships, and registers the enabled and
 * enabledByDefault flags as the resolved boolean properties.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductDashboardAction;
import org.alnovel.entities.users.QProductDashboardAction;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * Property resolver for dashboard actions on products
 */
public class DashboardActionsPropertyResolver extends BasePropertyResolver<DashboardAction,ProductDashboardAction> {

    /**
     * The shared query root from which the key path and both boolean flag paths are taken.
     */
    private static final QProductDashboardAction $ = QProductDashboardAction.productDashboardAction;

    @Override
    protected DashboardAction getKey(ProductDashboardAction relationship) {
        return relationship.getDashboardAction();
    }

    @Override
    protected Path<DashboardAction> getKeyPath() {
        return $.dashboardAction;
    }

    @Override
    protected Collection<ProductDashboardAction> getRelationships(Product product) {
        // The instanceof test is false for a null product, so null yields a null collection
        // instead of a NullPointerException.
        if (product instanceof Product) {
            return product.getDashboardActions();
        }
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Adds both flag paths to the set supplied by the caller.
        CollectionUtils.addAll(paths, new BooleanPath[] { $.enabled, $.enabledByDefault });
    }

}
