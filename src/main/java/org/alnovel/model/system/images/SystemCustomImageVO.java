package org.alnovel.model.system.images;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * A custom image of the system, in a system image category.
 */
public class SystemCustomImageVO extends CustomImageVO {

    private static final long serialVersionUID = 1L;

    /**
     * The category is held as a SystemImageCategoryVO object, not as an id.
     */
    public static final BasicProperty<SystemImageCategoryVO, SystemCustomImageVO> CATEGORY = new BasicProperty<SystemImageCategoryVO, SystemCustomImageVO>(
            "category", SystemImageCategoryVO.class, SystemCustomImageVO.class);

    /**
     * Registers the properties that JSON is read into: they are registered when the class is
     * initialized, which making an instance ensures. Returns them.
     */
    public static List<Property<?, ?>> registerJsonProperties() {
        // Each call builds a throwaway instance; only its properties list is kept.
        return new SystemCustomImageVO().properties();
    }

    public SystemCustomImageVO() {
    }

    public SystemCustomImageVO(final Long id) {
        super(id);
    }

    public SystemImageCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public void setCategory(final SystemImageCategoryVO category) {
        set(CATEGORY, category);
    }
}
