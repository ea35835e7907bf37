/*
 * Local view of the ad category image service, combining the public contract with the owned-image
 * base operations for categories.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCategoryImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.services.marketplace.AdCategoryImageService;

public interface AdCategoryImageServiceLocal extends AdCategoryImageService, BaseOwnedImageServiceLocal<AdCategory, AdCategoryImage, AdCategoryImageVO> {

}
