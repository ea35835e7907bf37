/*
 * Extends ContactInfoVO with the owning user, stored under its own USER descriptor whose owner
 * class is this type. The base value object therefore carries no user property.
 */
package org.alnovel.model.users.contactinfos;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for a contact information, including its owner.
 */
public class ContactInfoDetailedVO extends ContactInfoVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ContactInfoDetailedVO> USER = new BasicProperty<UserVO, ContactInfoDetailedVO>("user", UserVO.class,
            ContactInfoDetailedVO.class);

    public UserVO getUser() {
        return get(USER);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
