/*
 * Carries the form filled in during the initial setup: license credentials, application name,
 * language, country, time zone, and the first administrator's name, username, email and password
 * entered twice. Each field is a static property constant read and written by a plain getter and
 * setter through the inherited get and set. Nothing in this class validates the values or relates
 * them to each other.
 */
package org.alnovel.model.system.setup;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * The data given in the initial setup: the license credentials, the localization and the global administrator.
 */
public class SetupDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant passes its property name, value type and owning class to the constructor, and
     * the getters and setters refer to these constants rather than to the name strings.
     */
    public static final BasicProperty<String, SetupDTO> LICENSE_USERNAME = new BasicProperty<String, SetupDTO>(
            "licenseUsername", String.class, SetupDTO.class);
    /**
     * The license username and password are kept as plain strings, next to the administrator
     * fields.
     */
    public static final BasicProperty<String, SetupDTO> LICENSE_PASSWORD = new BasicProperty<String, SetupDTO>(
            "licensePassword", String.class, SetupDTO.class);
    public static final BasicProperty<String, SetupDTO> APPLICATION_NAME = new BasicProperty<String, SetupDTO>(
            "applicationName", String.class, SetupDTO.class);
    /**
     * The language is a LanguageVO, the same type SetupData offers as its list of choices, unlike
     * the country and time zone, which are plain strings.
     */
    public static final BasicProperty<LanguageVO, SetupDTO> LANGUAGE = new BasicProperty<LanguageVO, SetupDTO>(
            "language", LanguageVO.class, SetupDTO.class);
    /**
     * The country is stored as a free string, and this class does not check its format.
     */
    public static final BasicProperty<String, SetupDTO> COUNTRY = new BasicProperty<String, SetupDTO>("country", String.class, SetupDTO.class);
    /**
     * The time zone is kept as an identifier string rather than a time zone object, so parsing it
     * is left to the code that reads it.
     */
    public static final BasicProperty<String, SetupDTO> TIME_ZONE_ID = new BasicProperty<String, SetupDTO>(
            "timeZoneId", String.class, SetupDTO.class);
    public static final BasicProperty<String, SetupDTO> ADMIN_NAME = new BasicProperty<String, SetupDTO>("adminName", String.class, SetupDTO.class);
    public static final BasicProperty<String, SetupDTO> ADMIN_USERNAME = new BasicProperty<String, SetupDTO>(
            "adminUsername", String.class, SetupDTO.class);
    public static final BasicProperty<String, SetupDTO> ADMIN_EMAIL = new BasicProperty<String, SetupDTO>("adminEmail", String.class, SetupDTO.class);
    /**
     * The password and its confirmation are separate properties, so any comparison between them
     * happens outside this class.
     */
    public static final BasicProperty<String, SetupDTO> ADMIN_PASSWORD = new BasicProperty<String, SetupDTO>(
            "adminPassword", String.class, SetupDTO.class);
    public static final BasicProperty<String, SetupDTO> ADMIN_CONFIRM_PASSWORD = new BasicProperty<String, SetupDTO>(
            "adminConfirmPassword", String.class, SetupDTO.class);

    public String getAdminConfirmPassword() {
        return get(ADMIN_CONFIRM_PASSWORD);
    }

    public String getAdminEmail() {
        return get(ADMIN_EMAIL);
    }

    public String getAdminName() {
        return get(ADMIN_NAME);
    }

    public String getAdminPassword() {
        return get(ADMIN_PASSWORD);
    }

    public String getAdminUsername() {
        return get(ADMIN_USERNAME);
    }

    public String getApplicationName() {
        return get(APPLICATION_NAME);
    }

    public String getCountry() {
        return get(COUNTRY);
    }

    public LanguageVO getLanguage() {
        return get(LANGUAGE);
    }

    public String getLicensePassword() {
        return get(LICENSE_PASSWORD);
    }

    public String getLicenseUsername() {
        return get(LICENSE_USERNAME);
    }

    public String getTimeZoneId() {
        return get(TIME_ZONE_ID);
    }

    public void setAdminConfirmPassword(final String adminConfirmPassword) {
        set(ADMIN_CONFIRM_PASSWORD, adminConfirmPassword);
    }

    public void setAdminEmail(final String adminEmail) {
        set(ADMIN_EMAIL, adminEmail);
    }

    public void setAdminName(final String adminName) {
        set(ADMIN_NAME, adminName);
    }

    public void setAdminPassword(final String adminPassword) {
        set(ADMIN_PASSWORD, adminPassword);
    }

    public void setAdminUsername(final String adminUsername) {
        set(ADMIN_USERNAME, adminUsername);
    }

    public void setApplicationName(final String applicationName) {
        set(APPLICATION_NAME, applicationName);
    }

    public void setCountry(final String country) {
        set(COUNTRY, country);
    }

    public void setLanguage(final LanguageVO language) {
        set(LANGUAGE, language);
    }

    public void setLicensePassword(final String licensePassword) {
        set(LICENSE_PASSWORD, licensePassword);
    }

    public void setLicenseUsername(final String licenseUsername) {
        set(LICENSE_USERNAME, licenseUsername);
    }

    public void setTimeZoneId(final String timeZoneId) {
        set(TIME_ZONE_ID, timeZoneId);
    }
}
