/*
 * Carries an editable contact as three values: the owner and the contact, both as UserVO, and a
 * list of custom field values. Each accessor pair reads and writes one static property descriptor
 * through the inherited get and set. The class also implements ModelWithCustomValues with
 * CustomFieldValueDTO, the same element type as the list property.
 */
package org.alnovel.model.users.contacts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.users.UserVO;

/**
 * Holds the fields of a contact, which is a user in the contact list of another user.
 */
public class ContactDTO extends EntityDTO implements ModelWithCustomValues<CustomFieldValueDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, ContactDTO> OWNER = new BasicProperty<UserVO, ContactDTO>("owner", UserVO.class, ContactDTO.class);
    public static final BasicProperty<UserVO, ContactDTO> CONTACT = new BasicProperty<UserVO, ContactDTO>("contact", UserVO.class, ContactDTO.class);
    /**
     * ListProperty rather than BasicProperty marks this value as a list, and its element type is
     * given as CustomFieldValueDTO.class beside the owning class.
     */
    public static final ListProperty<CustomFieldValueDTO, ContactDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, ContactDTO>("customValues",
            CustomFieldValueDTO.class, ContactDTO.class);

    public UserVO getContact() {
        return get(CONTACT);
    }

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public void setContact(final UserVO contact) {
        set(CONTACT, contact);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }
}
