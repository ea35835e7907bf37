/*
 * Bundles what a document search needs: the query, two category lists kept apart for viewing and
 * for managing, and a flag for whether management is possible. Each value sits behind its own
 * property descriptor, and the accessors forward to get and set.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Data for searching documents.
 */
public class DocumentSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DocumentQuery, DocumentSearchData> QUERY =
            new BasicProperty<DocumentQuery, DocumentSearchData>("query", DocumentQuery.class, DocumentSearchData.class);
    /**
     * VIEW_CATEGORIES and MANAGE_CATEGORIES are distinct list properties of the same element type.
     * The same category can appear in both, and neither list is derived from the other here.
     */
    public static final ListProperty<DocumentCategoryVO, DocumentSearchData> VIEW_CATEGORIES =
            new ListProperty<DocumentCategoryVO, DocumentSearchData>("viewCategories", DocumentCategoryVO.class, DocumentSearchData.class);
    public static final ListProperty<DocumentCategoryVO, DocumentSearchData> MANAGE_CATEGORIES =
            new ListProperty<DocumentCategoryVO, DocumentSearchData>("manageCategories", DocumentCategoryVO.class, DocumentSearchData.class);
    /**
     * Declared with an extra false argument. isCanManage unboxes the stored Boolean to a primitive
     * boolean, so it depends on get returning a non-null value.
     */
    public static final BasicProperty<Boolean, DocumentSearchData> CAN_MANAGE =
            new BasicProperty<Boolean, DocumentSearchData>("canManage", Boolean.class, DocumentSearchData.class, false);

    public List<DocumentCategoryVO> getManageCategories() {
        return get(MANAGE_CATEGORIES);
    }

    public DocumentQuery getQuery() {
        return get(QUERY);
    }

    public List<DocumentCategoryVO> getViewCategories() {
        return get(VIEW_CATEGORIES);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setManageCategories(final List<DocumentCategoryVO> manageCategories) {
        set(MANAGE_CATEGORIES, manageCategories);
    }

    public void setQuery(final DocumentQuery query) {
        set(QUERY, query);
    }

    public void setViewCategories(final List<DocumentCategoryVO> viewCategories) {
        set(VIEW_CATEGORIES, viewCategories);
    }
}
