/*
 * Groups the data shared by the new and edit payloads for additional contact information: custom
 * field definitions, a phone configuration, and the addresses that can be assigned. It has no
 * model superclass, so equals and hashCode cover exactly these three properties.
 * ContactInfoDataForNew and ContactInfoDataForEdit build on them through super. Jackson maps each
 * property to the key held in the matching constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains data shared by both ContactInfoDataForNew and ContactInfoDataForEdit
 */
@ApiModel(description = "Contains data shared by both ContactInfoDataForNew and ContactInfoDataForEdit")
public class ContactInfoBasicData implements RestModel {

    /**
     * JSON keys; changing any of them changes the serialized field name seen by clients.
     */
    public static final String CUSTOM_FIELDS = "customFields";
    public static final String PHONE_CONFIGURATION = "phoneConfiguration";
    public static final String ADDRESSES = "addresses";

    /**
     * The two lists start empty rather than null, so a bare instance serializes empty arrays; the
     * setters may still put null here.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();
    /**
     * Left null until set, unlike the two lists, so a bare instance serializes this as null.
     */
    private PhoneConfiguration phoneConfiguration = null;
    private List<Address> addresses = new ArrayList<>();

    /**
     * The additional contact information custom fields
     **/
    @ApiModelProperty(value = "The additional contact information custom fields")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        this.customFields = customFields;
    }

    /**
     * The phone configuration
     **/
    @ApiModelProperty(value = "The phone configuration")
    @JsonProperty(PHONE_CONFIGURATION)
    public PhoneConfiguration getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(PhoneConfiguration phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

    /**
     * The addresses which can be assigned to the additional contact information
     **/
    @ApiModelProperty(value = "The addresses which can be assigned to the additional contact information")
    @JsonProperty(ADDRESSES)
    public List<Address> getAddresses() {
        // Returns the list object held here; adding addresses through it changes this instance's
        // equality and hash.
        return addresses;
    }

    public void setAddresses(List<Address> addresses) {
        // Keeps the caller's reference, so later changes to that list are seen here.
        this.addresses = addresses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactInfoBasicData)) {
            return false;
        }
        ContactInfoBasicData contactInfoBasicData = (ContactInfoBasicData) o;
        // List order matters: the same addresses in another order make the objects unequal,
        // because List.equals compares position by position.
        return Objects.equals(this.customFields, contactInfoBasicData.customFields) &&
                Objects.equals(this.phoneConfiguration, contactInfoBasicData.phoneConfiguration) &&
                Objects.equals(this.addresses, contactInfoBasicData.addresses);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal instances always hash alike.
        return Objects.hash(customFields, phoneConfiguration, addresses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoBasicData {\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
        sb.append("    phoneConfiguration: ").append(toIndentedString(phoneConfiguration)).append("\n");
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
        // Each newline in a nested value gets four spaces after it, so "x\ny" prints as "x\n
        // y".
        return o.toString().replace("\n", "\n    ");
    }
}
