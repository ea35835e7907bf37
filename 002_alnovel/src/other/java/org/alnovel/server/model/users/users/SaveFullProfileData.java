/*
 * Holds everything needed to save a full profile as a plain serializable bean. The user appears
 * twice, once as a BasicUserVO and once as an edit-profile wrapper. Phones, addresses, contact
 * infos and images each get a settings object from this package, paired with the list of items for
 * that section. Every reference starts null until its setter runs. Nothing links a settings object
 * to its list or checks one against the other, so keeping them consistent falls to the caller.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.BasicUserEditProfileData;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * VO class for return the data necessary to save all from the profile
 */
public class SaveFullProfileData implements Serializable {

    /**
     * While this value stays constant, Java serialization accepts streams written with an older
     * field layout and fills any missing fields with their defaults.
     */
    private static final long serialVersionUID = 1L;

    private BasicUserVO userVO;
    /**
     * The wildcard leaves the type argument open, so code reading getUser can only treat the value
     * as a BasicUserEditProfileData of some unknown type.
     */
    private BasicUserEditProfileData<?> user;

    /**
     * Each section keeps its configuration object beside its list. The phone section alone splits
     * its items into two lists, land-line and mobile, under one configuration.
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

    public BasicUserEditProfileData<?> getUser() {
        return user;
    }

    public BasicUserVO getUserVO() {
        return userVO;
    }

    public void setAddressConfiguration(UserProfileAddressesData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    /**
     * Setters store the caller's list itself, not a copy. Later edits to that list show through
     * the getter and in anything serialized afterwards.
     */
    public void setAddresses(List<UserAddressDTO> addresses) {
        this.addresses = addresses;
    }

    public void setContactInfoConfiguration(final UserProfileContactInfosData contactInfoConfiguration) {
        this.contactInfoConfiguration = contactInfoConfiguration;
    }

    public void setContactInfos(List<ContactInfoDTO> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public void setImageConfiguration(UserProfileImagesData imageConfiguration) {
        this.imageConfiguration = imageConfiguration;
    }

    public void setImages(List<ImageVO> images) {
        this.images = images;
    }

    public void setLandLinePhones(List<LandLinePhoneDTO> landLinePhones) {
        this.landLinePhones = landLinePhones;
    }

    public void setMobilePhones(List<MobilePhoneDTO> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    public void setPhoneConfiguration(UserProfilePhonesData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

    public void setUser(BasicUserEditProfileData<?> user) {
        this.user = user;
    }

    public void setUserVO(BasicUserVO userVO) {
        this.userVO = userVO;
    }
}
