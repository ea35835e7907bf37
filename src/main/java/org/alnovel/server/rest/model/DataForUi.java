/*
 * Carries one snapshot of the settings and session state a user interface needs: the server
 * version, the current time in the client zone, the authenticated user or the guest login data,
 * number and date formatting patterns, locale, theme, and page header and footer. Jackson
 * serializes it through the annotated getters, and each getter names its JSON key with one of the
 * string constants. Swagger annotations document the same properties. Every field starts as null
 * except the registration group list, which starts empty, and the setters replace values without
 * checks. The equals, hashCode and toString methods read the same seventeen fields, so a new field
 * has to be added to all three.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains data required by user interfaces, such as configuration data and the data of the current authentication, if any
 */
@ApiModel(description = "Contains data required by user interfaces, such as configuration data and the data of the current authentication, if any")
public class DataForUi implements RestModel {

    public static final String ALNOVEL_VERSION = "alnovelVersion";
    public static final String CURRENT_CLIENT_TIME = "currentClientTime";
    public static final String AUTH = "auth";
    public static final String DATA_FOR_LOGIN = "dataForLogin";
    public static final String PUBLIC_REGISTRATION_GROUPS = "publicRegistrationGroups";
    public static final String DECIMAL_SEPARATOR = "decimalSeparator";
    public static final String GROUPING_SEPARATOR = "groupingSeparator";
    public static final String DATE_FORMAT = "dateFormat";
    public static final String TIME_FORMAT = "timeFormat";
    public static final String TIME_ZONE_ID = "timeZoneId";
    public static final String ROOT_URL = "rootUrl";
    public static final String COUNTRY = "country";
    public static final String LANGUAGE = "language";
    public static final String RESOURCE_CACHE_KEY = "resourceCacheKey";
    public static final String THEME = "theme";
    public static final String HEADER = "header";
    public static final String FOOTER = "footer";

    /**
     * These are plain mutable fields with no synchronization. An instance is filled through the
     * setters and then read, and nothing here requires any field to be set before the object is
     * serialized, so unset values stay null.
     */
    private String alnovelVersion = null;
    /**
     * Held as the project's DateTime type, so the equals, hashCode and toString results here
     * depend on that class's own implementations for this field.
     */
    private DateTime currentClientTime = null;
    private Auth auth = null;
    private DataForLogin dataForLogin = null;
    /**
     * This is the only field with a non-null default, so a fresh instance reports an empty list
     * rather than null. setPublicRegistrationGroups can still store null in its place.
     */
    private List<GroupForRegistration> publicRegistrationGroups = new ArrayList<>();
    /**
     * The separators and the date and time patterns are free strings. Nothing in this class links
     * dateFormat to DateFormatEnum or checks a separator's length.
     */
    private String decimalSeparator = null;
    private String groupingSeparator = null;
    private String dateFormat = null;
    private String timeFormat = null;
    private String timeZoneId = null;
    private String rootUrl = null;
    private String country = null;
    private Language language = null;
    private String resourceCacheKey = null;
    private ThemeUIElement theme = null;
    private UIElementWithContent header = null;
    private UIElementWithContent footer = null;

    /**
     * The server version
     **/
    @ApiModelProperty(value = "The server version")
    @JsonProperty(ALNOVEL_VERSION)
    public String getAlnovelVersion() {
        return alnovelVersion;
    }

    /**
     * This setter and all those below store whatever they are given, null included, without
     * validation. The stored value is exactly what the annotated getter hands to the JSON writer.
     */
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
     * The authenticated user information, if any
     **/
    @ApiModelProperty(value = "The authenticated user information, if any")
    @JsonProperty(AUTH)
    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * The data for the login form, for guests
     **/
    @ApiModelProperty(value = "The data for the login form, for guests")
    @JsonProperty(DATA_FOR_LOGIN)
    public DataForLogin getDataForLogin() {
        return dataForLogin;
    }

    public void setDataForLogin(DataForLogin dataForLogin) {
        this.dataForLogin = dataForLogin;
    }

    /**
     * The groups which can be used on a public registration
     **/
    @ApiModelProperty(value = "The groups which can be used on a public registration")
    @JsonProperty(PUBLIC_REGISTRATION_GROUPS)
    public List<GroupForRegistration> getPublicRegistrationGroups() {
        // Returns the stored list itself, not a copy. A caller that adds to or removes from it
        // changes this object, including its equals and hashCode results.
        return publicRegistrationGroups;
    }

    /**
     * Keeps the given reference as is, so later changes to the caller's list are visible here.
     * Passing null replaces the empty default.
     */
    public void setPublicRegistrationGroups(List<GroupForRegistration> publicRegistrationGroups) {
        this.publicRegistrationGroups = publicRegistrationGroups;
    }

    /**
     * The decimal separator of numbers
     **/
    @ApiModelProperty(value = "The decimal separator of numbers")
    @JsonProperty(DECIMAL_SEPARATOR)
    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    /**
     * The grouping separator of numbers
     **/
    @ApiModelProperty(value = "The grouping separator of numbers")
    @JsonProperty(GROUPING_SEPARATOR)
    public String getGroupingSeparator() {
        return groupingSeparator;
    }

    public void setGroupingSeparator(String groupingSeparator) {
        this.groupingSeparator = groupingSeparator;
    }

    /**
     * The pattern of dates
     **/
    @ApiModelProperty(value = "The pattern of dates")
    @JsonProperty(DATE_FORMAT)
    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * The pattern of times
     **/
    @ApiModelProperty(value = "The pattern of times")
    @JsonProperty(TIME_FORMAT)
    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    /**
     * The time zone id
     **/
    @ApiModelProperty(value = "The time zone id")
    @JsonProperty(TIME_ZONE_ID)
    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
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
     * The 2-letter, ISO 3166-1 code of the default country
     **/
    @ApiModelProperty(value = "The 2-letter, ISO 3166-1 code of the default country")
    @JsonProperty(COUNTRY)
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * The current language
     **/
    @ApiModelProperty(value = "The current language")
    @JsonProperty(LANGUAGE)
    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /**
     * A key which changes whenever cached resources change
     **/
    @ApiModelProperty(value = "A key which changes whenever cached resources change")
    @JsonProperty(RESOURCE_CACHE_KEY)
    public String getResourceCacheKey() {
        return resourceCacheKey;
    }

    public void setResourceCacheKey(String resourceCacheKey) {
        this.resourceCacheKey = resourceCacheKey;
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
     * The header content
     **/
    @ApiModelProperty(value = "The header content")
    @JsonProperty(HEADER)
    public UIElementWithContent getHeader() {
        return header;
    }

    public void setHeader(UIElementWithContent header) {
        this.header = header;
    }

    /**
     * The footer content
     **/
    @ApiModelProperty(value = "The footer content")
    @JsonProperty(FOOTER)
    public UIElementWithContent getFooter() {
        return footer;
    }

    public void setFooter(UIElementWithContent footer) {
        this.footer = footer;
    }

    /**
     * Compares values field by field across all seventeen fields. The reference check first makes
     * comparing an object with itself return at once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test rejects null and unrelated types. It accepts subclasses, which are
        // then compared on these fields only.
        if (o == null || !(o instanceof DataForUi)) {
            return false;
        }
        DataForUi dataForUi = (DataForUi) o;
        // Objects.equals treats two null fields as equal. The group list is compared element by
        // element in order, so the same groups in a different order make two instances unequal.
        return Objects.equals(this.alnovelVersion, dataForUi.alnovelVersion) &&
                Objects.equals(this.currentClientTime, dataForUi.currentClientTime) &&
                Objects.equals(this.auth, dataForUi.auth) &&
                Objects.equals(this.dataForLogin, dataForUi.dataForLogin) &&
                Objects.equals(this.publicRegistrationGroups, dataForUi.publicRegistrationGroups) &&
                Objects.equals(this.decimalSeparator, dataForUi.decimalSeparator) &&
                Objects.equals(this.groupingSeparator, dataForUi.groupingSeparator) &&
                Objects.equals(this.dateFormat, dataForUi.dateFormat) &&
                Objects.equals(this.timeFormat, dataForUi.timeFormat) &&
                Objects.equals(this.timeZoneId, dataForUi.timeZoneId) &&
                Objects.equals(this.rootUrl, dataForUi.rootUrl) &&
                Objects.equals(this.country, dataForUi.country) &&
                Objects.equals(this.language, dataForUi.language) &&
                Objects.equals(this.resourceCacheKey, dataForUi.resourceCacheKey) &&
                Objects.equals(this.theme, dataForUi.theme) &&
                Objects.equals(this.header, dataForUi.header) &&
                Objects.equals(this.footer, dataForUi.footer);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal objects get equal hash codes. Because it
        // reads the mutable list, the hash changes when that list changes, which matters if an
        // instance is kept in a hash set or used as a map key.
        return Objects.hash(alnovelVersion, currentClientTime, auth, dataForLogin, publicRegistrationGroups, decimalSeparator, groupingSeparator, dateFormat, timeFormat, timeZoneId, rootUrl, country, language, resourceCacheKey, theme, header, footer);
    }

    @Override
    public String toString() {
        // Builds a multi-line dump with one labeled field per line, and each value goes through
        // toIndentedString so its own lines sit under the label. This text is separate from the
        // JSON form and follows its own layout.
        StringBuilder sb = new StringBuilder();
        sb.append("class DataForUi {\n");
        sb.append("    alnovelVersion: ").append(toIndentedString(alnovelVersion)).append("\n");
        sb.append("    currentClientTime: ").append(toIndentedString(currentClientTime)).append("\n");
        sb.append("    auth: ").append(toIndentedString(auth)).append("\n");
        sb.append("    dataForLogin: ").append(toIndentedString(dataForLogin)).append("\n");
        sb.append("    publicRegistrationGroups: ").append(toIndentedString(publicRegistrationGroups)).append("\n");
        sb.append("    decimalSeparator: ").append(toIndentedString(decimalSeparator)).append("\n");
        sb.append("    groupingSeparator: ").append(toIndentedString(groupingSeparator)).append("\n");
        sb.append("    dateFormat: ").append(toIndentedString(dateFormat)).append("\n");
        sb.append("    timeFormat: ").append(toIndentedString(timeFormat)).append("\n");
        sb.append("    timeZoneId: ").append(toIndentedString(timeZoneId)).append("\n");
        sb.append("    rootUrl: ").append(toIndentedString(rootUrl)).append("\n");
        sb.append("    country: ").append(toIndentedString(country)).append("\n");
        sb.append("    language: ").append(toIndentedString(language)).append("\n");
        sb.append("    resourceCacheKey: ").append(toIndentedString(resourceCacheKey)).append("\n");
        sb.append("    theme: ").append(toIndentedString(theme)).append("\n");
        sb.append("    header: ").append(toIndentedString(header)).append("\n");
        sb.append("    footer: ").append(toIndentedString(footer)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null instead of failing when toString is called on it.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline. A nested value that prints as the lines "class Auth
        // {", "    x: 1", "}" comes out as "class Auth {", "        x: 1", "    }", which shifts
        // it inside the outer block. A single-line value is returned unchanged.
        return o.toString().replace("\n", "\n    ");
    }
}
