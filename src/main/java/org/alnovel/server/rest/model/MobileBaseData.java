/*
 * Bundles the start-up settings sent to the mobile application: server version, client clock,
 * number, date and time formats, root URL, locale, theme and an initial set of translations. It is
 * a plain mutable bean. Jackson maps each getter and setter pair to the JSON key in the matching
 * constant, and Swagger reads the annotations to document the model. All nine fields start null,
 * and nothing here fills or checks them. equals, hashCode and toString each walk the same nine
 * fields in the same order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains basic definitions for the data for the mobile application
 */
@ApiModel(description = "Contains basic definitions for the data for the mobile application")
public class MobileBaseData implements RestModel {

    public static final String ALNOVEL_VERSION = "alnovelVersion";
    public static final String CURRENT_CLIENT_TIME = "currentClientTime";
    public static final String NUMBER_FORMAT = "numberFormat";
    public static final String DATE_FORMAT = "dateFormat";
    public static final String TIME_FORMAT = "timeFormat";
    public static final String ROOT_URL = "rootUrl";
    public static final String LOCALE = "locale";
    public static final String THEME = "theme";
    public static final String TRANSLATIONS = "translations";

    private String alnovelVersion = null;
    /**
     * Compared and printed through DateTime's own equals and toString.
     */
    private DateTime currentClientTime = null;
    /**
     * The three format fields hold enum constants. Objects.equals on enums is identity, and
     * toString prints the constant's own text.
     */
    private NumberFormatEnum numberFormat = null;
    private DateFormatEnum dateFormat = null;
    private TimeFormatEnum timeFormat = null;
    private String rootUrl = null;
    /**
     * This locale is a field of its own, separate from the locale inside translations. Nothing
     * here keeps the two in step.
     */
    private String locale = null;
    /**
     * theme and translations are nested models. Comparing, hashing or printing this object
     * delegates to their methods, so changes in those classes change the results here.
     */
    private ThemeUIElement theme = null;
    private MobileTranslations translations = null;

    /**
     * The server version
     **/
    @ApiModelProperty(value = "The server version")
    @JsonProperty(ALNOVEL_VERSION)
    public String getAlnovelVersion() {
        return alnovelVersion;
    }

    public void setAlnovelVersion(String alnovelVersion) {
        this.alnovelVersion = alnovelVersion;
    }

    /**
     * The current time in the client time zone
     **/
    @ApiModelProperty(value = "The current time in the client time zone")
    @JsonProperty(CURRENT_CLIENT_TIME)
    public DateTime getCurrentClientTime() {
        return currentClientTime;
    }

    public void setCurrentClientTime(DateTime currentClientTime) {
        this.currentClientTime = currentClientTime;
    }

    /**
     * The number format
     **/
    @ApiModelProperty(value = "The number format")
    @JsonProperty(NUMBER_FORMAT)
    public NumberFormatEnum getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(NumberFormatEnum numberFormat) {
        this.numberFormat = numberFormat;
    }

    /**
     * The date format
     **/
    @ApiModelProperty(value = "The date format")
    @JsonProperty(DATE_FORMAT)
    public DateFormatEnum getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(DateFormatEnum dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * The time format
     **/
    @ApiModelProperty(value = "The time format")
    @JsonProperty(TIME_FORMAT)
    public TimeFormatEnum getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(TimeFormatEnum timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * The root URL of the server
     **/
    @ApiModelProperty(value = "The root URL of the server")
    @JsonProperty(ROOT_URL)
    public String getRootUrl() {
        return rootUrl;
    }

    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    /**
     * The locale of the translations
     **/
    @ApiModelProperty(value = "The locale of the translations")
    @JsonProperty(LOCALE)
    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * The theme
     **/
    @ApiModelProperty(value = "The theme")
    @JsonProperty(THEME)
    public ThemeUIElement getTheme() {
        return theme;
    }

    public void setTheme(ThemeUIElement theme) {
        this.theme = theme;
    }

    /**
     * The initial translations
     **/
    @ApiModelProperty(value = "The initial translations")
    @JsonProperty(TRANSLATIONS)
    public MobileTranslations getTranslations() {
        return translations;
    }

    public void setTranslations(MobileTranslations translations) {
        this.translations = translations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also admits subclass instances and rejects null.
        if (o == null || !(o instanceof MobileBaseData)) {
            return false;
        }
        MobileBaseData mobileBaseData = (MobileBaseData) o;
        // The && chain stops at the first field that differs. A field that is null on both sides
        // counts as equal.
        return Objects.equals(this.alnovelVersion, mobileBaseData.alnovelVersion) &&
                Objects.equals(this.currentClientTime, mobileBaseData.currentClientTime) &&
                Objects.equals(this.numberFormat, mobileBaseData.numberFormat) &&
                Objects.equals(this.dateFormat, mobileBaseData.dateFormat) &&
                Objects.equals(this.timeFormat, mobileBaseData.timeFormat) &&
                Objects.equals(this.rootUrl, mobileBaseData.rootUrl) &&
                Objects.equals(this.locale, mobileBaseData.locale) &&
                Objects.equals(this.theme, mobileBaseData.theme) &&
                Objects.equals(this.translations, mobileBaseData.translations);
    }

    @Override
    public int hashCode() {
        // Each call builds a varargs array of the nine values. Null entries add 0 to the running
        // 31-based hash, and every field compared in equals is included here.
        return Objects.hash(alnovelVersion, currentClientTime, numberFormat, dateFormat, timeFormat, rootUrl, locale, theme, translations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MobileBaseData {\n");
        // Every line prints a label, then the value through toIndentedString, so a nested theme or
        // translations object with multi-line output is indented 4 spaces under its label.
        sb.append("    alnovelVersion: ").append(toIndentedString(alnovelVersion)).append("\n");
        sb.append("    currentClientTime: ").append(toIndentedString(currentClientTime)).append("\n");
        sb.append("    numberFormat: ").append(toIndentedString(numberFormat)).append("\n");
        sb.append("    dateFormat: ").append(toIndentedString(dateFormat)).append("\n");
        sb.append("    timeFormat: ").append(toIndentedString(timeFormat)).append("\n");
        sb.append("    rootUrl: ").append(toIndentedString(rootUrl)).append("\n");
        sb.append("    locale: ").append(toIndentedString(locale)).append("\n");
        sb.append("    theme: ").append(toIndentedString(theme)).append("\n");
        sb.append("    translations: ").append(toIndentedString(translations)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            // A null field prints as null rather than raising an exception.
            return "null";
        }
        // Line breaks inside a value gain 4 spaces, so "x\ny" prints as "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
