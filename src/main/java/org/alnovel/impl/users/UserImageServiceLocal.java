package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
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

    /**
     * Moves a temporary image to the images of the user, after the existing ones, returning the new image id
     */
    Long importTempImage(User user, TempImage image);

    /**
     * Lists the images of the user, in order
     */
    List<UserImage> listByCategory(User user);

    /**
     * Saves the order of the images of the located user
     */
    void saveOrder(UserLocatorVO locator, List<Long> imageIds);

    @Override
    void removeAll(User user);

}
