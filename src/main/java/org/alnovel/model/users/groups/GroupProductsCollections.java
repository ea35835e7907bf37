package org.alnovel.model.users.groups;

import org.alnovel.model.users.products.ProductsCollections;

/**
 * The products assigned to a group and the ones which can still be assigned.
 */
public class GroupProductsCollections extends ProductsCollections {

    /**
     * Kept at 1L. Changing it breaks deserializing instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
}
