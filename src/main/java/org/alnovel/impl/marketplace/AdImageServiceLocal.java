/*
 * Internal ad-image operations that sit on top of the public service: adding one image to an ad,
 * importing the ad's uploaded temporary images, and removing every image of an ad.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.services.marketplace.AdImageService;

public interface AdImageServiceLocal extends AdImageService, BaseOwnedImageServiceLocal<BasicAd, AdImage, AdImageVO> {

    void addImage(BasicAd ad, AdImage image);

    void importTempImages(BasicAd ad);

    @Override
    void removeAll(BasicAd ad);

}
