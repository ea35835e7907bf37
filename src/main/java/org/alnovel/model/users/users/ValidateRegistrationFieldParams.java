/*
 * Carries what is needed to check one registration field before a user is registered: the group of
 * that user, whether the registration is made as a member, the field given by name, and the value
 * to check. Each value is stored in the Bean under its property constant and accessed through the
 * matching getter and setter.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Parameters used to validate a field before registering a user.
 */
public class ValidateRegistrationFieldParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<GroupVO, ValidateRegistrationFieldParams> GROUP = new BasicProperty<GroupVO, ValidateRegistrationFieldParams>("group",
            GroupVO.class, ValidateRegistrationFieldParams.class);
    /**
     * asMember gets an extra false argument, and isAsMember unboxes the stored Boolean to a
     * primitive, so it relies on get returning non-null.
     */
    public static final BasicProperty<Boolean, ValidateRegistrationFieldParams> AS_MEMBER = new BasicProperty<Boolean, ValidateRegistrationFieldParams>("asMember",
            Boolean.class, ValidateRegistrationFieldParams.class, false);
    /**
     * Field and value are both plain Strings, so the field is identified by name and the value
     * arrives as text whatever the kind of field.
     */
    public static final BasicProperty<String, ValidateRegistrationFieldParams> FIELD = new BasicProperty<String, ValidateRegistrationFieldParams>("field",
            String.class, ValidateRegistrationFieldParams.class);
    public static final BasicProperty<String, ValidateRegistrationFieldParams> VALUE = new BasicProperty<String, ValidateRegistrationFieldParams>("value",
            String.class, ValidateRegistrationFieldParams.class);

    public String getField() {
        return get(FIELD);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public String getValue() {
        return get(VALUE);
    }

    public boolean isAsMember() {
        return get(AS_MEMBER);
    }

    public void setAsMember(final boolean asMember) {
        set(AS_MEMBER, asMember);
    }

    public void setField(final String field) {
        set(FIELD, field);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setValue(final String value) {
        set(VALUE, value);
    }
}
