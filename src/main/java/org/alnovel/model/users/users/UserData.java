/*
 * Bundles what editing a profile needs, typed on UserDTO through EntityData: the group set, email
 * rules, images and their limit, and the configuration and list data for addresses, phones and
 * contact information. Each piece is a named static property read and written through the
 * inherited get and set, so adding a piece means a new property plus a getter and setter that use
 * it. Its getProfileFieldActions, isEmailRequired, setEmailRequired and setEmailValidation have
 * the same signatures as those in SimpleBasicUserRegistrationData, though this class does not
 * declare that interface.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.products.UserProfileFieldActions;

/**
 * Data for editing the profile of a user.
 */
public class UserData extends EntityData<UserDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A list property with UserProfileFieldActions elements; the getter returns whatever get
     * yields for it.
     */
    public static final ListProperty<UserProfileFieldActions, UserData> PROFILE_FIELD_ACTIONS = new ListProperty<UserProfileFieldActions, UserData>("profileFieldActions",
            UserProfileFieldActions.class, UserData.class);
    public static final BasicProperty<GroupSetVO, UserData> GROUP_SET = new BasicProperty<GroupSetVO, UserData>("groupSet", GroupSetVO.class, UserData.class);
    /**
     * The two email flags are built with an extra argument of false and read through boolean
     * getters that unbox the stored value, so a null from get would throw NullPointerException.
     */
    public static final BasicProperty<Boolean, UserData> EMAIL_REQUIRED = new BasicProperty<Boolean, UserData>("emailRequired", Boolean.class, UserData.class, false);
    /**
     * A plain string with no extra constructor argument; nothing here ties its value to either
     * email flag.
     */
    public static final BasicProperty<String, UserData> EMAIL_PENDING_VALIDATION = new BasicProperty<String, UserData>("emailPendingValidation", String.class,
            UserData.class);
    public static final BasicProperty<Boolean, UserData> EMAIL_VALIDATION = new BasicProperty<Boolean, UserData>("emailValidation", Boolean.class, UserData.class, false);
    /**
     * Images and their limit are stored independently: nothing here compares the list size with
     * MAX_IMAGES.
     */
    public static final ListProperty<UserImageVO, UserData> IMAGES = new ListProperty<UserImageVO, UserData>("images", UserImageVO.class, UserData.class);
    /**
     * Built with an extra argument of 0; getMaxImages unboxes to int and setMaxImages takes an
     * int, so callers of this class always handle the limit as a primitive.
     */
    public static final BasicProperty<Integer, UserData> MAX_IMAGES = new BasicProperty<Integer, UserData>("maxImages", Integer.class, UserData.class, 0);
    /**
     * Addresses and phones each come as a configuration property plus a list data property;
     * contact information has only list data.
     */
    public static final BasicProperty<AddressConfigurationData, UserData> ADDRESS_CONFIGURATION = new BasicProperty<AddressConfigurationData, UserData>("addressConfiguration",
            AddressConfigurationData.class, UserData.class);
    public static final BasicProperty<PhoneConfigurationData, UserData> PHONE_CONFIGURATION = new BasicProperty<PhoneConfigurationData, UserData>("phoneConfiguration",
            PhoneConfigurationData.class, UserData.class);
    public static final BasicProperty<PhoneListData, UserData> PHONE_LIST_DATA = new BasicProperty<PhoneListData, UserData>("phoneListData", PhoneListData.class,
            UserData.class);
    public static final BasicProperty<UserAddressListData, UserData> ADDRESS_LIST_DATA = new BasicProperty<UserAddressListData, UserData>("addressListData",
            UserAddressListData.class, UserData.class);
    public static final BasicProperty<ContactInfoListData, UserData> CONTACT_INFO_LIST_DATA = new BasicProperty<ContactInfoListData, UserData>("contactInfoListData",
            ContactInfoListData.class, UserData.class);

    public AddressConfigurationData getAddressConfiguration() {
        return get(ADDRESS_CONFIGURATION);
    }

    public UserAddressListData getAddressListData() {
        return get(ADDRESS_LIST_DATA);
    }

    public ContactInfoListData getContactInfoListData() {
        return get(CONTACT_INFO_LIST_DATA);
    }

    public String getEmailPendingValidation() {
        return get(EMAIL_PENDING_VALIDATION);
    }

    /**
     * A GroupSetVO, a different type from the GroupVO held by the GROUP property of UserDTO.
     */
    public GroupSetVO getGroupSet() {
        return get(GROUP_SET);
    }

    public List<UserImageVO> getImages() {
        return get(IMAGES);
    }

    public int getMaxImages() {
        return get(MAX_IMAGES);
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return get(PHONE_CONFIGURATION);
    }

    public PhoneListData getPhoneListData() {
        return get(PHONE_LIST_DATA);
    }

    public List<UserProfileFieldActions> getProfileFieldActions() {
        return get(PROFILE_FIELD_ACTIONS);
    }

    public boolean isEmailRequired() {
        return get(EMAIL_REQUIRED);
    }

    public boolean isEmailValidation() {
        return get(EMAIL_VALIDATION);
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        set(ADDRESS_CONFIGURATION, addressConfiguration);
    }

    public void setAddressListData(final UserAddressListData addressListData) {
        set(ADDRESS_LIST_DATA, addressListData);
    }

    public void setContactInfoListData(final ContactInfoListData contactInfoListData) {
        set(CONTACT_INFO_LIST_DATA, contactInfoListData);
    }

    public void setEmailPendingValidation(final String emailPendingValidation) {
        set(EMAIL_PENDING_VALIDATION, emailPendingValidation);
    }

    /**
     * Boxes the flag before storing it; isEmailRequired reads it back under the same property.
     */
    public void setEmailRequired(final boolean emailRequired) {
        set(EMAIL_REQUIRED, emailRequired);
    }

    public void setEmailValidation(final boolean emailValidation) {
        set(EMAIL_VALIDATION, emailValidation);
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        set(GROUP_SET, groupSet);
    }

    public void setImages(final List<UserImageVO> images) {
        set(IMAGES, images);
    }

    public void setMaxImages(final int maxImages) {
        set(MAX_IMAGES, maxImages);
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        set(PHONE_CONFIGURATION, phoneConfiguration);
    }

    public void setPhoneListData(final PhoneListData phoneListData) {
        set(PHONE_LIST_DATA, phoneListData);
    }

    public void setProfileFieldActions(final List<UserProfileFieldActions> profileFieldActions) {
        set(PROFILE_FIELD_ACTIONS, profileFieldActions);
    }
}
