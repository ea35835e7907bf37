package org.alnovel.model.users.users;

import org.alnovel.model.system.images.CustomImageVO;

/**
 * Value object for a custom image uploaded by a user.
 */
public class UserCustomImageVO extends CustomImageVO {

    private static final long serialVersionUID = 1L;
}
