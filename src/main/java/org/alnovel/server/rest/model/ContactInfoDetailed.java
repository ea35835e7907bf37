/*
 * Extends ContactInfo with two lists: the values of its custom fields and the operations offered
 * over it. Both lists are exposed to Jackson under the keys in the constants and start empty.
 * equals and hashCode first require the inherited ContactInfo fields to match, then compare both
 * lists in order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Contains extra details of an additional contact information
 */
@ApiModel(description = "Contains extra details of an additional contact information")
public class ContactInfoDetailed extends ContactInfo implements RestModel {

    /**
     * JSON keys for the two added lists; renaming them changes the serialized field names.
     */
    public static final String CUSTOM_VALUES = "customValues";
    public static final String OPERATIONS = "operations";

    /**
     * Empty lists by default, so serialization yields empty arrays rather than null; the setters
     * can replace them with null.
     */
    private List<CustomFieldValue> customValues = new ArrayList<>();
    private List<Operation> operations = new ArrayList<>();

    /**
     * The custom field values
     **/
    @ApiModelProperty(value = "The custom field values")
    @JsonProperty(CUSTOM_VALUES)
    public List<CustomFieldValue> getCustomValues() {
        // Returns the held list, not a copy, so adding values through it changes this object and
        // its hash.
        return customValues;
    }

    public void setCustomValues(List<CustomFieldValue> customValues) {
        // Keeps the given reference; passing null makes the getter return null.
        this.customValues = customValues;
    }

    /**
     * The custom operations over this additional contact information
     **/
    @ApiModelProperty(value = "The custom operations over this additional contact information")
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ContactInfoDetailed)) {
            return false;
        }
        // Stops early when the inherited ContactInfo fields differ, so the list comparison runs
        // only for matching base records.
        if (!super.equals(o)) {
            return false;
        }
        ContactInfoDetailed contactInfoDetailed = (ContactInfoDetailed) o;
        // List.equals compares element by element, so the same values in another order give false.
        return Objects.equals(this.customValues, contactInfoDetailed.customValues) &&
                Objects.equals(this.operations, contactInfoDetailed.operations);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), customValues, operations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactInfoDetailed {\n");
        // Inherited fields print first as an indented nested block, then each list on its own
        // line.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    operations: ").append(toIndentedString(operations)).append("\n");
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
