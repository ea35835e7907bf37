/*
 * Detailed view of a contact, extending Contact with the owner, a list of custom field values, a
 * flag for whether the authenticated user may manage it, and the custom operations on it. The
 * lists start empty and the other fields null; all are replaced through setters and read by
 * Jackson through annotated getters. equals, hashCode and toString chain to Contact's versions and
 * then cover all four fields, so a change to any one of them changes equality.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Detailed information when viewing a contact
 */
@ApiModel(description = "Detailed information when viewing a contact")
public class ContactView extends Contact implements RestModel {

    public static final String OWNER = "owner";
    public static final String CUSTOM_VALUES = "customValues";
    public static final String CAN_MANAGE = "canManage";
    public static final String OPERATIONS = "operations";

    private User owner = null;
    /**
     * Unlike the result types, which hold a string map, the view carries CustomFieldValue objects
     * in a list, so their order matters in equals.
     */
    private List<CustomFieldValue> customValues = new ArrayList<>();
    /**
     * Null means the flag was not set; equals treats null and false as different.
     */
    private Boolean canManage = null;
    /**
     * Empty by default, so a contact with no custom operations has an empty list rather than null.
     */
    private List<Operation> operations = new ArrayList<>();

    /**
     * The user who owns the contact
     **/
    @ApiModelProperty(value = "The user who owns the contact")
    @JsonProperty(OWNER)
    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    /**
     * The custom field values
     **/
    @ApiModelProperty(value = "The custom field values")
    @JsonProperty(CUSTOM_VALUES)
    public List<CustomFieldValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(List<CustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    /**
     * Can the authenticated user manage this contact?
     **/
    @ApiModelProperty(value = "Can the authenticated user manage this contact?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * The custom operations over this contact
     **/
    @ApiModelProperty(value = "The custom operations over this contact")
    @JsonProperty(OPERATIONS)
    public List<Operation> getOperations() {
        // Returns the live list; adding to it changes this view's equality and hash.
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
        if (o == null || !(o instanceof ContactView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ContactView contactView = (ContactView) o;
        // List equality is ordered and element-wise: [a, b] does not equal [b, a], so operations
        // or custom values built in a different order make two views unequal.
        return Objects.equals(this.owner, contactView.owner) &&
                Objects.equals(this.customValues, contactView.customValues) &&
                Objects.equals(this.canManage, contactView.canManage) &&
                Objects.equals(this.operations, contactView.operations);
    }

    @Override
    public int hashCode() {
        // Hash covers exactly the fields equals compares, so equal views hash alike as long as the
        // parent and element types keep the same rule.
        return Objects.hash(super.hashCode(), owner, customValues, canManage, operations);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ContactView {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    owner: ").append(toIndentedString(owner)).append("\n");
        sb.append("    customValues: ").append(toIndentedString(customValues)).append("\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        // ArrayList.toString prints the elements in brackets; any newlines inside element text are
        // pushed four spaces in by toIndentedString.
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
