/*
 * Manages the images attached to ads by handing storage, listing and temporary-upload import to
 * the generic owned-image base class, with the ad as owner. The image limit comes from the member
 * products of the ad's owner. getListData bundles that limit, whether images may still be managed,
 * and the current image list for one ad.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdImage;
import org.alnovel.impl.system.BaseOwnedImageServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdImagesListData;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.images.ImageNature;
import org.springframework.stereotype.Service;

@Service
public class AdImageServiceImpl extends BaseOwnedImageServiceImpl<BasicAd, AdImage, AdImageVO, QAdImage> implements
        AdImageServiceLocal {

    public AdImageServiceImpl() {
        // The last argument is the path from an image to its owning ad, which the base class uses
        // to select one ad's images.
        super(ImageNature.AD, BasicAd.class, AdImage.class, AdImageVO.class, QAdImage.adImage, QAdImage.adImage.ad());
    }

    @Override
    public void addImage(final BasicAd ad, final AdImage image) {
        doAddImage(ad, image);
    }

    @Override
    public AdImagesListData getListData(final BasicAdVO item) throws FrameworkException {
        AdImagesListData result = new AdImagesListData();
        BasicAd ad = conversionHandler.convert(BasicAd.class, item);
        Long id = ad.getId();
        // Both the limit and the image list are looked up by the id of the converted entity rather
        // than read from the incoming view object.
        result.setMaxImages(resolveMaxImages(id));
        // Once an ad is removed from its owner its images become read-only, though they are still
        // listed.
        result.setCanManage(!ad.isRemovedFromOwner());
        result.setImages(list(id));
        return result;
    }

    @Override
    public void importTempImages(final BasicAd ad) {
        importTempImages(ad, ad.getUploadedImages());
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Access to ad images is scoped by the network of the owner of the ad that holds them.
        networkPathRegistry.register($.ad().owner().network());
    }

    @Override
    protected int resolveMaxImages(final Long ownerId) {
        BasicAd item = find(BasicAd.class, ownerId);
        // The limit belongs to the seller's products, not the logged user's, so viewers and the
        // owner see the same maximum.
        return productsHandler.getAccessor(item.getOwner()).member().getMaxAdImages();
    }

}
