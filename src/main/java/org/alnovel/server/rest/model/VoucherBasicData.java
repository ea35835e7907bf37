/*
 * Collects the data common to buying and redeeming a voucher: the title and description shown to
 * users, the voucher type, and the custom fields that can be filled in. It has no superclass, so
 * equals, hashCode and toString depend only on these four fields. Jackson exposes each field
 * through the key in the matching constant.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains common data for either buying or redeeming a voucher
 */
@ApiModel(description = "Contains common data for either buying or redeeming a voucher")
public class VoucherBasicData implements RestModel {

    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String TYPE = "type";
    public static final String CUSTOM_FIELDS = "customFields";

    private String title = null;
    private String description = null;
    private VoucherTypeDetailed type = null;
    /**
     * Starts as an empty list, so a new object lists no custom fields instead of returning null.
     */
    private List<CustomFieldDetailed> customFields = new ArrayList<>();

    /**
     * The title shown to users
     */
    @ApiModelProperty(value = "The title shown to users")
    @JsonProperty(TITLE)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The description shown to users
     */
    @ApiModelProperty(value = "The description shown to users")
    @JsonProperty(DESCRIPTION)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The voucher type
     */
    @ApiModelProperty(value = "The voucher type")
    @JsonProperty(TYPE)
    public VoucherTypeDetailed getType() {
        return type;
    }

    public void setType(VoucherTypeDetailed type) {
        this.type = type;
    }

    /**
     * The custom fields that can be filled in
     */
    @ApiModelProperty(value = "The custom fields that can be filled in")
    @JsonProperty(CUSTOM_FIELDS)
    public List<CustomFieldDetailed> getCustomFields() {
        // Hands out the stored list, not a copy, so adding fields through it changes this object's
        // equality and hash.
        return customFields;
    }

    public void setCustomFields(List<CustomFieldDetailed> customFields) {
        // Null is accepted and is then returned as is by getCustomFields, replacing the empty
        // default.
        this.customFields = customFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof VoucherBasicData)) {
            return false;
        }
        VoucherBasicData voucherBasicData = (VoucherBasicData) o;
        // Compares all four fields null-safely. Custom fields must appear in the same order, and
        // the type comparison relies on VoucherTypeDetailed's own equals.
        return Objects.equals(this.title, voucherBasicData.title) &&
                Objects.equals(this.description, voucherBasicData.description) &&
                Objects.equals(this.type, voucherBasicData.type) &&
                Objects.equals(this.customFields, voucherBasicData.customFields);
    }

    @Override
    public int hashCode() {
        // For a fresh object, title, description and type are null and the empty list hashes to 1.
        // The result is therefore 31 * 31 * 31 * 31 + 1 = 923522.
        return Objects.hash(title, description, type, customFields);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class VoucherBasicData {\n");
        sb.append("    title: ").append(toIndentedString(title)).append("\n");
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    customFields: ").append(toIndentedString(customFields)).append("\n");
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
        // Indents nested lines so the type details and the custom field list print as indented
        // blocks; null prints as null.
        return o.toString().replace("\n", "\n    ");
    }
}
