/*
 * Models one status of a transfer as an internal named entity plus a reference to the status flow
 * that owns it, carried under the flow JSON key. Equality requires both the inherited values and
 * the flow reference to match, and hashCode mixes the same values. toString prints the parent's
 * text nested inside its own block, followed by the flow.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * A status a transfer is in, within a status flow
 */
@ApiModel(description = "A status a transfer is in, within a status flow")
public class TransferStatus extends InternalNamedEntity implements RestModel {

    public static final String FLOW = "flow";

    /**
     * Null until set; toString then prints the text null, and Objects.equals treats two null flows
     * as equal.
     */
    private EntityReference flow = null;

    /**
     * The status flow this status belongs to
     */
    @ApiModelProperty(value = "The status flow this status belongs to")
    @JsonProperty(FLOW)
    public EntityReference getFlow() {
        return flow;
    }

    public void setFlow(EntityReference flow) {
        this.flow = flow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferStatus)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TransferStatus transferStatus = (TransferStatus) o;
        return Objects.equals(this.flow, transferStatus.flow);
    }

    @Override
    public int hashCode() {
        // Includes the flow so that statuses equal under equals also share a hash code.
        return Objects.hash(super.hashCode(), flow);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferStatus {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    flow: ").append(toIndentedString(flow)).append("\n");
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
