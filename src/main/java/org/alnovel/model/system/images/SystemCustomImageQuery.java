/*
 * Query parameters for system custom images whose only added criterion, beyond those of
 * QueryParameters, is a category.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * Query for system custom images.
 */
public class SystemCustomImageQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * Holds one category, not a list, so a query filters by at most one.
     */
    public static final BasicProperty<SystemImageCategoryVO, SystemCustomImageQuery> CATEGORY = new BasicProperty<SystemImageCategoryVO, SystemCustomImageQuery>(
            "category", SystemImageCategoryVO.class, SystemCustomImageQuery.class);

    public SystemImageCategoryVO getCategory() {
        return get(CATEGORY);
    }

    public void setCategory(final SystemImageCategoryVO category) {
        set(CATEGORY, category);
    }
}
