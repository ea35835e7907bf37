/*
 * Holds a user's chosen locale as a plain String, stored through the LOCALE descriptor with the
 * get and set inherited from Bean; nothing here checks its format.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The regional settings chosen by a user.
 */
public class RegionalSettingsDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, RegionalSettingsDTO> LOCALE = new BasicProperty<String, RegionalSettingsDTO>("locale", String.class,
            RegionalSettingsDTO.class);

    public String getLocale() {
        return get(LOCALE);
    }

    public void setLocale(final String locale) {
        set(LOCALE, locale);
    }
}
