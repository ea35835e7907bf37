package org.alnovel.services.marketplace;

import org.alnovel.model.marketplace.advertisements.AdCategoryImageVO;
import org.alnovel.services.system.BaseOwnedImageService;

/**
 * Service for ad category image operations
 */
public interface AdCategoryImageService extends BaseOwnedImageService<AdCategoryImageVO> {
}
