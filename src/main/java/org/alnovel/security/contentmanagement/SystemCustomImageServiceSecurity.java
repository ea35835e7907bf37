/*
 * Controls access to custom system images, which belong to image categories. Viewing needs
 * SYSTEM_CUSTOM_IMAGES_VIEW, checked globally for the accessible categories and the search data
 * and for the specific category when listing. Writes need SYSTEM_CUSTOM_IMAGES_MANAGE for the
 * category concerned. Each write first loads the category, or the image and then its category,
 * runs the check, and only then calls the local service, so a denied call reaches no local service
 * method. The same manage rule is exposed through hasManageAccess for the image-security
 * interface, and getServiceImpl hands out the local service.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.SystemCustomImageServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.SystemCustomImageDTO;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.SystemCustomImageService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Secure {@link SystemCustomImageService} implementation
 */
@Security
public class SystemCustomImageServiceSecurity extends BaseServiceSecurity implements SystemCustomImageService, ImageServiceSecurity<SystemCustomImage, SystemCustomImageVO, Long> {

    @Autowired
    private SystemCustomImageServiceLocal systemCustomImageService;

    @Override
    public AccessibleSystemImageCategoriesData getAccessibleImageCategories() throws FrameworkException {
        checkPermission(Permission.SYSTEM_CUSTOM_IMAGES_VIEW);
        return systemCustomImageService.getAccessibleImageCategories();
    }

    @Override
    public SystemCustomImagesSearchData getSearchData() throws FrameworkException {
        checkPermission(Permission.SYSTEM_CUSTOM_IMAGES_VIEW);
        return systemCustomImageService.getSearchData();
    }

    @Override
    public SystemCustomImageServiceLocal getServiceImpl() {
        return systemCustomImageService;
    }

    @Override
    public boolean hasManageAccess(final SystemCustomImage systemCustomImage) {
        // An image is manageable exactly when its category is; the call resolves to the private
        // SystemImageCategory overload below, not back to this method, because of the argument's
        // type.
        return hasManageAccess(systemCustomImage.getCategory());
    }

    @Override
    public List<SystemCustomImageVO> list(final Long categoryId) throws FrameworkException {
        // The category is loaded first so the view permission is evaluated against the category
        // entity, not the bare id.
        SystemImageCategory category = find(SystemImageCategory.class, categoryId);
        checkCategoryViewPermission(category);
        return systemCustomImageService.list(categoryId);
    }

    @Override
    public SystemCustomImageVO load(final Long id) throws EntityNotFoundException {
        return systemCustomImageService.load(id);
    }

    @Override
    public SystemCustomImageVO loadByKey(final String key) throws EntityNotFoundException {
        return systemCustomImageService.loadByKey(key);
    }

    @Override
    public void remove(final Long id) {
        SystemCustomImage systemCustomImage = find(SystemCustomImage.class, id);
        // Removal is governed by the category the stored image currently belongs to.
        checkCategoryManagePermission(systemCustomImage.getCategory());
        systemCustomImageService.remove(id);
    }

    @Override
    public SystemCustomImageVO save(final Long categoryId, final String name, final SerializableInputStream contents, final String contentType) throws FrameworkException {
        SystemImageCategory category = find(SystemImageCategory.class, categoryId);
        // A new image needs manage rights on the category it is being saved into.
        checkCategoryManagePermission(category);
        return systemCustomImageService.save(categoryId, name, contents, contentType);
    }

    /**
     * The category is taken from the submitted VO, so the check uses the category being saved, and
     * also the one stored under id.
     */
    @Override
    public void saveCategory(final Long id, final SystemImageCategoryVO systemImageCategoryVO) throws FrameworkException {
        // Both checks must pass, so moving an image to another category needs manage rights on the
        // source and on the target category.
        SystemCustomImage image = find(SystemCustomImage.class, id);
        checkCategoryManagePermission(image.getCategory());
        SystemImageCategory category = conversionHandler.convert(SystemImageCategory.class, systemImageCategoryVO);
        checkCategoryManagePermission(category);
        systemCustomImageService.saveCategory(id, systemImageCategoryVO);
    }

    @Override
    public Long saveDetails(final SystemCustomImageDTO imageParamsDTO) throws FrameworkException {
        // The image is looked up by the id inside the DTO, so the check covers the stored image
        // that id names, with its current category.
        SystemCustomImage image = find(SystemCustomImage.class, imageParamsDTO.getId());
        checkCategoryManagePermission(image.getCategory());
        return systemCustomImageService.saveDetails(imageParamsDTO);
    }

    @Override
    public void saveName(final Long id, final String name) throws FrameworkException {
        SystemCustomImage image = find(SystemCustomImage.class, id);
        checkCategoryManagePermission(image.getCategory());
        systemCustomImageService.saveName(id, name);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    private void checkCategoryManagePermission(final SystemImageCategory category) {
        // Turns the boolean manage check into a PermissionDeniedException, so each caller stops
        // before delegating.
        if (!hasManageAccess(category)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkCategoryViewPermission(final SystemImageCategory category) {
        permission(Permission.SYSTEM_CUSTOM_IMAGES_VIEW).value(category).check();
    }

    private boolean hasManageAccess(final SystemImageCategory category) {
        // Manage access is the SYSTEM_CUSTOM_IMAGES_MANAGE permission evaluated for this
        // particular category value, returned as a boolean with no exception.
        return permission(Permission.SYSTEM_CUSTOM_IMAGES_MANAGE).value(category).granted();
    }
}
