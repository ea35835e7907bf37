package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.images.ImagesListData;

/**
 * Data for listing the custom images of a user.
 */
public class UserCustomImagesListData extends ImagesListData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, UserCustomImagesListData> CAN_MANAGE = new BasicProperty<Boolean, UserCustomImagesListData>("canManage",
            Boolean.class, UserCustomImagesListData.class, false);
    public static final BasicProperty<Integer, UserCustomImagesListData> MAX_IMAGES = new BasicProperty<Integer, UserCustomImagesListData>("maxImages",
            Integer.class, UserCustomImagesListData.class, 0);

    public int getMaxImages() {
        return get(MAX_IMAGES);
    }

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }

    public void setMaxImages(final int maxImages) {
        set(MAX_IMAGES, maxImages);
    }
}
