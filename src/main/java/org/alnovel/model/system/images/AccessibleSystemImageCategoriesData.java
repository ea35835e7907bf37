/*
 * Reports two lists of system image categories for the logged user, one for viewing and one for
 * managing; each list is stored under its own ListProperty and is read or replaced whole through
 * its paired getter and setter.
 */
package org.alnovel.model.system.images;

import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * The system image categories the logged user may view and manage.
 */
public class AccessibleSystemImageCategoriesData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Categories the user may view; kept apart from CATEGORIES_MANAGE, so a category can appear in
     * one list and not in the other.
     */
    public static final ListProperty<SystemImageCategoryVO, AccessibleSystemImageCategoriesData> CATEGORIES_VIEW = new ListProperty<SystemImageCategoryVO, AccessibleSystemImageCategoriesData>(
            "categoriesView", SystemImageCategoryVO.class, AccessibleSystemImageCategoriesData.class);
    public static final ListProperty<SystemImageCategoryVO, AccessibleSystemImageCategoriesData> CATEGORIES_MANAGE = new ListProperty<SystemImageCategoryVO, AccessibleSystemImageCategoriesData>(
            "categoriesManage", SystemImageCategoryVO.class, AccessibleSystemImageCategoriesData.class);

    /**
     * Returns the list stored under CATEGORIES_MANAGE as it stands; it is not merged with the view
     * list.
     */
    public List<SystemImageCategoryVO> getCategoriesManage() {
        return get(CATEGORIES_MANAGE);
    }

    public List<SystemImageCategoryVO> getCategoriesView() {
        return get(CATEGORIES_VIEW);
    }

    public void setCategoriesManage(final List<SystemImageCategoryVO> categoriesManage) {
        set(CATEGORIES_MANAGE, categoriesManage);
    }

    public void setCategoriesView(final List<SystemImageCategoryVO> categoriesView) {
        set(CATEGORIES_VIEW, categoriesView);
    }
}
