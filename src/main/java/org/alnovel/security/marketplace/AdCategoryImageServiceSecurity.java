/*
 * Controls images attached to advertisement categories by loading the owning category and asking
 * AdCategoryServiceSecurity about it. Listing requires view access to the category. Saving,
 * renaming and removing require manage access, which is resolved from a category id: either passed
 * in directly or taken from the stored image's owner. hasManageAccess exposes the same manage test
 * through the image security contract, and getServiceImpl hands that contract the local image
 * service.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCategoryImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.marketplace.AdCategoryImageServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.marketplace.AdCategoryImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdCategoryImageServiceSecurity extends BaseServiceSecurity implements AdCategoryImageService, ImageServiceSecurity<AdCategoryImage, AdCategoryImageVO, Long> {

    @Autowired
    private AdCategoryImageServiceLocal adCategoryImageService;
    @Autowired
    private AdCategoryServiceSecurity adCategoryServiceSecurity;


    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    @Override
    public AdCategoryImageServiceLocal getServiceImpl() {
        return adCategoryImageService;
    }

    @Override
    public boolean hasManageAccess(final AdCategoryImage image) {
        // The image's owner is the category, so image management follows category management.
        return adCategoryServiceSecurity.hasManageAccess(image.getOwner());
    }

    @Override
    public List<AdCategoryImageVO> list(final Long adCategoryId) throws FrameworkException {
        checkViewPermission(adCategoryId);
        return adCategoryImageService.list(adCategoryId);
    }

    @Override
    public AdCategoryImageVO load(final Long id) throws FrameworkException {
        return adCategoryImageService.load(id);
    }

    public void saveOrder(final Long adId, final List<Long> imageIds) throws FrameworkException {

    }

    @Override
    public AdCategoryImageVO loadByKey(final String key) throws EntityNotFoundException {
        return adCategoryImageService.loadByKey(key);
    }

    @Override
    public void remove(final Long id) {
        AdCategoryImage image = find(AdCategoryImage.class, id);
        // The category id comes from the stored image rather than from the caller.
        checkManagePermission(image.getOwner().getId());
        adCategoryImageService.remove(id);
    }

    @Override
    public AdCategoryImageVO save(final Long adId, final String name, final SerializableInputStream contents, final String contentType) {
        // The first argument is used as the category id, both for the manage check and when passed
        // on to the service.
        checkManagePermission(adId);
        return adCategoryImageService.save(adId, name, contents, contentType);
    }

    @Override
    public void saveName(final Long id, final String name) {
        AdCategoryImage image = find(AdCategoryImage.class, id);
        // An image with no owning category cannot be renamed; it is rejected before getId would be
        // called on a null owner.
        if (image.getOwner() == null) {
            throw new PermissionDeniedException();
        }
        checkManagePermission(image.getOwner().getId());
        adCategoryImageService.saveName(id, name);
    }

    protected void checkManagePermission(final Long adCategoryId) {
        // The category is loaded by id and then tested. A denial throws instead of returning
        // false, so the service call that follows never runs.
        AdCategory entity = find(AdCategory.class, adCategoryId);
        if (!adCategoryServiceSecurity.hasManageAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    protected void checkViewPermission(final Long adCategoryId) {
        // Same pattern as checkManagePermission, but it tests view access to the category.
        AdCategory entity = find(AdCategory.class, adCategoryId);
        if (!adCategoryServiceSecurity.hasViewAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }
}
