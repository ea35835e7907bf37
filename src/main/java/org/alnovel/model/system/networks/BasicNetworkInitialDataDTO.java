/*
 * Holds the localization choices for a new network: whether to customize it, the language, the
 * country and the time zone id. The values sit in the bean's property store under static keys and
 * are read and written through matching getters and setters. copyPropertiesTo moves all four onto
 * another instance of this type or of a subclass.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * The localization chosen when creating a network with initial data.
 */
public class BasicNetworkInitialDataDTO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, BasicNetworkInitialDataDTO> CUSTOMIZE_LOCALIZATION = new BasicProperty<Boolean, BasicNetworkInitialDataDTO>(
            "customizeLocalization", Boolean.class, BasicNetworkInitialDataDTO.class, false);
    public static final BasicProperty<LanguageVO, BasicNetworkInitialDataDTO> LANGUAGE = new BasicProperty<LanguageVO, BasicNetworkInitialDataDTO>(
            "language", LanguageVO.class, BasicNetworkInitialDataDTO.class);
    public static final BasicProperty<String, BasicNetworkInitialDataDTO> COUNTRY = new BasicProperty<String, BasicNetworkInitialDataDTO>(
            "country", String.class, BasicNetworkInitialDataDTO.class);
    public static final BasicProperty<String, BasicNetworkInitialDataDTO> TIME_ZONE_ID = new BasicProperty<String, BasicNetworkInitialDataDTO>(
            "timeZoneId", String.class, BasicNetworkInitialDataDTO.class);

    public String getCountry() {
        return get(COUNTRY);
    }

    public LanguageVO getLanguage() {
        return get(LANGUAGE);
    }

    public String getTimeZoneId() {
        return get(TIME_ZONE_ID);
    }

    /**
     * Unboxes what get returns, so a null stored value would throw NullPointerException;
     * setCustomizeLocalization takes a primitive and cannot store null.
     */
    public boolean isCustomizeLocalization() {
        return get(CUSTOMIZE_LOCALIZATION);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setCustomizeLocalization(final boolean customizeLocalization) {
        set(CUSTOMIZE_LOCALIZATION, customizeLocalization);
    }

    public void setLanguage(final LanguageVO language) {
        set(LANGUAGE, language);
    }

    public void setTimeZoneId(final String timeZoneId) {
        set(TIME_ZONE_ID, timeZoneId);
    }

    /**
     * Copies the localization settings to the given DTO
     */
    public void copyPropertiesTo(final BasicNetworkInitialDataDTO dto) {
        // Only these four values are copied. When dto is a NetworkInitialDataDTO, its own
        // properties are left as they were. A null dto throws NullPointerException on this first
        // call.
        dto.setCustomizeLocalization(isCustomizeLocalization());
        dto.setLanguage(getLanguage());
        dto.setCountry(getCountry());
        dto.setTimeZoneId(getTimeZoneId());
    }
}
