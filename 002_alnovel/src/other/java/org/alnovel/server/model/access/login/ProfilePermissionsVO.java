/*
 * Carries what the holder may do with their own profile: edit flags, maximum counts and
 * required-field flags. It does not enforce any of them itself. The int limits start at 0 and the
 * booleans start false. The limits are never compared to actual counts here, and no group of
 * values adjusts another. For example, setManagePhones(true) leaves maxMobiles at 0 until
 * setMaxMobiles is called.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

/**
 * Holds data about manage profile permissions
 * 
 */
public class ProfilePermissionsVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Action flags, each independent of the limit and required values below.
     */
    private boolean           editProfile;
    private boolean           manageAddresses;
    private boolean           managePhones;
    private boolean           manageImages;
    private boolean           manageContactInfos;

    /**
     * Plain int limits with no range check, so negative values are accepted as given. They default
     * to 0 on a new instance.
     */
    private int               maxAddresses;
    private int               maxLandlines;
    private int               maxMobiles;
    private int               maxProfileImages;
    private int               maxContactInfos;

    /**
     * Required flags stored separately from the matching manage flags and max counts. Setting
     * mobileRequired changes neither managePhones nor maxMobiles.
     */
    private boolean           addressRequired;
    private boolean           mobileRequired;
    private boolean           landLineRequired;

    public int getMaxAddresses() {
        return maxAddresses;
    }

    public int getMaxContactInfos() {
        return maxContactInfos;
    }

    public int getMaxLandlines() {
        return maxLandlines;
    }

    public int getMaxMobiles() {
        return maxMobiles;
    }

    public int getMaxProfileImages() {
        return maxProfileImages;
    }

    public boolean isAddressRequired() {
        return addressRequired;
    }

    public boolean isEditProfile() {
        return editProfile;
    }

    public boolean isLandLineRequired() {
        return landLineRequired;
    }

    public boolean isManageAddresses() {
        return manageAddresses;
    }

    public boolean isManageContactInfos() {
        return manageContactInfos;
    }

    public boolean isManageImages() {
        return manageImages;
    }

    public boolean isManagePhones() {
        return managePhones;
    }

    public boolean isMobileRequired() {
        return mobileRequired;
    }

    public void setAddressRequired(final boolean addressRequired) {
        this.addressRequired = addressRequired;
    }

    public void setEditProfile(final boolean editProfile) {
        this.editProfile = editProfile;
    }

    public void setLandLineRequired(final boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    public void setManageAddresses(final boolean manageAddresses) {
        this.manageAddresses = manageAddresses;
    }

    public void setManageContactInfos(final boolean manageContactInfos) {
        this.manageContactInfos = manageContactInfos;
    }

    public void setManageImages(final boolean manageImages) {
        this.manageImages = manageImages;
    }

    public void setManagePhones(final boolean managePhones) {
        this.managePhones = managePhones;
    }

    public void setMaxAddresses(final int maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public void setMaxContactInfos(final int maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    public void setMaxLandlines(final int maxLandlines) {
        this.maxLandlines = maxLandlines;
    }

    public void setMaxMobiles(final int maxMobiles) {
        this.maxMobiles = maxMobiles;
    }

    public void setMaxProfileImages(final int maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public void setMobileRequired(final boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

}
