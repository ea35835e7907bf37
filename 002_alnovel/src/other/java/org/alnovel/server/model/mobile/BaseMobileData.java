/*
 * Defines an abstract, serializable bean of settings shared by the two subclasses in this package,
 * MobileGuestData and MobileUserData, which add their own fields on top. Each field is reached
 * only through its own getter and setter, with no validation, copying or defaults, so every field,
 * including the boxed jpegQuality, stays null until a caller sets it. No setter reads or changes
 * another field, so fields can be filled in any order. Because the class is abstract, any instance
 * is always of some concrete subclass.
 */
package org.alnovel.server.model.mobile;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.contentmanagement.ThemeResultVO;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.utils.CountryVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.LocalesData;
import org.alnovel.utils.DateTime;

public abstract class BaseMobileData implements Serializable {
    /**
     * Fixed at 1L, so Java serialization accepts streams written when this class had a different
     * field list: fields missing from the stream read back as null and unknown ones are dropped.
     * Adding, removing or renaming a field here therefore changes what the other side sees without
     * any error. This value covers only the fields declared in this class.
     */
    private static final long    serialVersionUID = 1L;
    /**
     * Holds the caller's own list reference, and getCountries returns that same list, so a change
     * made through either reference shows up in this object.
     */
    private List<CountryVO>      countries;
    /**
     * Nothing here updates this value after it is set, so it does not advance as time passes.
     */
    private DateTime             currentClientTime;
    private String               alnovelVersion;
    private DateFormat           dateFormat;
    private TranslationsData     initialTranslations;
    private BuiltinLanguage      languageTemplate;
    private NumberFormat         numberFormat;
    private String               rootUrl;
    private ThemeResultVO        theme;
    private TimeFormat           timeFormat;
    private DimensionsDTO        maxImageDimensions;
    private FileSizeDTO          maxUploadSize;
    /**
     * Boxed so an unset value is null rather than 0; unboxing the result of getJpegQuality into an
     * int throws a NullPointerException when it was never set.
     */
    private Integer              jpegQuality;
    private String               mapBrowserApiKey;
    private LocalesData          localesData;

    public List<CountryVO> getCountries() {
        return countries;
    }

    public DateTime getCurrentClientTime() {
        return currentClientTime;
    }

    public String getAlnovelVersion() {
        return alnovelVersion;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public TranslationsData getInitialTranslations() {
        return initialTranslations;
    }

    public Integer getJpegQuality() {
        return jpegQuality;
    }

    public BuiltinLanguage getLanguageTemplate() {
        return languageTemplate;
    }

    public LocalesData getLocalesData() {
        return localesData;
    }

    public String getMapBrowserApiKey() {
        return mapBrowserApiKey;
    }

    public DimensionsDTO getMaxImageDimensions() {
        return maxImageDimensions;
    }

    public FileSizeDTO getMaxUploadSize() {
        return maxUploadSize;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public ThemeResultVO getTheme() {
        return theme;
    }

    public TimeFormat getTimeFormat() {
        return timeFormat;
    }

    public void setCountries(final List<CountryVO> countries) {
        this.countries = countries;
    }

    public void setCurrentClientTime(final DateTime currentClientTime) {
        this.currentClientTime = currentClientTime;
    }

    public void setAlnovelVersion(final String alnovelVersion) {
        this.alnovelVersion = alnovelVersion;
    }

    public void setDateFormat(final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setInitialTranslations(final TranslationsData initialTranslations) {
        this.initialTranslations = initialTranslations;
    }

    /**
     * There is no range check: any Integer, null included, is stored as given.
     */
    public void setJpegQuality(final Integer jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    public void setLanguageTemplate(final BuiltinLanguage languageTemplate) {
        this.languageTemplate = languageTemplate;
    }

    public void setLocalesData(final LocalesData localesData) {
        this.localesData = localesData;
    }

    public void setMapBrowserApiKey(final String mapBrowserApiKey) {
        this.mapBrowserApiKey = mapBrowserApiKey;
    }

    public void setMaxImageDimensions(final DimensionsDTO maxImageDimensions) {
        this.maxImageDimensions = maxImageDimensions;
    }

    public void setMaxUploadSize(final FileSizeDTO maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public void setNumberFormat(final NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public void setRootUrl(final String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public void setTheme(final ThemeResultVO theme) {
        this.theme = theme;
    }

    public void setTimeFormat(final TimeFormat timeFormat) {
        this.timeFormat = timeFormat;
    }

}
