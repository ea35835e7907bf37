/*
 * Resolves the profile field settings that products give their own users, keyed by ProfileField.
 * Unlike the contact-field resolvers, it names its key property, orders keys with the shared
 * ProfileFieldComparator and returns no query path for the key. It still lists five boolean flag
 * paths.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyProfileField;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * Resolver for product my profile field property
 */
public class ProductMyProfileFieldPropertyResolver extends BasePropertyResolver<ProfileField, ProductMyProfileField> {

    private final static QProductMyProfileField $ = QProductMyProfileField.productMyProfileField;

    @Override
    public String getKeyPropertyName() {
        // Property name for the key, matching the profileField accessor read in getKey.
        return "profileField";
    }

    @Override
    protected Comparator<ProfileField> getComparator() {
        return ProfileFieldComparator.getInstance();
    }

    @Override
    protected ProfileField getKey(ProductMyProfileField relationship) {
        return relationship.getProfileField();
    }

    @Override
    protected Path<ProfileField> getKeyPath() {
        // Returns null rather than a query path, unlike the contact-field resolvers, which return
        // customField().
        return null;
    }

    @Override
    protected Collection<ProductMyProfileField> getRelationships(Product product) {
        // There is no null check here, so the product must not be null.
        return product.getMyProfileFields();
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        CollectionUtils.addAll(paths, $.enabled, $.visible, $.editable, $.editableAtRegistration, $.managePrivacy);
    }

}
