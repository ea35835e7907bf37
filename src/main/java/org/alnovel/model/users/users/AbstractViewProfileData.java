/*
 * Profile data shown when viewing a user or operator: identity strings, e-mail, custom field
 * values, creation date, phone data and an edit permission flag. Every value is stored under one
 * of the static property keys and read or written through the inherited get and set. Each accessor
 * touches only its own key, so related values such as the current e-mail and a pending e-mail
 * change must be set separately by whoever fills the bean. Only the edit flag is primitive in its
 * accessors; every other getter may return null when nothing was set.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.utils.DateTime;

/**
 * Data for viewing the profile of a user or operator.
 */
public abstract class AbstractViewProfileData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The identifier is held as a boxed Long, and getId returns it without unboxing, so a missing
     * id comes back as null.
     */
    public static final BasicProperty<Long, AbstractViewProfileData> ID = new BasicProperty<Long, AbstractViewProfileData>("id", Long.class,
            AbstractViewProfileData.class);
    /**
     * DISPLAY and SHORT_DISPLAY are independent keys; neither is derived from the other or from
     * NAME inside this class.
     */
    public static final BasicProperty<String, AbstractViewProfileData> DISPLAY = new BasicProperty<String, AbstractViewProfileData>("display", String.class,
            AbstractViewProfileData.class);
    public static final BasicProperty<String, AbstractViewProfileData> SHORT_DISPLAY = new BasicProperty<String, AbstractViewProfileData>("shortDisplay",
            String.class, AbstractViewProfileData.class);
    public static final BasicProperty<String, AbstractViewProfileData> NAME = new BasicProperty<String, AbstractViewProfileData>("name", String.class,
            AbstractViewProfileData.class);
    public static final BasicProperty<String, AbstractViewProfileData> USERNAME = new BasicProperty<String, AbstractViewProfileData>("username", String.class,
            AbstractViewProfileData.class);
    /**
     * The confirmed address is kept here; a requested change is kept apart under
     * EMAIL_PENDING_VALIDATION, so setting one leaves the other unchanged.
     */
    public static final BasicProperty<String, AbstractViewProfileData> EMAIL = new BasicProperty<String, AbstractViewProfileData>("email", String.class,
            AbstractViewProfileData.class);
    /**
     * List of CustomFieldValueVO items for the custom profile fields, stored as one value, so the
     * setter replaces the whole list.
     */
    public static final ListProperty<CustomFieldValueVO, AbstractViewProfileData> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, AbstractViewProfileData>("customValues",
            CustomFieldValueVO.class, AbstractViewProfileData.class);
    /**
     * Uses the project's DateTime type rather than a java.time type, so callers must convert when
     * filling it.
     */
    public static final BasicProperty<DateTime, AbstractViewProfileData> USER_CREATION_DATE = new BasicProperty<DateTime, AbstractViewProfileData>("userCreationDate",
            DateTime.class, AbstractViewProfileData.class);
    /**
     * The only Boolean key here, and the only one built with false as a fourth constructor
     * argument.
     */
    public static final BasicProperty<Boolean, AbstractViewProfileData> CAN_EDIT_PROFILE = new BasicProperty<Boolean, AbstractViewProfileData>("canEditProfile",
            Boolean.class, AbstractViewProfileData.class, false);
    public static final BasicProperty<String, AbstractViewProfileData> EMAIL_PENDING_VALIDATION = new BasicProperty<String, AbstractViewProfileData>("emailPendingValidation",
            String.class, AbstractViewProfileData.class);
    /**
     * The phone list and the phone configuration are separate keys holding separate beans, so
     * filling one does not fill the other.
     */
    public static final BasicProperty<PhoneListData, AbstractViewProfileData> PHONE_LIST_DATA = new BasicProperty<PhoneListData, AbstractViewProfileData>("phoneListData",
            PhoneListData.class, AbstractViewProfileData.class);
    public static final BasicProperty<PhoneConfigurationData, AbstractViewProfileData> PHONE_CONFIGURATION =
            new BasicProperty<PhoneConfigurationData, AbstractViewProfileData>("phoneConfiguration", PhoneConfigurationData.class, AbstractViewProfileData.class);

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getDisplay() {
        return get(DISPLAY);
    }

    public String getEmail() {
        return get(EMAIL);
    }

    public String getEmailPendingValidation() {
        return get(EMAIL_PENDING_VALIDATION);
    }

    public Long getId() {
        return get(ID);
    }

    public String getName() {
        return get(NAME);
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return get(PHONE_CONFIGURATION);
    }

    public PhoneListData getPhoneListData() {
        return get(PHONE_LIST_DATA);
    }

    public String getShortDisplay() {
        return get(SHORT_DISPLAY);
    }

    public DateTime getUserCreationDate() {
        return get(USER_CREATION_DATE);
    }

    public String getUsername() {
        return get(USERNAME);
    }

    /**
     * Unboxes the Boolean from get into the primitive result, so a null stored value would throw
     * NullPointerException.
     */
    public boolean isCanEditProfile() {
        return get(CAN_EDIT_PROFILE);
    }

    /**
     * The primitive argument is autoboxed, so a value written here is never null.
     */
    public void setCanEditProfile(final boolean canEditProfile) {
        set(CAN_EDIT_PROFILE, canEditProfile);
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setDisplay(final String display) {
        set(DISPLAY, display);
    }

    public void setEmail(final String email) {
        set(EMAIL, email);
    }

    public void setEmailPendingValidation(final String emailPendingValidation) {
        set(EMAIL_PENDING_VALIDATION, emailPendingValidation);
    }

    public void setId(final Long id) {
        set(ID, id);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        set(PHONE_CONFIGURATION, phoneConfiguration);
    }

    public void setPhoneListData(final PhoneListData phoneListData) {
        set(PHONE_LIST_DATA, phoneListData);
    }

    public void setShortDisplay(final String shortDisplay) {
        set(SHORT_DISPLAY, shortDisplay);
    }

    public void setUserCreationDate(final DateTime userCreationDate) {
        set(USER_CREATION_DATE, userCreationDate);
    }

    public void setUsername(final String username) {
        set(USERNAME, username);
    }
}
