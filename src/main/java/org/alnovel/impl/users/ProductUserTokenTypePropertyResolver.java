/*
 * Resolves the token type settings a product grants over the users it manages, keyed by
 * TokenPrincipalType through the shared token-type resolver.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductUserTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.UserManagementProduct;

/**
 * Resolver for product user token type property
 */
public class ProductUserTokenTypePropertyResolver extends ProductTokenTypePropertyResolver<ProductUserTokenType> {

    private static final QProductUserTokenType $ = QProductUserTokenType.productUserTokenType;

    @Override
    protected Collection<ProductUserTokenType> getRelationships(Product product) {
        if (product instanceof UserManagementProduct) {
            // Only user-management products carry these; other products and null get null.
            return ((UserManagementProduct) product).getUserTokenTypes();
        }
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // The inherited activate, block, unblock, cancel and personalize paths come first; with
        // the four added here the set holds nine paths.
        super.initPaths(paths);
        CollectionUtils.addAll(paths, $.create, $.changeDates, $.view, $.initialize);
    }

}
