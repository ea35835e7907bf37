/*
 * Holds one user's privacy settings: which user they belong to, a master enable flag, and the set
 * of privacy controls chosen. PrivacySettingsData wraps this DTO together with the choices
 * available for display. Accessors pass static property constants to the get or set inherited from
 * EntityDTO.
 */
package org.alnovel.model.users.privacysettings;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Holds the privacy settings of a user: whether the profile is hidden, and from whom.
 */
public class PrivacySettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The user is identified by a UserLocatorVO rather than a full user object.
     */
    public static final BasicProperty<UserLocatorVO, PrivacySettingsDTO> USER = new BasicProperty<UserLocatorVO, PrivacySettingsDTO>("user", UserLocatorVO.class,
            PrivacySettingsDTO.class);
    /**
     * A single master flag, stored separately from the controls set; nothing here clears the set
     * when the flag is false.
     */
    public static final BasicProperty<Boolean, PrivacySettingsDTO> ENABLE_PRIVACY_CONTROL = new BasicProperty<Boolean, PrivacySettingsDTO>("enablePrivacyControl",
            Boolean.class, PrivacySettingsDTO.class, false);
    /**
     * Kept as a Set, so two entries count as duplicates according to PrivacyControlVO's equals;
     * the choices offered in PrivacySettingsData are a List of PrivacyControlDetailedVO instead.
     */
    public static final SetProperty<PrivacyControlVO, PrivacySettingsDTO> PRIVACY_CONTROLS = new SetProperty<PrivacyControlVO, PrivacySettingsDTO>("privacyControls",
            PrivacyControlVO.class, PrivacySettingsDTO.class);

    public Set<PrivacyControlVO> getPrivacyControls() {
        return get(PRIVACY_CONTROLS);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public boolean isEnablePrivacyControl() {
        // Unboxes into a primitive boolean; ENABLE_PRIVACY_CONTROL is built with the trailing
        // false argument.
        return get(ENABLE_PRIVACY_CONTROL);
    }

    public void setEnablePrivacyControl(final boolean enablePrivacyControl) {
        set(ENABLE_PRIVACY_CONTROL, enablePrivacyControl);
    }

    public void setPrivacyControls(final Set<PrivacyControlVO> privacyControls) {
        set(PRIVACY_CONTROLS, privacyControls);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
