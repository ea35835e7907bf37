/*
 * Carries the remarks text attached to an action on an order, as a bean that Jackson binds to and
 * from JSON under the key held in REMARKS. Equality, hashing and the debug string all read the
 * single remarks field, so two instances with the same remarks, or both with null remarks, are
 * equal and hash alike.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Common data for actions over an order
 */
@ApiModel(description = "Common data for actions over an order")
public class BaseOrderAction implements RestModel {

    public static final String REMARKS = "remarks";

    private String remarks = null;

    /**
     * Remarks for the order
     **/
    @ApiModelProperty(value = "Remarks for the order")
    @JsonProperty(REMARKS)
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test also accepts subclasses, so a subclass instance with the same
        // remarks compares equal to this one.
        if (o == null || !(o instanceof BaseOrderAction)) {
            return false;
        }
        BaseOrderAction baseOrderAction = (BaseOrderAction) o;
        return Objects.equals(this.remarks, baseOrderAction.remarks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(remarks);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class BaseOrderAction {\n");
        sb.append("    remarks: ").append(toIndentedString(remarks)).append("\n");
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
        // Indents nested values so they line up under their label, e.g. "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
