/*
 * Models a status flow as an internal named entity together with references to the statuses it can
 * hold, exposed as the statuses JSON array. equals, hashCode and toString each combine the
 * parent's result with that list.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A transfer status flow, with its possible statuses
 */
@ApiModel(description = "A transfer status flow, with its possible statuses")
public class TransferStatusFlow extends InternalNamedEntity implements RestModel {

    public static final String STATUSES = "statuses";

    /**
     * Starts as an empty list rather than null, so a fresh object can be iterated at once;
     * setStatuses replaces the list itself, and getStatuses returns this same list, so changes
     * made through it alter this object.
     */
    private List<EntityReference> statuses = new ArrayList<>();

    /**
     * The possible statuses in this flow
     */
    @ApiModelProperty(value = "The possible statuses in this flow")
    @JsonProperty(STATUSES)
    public List<EntityReference> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<EntityReference> statuses) {
        this.statuses = statuses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferStatusFlow)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TransferStatusFlow transferStatusFlow = (TransferStatusFlow) o;
        // List equality goes element by element in order, so flows listing the same statuses in a
        // different order are unequal.
        return Objects.equals(this.statuses, transferStatusFlow.statuses);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), statuses);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferStatusFlow {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    statuses: ").append(toIndentedString(statuses)).append("\n");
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
