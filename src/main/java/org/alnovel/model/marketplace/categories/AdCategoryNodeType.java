package org.alnovel.model.marketplace.categories;

/**
 * The position of an advertisement category in the category tree.
 */
public enum AdCategoryNodeType {

    /**
     * A category without parent
     */
    ROOT,

    /**
     * A category without children
     */
    LEAF;
}
