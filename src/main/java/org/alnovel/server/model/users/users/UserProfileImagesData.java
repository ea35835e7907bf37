package org.alnovel.server.model.users.users;

import java.io.Serializable;

/**
 * VO class for the data required for the logged to manage the images of a user
 */
public class UserProfileImagesData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields default to false and 0, so unset data allows no image management.
     */
    private boolean canManage;

    private int maxImages;

    public int getMaxImages() {
        return maxImages;
    }

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }
}
