/*
 * Holds the common fields for creating or editing additional contact information: names, contact
 * numbers, an assigned address id, a hidden flag and custom values keyed by internal name. The
 * class is abstract, so only subclasses such as ContactInfoEdit are built, and they extend its
 * equals, hashCode and toString through super. All eight properties take part in equality and
 * hashing, and each is bound to the JSON key held in the constant of the same name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Common fields for either creating or editing an additional contact information
 */
@ApiModel(description = "Common fields for either creating or editing an additional contact information")
public abstract class ContactInfoManage implements RestModel, IContactInfo {

    /**
     * JSON keys; renaming any of them changes the property name Jackson uses both when reading
     * request bodies and when writing responses.
     */
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String MOBILE_PHONE = "mobilePhone";
    public static final String LAND_LINE_PHONE = "landLinePhone";
    public static final String LAND_LINE_EXTENSION = "landLineExtension";
    public static final String ADDRESS = "address";
    public static final String HIDDEN = "hidden";
    public static final String CUSTOM_VALUES = "customValues";

    /**
     * The scalar fields start null, and equals and hashCode treat null as an ordinary value, so
     * two fresh instances are equal.
     */
    private String name = null;
    private String email = null;
    private String mobilePhone = null;
    private String landLinePhone = null;
    private String landLineExtension = null;
    /**
     * Stores an address id as text rather than an Address object, unlike ContactInfoBasicData,
     * which lists full Address values.
     */
    private String address = null;
    /**
     * Boxed Boolean, so it can be true, false or unset; unboxing it while null would throw a
     * NullPointerException.
     */
    private Boolean hidden = null;
    /**
     * LinkedHashMap keeps keys in insertion order, which shows in toString and serialized output.
     * Equality ignores that order, because Map.equals compares entries only.
     */
    private Map<String, String> customValues = new LinkedHashMap<>();

    /**
     * The additional contact information name
     **/
    @ApiModelProperty(value = "The additional contact information name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The e-mail
     **/
    @ApiModelProperty(value = "The e-mail")
    @JsonProperty(EMAIL)
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The mobile phone
     **/
    @ApiModelProperty(value = "The mobile phone")
    @JsonProperty(MOBILE_PHONE)
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * The landline phone
     **/
    @ApiModelProperty(value = "The landline phone")
    @JsonProperty(LAND_LINE_PHONE)
    public String getLandLinePhone() {
        return landLinePhone;
    }

    public void setLandLinePhone(String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    /**
     * The landline phone extension
     **/
    @ApiModelProperty(value = "The landline phone extension")
    @JsonProperty(LAND_LINE_EXTENSION)
    public String getLandLineExtension() {
        return landLineExtension;
    }

    public void setLandLineExtension(String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    /**
     * The id of the address assigned to this additional contact information
     **/
    @ApiModelProperty(value = "The id of the address assigned to this additional contact information")
    @JsonProperty(ADDRESS)
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Is this additional contact information hidden from other users?
     **/
    @ApiModelProperty(value = "Is this additional contact information hidden from other users?")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * The custom field values, keyed by internal name
     **/
    @ApiModelProperty(value = "The custom field values, keyed by internal name")
    @JsonProperty(CUSTOM_VALUES)
    public Map<String, String> getCustomValues() {
        // Returns the live map, so putting entries through it changes this object's equality and
        // hash.
        return customValues;
    }

    public void setCustomValues(Map<String, String> customValues) {
        // Keeps the caller's map as given, so insertion order is kept only if that map keeps it;
        // for example, a HashMap passed here iterates in hash order. Null is also accepted.
        this.customValues = customValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof admits every subclass, and this level compares only the eight common fields;
        // subclasses add their own checks after calling this.
        if (o == null || !(o instanceof ContactInfoManage)) {
            return false;
        }
        ContactInfoManage contactInfoManage = (ContactInfoManage) o;
        // Each field is compared with Objects.equals, so two nulls count as equal, and the &&
        // chain stops at the first difference.
        return Objects.equals(this.name, contactInfoManage.name) &&
                Objects.equals(this.email, contactInfoManage.email) &&
                Objects.equals(this.mobilePhone, contactInfoManage.mobilePhone) &&
                Objects.equals(this.landLinePhone, contactInfoManage.landLinePhone) &&
                Objects.equals(this.landLineExtension, contactInfoManage.landLineExtension) &&
                Objects.equals(this.address, contactInfoManage.address) &&
                Objects.equals(this.hidden, contactInfoManage.hidden) &&
                Objects.equals(this.customValues, contactInfoManage.customValues);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects hash alike; changing
        // any field or the map afterwards changes the hash.
        return Objects.hash(name, email, mobilePhone, landLinePhone, landLineExtension, address, hidden, customValues);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoManage {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    email: ").append(toIndentedString(email)).append("\n");
        sb.append("    mobilePhone: ").append(toIndentedString(mobilePhone)).append("\n");
        sb.append("    landLinePhone: ").append(toIndentedString(landLinePhone)).append("\n");
        sb.append("    landLineExtension: ").append(toIndentedString(landLineExtension)).append("\n");
        sb.append("    address: ").append(toIndentedString(address)).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
        // A LinkedHashMap prints as {key=value, ...} in insertion order, for example {a=1, b=2}
        // for keys added as a then b.
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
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
        // Only continuation lines are indented; the first line stays on the same line as its
        // label.
        return o.toString().replace("\n", "\n    ");
    }
}
