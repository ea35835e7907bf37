/*
 * Serializable bean with the data a client needs to start. It holds the application's name,
 * version, commit id and description, and the configuration, language and theme ids with their
 * versions and last-modified strings. It also holds locale formats, a time zone, an upload size
 * limit and URLs. Fields are plain properties with no validation, so every reference-typed field,
 * including the boxed numbers, is null until set. BasicInitializationWithContentData builds on it
 * by adding header, footer and banner content.
 */
package org.alnovel.model.access;

import java.io.Serializable;

import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.utils.DateTime;

/**
 * Basic data a client needs to start.
 */
public class BasicInitializationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String applicationCommitId;
    private String applicationDescription;
    private String applicationName;
    private String applicationVersion;
    private BuiltinLanguage builtinLanguage;
    /**
     * Configuration id and version are boxed, so a missing value (null) can be told apart from
     * version 0.
     */
    private Long configurationId;
    private Integer configurationVersion;
    /**
     * Country and language are free strings kept beside languageId, and this class enforces no
     * link between them.
     */
    private String country;
    /**
     * Uses the same DateTime type that BaseMobileInitializationData uses for the client time.
     */
    private DateTime currentClientTime;
    private DateFormat dateFormat;
    private String language;
    private Long languageId;
    /**
     * Kept as a String rather than a DateTime, so its format is whatever the setter receives.
     */
    private String languageLastModified;
    /**
     * Integer here, while BaseMobileDTO keeps its language version as a primitive int that
     * defaults to 0.
     */
    private Integer languageVersion;
    /**
     * Held as a FileSizeDTO reference rather than a raw number, and this class only stores it.
     */
    private FileSizeDTO maxUploadSize;
    private NumberFormat numberFormat;
    /**
     * Stored as given, and nothing in this class derives or checks the key.
     */
    private String resourceCacheKey;
    private String rootUrl;
    private String shortcutIconUrl;
    private Long themeId;
    private String themeLastModified;
    private Integer themeVersion;
    private TimeFormat timeFormat;
    /**
     * Time zone kept as a string id with no parsing here, so any string is accepted.
     */
    private String timeZoneId;

    public String getApplicationCommitId() {
        return applicationCommitId;
    }

    public String getApplicationDescription() {
        return applicationDescription;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public BuiltinLanguage getBuiltinLanguage() {
        return builtinLanguage;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    public Integer getConfigurationVersion() {
        return configurationVersion;
    }

    public String getCountry() {
        return country;
    }

    public DateTime getCurrentClientTime() {
        return currentClientTime;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public String getLanguage() {
        return language;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public String getLanguageLastModified() {
        return languageLastModified;
    }

    public Integer getLanguageVersion() {
        return languageVersion;
    }

    /**
     * Returns the stored reference, so changes made through it reach this object.
     */
    public FileSizeDTO getMaxUploadSize() {
        return maxUploadSize;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public String getShortcutIconUrl() {
        return shortcutIconUrl;
    }

    public Long getThemeId() {
        return themeId;
    }

    public String getThemeLastModified() {
        return themeLastModified;
    }

    public Integer getThemeVersion() {
        return themeVersion;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setApplicationCommitId(final String applicationCommitId) {
        this.applicationCommitId = applicationCommitId;
    }

    public void setApplicationDescription(final String applicationDescription) {
        this.applicationDescription = applicationDescription;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setBuiltinLanguage(final BuiltinLanguage builtinLanguage) {
        this.builtinLanguage = builtinLanguage;
    }

    public void setConfigurationId(final Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setConfigurationVersion(final Integer configurationVersion) {
        this.configurationVersion = configurationVersion;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setCurrentClientTime(final DateTime currentClientTime) {
        this.currentClientTime = currentClientTime;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setLanguageId(final Long languageId) {
        this.languageId = languageId;
    }

    public void setLanguageLastModified(final String languageLastModified) {
        this.languageLastModified = languageLastModified;
    }

    public void setLanguageVersion(final Integer languageVersion) {
        this.languageVersion = languageVersion;
    }

    public void setMaxUploadSize(final FileSizeDTO maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setResourceCacheKey(final String resourceCacheKey) {
        this.resourceCacheKey = resourceCacheKey;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setShortcutIconUrl(final String shortcutIconUrl) {
        this.shortcutIconUrl = shortcutIconUrl;
    }

    public void setThemeId(final Long themeId) {
        this.themeId = themeId;
    }

    public void setThemeLastModified(final String themeLastModified) {
        this.themeLastModified = themeLastModified;
    }

    public void setThemeVersion(final Integer themeVersion) {
        this.themeVersion = themeVersion;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setTimeZoneId(final String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }
}
