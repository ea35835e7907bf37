package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.system.images.OwnedImageVO;

/**
 * VO for the image of an advertisement category.
 */
public class AdCategoryImageVO extends OwnedImageVO {

    private static final long serialVersionUID = 1L;
}
