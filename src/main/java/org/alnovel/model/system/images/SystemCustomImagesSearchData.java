/*
 * Prepares a system custom image search: it holds the categories the user may view, those the user
 * may manage, and a SystemCustomImageQuery to start from. Each value is stored under its own
 * property key and passed whole through its getter and setter.
 */
package org.alnovel.model.system.images;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;

/**
 * Data for searching system custom images: the categories which may be viewed and managed, and the initial query.
 */
public class SystemCustomImagesSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The same two category lists as AccessibleSystemImageCategoriesData, under the same property
     * names categoriesView and categoriesManage.
     */
    public static final ListProperty<SystemImageCategoryVO, SystemCustomImagesSearchData> CATEGORIES_VIEW = new ListProperty<SystemImageCategoryVO, SystemCustomImagesSearchData>(
            "categoriesView", SystemImageCategoryVO.class, SystemCustomImagesSearchData.class);
    public static final ListProperty<SystemImageCategoryVO, SystemCustomImagesSearchData> CATEGORIES_MANAGE = new ListProperty<SystemImageCategoryVO, SystemCustomImagesSearchData>(
            "categoriesManage", SystemImageCategoryVO.class, SystemCustomImagesSearchData.class);
    /**
     * The query is nested as a whole SystemCustomImageQuery, so its category and inherited query
     * parameters travel together with the two lists.
     */
    public static final BasicProperty<SystemCustomImageQuery, SystemCustomImagesSearchData> QUERY = new BasicProperty<SystemCustomImageQuery, SystemCustomImagesSearchData>(
            "query", SystemCustomImageQuery.class, SystemCustomImagesSearchData.class);

    public List<SystemImageCategoryVO> getCategoriesManage() {
        return get(CATEGORIES_MANAGE);
    }

    public List<SystemImageCategoryVO> getCategoriesView() {
        return get(CATEGORIES_VIEW);
    }

    public SystemCustomImageQuery getQuery() {
        return get(QUERY);
    }

    public void setCategoriesManage(final List<SystemImageCategoryVO> categoriesManage) {
        set(CATEGORIES_MANAGE, categoriesManage);
    }

    public void setCategoriesView(final List<SystemImageCategoryVO> categoriesView) {
        set(CATEGORIES_VIEW, categoriesView);
    }

    public void setQuery(final SystemCustomImageQuery query) {
        set(QUERY, query);
    }
}
