/*
 * Adds the owner, as a UserVO, to the contact and custom values inherited from ContactVO. It is
 * kept under its own OWNER descriptor, separate from ContactDTO.OWNER.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Value object for a contact, including its owner.
 */
public class ContactDetailedVO extends ContactVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ContactDetailedVO> OWNER = new BasicProperty<UserVO, ContactDetailedVO>("owner", UserVO.class, ContactDetailedVO.class);

    public UserVO getOwner() {
        return get(OWNER);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }
}
