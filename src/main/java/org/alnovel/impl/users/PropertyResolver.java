package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.BooleanPath;

import java.util.Collection;
import java.util.Set;

import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.BooleanPropertiesHolder;

/**
 * Reads boolean flags for each key from a set of products.
 */
public interface PropertyResolver<K> {
    BooleanPropertiesHolder<K> resolve(Collection<? extends Product> products);

    /**
     * Boolean paths this resolver reads from each product.
     */
    Set<BooleanPath> getPaths();

    String getKeyPropertyName();
}
