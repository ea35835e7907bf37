/*
 * Extends OperatorVO with the fields shown in search results: name, username, e-mail, phone,
 * operator group and a list of custom field values. It implements IUserWithFieldsVO so result
 * handling can treat it through that interface. Every value is a Bean property under its static
 * key, and the accessors add no logic of their own.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.IUserWithFieldsVO;

/**
 * Value object for an operator, with the profile fields shown in search results.
 */
public class OperatorWithFieldsVO extends OperatorVO implements IUserWithFieldsVO {

    private static final long serialVersionUID = 1L;

    /**
     * Name, username, e-mail and phone are plain Strings, with no format checks in this class.
     */
    public static final BasicProperty<String, OperatorWithFieldsVO> NAME = new BasicProperty<String, OperatorWithFieldsVO>("name", String.class,
            OperatorWithFieldsVO.class);
    public static final BasicProperty<String, OperatorWithFieldsVO> USERNAME = new BasicProperty<String, OperatorWithFieldsVO>("username", String.class,
            OperatorWithFieldsVO.class);
    public static final BasicProperty<String, OperatorWithFieldsVO> EMAIL = new BasicProperty<String, OperatorWithFieldsVO>("email", String.class,
            OperatorWithFieldsVO.class);
    /**
     * A single String rather than a phone object, unlike the phone lists used in registration.
     */
    public static final BasicProperty<String, OperatorWithFieldsVO> PHONE = new BasicProperty<String, OperatorWithFieldsVO>("phone", String.class,
            OperatorWithFieldsVO.class);
    /**
     * GROUP is held on this subclass only, since OperatorVO declares no group key.
     */
    public static final BasicProperty<OperatorGroupVO, OperatorWithFieldsVO> GROUP = new BasicProperty<OperatorGroupVO, OperatorWithFieldsVO>("group",
            OperatorGroupVO.class, OperatorWithFieldsVO.class);
    /**
     * Holds CustomFieldValueVO entries in list order. setCustomValues passes the list to set as
     * given.
     */
    public static final ListProperty<CustomFieldValueVO, OperatorWithFieldsVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, OperatorWithFieldsVO>("customValues",
            CustomFieldValueVO.class, OperatorWithFieldsVO.class);

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getEmail() {
        return get(EMAIL);
    }

    public OperatorGroupVO getGroup() {
        return get(GROUP);
    }

    public String getName() {
        return get(NAME);
    }

    public String getPhone() {
        return get(PHONE);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    public void setGroup(final OperatorGroupVO group) {
        set(GROUP, group);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setPhone(final String phone) {
        set(PHONE, phone);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
