/*
 * Manages system image categories as CRUD entities and decides which of them the current user may
 * see or manage. System sessions and global administrators get every category, sorted ascending by
 * its order field; other users get the view and manage lists held by the admin product in their
 * session. A category created by an administrator is linked to that administrator's product for
 * both viewing and managing. Removing a category first drops those product relationships before
 * the entity is deleted.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.QSystemImageCategory;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryDTO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryData;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.products.AdminProductDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link SystemImageCategoryServiceLocal}
 */
@Service
public class SystemImageCategoryServiceImpl extends CRUDServiceImpl<SystemImageCategory, QSystemImageCategory, SystemImageCategoryDTO, SystemImageCategoryData, Void> implements
        SystemImageCategoryServiceLocal {

    @Autowired
    private ProductServiceLocal productService;

    public SystemImageCategoryServiceImpl() {
        super(SystemImageCategory.class, QSystemImageCategory.systemImageCategory, SystemImageCategoryDTO.class);
    }

    @Override
    public List<SystemImageCategoryVO> list() {
        // Converts the full ordered list with no per-user filtering.
        return conversionHandler.convertList(SystemImageCategoryVO.class, listAll());
    }

    @Override
    public List<SystemImageCategory> listAll() throws FrameworkException {
        return from().orderBy($.order.asc()).list($);
    }

    @Override
    public List<SystemImageCategory> listManageable() throws FrameworkException {
        // System and global admin sessions bypass product restrictions and get every category.
        if (isSystem() || isGlobalAdmin()) {
            return listAll();
        } else {
            ProductsAccessor accessor = getSessionData().getProducts();
            // Other users are limited to the categories their admin product grants for managing,
            // read from session data.
            return accessor.admin().getSystemImageCategoriesManage();
        }
    }

    @Override
    public List<SystemImageCategory> listVisible() {
        if (isSystem() || isGlobalAdmin()) {
            return listAll();
        } else {
            ProductsAccessor accessor = getSessionData().getProducts();
            return accessor.admin().getSystemImageCategoriesView();
        }
    }

    @Override
    public SystemImageCategory newEntity(Void param) {
        return new SystemImageCategory();
    }

    @Override
    protected void doRemove(SystemImageCategory category, boolean flush) {
        // Drops the view and manage relationships products hold to this category before the entity
        // is deleted, so no product is left pointing at it.
        productService.removeAllRelationships(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_VIEW, category);
        productService.removeAllRelationships(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_MANAGE, category);
        super.doRemove(category, flush);
    }

    @Override
    protected SystemImageCategoryData getData(SystemImageCategory category) {
        SystemImageCategoryData data = new SystemImageCategoryData();
        data.setDto(toDTO(category));
        return data;
    }

    @Override
    protected void onAfterSave(SystemImageCategory category, SystemImageCategory currentCopy, Object dataFromOnBeforeSave) {
        // A null current copy marks a newly created category; only then, and only for
        // administrators, are links to the creator's product added, so the new category appears in
        // that user's listVisible and listManageable results.
        if (currentCopy == null && isAdmin()) {
            // The cast relies on an administrator's session group being an AdminGroup.
            AdminGroup group = (AdminGroup) getSessionData().getGroup();
            AdminProduct adminProduct = group.getAdminProduct();
            productService.createRelationship(adminProduct, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_VIEW, category);
            productService.createRelationship(adminProduct, AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_MANAGE, category);
        }
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(SystemImageCategoryDTO systemImagecategory) {
        Validator validator = new Validator();
        // Only the description is validated, limited to a maximum length of 1000.
        validator.property(SystemImageCategoryDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        return validator;
    }
}
