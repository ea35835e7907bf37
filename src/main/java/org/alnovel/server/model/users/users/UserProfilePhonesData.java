/*
 * Holds the settings the phone section is built from, kept separately for land-line and mobile
 * phones. Each kind has a maximum count, a required flag and one DTO, while a single shared
 * configuration and one pair of edit and privacy flags cover both kinds. Nothing ties the counts
 * to the flags, so a kind can be marked required while its maximum is left at zero, and the holder
 * stores that as given.
 */
package org.alnovel.server.model.users.users;

import java.io.Serializable;

import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * VO class for the data required to build the phones tab in the profile of a user
 */
public class UserProfilePhonesData implements Serializable {

    private static final long serialVersionUID = 1L;

    private PhoneConfigurationData configuration;

    private boolean edit;

    private boolean managePrivacy;

    /**
     * Both maximum counts default to zero and accept any int, negative values included, without a
     * check.
     */
    private int maxLandLines;

    private int maxMobiles;

    private boolean landLineRequired;

    private boolean mobileRequired;

    /**
     * There is one DTO per kind, each null until set, and neither is tied to the maximum counts
     * above.
     */
    private LandLinePhoneDTO landLinePhone;

    private MobilePhoneDTO mobilePhone;

    public PhoneConfigurationData getConfiguration() {
        return configuration;
    }

    public LandLinePhoneDTO getLandLinePhone() {
        return landLinePhone;
    }

    public int getMaxLandLines() {
        return maxLandLines;
    }

    public int getMaxMobiles() {
        return maxMobiles;
    }

    public MobilePhoneDTO getMobilePhone() {
        return mobilePhone;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isLandLineRequired() {
        return landLineRequired;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public boolean isMobileRequired() {
        return mobileRequired;
    }

    public void setConfiguration(PhoneConfigurationData configuration) {
        this.configuration = configuration;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setLandLinePhone(LandLinePhoneDTO landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public void setLandLineRequired(boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    public void setManagePrivacy(boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public void setMaxLandLines(int maxLandLines) {
        this.maxLandLines = maxLandLines;
    }

    public void setMaxMobiles(int maxMobiles) {
        this.maxMobiles = maxMobiles;
    }

    public void setMobilePhone(MobilePhoneDTO mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMobileRequired(boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }
}
