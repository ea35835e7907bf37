/*
 * Holds the fields common to creating and editing a phone: name, formatted number, extension and
 * three Boolean flags. Each is a nullable property that Jackson reads and writes under the keys in
 * the constants. The class is abstract and is used through PhoneNew, which adds a kind, and
 * PhoneEdit, which adds a version. Its equals, hashCode and toString are the root of that chain:
 * the subclasses call super for each and add their own fields, so this class alone decides how the
 * common fields compare and print.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Common fields for either creating or editing a phone
 */
@ApiModel(description = "Common fields for either creating or editing a phone")
public abstract class PhoneManage implements RestModel {

    /**
     * JSON key names for the annotations below; changing a value renames that key in serialized
     * output for every subclass.
     */
    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String EXTENSION = "extension";
    public static final String HIDDEN = "hidden";
    public static final String ENABLED_FOR_SMS = "enabledForSms";
    public static final String VERIFIED = "verified";

    private String name = null;
    /**
     * Stored exactly as set; nothing here parses or normalizes the number.
     */
    private String number = null;
    /**
     * The extension and the SMS and verification flags are documented for one phone kind each, but
     * nothing in this class enforces that, so any combination can be set.
     */
    private String extension = null;
    private Boolean hidden = null;
    private Boolean enabledForSms = null;
    private Boolean verified = null;

    /**
     * The phone name
     */
    @ApiModelProperty(value = "The phone name")
    @JsonProperty(NAME)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The formatted number
     */
    @ApiModelProperty(value = "The formatted number")
    @JsonProperty(NUMBER)
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Only for land-line phones: the number extension
     */
    @ApiModelProperty(value = "Only for land-line phones: the number extension")
    @JsonProperty(EXTENSION)
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Whether this phone is hidden for other users
     */
    @ApiModelProperty(value = "Whether this phone is hidden for other users")
    @JsonProperty(HIDDEN)
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Only for mobile phones: whether outbound SMS can be sent to this phone
     */
    @ApiModelProperty(value = "Only for mobile phones: whether outbound SMS can be sent to this phone")
    @JsonProperty(ENABLED_FOR_SMS)
    public Boolean getEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(Boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

    /**
     * Only for mobile phones: whether this number is verified
     */
    @ApiModelProperty(value = "Only for mobile phones: whether this number is verified")
    @JsonProperty(VERIFIED)
    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is abstract, so both sides are instances of some subclass; the shown
        // subclasses check their own type before calling this method.
        if (o == null || !(o instanceof PhoneManage)) {
            return false;
        }
        PhoneManage phoneManage = (PhoneManage) o;
        // There is no super.equals call here because the parent is Object, whose identity-based
        // equals would make distinct instances never equal.
        return Objects.equals(this.name, phoneManage.name) &&
                Objects.equals(this.number, phoneManage.number) &&
                Objects.equals(this.extension, phoneManage.extension) &&
                Objects.equals(this.hidden, phoneManage.hidden) &&
                Objects.equals(this.enabledForSms, phoneManage.enabledForSms) &&
                Objects.equals(this.verified, phoneManage.verified);
    }

    @Override
    public int hashCode() {
        // With all six fields null this gives 31^6 = 887503681; subclasses then fold their own
        // fields into this value.
        return Objects.hash(name, number, extension, hidden, enabledForSms, verified);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PhoneManage {\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    extension: ").append(toIndentedString(extension)).append("\n");
        sb.append("    hidden: ").append(toIndentedString(hidden)).append("\n");
        sb.append("    enabledForSms: ").append(toIndentedString(enabledForSms)).append("\n");
        sb.append("    verified: ").append(toIndentedString(verified)).append("\n");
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
        // Example: a nested value printing "p\nq" becomes "p\n    q", so its second line sits
        // under this object's indentation.
        return o.toString().replace("\n", "\n    ");
    }
}
