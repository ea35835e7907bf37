/*
 * Resolves the contact custom field settings a product gives its own users. Each
 * ProductMyContactField is keyed by its ContactCustomField and carries the enabled, visible and
 * editable flags. The base resolver gets from these overrides the product's relationships, the key
 * of each one and the boolean columns that belong to it.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyContactField;
import org.alnovel.entities.users.QProductMyContactField;

/**
 * Resolver for product my contact field property
 */
public class ProductMyContactFieldPropertyResolver extends BasePropertyResolver<ContactCustomField, ProductMyContactField> {
    /**
     * Shared static query root; getKeyPath and initPaths both build their paths from it.
     */
    private final static QProductMyContactField $ = QProductMyContactField.productMyContactField;

    @Override
    protected ContactCustomField getKey(ProductMyContactField relationship) {
        return relationship.getCustomField();
    }

    @Override
    protected Path<ContactCustomField> getKeyPath() {
        return $.customField();
    }

    @Override
    protected Collection<ProductMyContactField> getRelationships(Product product) {
        // There is no null check here, so the product passed in must not be null.
        return product.getMyContactFields();
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Adds three flag paths; a path already in the Set is not added twice.
        CollectionUtils.addAll(paths, $.enabled, $.visible, $.editable);
    }
}
