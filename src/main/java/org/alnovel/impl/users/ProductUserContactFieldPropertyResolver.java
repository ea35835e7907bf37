/*
 * Resolves the contact custom field settings a product applies to the users it manages, keyed by
 * ContactCustomField with visible and editable flags. It mirrors the own-contact-field resolver,
 * but reads from UserManagementProduct and has no enabled flag.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserContactField;
import org.alnovel.entities.users.QProductUserContactField;
import org.alnovel.entities.users.UserManagementProduct;

/**
 * Resolver for product user contact field property
 */
public class ProductUserContactFieldPropertyResolver extends BasePropertyResolver<ContactCustomField, ProductUserContactField> {

    private final static QProductUserContactField $ = QProductUserContactField.productUserContactField;

    @Override
    protected ContactCustomField getKey(ProductUserContactField relationship) {
        return relationship.getCustomField();
    }

    @Override
    protected Path<ContactCustomField> getKeyPath() {
        // Key path from the shared static query root, matching the customField value read in
        // getKey.
        return $.customField();
    }

    @Override
    protected Collection<ProductUserContactField> getRelationships(Product product) {
        // Other product types and null return null.
        if (product instanceof UserManagementProduct) {
            return ((UserManagementProduct) product).getUserContactFields();
        }
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        CollectionUtils.addAll(paths, $.visible, $.editable);
    }

}
