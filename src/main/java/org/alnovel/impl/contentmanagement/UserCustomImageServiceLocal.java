/*
 * Joins the public user image service with the generic local image contract for users, and adds
 * removeAll for deleting every image of a given user.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomImage;
import org.alnovel.impl.system.BaseCustomImageServiceLocal;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.services.contentmanagement.UserCustomImageService;

public interface UserCustomImageServiceLocal extends UserCustomImageService, BaseCustomImageServiceLocal<UserCustomImage, User, UserCustomImageVO> {
    void removeAll(User user);
}
