/*
 * Records which theme is applied to each of four audiences of one configuration: logged users,
 * guests, mobile and pay. Each theme is a ThemeVO under its own key on the plain bean base, read
 * and written through get and set, and nothing in this class ties a theme's kind to the slot it is
 * placed in. The getters are ordered alphabetically, while the keys follow users, guests, mobile,
 * pay.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The themes applied to a configuration.
 */
public class ApplyThemesDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, ApplyThemesDTO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, ApplyThemesDTO>("configuration", ConfigurationVO.class, ApplyThemesDTO.class);
    /**
     * The four theme keys share the ThemeVO type, so each setter accepts any theme; matching a
     * theme to its slot is up to the caller.
     */
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> USERS_THEME =
            new BasicProperty<ThemeVO, ApplyThemesDTO>("usersTheme", ThemeVO.class, ApplyThemesDTO.class);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> GUESTS_THEME =
            new BasicProperty<ThemeVO, ApplyThemesDTO>("guestsTheme", ThemeVO.class, ApplyThemesDTO.class);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> MOBILE_THEME =
            new BasicProperty<ThemeVO, ApplyThemesDTO>("mobileTheme", ThemeVO.class, ApplyThemesDTO.class);
    public static final BasicProperty<ThemeVO, ApplyThemesDTO> PAY_THEME =
            new BasicProperty<ThemeVO, ApplyThemesDTO>("payTheme", ThemeVO.class, ApplyThemesDTO.class);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public ThemeVO getGuestsTheme() {
        return get(GUESTS_THEME);
    }

    public ThemeVO getMobileTheme() {
        return get(MOBILE_THEME);
    }

    public ThemeVO getPayTheme() {
        return get(PAY_THEME);
    }

    public ThemeVO getUsersTheme() {
        return get(USERS_THEME);
    }

    /**
     * The configuration is the one the four themes are applied to.
     */
    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setGuestsTheme(final ThemeVO guestsTheme) {
        set(GUESTS_THEME, guestsTheme);
    }

    public void setMobileTheme(final ThemeVO mobileTheme) {
        set(MOBILE_THEME, mobileTheme);
    }

    public void setPayTheme(final ThemeVO payTheme) {
        set(PAY_THEME, payTheme);
    }

    public void setUsersTheme(final ThemeVO usersTheme) {
        set(USERS_THEME, usersTheme);
    }
}
