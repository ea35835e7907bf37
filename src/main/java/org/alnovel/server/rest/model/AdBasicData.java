/*
 * Holds the lookup data a client needs when preparing an advertisement form: the category tree,
 * the custom field definitions and the owner's selectable addresses. Unlike the account and ad
 * models it has no superclass state, so equals and hashCode use only these three lists, and
 * toString prints them without a parent block. AdDataForNew and AdDataForEdit add the
 * advertisement itself on top.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data shared by both AdDataForNew and AdDataForEdit
 */
@ApiModel(description = "Contains data shared by both AdDataForNew and AdDataForEdit")
public class AdBasicData implements RestModel {

    public static final String CATEGORIES = "categories";
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String ADDRESSES = "addresses";

    /**
     * All three lists start empty rather than null, so callers can add to a getter's result on a
     * freshly built object, though a setter can still replace any list with null.
     */
    private List<AdCategoryWithChildren> categories = new ArrayList<>();
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    private List<Address> addresses = new ArrayList<>();

    /**
     * The advertisement categories
     **/
    @ApiModelProperty(value = "The advertisement categories")
    @JsonProperty(CATEGORIES)
    public List<AdCategoryWithChildren> getCategories() {
        // Returns the field itself, not a copy, so changes through the returned list alter this
        // object.
        return categories;
    }

    public void setCategories(List<AdCategoryWithChildren> categories) {
        this.categories = categories;
    }

    /**
     * The advertisement custom fields
     **/
    @ApiModelProperty(value = "The advertisement custom fields")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * The owner addresses which can be assigned to the advertisement
     **/
    @ApiModelProperty(value = "The owner addresses which can be assigned to the advertisement")
    @JsonProperty(ADDRESSES)
    public List<Address> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AdBasicData)) {
            return false;
        }
        AdBasicData adBasicData = (AdBasicData) o;
        // List.equals is order-sensitive, so the same categories in a different order make two
        // objects unequal.
        return Objects.equals(this.categories, adBasicData.categories) &&
                Objects.equals(this.customFields, adBasicData.customFields) &&
                Objects.equals(this.addresses, adBasicData.addresses);
    }

    @Override
    public int hashCode() {
        // Empty lists hash as 1 each, so a fresh object hashes to Objects.hash(1, 1, 1) = 30784.
        return Objects.hash(categories, customFields, addresses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AdBasicData {\n");
        sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    addresses: ").append(toIndentedString(addresses)).append("\n");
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
        return o.toString().replace("\n", "\n    ");
    }
}
