/*
 * Resolves the record types a product grants over the users it manages, reusing the shared
 * record-type resolver and only supplying the collection.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.UserManagementProduct;

/**
 * Resolver for product user record types property
 */
public class ProductUserRecordTypesPropertyResolver extends ProductsRecordTypesPropertyResolver<ProductUserRecordType> {

    @Override
    protected Collection<ProductUserRecordType> getRelationships(Product product) {
        // Products that are not a UserManagementProduct, and null, yield null.
        if (product instanceof UserManagementProduct) {
            return ((UserManagementProduct) product).getUserRecordTypes();
        }
        return null;
    }

}
