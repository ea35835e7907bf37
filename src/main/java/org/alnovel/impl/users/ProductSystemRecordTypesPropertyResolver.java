/*
 * Resolves the system record types of admin products through the shared record-type resolver,
 * keeping its key and flag handling unchanged.
 */
package org.alnovel.impl.users;

import java.util.Collection;

import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductSystemRecordType;

/**
 * Resolver for product system record types property
 */
public class ProductSystemRecordTypesPropertyResolver extends ProductsRecordTypesPropertyResolver<ProductSystemRecordType> {

    @Override
    protected Collection<ProductSystemRecordType> getRelationships(Product product) {
        // Non-admin products and null yield null.
        if (product instanceof AdminProduct) {
            return ((AdminProduct) product).getSystemRecordTypes();
        }
        return null;
    }

}
