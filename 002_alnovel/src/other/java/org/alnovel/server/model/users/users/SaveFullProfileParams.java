/*
 * Carries the edits for one profile save, grouped by section. It starts with the locator, the new
 * basic user data and a confirmation password. Phones, addresses and contact infos each get a list
 * of new items, a list of changed items and a list of Long values for removals, while images get
 * three Long lists only. The class is a bare holder with no checks, so a list left unset reads
 * back as null rather than empty, and callers must allow for that.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.BasicUserDTO;
import org.alnovel.model.users.users.UserLocatorVO;

public class SaveFullProfileParams implements Serializable {
    private static final long serialVersionUID = 1L;

    // Basic
    private UserLocatorVO locator;
    private BasicUserDTO user;
    /**
     * Nothing in this class compares this value with the user data, so any check happens wherever
     * the params are read.
     */
    private String confirmationPassword;

    // Phones
    private List<LandLinePhoneDTO> createLandLinePhones;
    /**
     * Mobile and land-line phones come in separate typed lists for create and modify. Removal,
     * however, takes one Long list that covers both kinds.
     */
    private List<MobilePhoneDTO> createMobilePhones;
    private List<LandLinePhoneDTO> modifyLandLinePhones;
    private List<MobilePhoneDTO> modifyMobilePhones;
    private List<Long> removePhones;

    // Addresses
    private List<UserAddressDTO> createAddresses;
    private List<UserAddressDTO> modifyAddresses;
    private List<Long> removeAddresses;

    // Contact Infos
    private List<ContactInfoDTO> createContactInfos;
    private List<ContactInfoDTO> modifyContactInfos;
    private List<Long> removeContactInfos;

    // Images
    private List<Long> addImages;
    /**
     * Unlike the other sections, images are passed only as Long values, with no image objects in
     * this class. The reorder list is separate from the add and remove lists, and nothing here
     * stops the same value from appearing in more than one of them.
     */
    private List<Long> removeImages;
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

    public BasicUserDTO getUser() {
        return user;
    }

    /**
     * Every setter keeps the reference passed in, so the list stays shared with the caller until
     * it is replaced.
     */
    public void setAddImages(List<Long> addImages) {
        this.addImages = addImages;
    }

    public void setConfirmationPassword(String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setCreateAddresses(List<UserAddressDTO> createAddresses) {
        this.createAddresses = createAddresses;
    }

    public void setCreateContactInfos(List<ContactInfoDTO> createContactInfos) {
        this.createContactInfos = createContactInfos;
    }

    public void setCreateLandLinePhones(List<LandLinePhoneDTO> createLandLinePhones) {
        this.createLandLinePhones = createLandLinePhones;
    }

    public void setCreateMobilePhones(List<MobilePhoneDTO> createMobilePhones) {
        this.createMobilePhones = createMobilePhones;
    }

    public void setLocator(UserLocatorVO locator) {
        this.locator = locator;
    }

    public void setModifyAddresses(List<UserAddressDTO> modifyAddresses) {
        this.modifyAddresses = modifyAddresses;
    }

    public void setModifyContactInfos(List<ContactInfoDTO> modifyContactInfos) {
        this.modifyContactInfos = modifyContactInfos;
    }

    public void setModifyLandLinePhones(List<LandLinePhoneDTO> modifyLandLinePhones) {
        this.modifyLandLinePhones = modifyLandLinePhones;
    }

    public void setModifyMobilePhones(List<MobilePhoneDTO> modifyMobilePhones) {
        this.modifyMobilePhones = modifyMobilePhones;
    }

    /**
     * The parameter name differs from the field, so the plain assignment reaches the field without
     * a this prefix. The same holds in setRemoveImages and setRemovePhones.
     */
    public void setRemoveAddresses(List<Long> removedAddresses) {
        removeAddresses = removedAddresses;
    }

    public void setRemoveContactInfos(List<Long> removeContactInfos) {
        this.removeContactInfos = removeContactInfos;
    }

    public void setRemoveImages(List<Long> removedImages) {
        removeImages = removedImages;
    }

    public void setRemovePhones(List<Long> removedPhones) {
        removePhones = removedPhones;
    }

    public void setReorderImages(List<Long> reorderImages) {
        this.reorderImages = reorderImages;
    }

    public void setUser(BasicUserDTO user) {
        this.user = user;
    }

}
