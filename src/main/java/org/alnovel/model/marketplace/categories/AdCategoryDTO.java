/*
 * Carries an advertisement category's parent, active flag, level and maximum level, each through a
 * typed descriptor and the inherited get and set. LEVEL is read as a primitive int, while ACTIVE
 * and MAX_LEVEL are read in boxed form, so they can reach the caller as null.
 */
package org.alnovel.model.marketplace.categories;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * DTO for advertisement categories.
 */
public class AdCategoryDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The parent is held as an AdCategoryVO, not as another DTO.
     */
    public static final BasicProperty<AdCategoryVO, AdCategoryDTO> PARENT =
            new BasicProperty<AdCategoryVO, AdCategoryDTO>("parent", AdCategoryVO.class, AdCategoryDTO.class);
    /**
     * Has no extra default argument and is read through a Boolean getter, so no unboxing happens
     * and a null value reaches the caller unchanged.
     */
    public static final BasicProperty<Boolean, AdCategoryDTO> ACTIVE = new BasicProperty<Boolean, AdCategoryDTO>("active", Boolean.class, AdCategoryDTO.class);
    /**
     * Declared with a default argument of 0, matching the primitive int that getLevel and setLevel
     * use.
     */
    public static final BasicProperty<Integer, AdCategoryDTO> LEVEL = new BasicProperty<Integer, AdCategoryDTO>("level", Integer.class, AdCategoryDTO.class, 0);
    /**
     * Read and written as a boxed Integer, so null can be stored and returned.
     */
    public static final BasicProperty<Integer, AdCategoryDTO> MAX_LEVEL =
            new BasicProperty<Integer, AdCategoryDTO>("maxLevel", Integer.class, AdCategoryDTO.class);

    public Boolean getActive() {
        return get(ACTIVE);
    }

    public int getLevel() {
        return get(LEVEL);
    }

    public Integer getMaxLevel() {
        return get(MAX_LEVEL);
    }

    public AdCategoryVO getParent() {
        return get(PARENT);
    }

    public void setActive(final Boolean active) {
        set(ACTIVE, active);
    }

    public void setLevel(final int level) {
        set(LEVEL, level);
    }

    public void setMaxLevel(final Integer maxLevel) {
        set(MAX_LEVEL, maxLevel);
    }

    public void setParent(final AdCategoryVO parent) {
        set(PARENT, parent);
    }
}
