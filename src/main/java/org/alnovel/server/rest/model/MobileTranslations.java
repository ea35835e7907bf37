/*
 * Carries one locale's message table and country list for the mobile application, on top of the
 * state inherited from VersionedEntity. Both collections start empty rather than null, so readers
 * get empty collections until a setter replaces them. The getters return the held collections
 * themselves, so a caller that adds entries changes this object directly. equals, hashCode and
 * toString call the parent first and then cover the three local fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Contains the translations of the mobile application
 */
@ApiModel(description = "Contains the translations of the mobile application")
public class MobileTranslations extends VersionedEntity implements RestModel {

    public static final String LOCALE = "locale";
    public static final String TRANSLATIONS = "translations";
    public static final String COUNTRIES = "countries";

    private String locale = null;
    /**
     * LinkedHashMap keeps keys in insertion order, so toString lists messages in the order they
     * were added. A setter may replace it with any Map, or with null.
     */
    private Map<String, String> translations = new LinkedHashMap<>();
    /**
     * Starts as an empty, mutable list. Callers may append to it through the getter or swap it
     * through the setter.
     */
    private List<Country> countries = new ArrayList<>();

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
     * The translation messages, keyed by message key
     **/
    @ApiModelProperty(value = "The translation messages, keyed by message key")
    @JsonProperty(TRANSLATIONS)
    public Map<String, String> getTranslations() {
        return translations;
    }

    public void setTranslations(Map<String, String> translations) {
        this.translations = translations;
    }

    /**
     * The countries, with their names in this locale
     **/
    @ApiModelProperty(value = "The countries, with their names in this locale")
    @JsonProperty(COUNTRIES)
    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof MobileTranslations)) {
            return false;
        }
        // Inherited state must match before the local fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        MobileTranslations mobileTranslations = (MobileTranslations) o;
        // Map equality ignores order, so the same pairs added in a different order still compare
        // equal. List equality depends on order, so the same countries in another order do not.
        return Objects.equals(this.locale, mobileTranslations.locale) &&
                Objects.equals(this.translations, mobileTranslations.translations) &&
                Objects.equals(this.countries, mobileTranslations.countries);
    }

    @Override
    public int hashCode() {
        // The parent hash comes first, followed by the three local fields. Both collections hash
        // by their contents, so the hash changes whenever an entry is added through a getter.
        return Objects.hash(super.hashCode(), locale, translations, countries);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class MobileTranslations {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    locale: ").append(toIndentedString(locale)).append("\n");
        // The map prints through its own toString as {key=value, ...} on one line.
        sb.append("    translations: ").append(toIndentedString(translations)).append("\n");
        sb.append("    countries: ").append(toIndentedString(countries)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Line breaks in a nested value gain 4 spaces so they line up under their label.
        return o.toString().replace("\n", "\n    ");
    }
}
