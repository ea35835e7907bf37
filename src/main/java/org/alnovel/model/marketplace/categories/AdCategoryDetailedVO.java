/*
 * Extends AdCategoryVO with a parent, an active flag, a child count and a list of images. Each is
 * stored through a descriptor and the inherited get and set. The parent is itself an
 * AdCategoryDetailedVO, so a caller can walk upward through repeated getParent calls for as many
 * levels as have been filled in.
 */
package org.alnovel.model.marketplace.categories;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;

/**
 * Advertisement category VO which also carries its parent, images and number of children.
 */
public class AdCategoryDetailedVO extends AdCategoryVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as AdCategoryDetailedVO rather than AdCategoryVO. The parent can carry its own parent,
     * active flag and images.
     */
    public static final BasicProperty<AdCategoryDetailedVO, AdCategoryDetailedVO> PARENT =
            new BasicProperty<AdCategoryDetailedVO, AdCategoryDetailedVO>("parent", AdCategoryDetailedVO.class, AdCategoryDetailedVO.class);
    /**
     * Unlike AdCategoryDTO.ACTIVE, this one has the extra false argument and is read as a
     * primitive boolean by isActive.
     */
    public static final BasicProperty<Boolean, AdCategoryDetailedVO> ACTIVE =
            new BasicProperty<Boolean, AdCategoryDetailedVO>("active", Boolean.class, AdCategoryDetailedVO.class, false);
    /**
     * Boxed Integer with no default argument, so getChildrenCount can return null.
     */
    public static final BasicProperty<Integer, AdCategoryDetailedVO> CHILDREN_COUNT =
            new BasicProperty<Integer, AdCategoryDetailedVO>("childrenCount", Integer.class, AdCategoryDetailedVO.class);
    /**
     * A ListProperty, so the images keep their order and duplicates are not removed.
     */
    public static final ListProperty<AdCategoryImageVO, AdCategoryDetailedVO> IMAGES =
            new ListProperty<AdCategoryImageVO, AdCategoryDetailedVO>("images", AdCategoryImageVO.class, AdCategoryDetailedVO.class);

    public AdCategoryDetailedVO() {
    }

    /**
     * The id goes to the AdCategoryVO constructor. No property of this class is set by it.
     */
    public AdCategoryDetailedVO(final Long id) {
        super(id);
    }

    public Integer getChildrenCount() {
        return get(CHILDREN_COUNT);
    }

    public List<AdCategoryImageVO> getImages() {
        return get(IMAGES);
    }

    public AdCategoryDetailedVO getParent() {
        return get(PARENT);
    }

    /**
     * Unboxes the stored Boolean. A null value would throw NullPointerException here.
     */
    public boolean isActive() {
        return get(ACTIVE);
    }

    public void setActive(final boolean active) {
        set(ACTIVE, active);
    }

    public void setChildrenCount(final Integer childrenCount) {
        set(CHILDREN_COUNT, childrenCount);
    }

    public void setImages(final List<AdCategoryImageVO> images) {
        set(IMAGES, images);
    }

    public void setParent(final AdCategoryDetailedVO parent) {
        set(PARENT, parent);
    }
}
