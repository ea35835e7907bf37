/*
 * Extends the base image list data with one list of custom images, read and written through the
 * inherited get and set keyed by IMAGES.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.images.BaseImagesListData;

/**
 * Data for listing the custom images of a user.
 */
public class UserCustomImagesListData extends BaseImagesListData {

    private static final long serialVersionUID = 1L;

    /**
     * A list property whose elements are UserCustomImageVO.
     */
    public static final ListProperty<UserCustomImageVO, UserCustomImagesListData> IMAGES = new ListProperty<UserCustomImageVO, UserCustomImagesListData>("images",
            UserCustomImageVO.class, UserCustomImagesListData.class);

    public List<UserCustomImageVO> getImages() {
        return get(IMAGES);
    }

    public void setImages(final List<UserCustomImageVO> images) {
        set(IMAGES, images);
    }
}
