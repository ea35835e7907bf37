package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.system.images.OwnedImageVO;

/**
 * VO for the images of advertisements.
 */
public class AdImageVO extends OwnedImageVO {

    private static final long serialVersionUID = 1L;
}
