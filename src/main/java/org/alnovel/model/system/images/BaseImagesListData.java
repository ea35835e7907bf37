package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Base data for listing the images of an owner.
 */
public class BaseImagesListData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with false, because isCanManage unboxes to a primitive boolean and a null value
     * would throw NullPointerException there.
     */
    public static final BasicProperty<Boolean, BaseImagesListData> CAN_MANAGE = new BasicProperty<Boolean, BaseImagesListData>(
            "canManage", Boolean.class, BaseImagesListData.class, false);
    /**
     * MAX_IMAGES has no default and is boxed, so null passes through unchanged.
     */
    public static final BasicProperty<Integer, BaseImagesListData> MAX_IMAGES = new BasicProperty<Integer, BaseImagesListData>(
            "maxImages", Integer.class, BaseImagesListData.class);

    /**
     * The maximum number of images, or null when there is no limit
     */
    public Integer getMaxImages() {
        return get(MAX_IMAGES);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setMaxImages(final Integer maxImages) {
        set(MAX_IMAGES, maxImages);
    }
}
