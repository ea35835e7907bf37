/*
 * Gathers, for one owner id, the products assigned to it and two lists of products that carry
 * their user account type: those marked available and those marked unassignable. Each value is
 * stored in the inherited bean under a static descriptor and is set and read independently;
 * nothing in this class keeps the lists consistent with each other or with the assigned data.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The products assigned to an owner, by level, and the ones which can still be assigned.
 */
public class ProductsCollections extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The owner is held as a boxed Long id, so it can be null when unset.
     */
    public static final BasicProperty<Long, ProductsCollections> OWNER_ID = new BasicProperty<Long, ProductsCollections>("ownerId", Long.class,
            ProductsCollections.class);
    /**
     * Assigned products come as one ProductLevelData value, not as a list like the two properties
     * below.
     */
    public static final BasicProperty<ProductLevelData, ProductsCollections> ASSIGNED = new BasicProperty<ProductLevelData, ProductsCollections>("assigned",
            ProductLevelData.class, ProductsCollections.class);
    /**
     * AVAILABLE and UNASSIGNABLE_PRODUCTS both hold ProductWithUserAccountVO, so each entry can
     * also carry the user account type of its product.
     */
    public static final ListProperty<ProductWithUserAccountVO, ProductsCollections> AVAILABLE = new ListProperty<ProductWithUserAccountVO, ProductsCollections>("available",
            ProductWithUserAccountVO.class, ProductsCollections.class);
    public static final ListProperty<ProductWithUserAccountVO, ProductsCollections> UNASSIGNABLE_PRODUCTS =
            new ListProperty<ProductWithUserAccountVO, ProductsCollections>("unassignableProducts", ProductWithUserAccountVO.class, ProductsCollections.class);

    public ProductLevelData getAssigned() {
        return get(ASSIGNED);
    }

    public List<ProductWithUserAccountVO> getAvailable() {
        return get(AVAILABLE);
    }

    public Long getOwnerId() {
        return get(OWNER_ID);
    }

    public List<ProductWithUserAccountVO> getUnassignableProducts() {
        return get(UNASSIGNABLE_PRODUCTS);
    }

    public void setAssigned(final ProductLevelData assigned) {
        set(ASSIGNED, assigned);
    }

    public void setAvailable(final List<ProductWithUserAccountVO> available) {
        set(AVAILABLE, available);
    }

    public void setOwnerId(final Long ownerId) {
        set(OWNER_ID, ownerId);
    }

    /**
     * Stores the unassignable list as given; the available list is not adjusted to match.
     */
    public void setUnassignableProducts(final List<ProductWithUserAccountVO> unassignableProducts) {
        set(UNASSIGNABLE_PRODUCTS, unassignableProducts);
    }
}
