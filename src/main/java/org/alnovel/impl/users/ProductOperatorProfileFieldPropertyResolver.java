/*
 * Resolves the profile field settings a product applies to operators, available only on products
 * that implement IMemberOrBrokerProduct. Keys are ProfileField values, named profileField and
 * ordered by ProfileFieldComparator. The key path is null, and five flags, including operatorList,
 * describe each relationship.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductOperatorProfileField;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * Resolver for product operator profile field property
 */
public class ProductOperatorProfileFieldPropertyResolver extends BasePropertyResolver<ProfileField, ProductOperatorProfileField> {

    private final static QProductOperatorProfileField $ = QProductOperatorProfileField.productOperatorProfileField;

    @Override
    public String getKeyPropertyName() {
        return "profileField";
    }

    @Override
    protected Comparator<ProfileField> getComparator() {
        return ProfileFieldComparator.getInstance();
    }

    @Override
    protected ProfileField getKey(ProductOperatorProfileField relationship) {
        return relationship.getProfileField();
    }

    @Override
    protected Path<ProfileField> getKeyPath() {
        // No query path for the key, the same as in the other profile-field resolvers.
        return null;
    }

    @Override
    protected Collection<ProductOperatorProfileField> getRelationships(Product product) {
        // Products outside IMemberOrBrokerProduct, and a null product, get null.
        if (product instanceof IMemberOrBrokerProduct) {
            return ((IMemberOrBrokerProduct) product).getOperatorProfileFields();
        }
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Five flags; a path already in the Set is ignored.
        CollectionUtils.addAll(paths, $.enabled, $.visible, $.editable, $.editableAtRegistration, $.operatorList);
    }

}
