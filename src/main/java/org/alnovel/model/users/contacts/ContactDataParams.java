/*
 * Names both the owner and the contact by UserLocatorVO rather than by loaded users. Both values
 * are plain properties read and written through the inherited Bean get and set.
 */
package org.alnovel.model.users.contacts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters used to get the data for creating or editing a contact.
 */
public class ContactDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Both descriptors have the type UserLocatorVO, so only the name string tells owner from
     * contact. Swapping the strings would swap the values without any type error.
     */
    public static final BasicProperty<UserLocatorVO, ContactDataParams> OWNER = new BasicProperty<UserLocatorVO, ContactDataParams>("owner", UserLocatorVO.class,
            ContactDataParams.class);
    public static final BasicProperty<UserLocatorVO, ContactDataParams> CONTACT = new BasicProperty<UserLocatorVO, ContactDataParams>("contact", UserLocatorVO.class,
            ContactDataParams.class);

    public UserLocatorVO getContact() {
        return get(CONTACT);
    }

    public UserLocatorVO getOwner() {
        return get(OWNER);
    }

    public void setContact(final UserLocatorVO contact) {
        set(CONTACT, contact);
    }

    public void setOwner(final UserLocatorVO owner) {
        set(OWNER, owner);
    }
}
