/*
 * Resolves ad field settings for users managed by a product, reusing the shared ad-field resolver
 * and only choosing the collection.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserAdField;
import org.alnovel.entities.users.UserManagementProduct;

/**
 * Resolver for product user ad field property
 */
public class ProductUserAdFieldPropertyResolver extends ProductAdFieldPropertyResolver<ProductUserAdField> {

    @Override
    protected Collection<ProductUserAdField> getRelationships(Product product) {
        // Only user-management products have these fields; other products and null get null.
        if (product instanceof UserManagementProduct) {
            return ((UserManagementProduct) product).getUserAdFields();
        }
        return null;
    }

}
