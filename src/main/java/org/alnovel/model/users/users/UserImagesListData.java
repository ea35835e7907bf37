/*
 * Adds to the image list data one flag, read and written through the inherited get and set keyed
 * by CAN_MANAGE.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.images.ImagesListData;

/**
 * Data for listing the profile images of a user.
 */
public class UserImagesListData extends ImagesListData {

    private static final long serialVersionUID = 1L;

    /**
     * Built with an extra argument of false; isCanManage unboxes it, so a null from get would
     * throw.
     */
    public static final BasicProperty<Boolean, UserImagesListData> CAN_MANAGE = new BasicProperty<Boolean, UserImagesListData>("canManage", Boolean.class,
            UserImagesListData.class, false);

    public boolean isCanManage() {
        return get(CAN_MANAGE);
    }

    public void setCanManage(final boolean canManage) {
        set(CAN_MANAGE, canManage);
    }
}
