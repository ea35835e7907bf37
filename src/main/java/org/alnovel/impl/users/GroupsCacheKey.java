/*
 * Identifies a cached set of accessible groups by a group id and a set of product ids. Requests
 * for the same group and the same products, in any order, share one entry because set equality
 * ignores order.
 */
package org.alnovel.impl.users;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Key of the cached accessible groups of a group, for a set of products
 */
public class GroupsCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long groupId;
    private final Set<Long> productIds;

    public GroupsCacheKey(final Long groupId, final Set<Long> productIds) {
        this.groupId = groupId;
        // The key keeps its own copy of the set, so later changes to the caller's set cannot alter
        // this key's hash while it sits in a cache. A null set stays null.
        this.productIds = productIds == null ? null : new HashSet<>(productIds);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupsCacheKey)) {
            return false;
        }
        final GroupsCacheKey other = (GroupsCacheKey) obj;
        return Objects.equals(groupId, other.groupId)
                && Objects.equals(productIds, other.productIds);
    }

    public Long getGroupId() {
        return groupId;
    }

    public Set<Long> getProductIds() {
        return productIds;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, productIds);
    }

    @Override
    public String toString() {
        return "GroupsCacheKey[" + "groupId=" + groupId + ", " + "productIds=" + productIds + "]";
    }
}
