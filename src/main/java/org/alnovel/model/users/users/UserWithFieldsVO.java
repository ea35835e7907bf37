/*
 * Extends the user value object with the group, group set, image, address, account number, main
 * broker, basic profile strings and custom field values shown in search results, and implements
 * IUserWithFieldsVO. Every value is stored in the Bean under a property constant and reached
 * through the matching getter and setter. Because this class is a UserVO, the inherited
 * copyPropertiesTo copies its values into another UserVO by matching property names, so the
 * strings given to these constants decide what carries over.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Value object for a user, with the profile fields shown in search results.
 */
public class UserWithFieldsVO extends UserVO implements IUserWithFieldsVO {

    private static final long serialVersionUID = 1L;

    /**
     * copyPropertiesTo looks up a target property by name alone. For example, copying into a
     * UserVO subclass that declares name and email but no address sets those two values and skips
     * address, because the lookup returns null for it and the null check passes over it.
     */
    public static final BasicProperty<GroupVO, UserWithFieldsVO> GROUP = new BasicProperty<GroupVO, UserWithFieldsVO>("group", GroupVO.class, UserWithFieldsVO.class);
    public static final BasicProperty<GroupSetVO, UserWithFieldsVO> GROUP_SET = new BasicProperty<GroupSetVO, UserWithFieldsVO>("groupSet", GroupSetVO.class,
            UserWithFieldsVO.class);
    public static final BasicProperty<UserImageVO, UserWithFieldsVO> IMAGE = new BasicProperty<UserImageVO, UserWithFieldsVO>("image", UserImageVO.class,
            UserWithFieldsVO.class);
    public static final BasicProperty<UserAddressVO, UserWithFieldsVO> ADDRESS = new BasicProperty<UserAddressVO, UserWithFieldsVO>("address", UserAddressVO.class,
            UserWithFieldsVO.class);
    public static final BasicProperty<String, UserWithFieldsVO> ACCOUNT_NUMBER = new BasicProperty<String, UserWithFieldsVO>("accountNumber", String.class,
            UserWithFieldsVO.class);
    /**
     * The main broker is itself a UserVO, so it can hold any UserVO subclass, including another
     * UserWithFieldsVO.
     */
    public static final BasicProperty<UserVO, UserWithFieldsVO> MAIN_BROKER = new BasicProperty<UserVO, UserWithFieldsVO>("mainBroker", UserVO.class,
            UserWithFieldsVO.class);
    /**
     * Name, username, email and phone are plain String properties, each keyed by its own name, so
     * a copy through copyPropertiesTo carries only those the target also declares.
     */
    public static final BasicProperty<String, UserWithFieldsVO> NAME = new BasicProperty<String, UserWithFieldsVO>("name", String.class, UserWithFieldsVO.class);
    public static final BasicProperty<String, UserWithFieldsVO> USERNAME = new BasicProperty<String, UserWithFieldsVO>("username", String.class, UserWithFieldsVO.class);
    public static final BasicProperty<String, UserWithFieldsVO> EMAIL = new BasicProperty<String, UserWithFieldsVO>("email", String.class, UserWithFieldsVO.class);
    public static final BasicProperty<String, UserWithFieldsVO> PHONE = new BasicProperty<String, UserWithFieldsVO>("phone", String.class, UserWithFieldsVO.class);
    /**
     * A ListProperty of CustomFieldValueVO, read back as a java.util.List through getCustomValues.
     */
    public static final ListProperty<CustomFieldValueVO, UserWithFieldsVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, UserWithFieldsVO>("customValues",
            CustomFieldValueVO.class, UserWithFieldsVO.class);

    public String getAccountNumber() {
        return get(ACCOUNT_NUMBER);
    }

    public UserAddressVO getAddress() {
        return get(ADDRESS);
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getEmail() {
        return get(EMAIL);
    }

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public GroupSetVO getGroupSet() {
        return get(GROUP_SET);
    }

    public UserImageVO getImage() {
        return get(IMAGE);
    }

    public UserVO getMainBroker() {
        return get(MAIN_BROKER);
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

    public void setAccountNumber(final String accountNumber) {
        set(ACCOUNT_NUMBER, accountNumber);
    }

    public void setAddress(final UserAddressVO address) {
        set(ADDRESS, address);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        set(GROUP_SET, groupSet);
    }

    public void setImage(final UserImageVO image) {
        set(IMAGE, image);
    }

    public void setMainBroker(final UserVO mainBroker) {
        set(MAIN_BROKER, mainBroker);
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
