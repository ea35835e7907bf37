/*
 * Describes one save of a full profile as a change set: the user locator and user data, a
 * confirmation password, and for phones, addresses and contact infos separate lists of entries to
 * create, entries to modify and ids to remove, plus id lists for adding, removing and reordering
 * images. Like SaveFullProfileData it only carries references, with no validation and no copying,
 * so a list left unset is null rather than empty. The class also imposes no relation between the
 * lists, such as keeping an id out of both a modify list and a remove list.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Params used for saving the full profile
 */
public class SaveFullProfileParams implements Serializable {
    /**
     * Fixed serialization version; altering it breaks deserialization of copies written with the
     * old value.
     */
    private static final long serialVersionUID = 1L;
    private UserLocatorVO locator;
    private UserDTO user;
    /**
     * Kept as the plain String it is given; the bean neither checks it nor compares it with the
     * user data.
     */
    private String confirmationPassword;
    /**
     * Creations and modifications are full DTOs, split by phone kind, while the removals below are
     * bare Long ids.
     */
    private List<LandLinePhoneDTO> createLandLinePhones;
    private List<MobilePhoneDTO> createMobilePhones;
    private List<LandLinePhoneDTO> modifyLandLinePhones;
    private List<MobilePhoneDTO> modifyMobilePhones;
    /**
     * One removal list serves both land-line and mobile phones, so the ids in it carry no phone
     * kind.
     */
    private List<Long> removePhones;
    private List<UserAddressDTO> createAddresses;
    private List<UserAddressDTO> modifyAddresses;
    private List<Long> removeAddresses;
    private List<ContactInfoDTO> createContactInfos;
    private List<ContactInfoDTO> modifyContactInfos;
    private List<Long> removeContactInfos;
    /**
     * Images are referenced only by Long id in all three image lists, so no image data travels in
     * these params, unlike the ImageVO list in SaveFullProfileData.
     */
    private List<Long> addImages;
    private List<Long> removeImages;
    /**
     * Holds ids only, and the bean does not check them against the ids in the add or remove lists.
     */
    private List<Long> reorderImages;

    public List<Long> getAddImages() {
        return addImages;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public List<UserAddressDTO> getCreateAddresses() {
        return createAddresses;
    }

    public List<ContactInfoDTO> getCreateContactInfos() {
        return createContactInfos;
    }

    public List<LandLinePhoneDTO> getCreateLandLinePhones() {
        return createLandLinePhones;
    }

    public List<MobilePhoneDTO> getCreateMobilePhones() {
        return createMobilePhones;
    }

    public UserLocatorVO getLocator() {
        return locator;
    }

    public List<UserAddressDTO> getModifyAddresses() {
        return modifyAddresses;
    }

    public List<ContactInfoDTO> getModifyContactInfos() {
        return modifyContactInfos;
    }

    public List<LandLinePhoneDTO> getModifyLandLinePhones() {
        return modifyLandLinePhones;
    }

    public List<MobilePhoneDTO> getModifyMobilePhones() {
        return modifyMobilePhones;
    }

    public List<Long> getRemoveAddresses() {
        return removeAddresses;
    }

    public List<Long> getRemoveContactInfos() {
        return removeContactInfos;
    }

    public List<Long> getRemoveImages() {
        return removeImages;
    }

    public List<Long> getRemovePhones() {
        return removePhones;
    }

    public List<Long> getReorderImages() {
        return reorderImages;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setAddImages(final List<Long> addImages) {
        this.addImages = addImages;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setCreateAddresses(final List<UserAddressDTO> createAddresses) {
        this.createAddresses = createAddresses;
    }

    public void setCreateContactInfos(final List<ContactInfoDTO> createContactInfos) {
        this.createContactInfos = createContactInfos;
    }

    public void setCreateLandLinePhones(final List<LandLinePhoneDTO> createLandLinePhones) {
        this.createLandLinePhones = createLandLinePhones;
    }

    public void setCreateMobilePhones(final List<MobilePhoneDTO> createMobilePhones) {
        this.createMobilePhones = createMobilePhones;
    }

    public void setLocator(final UserLocatorVO locator) {
        this.locator = locator;
    }

    public void setModifyAddresses(final List<UserAddressDTO> modifyAddresses) {
        this.modifyAddresses = modifyAddresses;
    }

    public void setModifyContactInfos(final List<ContactInfoDTO> modifyContactInfos) {
        this.modifyContactInfos = modifyContactInfos;
    }

    public void setModifyLandLinePhones(final List<LandLinePhoneDTO> modifyLandLinePhones) {
        this.modifyLandLinePhones = modifyLandLinePhones;
    }

    public void setModifyMobilePhones(final List<MobilePhoneDTO> modifyMobilePhones) {
        this.modifyMobilePhones = modifyMobilePhones;
    }

    public void setRemoveAddresses(final List<Long> removeAddresses) {
        this.removeAddresses = removeAddresses;
    }

    public void setRemoveContactInfos(final List<Long> removeContactInfos) {
        this.removeContactInfos = removeContactInfos;
    }

    public void setRemoveImages(final List<Long> removeImages) {
        this.removeImages = removeImages;
    }

    /**
     * Like every setter here, stores the given list reference unchanged, so later changes to the
     * caller's list show through.
     */
    public void setRemovePhones(final List<Long> removePhones) {
        this.removePhones = removePhones;
    }

    public void setReorderImages(final List<Long> reorderImages) {
        this.reorderImages = reorderImages;
    }

    public void setUser(final UserDTO user) {
        this.user = user;
    }

}
