/*
 * Assembles what an edit screen needs for a user's privacy settings. It holds the current
 * PrivacySettingsDTO, the privacy controls that can be chosen, the profile fields that privacy
 * affects, and an editable flag. Each accessor passes a static property constant to the get or set
 * inherited from Bean.
 */
package org.alnovel.model.users.privacysettings;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.privacycontrols.PrivacyControlDetailedVO;
import org.alnovel.model.users.users.ProfileField;

/**
 * Data for editing the privacy settings of a user.
 */
public class PrivacySettingsData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The settings DTO is nested whole, so the user, master flag and selected controls are read
     * through getSetting.
     */
    public static final BasicProperty<PrivacySettingsDTO, PrivacySettingsData> SETTING = new BasicProperty<PrivacySettingsDTO, PrivacySettingsData>("setting",
            PrivacySettingsDTO.class, PrivacySettingsData.class);
    /**
     * Offered controls are PrivacyControlDetailedVO entries with their texts, while the DTO's
     * selection holds plain PrivacyControlVO; nothing here checks that the selected controls
     * appear in this list.
     */
    public static final ListProperty<PrivacyControlDetailedVO, PrivacySettingsData> PRIVACY_CONTROLS =
            new ListProperty<PrivacyControlDetailedVO, PrivacySettingsData>("privacyControls", PrivacyControlDetailedVO.class, PrivacySettingsData.class);
    /**
     * Lists ProfileField values; the class keeps no uniqueness or ordering rule for them.
     */
    public static final ListProperty<ProfileField, PrivacySettingsData> PRIVACY_CONTROLLED_PROFILE_FIELDS =
            new ListProperty<ProfileField, PrivacySettingsData>("privacyControlledProfileFields", ProfileField.class, PrivacySettingsData.class);
    /**
     * Stored independently of the setting. It is the only constant here with a trailing false
     * argument, and isEditable unboxes it.
     */
    public static final BasicProperty<Boolean, PrivacySettingsData> EDITABLE = new BasicProperty<Boolean, PrivacySettingsData>("editable", Boolean.class,
            PrivacySettingsData.class, false);

    public List<ProfileField> getPrivacyControlledProfileFields() {
        return get(PRIVACY_CONTROLLED_PROFILE_FIELDS);
    }

    public List<PrivacyControlDetailedVO> getPrivacyControls() {
        return get(PRIVACY_CONTROLS);
    }

    public PrivacySettingsDTO getSetting() {
        return get(SETTING);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setPrivacyControlledProfileFields(final List<ProfileField> privacyControlledProfileFields) {
        set(PRIVACY_CONTROLLED_PROFILE_FIELDS, privacyControlledProfileFields);
    }

    public void setPrivacyControls(final List<PrivacyControlDetailedVO> privacyControls) {
        set(PRIVACY_CONTROLS, privacyControls);
    }

    public void setSetting(final PrivacySettingsDTO setting) {
        set(SETTING, setting);
    }
}
