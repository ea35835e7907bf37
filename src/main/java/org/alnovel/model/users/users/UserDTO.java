/*
 * Adds a group, a hide-email flag and a list of custom field values to the basic user fields, each
 * stored as a named property and read and written through the inherited get and set.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Holds the profile fields of a user.
 */
public class UserDTO extends BasicUserDTO implements ModelWithCustomValues<UserCustomFieldValueDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, UserDTO> GROUP = new BasicProperty<GroupVO, UserDTO>("group", GroupVO.class, UserDTO.class);
    /**
     * Built with an extra argument of false; isHideEmail unboxes the stored Boolean, so a null
     * from get would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, UserDTO> HIDE_EMAIL = new BasicProperty<Boolean, UserDTO>("hideEmail", Boolean.class, UserDTO.class, false);
    /**
     * Its element type, UserCustomFieldValueDTO, is the type argument this class gives
     * ModelWithCustomValues.
     */
    public static final ListProperty<UserCustomFieldValueDTO, UserDTO> CUSTOM_VALUES = new ListProperty<UserCustomFieldValueDTO, UserDTO>("customValues",
            UserCustomFieldValueDTO.class, UserDTO.class);

    public List<UserCustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public boolean isHideEmail() {
        return get(HIDE_EMAIL);
    }

    public void setCustomValues(final List<UserCustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setHideEmail(final boolean hideEmail) {
        set(HIDE_EMAIL, hideEmail);
    }
}
