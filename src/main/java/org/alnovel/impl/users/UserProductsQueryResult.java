/*
 * Holds the groups and products that a user query was narrowed to and turns them into a QueryDSL
 * predicate over users.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Predicate;

import java.util.Collection;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QUser;
import org.alnovel.utils.CollectionHelper;

public class UserProductsQueryResult {

    private final Collection<Group> groups;
    private final Collection<Product> products;

    public UserProductsQueryResult(Collection<Group> groups, Collection<Product> products) {
        this.groups = groups;
        this.products = products;
    }

    /**
     * Use this predicate on a query of users known to be returned only from the specified products
     */
    public Predicate apply(QUser u) {
        // No products matches nothing: u.id.isNull() is false for every stored user, even when
        // groups are given.
        if (CollectionHelper.isEmpty(products)) {
            return u.id.isNull();
        } else if (CollectionHelper.isEmpty(groups)) {
            // Without groups, a user matches when any of its products is in the list; with groups,
            // membership in one of them also matches.
            return u.products.any().in(products);
        } else {
            return u.group().in(groups).or(u.products.any().in(products));
        }
    }

    public Collection<Group> getGroups() {
        return groups;
    }

    public Collection<Product> getProducts() {
        return products;
    }

}
