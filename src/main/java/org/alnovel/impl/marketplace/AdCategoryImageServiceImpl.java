/*
 * Handles the image of an ad category, building on the owned-image base service with the
 * AD_CATEGORY nature and the path from an image to its category. After a save or a removal, it
 * mirrors the change in the owning category's image collection, so a loaded category matches what
 * was stored.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCategoryImage;
import org.alnovel.entities.marketplace.QAdCategoryImage;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.springframework.stereotype.Service;

@Service
public class AdCategoryImageServiceImpl extends BaseOwnedImageServiceImpl<AdCategory, AdCategoryImage, AdCategoryImageVO, QAdCategoryImage> implements
        AdCategoryImageServiceLocal {

    public AdCategoryImageServiceImpl() {
        super(ImageNature.AD_CATEGORY, AdCategory.class, AdCategoryImage.class, AdCategoryImageVO.class, QAdCategoryImage.adCategoryImage,
                QAdCategoryImage.adCategoryImage.adCategory());
    }

    @Override
    protected void onAfterRemove(final AdCategoryImage image) {
        AdCategory adCategory = image.getOwner();
        adCategory.getImages().remove(image);
    }

    @Override
    protected void onAfterSave(final AdCategoryImage image) {
        AdCategory adCategory = image.getOwner();
        adCategory.getImages().add(image);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Images map to a network through their category.
        networkPathRegistry.register($.adCategory().network());
    }

    @Override
    protected int resolveMaxImages(final Long entityId) {
        // A limit of 1 applies to every category; entityId is not consulted.
        return 1;
    }

}
