package org.alnovel.model.users.users;

import org.alnovel.model.system.images.OwnedImageVO;

/**
 * Value object for a profile image of a user.
 */
public class UserImageVO extends OwnedImageVO {

    private static final long serialVersionUID = 1L;
}
