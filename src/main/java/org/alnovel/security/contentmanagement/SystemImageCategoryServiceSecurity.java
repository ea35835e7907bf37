/*
 * Secures image category operations through the simple CRUD base, which receives the entity class
 * plus the SYSTEM_IMAGE_CATEGORY_VIEW and SYSTEM_IMAGE_CATEGORY_MANAGE permissions from the
 * constructor. Listing checks the view permission and reordering checks the manage permission,
 * each before delegating to the local service.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.contentmanagement.SystemImageCategoryService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Secure {@link SystemImageCategoryService} implementation
 */
@Security
public class SystemImageCategoryServiceSecurity extends SimpleCRUDServiceSecurity<SystemImageCategoryDTO, SystemImageCategory, SystemImageCategoryData, Void> implements SystemImageCategoryService {

    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;

    public SystemImageCategoryServiceSecurity() {
        super(SystemImageCategory.class, Permission.SYSTEM_IMAGE_CATEGORY_VIEW, Permission.SYSTEM_IMAGE_CATEGORY_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final SystemImageCategory entity) {
        // A category is accessible to a session only if it is in the session's admin set of
        // viewable system image categories; the test uses contains, so it depends on the entity's
        // equality.
        return sessionData.getProducts().admin().getSystemImageCategoriesView().contains(entity);
    }

    @Override
    public List<SystemImageCategoryVO> list() {
        checkViewPermission();
        return systemImageCategoryService.list();
    }

    @Override
    public void saveOrder(final List<Long> ids) {
        // Reordering all categories needs the manage permission; the id list is passed on
        // unchanged.
        checkManagePermission();
        systemImageCategoryService.saveOrder(ids);
    }

    @Override
    protected SystemImageCategoryServiceLocal getImplementation() {
        return systemImageCategoryService;
    }

}
