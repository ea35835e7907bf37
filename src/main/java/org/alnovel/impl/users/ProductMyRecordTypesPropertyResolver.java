/*
 * Resolves the record types a product grants its own users, reusing the shared record-type
 * resolver and adding the enabled flag.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.QProductMyRecordType;

/**
 * Resolver for product my record types property
 */
public class ProductMyRecordTypesPropertyResolver extends ProductsRecordTypesPropertyResolver<ProductMyRecordType> {

    private static final QProductMyRecordType $ = QProductMyRecordType.productMyRecordType;

    @Override
    protected Collection<ProductMyRecordType> getRelationships(Product product) {
        // A null product yields null instead of throwing.
        return product == null ? null : product.getMyRecordTypes();
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // The parent is called first so its flag paths stay in the set next to enabled.
        super.initPaths(paths);
        paths.add($.enabled);
    }

}
