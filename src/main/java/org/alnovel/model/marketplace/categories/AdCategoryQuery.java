/*
 * Holds the criteria for searching advertisement categories: a parent, a node type and a flag for
 * returning inactive ones. Each is stored through a descriptor and the inherited get and set. The
 * criteria are independent values, so no method here checks, for example, whether a parent and a
 * node type are compatible.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

/**
 * Parameters for searching advertisement categories.
 */
public class AdCategoryQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The parent is held as an AdCategoryVO.
     */
    public static final BasicProperty<AdCategoryVO, AdCategoryQuery> PARENT =
            new BasicProperty<AdCategoryVO, AdCategoryQuery>("parent", AdCategoryVO.class, AdCategoryQuery.class);
    /**
     * Takes one AdCategoryNodeType value, either ROOT or LEAF.
     */
    public static final BasicProperty<AdCategoryNodeType, AdCategoryQuery> NODE_TYPE =
            new BasicProperty<AdCategoryNodeType, AdCategoryQuery>("nodeType", AdCategoryNodeType.class, AdCategoryQuery.class);
    /**
     * Carries the extra false argument because isReturnInactive unboxes to a primitive boolean.
     */
    public static final BasicProperty<Boolean, AdCategoryQuery> RETURN_INACTIVE =
            new BasicProperty<Boolean, AdCategoryQuery>("returnInactive", Boolean.class, AdCategoryQuery.class, false);

    public AdCategoryNodeType getNodeType() {
        return get(NODE_TYPE);
    }

    public AdCategoryVO getParent() {
        return get(PARENT);
    }

    /**
     * A null stored value would throw NullPointerException on unboxing.
     */
    public boolean isReturnInactive() {
        return get(RETURN_INACTIVE);
    }

    public void setNodeType(final AdCategoryNodeType nodeType) {
        set(NODE_TYPE, nodeType);
    }

    public void setParent(final AdCategoryVO parent) {
        set(PARENT, parent);
    }

    /**
     * The primitive parameter is autoboxed, so this path never stores null.
     */
    public void setReturnInactive(final boolean returnInactive) {
        set(RETURN_INACTIVE, returnInactive);
    }
}
