/*
 * Pairs the shared phone settings with a PhoneNew pre-filled with default fields, for creating a
 * phone. It adds only the phone field, and its equals, hashCode and toString each delegate to
 * PhoneBasicData first and then fold in that field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for creating a new phone
 */
@ApiModel(description = "Contains data for creating a new phone")
public class PhoneDataForNew extends PhoneBasicData implements RestModel {

    public static final String PHONE = "phone";

    /**
     * Null until set; equality on it depends on PhoneNew, which compares the kind and the common
     * PhoneManage fields.
     */
    private PhoneNew phone = null;

    /**
     * The phone populated with the default fields
     */
    @ApiModelProperty(value = "The phone populated with the default fields")
    @JsonProperty(PHONE)
    public PhoneNew getPhone() {
        return phone;
    }

    public void setPhone(PhoneNew phone) {
        this.phone = phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PhoneDataForNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PhoneDataForNew phoneDataForNew = (PhoneDataForNew) o;
        // Reached only after super.equals has matched all inherited fields, so this single
        // comparison completes the check.
        return Objects.equals(this.phone, phoneDataForNew.phone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), phone);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneDataForNew {\n");
        // The inherited block is printed as one indented entry, ahead of the phone.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    phone: ").append(toIndentedString(phone)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
