/*
 * Carries the inputs for fetching phone create or edit data: the phone nature, two user locators
 * (the user and an operator owner), a group, and a flag to suggest a phone name. Each accessor
 * passes a static property constant to the get or set inherited from Bean.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters used to get the data for creating or editing a phone.
 */
public class PhoneDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Only LANDLINE and MOBILE exist; getNature returns the enum object itself, so it is not
     * unboxed like the boolean getter.
     */
    public static final BasicProperty<PhoneNature, PhoneDataParams> NATURE = new BasicProperty<PhoneNature, PhoneDataParams>("nature", PhoneNature.class,
            PhoneDataParams.class);
    /**
     * user and operatorOwner share the UserLocatorVO type, so the compiler cannot catch one passed
     * where the other is meant, and this class checks neither.
     */
    public static final BasicProperty<UserLocatorVO, PhoneDataParams> USER = new BasicProperty<UserLocatorVO, PhoneDataParams>("user", UserLocatorVO.class,
            PhoneDataParams.class);
    public static final BasicProperty<UserLocatorVO, PhoneDataParams> OPERATOR_OWNER = new BasicProperty<UserLocatorVO, PhoneDataParams>("operatorOwner",
            UserLocatorVO.class, PhoneDataParams.class);
    /**
     * The group is a GroupVO object, independent of the two user locators.
     */
    public static final BasicProperty<GroupVO, PhoneDataParams> GROUP = new BasicProperty<GroupVO, PhoneDataParams>("group", GroupVO.class, PhoneDataParams.class);
    /**
     * The only flag in this class and the only constant with a trailing false argument.
     */
    public static final BasicProperty<Boolean, PhoneDataParams> SUGGEST_PHONE_NAME = new BasicProperty<Boolean, PhoneDataParams>("suggestPhoneName", Boolean.class,
            PhoneDataParams.class, false);

    public GroupVO getGroup() {
        return get(GROUP);
    }

    public PhoneNature getNature() {
        return get(NATURE);
    }

    public UserLocatorVO getOperatorOwner() {
        return get(OPERATOR_OWNER);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public boolean isSuggestPhoneName() {
        // Unboxes into a primitive boolean, so a null from get would raise NullPointerException.
        return get(SUGGEST_PHONE_NAME);
    }

    public void setGroup(final GroupVO group) {
        set(GROUP, group);
    }

    public void setNature(final PhoneNature nature) {
        set(NATURE, nature);
    }

    public void setOperatorOwner(final UserLocatorVO operatorOwner) {
        set(OPERATOR_OWNER, operatorOwner);
    }

    public void setSuggestPhoneName(final boolean suggestPhoneName) {
        set(SUGGEST_PHONE_NAME, suggestPhoneName);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
