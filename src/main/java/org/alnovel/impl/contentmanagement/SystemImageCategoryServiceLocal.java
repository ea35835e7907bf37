package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.services.contentmanagement.SystemImageCategoryService;

/**
 * Local interface for {@link SystemImageCategoryService}
 */

public interface SystemImageCategoryServiceLocal extends SystemImageCategoryService, CRUDServiceLocal<SystemImageCategory, SystemImageCategoryDTO, SystemImageCategoryData, Void> {
    /**
     * List all categories, ordered
     */
    List<SystemImageCategory> listAll();

    /**
     * List all categories that can be managed by the logged user
     */
    public List<SystemImageCategory> listManageable();

    /**
     * List all categories that the logged user can view
     */
    List<SystemImageCategory> listVisible();
}
