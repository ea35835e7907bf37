package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * A custom image of the system, in a system image category.
 */
public class SystemCustomImageVO extends CustomImageVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SystemImageCategoryVO, SystemCustomImageVO> CATEGORY = new BasicProperty<SystemImageCategoryVO, SystemCustomImageVO>(
            "category", SystemImageCategoryVO.class, SystemCustomImageVO.class);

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
