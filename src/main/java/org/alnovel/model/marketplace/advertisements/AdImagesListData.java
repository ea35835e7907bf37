/*
 * Extends the shared image-list data with the advertisement images themselves, held as a list of
 * AdImageVO under IMAGES in the inherited store.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.images.BaseImagesListData;

/**
 * Data for listing the images of an advertisement.
 */
public class AdImagesListData extends BaseImagesListData {

    private static final long serialVersionUID = 1L;

    /**
     * Uses AdImageVO, the same element type as AdDetailsData.IMAGES, so entries from one list fit
     * the other.
     */
    public static final ListProperty<AdImageVO, AdImagesListData> IMAGES =
            new ListProperty<AdImageVO, AdImagesListData>("images", AdImageVO.class, AdImagesListData.class);

    public List<AdImageVO> getImages() {
        return get(IMAGES);
    }

    public void setImages(final List<AdImageVO> images) {
        set(IMAGES, images);
    }
}
