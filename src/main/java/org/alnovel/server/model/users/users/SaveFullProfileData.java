/*
 * Bundles what is needed to show or edit a user's full profile into one serializable object: the
 * user in two forms, and for phones, addresses, contact infos and images a configuration object
 * paired with the current list. It holds no logic. Each setter stores the reference it gets, and
 * each getter hands back that same reference, so a list a caller changes later is changed here
 * too. Any field that is never set stays null.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.EditProfileData;

/**
 * Data returned before saving the full profile
 */
public class SaveFullProfileData implements Serializable {
    /**
     * Fixed serialization version; changing it stops copies serialized under the old value from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The same user appears in two forms, this basic view object and the editable data in the next
     * field. The class does nothing to keep them in step, so a caller that sets one alone leaves
     * the other as it was.
     */
    private BasicUserVO userVO;
    private EditProfileData user;
    /**
     * Each profile section below comes as a pair of a configuration object and the list it applies
     * to. Phones are the one section split into two lists, land-line and mobile.
     */
    private UserProfilePhonesData phoneConfiguration;
    private List<LandLinePhoneDTO> landLinePhones;
    private List<MobilePhoneDTO> mobilePhones;
    private UserProfileAddressesData addressConfiguration;
    private List<UserAddressDTO> addresses;
    private UserProfileContactInfosData contactInfoConfiguration;
    private List<ContactInfoDTO> contactInfos;
    private UserProfileImagesData imageConfiguration;
    private List<ImageVO> images;

    public UserProfileAddressesData getAddressConfiguration() {
        return addressConfiguration;
    }

    public List<UserAddressDTO> getAddresses() {
        return addresses;
    }

    public UserProfileContactInfosData getContactInfoConfiguration() {
        return contactInfoConfiguration;
    }

    public List<ContactInfoDTO> getContactInfos() {
        return contactInfos;
    }

    public UserProfileImagesData getImageConfiguration() {
        return imageConfiguration;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public List<LandLinePhoneDTO> getLandLinePhones() {
        return landLinePhones;
    }

    public List<MobilePhoneDTO> getMobilePhones() {
        return mobilePhones;
    }

    public UserProfilePhonesData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public EditProfileData getUser() {
        return user;
    }

    public BasicUserVO getUserVO() {
        return userVO;
    }

    public void setAddressConfiguration(final UserProfileAddressesData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * Stores the caller's list itself rather than a copy, and accepts null.
     */
    public void setAddresses(final List<UserAddressDTO> addresses) {
        this.addresses = addresses;
    }

    public void setContactInfoConfiguration(final UserProfileContactInfosData contactInfoConfiguration) {
        this.contactInfoConfiguration = contactInfoConfiguration;
    }

    public void setContactInfos(final List<ContactInfoDTO> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public void setImageConfiguration(final UserProfileImagesData imageConfiguration) {
        this.imageConfiguration = imageConfiguration;
    }

    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }

    public void setLandLinePhones(final List<LandLinePhoneDTO> landLinePhones) {
        this.landLinePhones = landLinePhones;
    }

    public void setMobilePhones(final List<MobilePhoneDTO> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    public void setPhoneConfiguration(final UserProfilePhonesData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

    public void setUser(final EditProfileData user) {
        this.user = user;
    }

    public void setUserVO(final BasicUserVO userVO) {
        this.userVO = userVO;
    }

}
