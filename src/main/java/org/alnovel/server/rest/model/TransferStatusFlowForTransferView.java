/*
 * Describes a status flow as seen from one transfer: the inherited named-entity values, a flag
 * telling whether the authenticated user may change the transfer's status in this flow, and the
 * log of status changes. Jackson maps these through the canManage and log keys on the annotated
 * getters. equals, hashCode and toString each fold in the parent's result before these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A transfer status flow, as shown when viewing a transfer
 */
@ApiModel(description = "A transfer status flow, as shown when viewing a transfer")
public class TransferStatusFlowForTransferView extends InternalNamedEntity implements RestModel {

    public static final String CAN_MANAGE = "canManage";
    public static final String LOG = "log";

    /**
     * A Boolean rather than a boolean, so it stays null until set, and that null is compared and
     * printed as such rather than turning into false.
     */
    private Boolean canManage = null;
    /**
     * Initialized empty so a fresh view has a log to append to; the getter returns this same list,
     * so appending through it changes the object.
     */
    private List<TransferStatusLog> log = new ArrayList<>();

    /**
     * Can the authenticated user change the status of the transfer in this flow?
     */
    @ApiModelProperty(value = "Can the authenticated user change the status of the transfer in this flow?")
    @JsonProperty(CAN_MANAGE)
    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(Boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * The history of status changes in this flow
     */
    @ApiModelProperty(value = "The history of status changes in this flow")
    @JsonProperty(LOG)
    public List<TransferStatusLog> getLog() {
        return log;
    }

    public void setLog(List<TransferStatusLog> log) {
        this.log = log;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferStatusFlowForTransferView)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TransferStatusFlowForTransferView transferStatusFlowForTransferView = (TransferStatusFlowForTransferView) o;
        // Log entries are compared in order through TransferStatusLog.equals, so the same changes
        // listed in another order make the views unequal.
        return Objects.equals(this.canManage, transferStatusFlowForTransferView.canManage) &&
                Objects.equals(this.log, transferStatusFlowForTransferView.log);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), canManage, log);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferStatusFlowForTransferView {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    canManage: ").append(toIndentedString(canManage)).append("\n");
        sb.append("    log: ").append(toIndentedString(log)).append("\n");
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
