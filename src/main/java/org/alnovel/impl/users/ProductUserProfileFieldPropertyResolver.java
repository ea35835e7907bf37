/*
 * Resolves profile field settings a product applies to the users it manages, keyed by
 * ProfileField, named profileField and ordered by ProfileFieldComparator. It registers the largest
 * flag set of these resolvers: eleven paths covering visibility, editing, and use in user, map, ad
 * and record filters, lists and keywords.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserProfileField;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * Resolver for product user profile field property
 */
public class ProductUserProfileFieldPropertyResolver extends BasePropertyResolver<ProfileField, ProductUserProfileField> {

    private final static QProductUserProfileField $ = QProductUserProfileField.productUserProfileField;

    @Override
    public String getKeyPropertyName() {
        return "profileField";
    }

    @Override
    protected Comparator<ProfileField> getComparator() {
        return ProfileFieldComparator.getInstance();
    }

    @Override
    protected ProfileField getKey(ProductUserProfileField relationship) {
        return relationship.getProfileField();
    }

    @Override
    protected Path<ProfileField> getKeyPath() {
        // Null key path, as in the other profile-field resolvers.
        return null;
    }

    @Override
    protected Collection<ProductUserProfileField> getRelationships(Product product) {
        // Read straight from Product with no type or null check, so the product must not be null.
        return product.getUserProfileFields();
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Eleven flag paths added in one call.
        CollectionUtils.addAll(paths,
                $.visible,
                $.editable,
                $.userFilter,
                $.userList,
                $.userKeywords,
                $.mapFilter,
                $.mapResult,
                $.adFilter,
                $.adKeywords,
                $.recordFilter,
                $.recordKeywords
        );
    }

}
