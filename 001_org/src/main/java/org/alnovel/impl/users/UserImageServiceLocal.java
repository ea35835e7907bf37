package org.alnovel.impl.users;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.services.users.UserImageService;

/**
 * Adds entity-level operations for the registration and removal flows.
 */
public interface UserImageServiceLocal extends UserImageService, BaseOwnedImageServiceLocal<User, UserImage, UserImageVO> {

    /**
     * Takes the images from the user's uploaded images.
     */
    void importTempImages(User user);

    void addImage(User user, UserImage image);

    @Override
    void removeAll(User user);

}
