/*
 * Identifies a cached accessor result by the set of product ids it was computed for and the name
 * of the accessor method. The same method over the same products hits one entry regardless of the
 * order of the ids.
 */
package org.alnovel.impl.users;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Key of a cached value of a products accessor: the set of products and the accessor method name
 */
public class ProductsAccessorCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Set<Long> productIds;
    private final String methodName;

    public ProductsAccessorCacheKey(final Set<Long> productIds, final String methodName) {
        // A private copy keeps the key's hash fixed even if the caller later changes its set. For
        // example, keys for ids {1, 2} and {2, 1} with the same method name are equal.
        this.productIds = productIds == null ? null : new HashSet<>(productIds);
        this.methodName = methodName;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductsAccessorCacheKey)) {
            return false;
        }
        final ProductsAccessorCacheKey other = (ProductsAccessorCacheKey) obj;
        return Objects.equals(productIds, other.productIds)
                && Objects.equals(methodName, other.methodName);
    }

    public Set<Long> getProductIds() {
        return productIds;
    }

    public String getMethodName() {
        return methodName;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productIds, methodName);
    }

    @Override
    public String toString() {
        return "ProductsAccessorCacheKey[" + "productIds=" + productIds + ", " + "methodName=" + methodName + "]";
    }
}
