/*
 * Describes a contact for display: the contact user as a UserDetailedVO and the custom field
 * values as a list of CustomFieldValueVO. ContactDetailedVO extends it with the owner.
 */
package org.alnovel.model.users.contacts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.users.UserDetailedVO;

/**
 * Value object for a contact.
 */
public class ContactVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserDetailedVO, ContactVO> CONTACT = new BasicProperty<UserDetailedVO, ContactVO>("contact", UserDetailedVO.class, ContactVO.class);
    public static final ListProperty<CustomFieldValueVO, ContactVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, ContactVO>("customValues",
            CustomFieldValueVO.class, ContactVO.class);

    /**
     * Declaring any constructor removes Java's implicit default one, so this no-argument
     * constructor is declared beside the id one. ContactDetailedVO declares no constructor of its
     * own and relies on it.
     */
    public ContactVO() {
    }

    /**
     * Hands the id to EntityVO, so a ContactVO can be built from the entity id alone, with contact
     * and custom values left unset.
     */
    public ContactVO(final Long id) {
        super(id);
    }

    public UserDetailedVO getContact() {
        return get(CONTACT);
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setContact(final UserDetailedVO contact) {
        set(CONTACT, contact);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }
}
