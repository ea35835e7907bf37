/*
 * Serializable group of five independent flags, read through is-getters and written through
 * setters, held under PermissionsVO as myProfile.
 */
package org.alnovel.server.model.access.login;

import java.io.Serializable;

public class MyProfilePermissionsVO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each flag starts false, so an instance built without setter calls denies all five. No setter
     * reads or changes another flag, so setting editProfile to true leaves manageAddresses and the
     * rest at their own values.
     */
    private boolean           editProfile;
    private boolean           manageAddresses;
    private boolean           managePhones;
    private boolean           manageImages;
    private boolean           manageContactInfos;

    public boolean isEditProfile() {
        return editProfile;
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

    public void setEditProfile(final boolean editProfile) {
        this.editProfile = editProfile;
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
}
