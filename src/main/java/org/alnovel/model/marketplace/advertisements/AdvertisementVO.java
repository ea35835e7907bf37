/*
 * A plain advertisement view object that only adds constructors over BasicAdVO, passing any id
 * upward.
 */
package org.alnovel.model.marketplace.advertisements;

/**
 * VO for simple advertisements.
 */
public class AdvertisementVO extends BasicAdVO {

    private static final long serialVersionUID = 1L;

    public AdvertisementVO() {
    }

    public AdvertisementVO(final Long id) {
        super(id);
    }
}
