/*
 * Shared base for product token type resolvers: each relationship is keyed by its
 * TokenPrincipalType, and five action flags from the common ProductTokenType query type are
 * registered. Subclasses supply the relationship collection and may add their own flags after
 * calling initPaths here.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.users.ProductTokenType;
import org.alnovel.entities.users.QProductTokenType;

public abstract class ProductTokenTypePropertyResolver<E extends ProductTokenType> extends BasePropertyResolver<TokenPrincipalType, E> {

    private static final QProductTokenType $ = QProductTokenType.productTokenType;

    @Override
    protected TokenPrincipalType getKey(E relationship) {
        return relationship.getTokenType();
    }

    @Override
    protected Path<TokenPrincipalType> getKeyPath() {
        return $.tokenType();
    }

    @Override
    protected void initPaths(Set<BooleanPath> paths) {
        // activate, block, unblock, cancel and personalize are the five paths every subclass
        // inherits.
        CollectionUtils.addAll(paths, $.activate, $.block, $.unblock, $.cancel, $.personalize);
    }
}
