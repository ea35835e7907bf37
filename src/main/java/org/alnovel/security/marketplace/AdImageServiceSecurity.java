/*
 * Protects ad images by deferring every decision to AdServiceSecurity's view or manage access on
 * the ad an image belongs to. Read methods check view access and write methods check manage
 * access, each loading the ad or image with find before delegating to AdImageServiceLocal.
 * getListData lets the service compute the list data, then narrows its canManage flag by the
 * caller's manage access. No entity check is resolved, so access depends only on these explicit
 * per-method checks.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.marketplace.AdImageServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdImagesListData;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.marketplace.AdImageService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdImageServiceSecurity extends BaseServiceSecurity implements AdImageService, ImageServiceSecurity<AdImage, AdImageVO, Long> {

    @Autowired
    private AdImageServiceLocal adImageService;
    @Autowired
    private AdServiceSecurity adServiceSecurity;

    @Override
    public AdImagesListData getListData(final BasicAdVO adVO) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        final AdImagesListData data = adImageService.getListData(adVO);
        // The service's canManage flag can only be turned off here, never on: it stays true only
        // if both the service and the ad's manage check allow it.
        data.setCanManage(data.isCanManage() && adServiceSecurity.hasManageAccess(ad));
        return data;
    }

    @Override
    public AdImageServiceLocal getServiceImpl() {
        return adImageService;
    }

    @Override
    public boolean hasManageAccess(final AdImage image) {
        return adServiceSecurity.hasManageAccess(image.getAd());
    }

    @Override
    public List<AdImageVO> list(final Long adId) throws FrameworkException {
        checkViewPermission(adId);
        return adImageService.list(adId);
    }

    @Override
    public AdImageVO load(final Long id) throws FrameworkException {
        // The check runs before loading. checkImageViewPermission lets a missing image or one
        // without an ad through, leaving those cases to the service's load.
        checkImageViewPermission(find(AdImage.class, id));
        return adImageService.load(id);
    }

    @Override
    public AdImageVO loadByKey(final String key) throws EntityNotFoundException {
        // Only the key is known, so the image is loaded first to learn its id, and the VO is
        // returned only after the view check passes. A null VO or id is returned without a check.
        final AdImageVO vo = adImageService.loadByKey(key);
        if (vo != null && vo.getId() != null) {
            checkImageViewPermission(find(AdImage.class, vo.getId()));
        }
        return vo;
    }

    @Override
    public void remove(final Long id) {
        final AdImage image = find(AdImage.class, id);
        // Removing an image needs manage access on its ad, just as adding one does in save.
        checkManagePermission(image.getAd().getId());
        adImageService.remove(id);
    }

    @Override
    public AdImageVO save(final Long adId, final String name, final SerializableInputStream contents, final String contentType) {
        checkManagePermission(adId);
        return adImageService.save(adId, name, contents, contentType);
    }

    @Override
    public void saveName(final Long id, final String name) {
        final AdImage image = find(AdImage.class, id);
        if (image.getAd() == null) {
            // Images without an ad cannot be renamed
            throw new PermissionDeniedException();
        } else {
            checkManagePermission(image.getAd().getId());
            adImageService.saveName(id, name);
        }
    }

    @Override
    public void saveOrder(final Long adId, final List<Long> imageIds) throws FrameworkException {
        checkManagePermission(adId);
        adImageService.saveOrder(adId, imageIds);
    }

    /**
     * Looks the ad up by id, then throws PermissionDeniedException unless AdServiceSecurity grants
     * manage access.
     */
    protected void checkManagePermission(final Long adId) {
        final BasicAd entity = find(BasicAd.class, adId);
        if (!adServiceSecurity.hasManageAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    protected void checkViewPermission(final Long adId) {
        final BasicAd entity = find(BasicAd.class, adId);
        if (!adServiceSecurity.hasViewAccess(entity)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * No entity check is supplied, so image visibility comes only from the explicit checks in each
     * method.
     */
    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    private void checkImageViewPermission(final AdImage image) {
        // Denies only when an image attached to an ad fails the ad's view check. A null image or
        // an image with no ad passes.
        if (image != null && image.getAd() != null && !adServiceSecurity.hasViewAccess(image.getAd())) {
            throw new PermissionDeniedException();
        }
    }

}
