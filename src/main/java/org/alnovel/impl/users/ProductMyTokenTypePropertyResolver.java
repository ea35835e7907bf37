/*
 * Resolves token type settings for a product's own users, which exist only on member products. It
 * inherits the token-type key and five action flags, and adds the enable flag.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyTokenType;
import org.alnovel.entities.users.QProductMyTokenType;

/**
 * Resolver for product my token type property
 */
public class ProductMyTokenTypePropertyResolver extends ProductTokenTypePropertyResolver<ProductMyTokenType> {

    private static final QProductMyTokenType $ = QProductMyTokenType.productMyTokenType;

    @Override
    protected Collection<ProductMyTokenType> getRelationships(Product product) {
        // Any other product type, and null, fail this check and get null.
        if (product instanceof MemberProduct) {
            return ((MemberProduct) product).getMyTokenTypes();
        }
        return null;
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // Keeps the five inherited action paths before adding enable.
        super.initPaths(paths);
        paths.add($.enable);
    }

}
