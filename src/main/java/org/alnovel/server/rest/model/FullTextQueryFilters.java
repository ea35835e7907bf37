package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Abstract base for searches that take keywords plus profile-field filters on top of QueryFilters.
 */
@ApiModel(description = "Base definitions for search filters which have keywords and user profile fields\n")
public abstract class FullTextQueryFilters extends QueryFilters implements RestModel
{
    /**
     * Null means no keyword filter was given.
     */
    private String keywords = null;
    /**
     * Starts as an empty list, not null, so callers can add entries without a null check; the
     * setter can still put null back.
     */
    private List<String> profileFields = new ArrayList<String>();


    /**
     * Textual search keywords. Sometimes, like in user search, the fields\nmatched depends on what is configured on the products.\n
     **/
    @ApiModelProperty("Textual search keywords. Sometimes, like in user search, the fields\nmatched depends on what is configured on the products.\n")
    @JsonProperty(KEYWORDS)
    public String getKeywords() {
        return keywords;
    }
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * User profile fields, both basic (full name, login name, phone,\ne-mail, etc) and custom fields, that are used for search. Is a\ncomma-separated array, where each part consists in two parts: the\ninternal name (or custom field id) of the field, and a value, both\nseparated by : (colon). For example,\n`profileFields=field1:value1,field2:value2`. Sometimes multiple\nvalues are accepted. In this case, the multiple values are separated\nby pipes. For example, `profileFields=field1:valueA|valueB`. The\naccepted fields depend on the products the authenticated user has.\nEnumerated fields accept multiple values, while numeric and date\nfields also accept ranges, which are two values, pipe-separated.\nFor example,\n`profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31`\nwould match results whose custom field with internal name 'rank' is\neither bronze or silver, and whose 'birthDate' is between January 1,\n2000 and December 31, 2001. To specify a single bound in ranges\n(like birth dates before December 31, 2001), use a pipe in one of\nthe values, like `profileFields=birthDate:|2001-12-31`.\n\nThe basic profile fields have one of the following identifiers:\n\n* `name` or `fullName`: Full name;\n\n* `username`, `loginName` or `login`: Login name;\n\n* `email`: E-mail;\n\n* `phone`: Phone;\n\n* `accountNumber`, `account`: Account number;\n\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address\nfields may be searched. The allowed ones are normally returned as\nthe `addressFieldsInSearch` field in the corresponding result from a\ndata-for-search request. \n\nThe specific address fields are:\n\n* `address`: Searches on any address field (not a specific field);\n\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n\n* `address.poBox`: Searches for matching postal box;\n\n* `address.neighborhood`: Searches by neighborhood;\n\n* `address.city`: Searches by city;\n\n* `address.region`: Searches by region (or state);\n\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\n\nA note for dynamic custom fields: If a script is used to generate\npossible values for search, the list will be returned in the \ncorresponding data, and it is sent as a pipe-separated list of\nvalues (not labels). For example:\n`profileFields=dynamic:a|b|c`. However, it is also possible to\nperform a keywords-like (full-text) search using the dynamic\nvalue label. In this case a single value, prefixed by single\nquotes should be used. For example:\n`profileFields=dynamic:'business`.\n
     **/
    @ApiModelProperty("User profile fields, both basic (full name, login name, phone,\ne-mail, etc) and custom fields, that are used for search. Is a\ncomma-separated array, where each part consists in two parts: the\ninternal name (or custom field id) of the field, and a value, both\nseparated by : (colon). For example,\n`profileFields=field1:value1,field2:value2`. Sometimes multiple\nvalues are accepted. In this case, the multiple values are separated\nby pipes. For example, `profileFields=field1:valueA|valueB`. The\naccepted fields depend on the products the authenticated user has.\nEnumerated fields accept multiple values, while numeric and date\nfields also accept ranges, which are two values, pipe-separated.\nFor example,\n`profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31`\nwould match results whose custom field with internal name 'rank' is\neither bronze or silver, and whose 'birthDate' is between January 1,\n2000 and December 31, 2001. To specify a single bound in ranges\n(like birth dates before December 31, 2001), use a pipe in one of\nthe values, like `profileFields=birthDate:|2001-12-31`.\n\nThe basic profile fields have one of the following identifiers:\n\n* `name` or `fullName`: Full name;\n\n* `username`, `loginName` or `login`: Login name;\n\n* `email`: E-mail;\n\n* `phone`: Phone;\n\n* `accountNumber`, `account`: Account number;\n\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address\nfields may be searched. The allowed ones are normally returned as\nthe `addressFieldsInSearch` field in the corresponding result from a\ndata-for-search request. \n\nThe specific address fields are:\n\n* `address`: Searches on any address field (not a specific field);\n\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n\n* `address.poBox`: Searches for matching postal box;\n\n* `address.neighborhood`: Searches by neighborhood;\n\n* `address.city`: Searches by city;\n\n* `address.region`: Searches by region (or state);\n\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\n\nA note for dynamic custom fields: If a script is used to generate\npossible values for search, the list will be returned in the \ncorresponding data, and it is sent as a pipe-separated list of\nvalues (not labels). For example:\n`profileFields=dynamic:a|b|c`. However, it is also possible to\nperform a keywords-like (full-text) search using the dynamic\nvalue label. In this case a single value, prefixed by single\nquotes should be used. For example:\n`profileFields=dynamic:'business`.\n")
    @JsonProperty(PROFILE_FIELDS)
    public List<String> getProfileFields() {
        return profileFields;
    }
    /**
     * Stores the given list itself, so later changes to the caller's list show up here.
     */
    public void setProfileFields(List<String> profileFields) {
        this.profileFields = profileFields;
    }


    /**
     * instanceof lets any two subclasses compare equal when the inherited and these fields match,
     * even if their own extra fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof FullTextQueryFilters)) return false;
        // Superclass fields must match before keywords and profile fields are compared.
        if (!super.equals(o)) return false;
        FullTextQueryFilters fullTextQueryFilters = (FullTextQueryFilters) o;
        // List equality is order-sensitive: ["a:1","b:2"] and ["b:2","a:1"] are not equal.
        return Objects.equals(keywords, fullTextQueryFilters.keywords) &&
                Objects.equals(profileFields, fullTextQueryFilters.profileFields);
    }

    /**
     * Only keywords and profileFields feed the hash; superclass state is left out.
     */
    @Override
    public int hashCode() {
        return Objects.hash(keywords, profileFields);
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class FullTextQueryFilters {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    keywords: ").append(toIndentedString(keywords)).append("\n");
        // The list prints in its own toString form, such as "[a:1, b:2]".
        sb.append("    profileFields: ").append(toIndentedString(profileFields)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the literal "null" instead of throwing.
        if (o == null) return "null";
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Also the JSON property names bound by the getters above.
     */
    public static final String KEYWORDS = "keywords";
    public static final String PROFILE_FIELDS = "profileFields";
}
