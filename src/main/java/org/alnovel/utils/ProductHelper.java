package org.alnovel.utils;

import org.alnovel.model.users.products.ProductLevelData;

/**
 * Helper methods for products
 */
public class ProductHelper {

    /**
     * Returns the number of levels in a chain of product levels, following each level up
     */
    public static int getChainSize(final ProductLevelData level) {
        int size = 0;
        // The given level itself is counted: a level with one level up gives 2, and null gives 0.
        // Levels linked in a cycle never end the loop.
        for (ProductLevelData current = level; current != null; current = current.getLevelUp()) {
            size++;
        }
        return size;
    }

    private ProductHelper() {
    }
}
