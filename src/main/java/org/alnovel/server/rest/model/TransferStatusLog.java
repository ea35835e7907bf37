/*
 * Records one status change of a transfer: the new status reference, when it happened, the user
 * who made it and optional comments, on top of the properties inherited from Entity. The fields
 * start null and are filled through the setters, or by Jackson under the status, date, by and
 * comments keys. Instances are the element type of the log list in
 * TransferStatusFlowForTransferView, whose equality compares these entries one by one, so the
 * equals and hashCode here decide when two flow views match.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * A change of status of a transfer
 */
@ApiModel(description = "A change of status of a transfer")
public class TransferStatusLog extends Entity implements RestModel {

    public static final String STATUS = "status";
    public static final String DATE = "date";
    public static final String BY = "by";
    public static final String COMMENTS = "comments";

    private EntityReference status = null;
    private DateTime date = null;
    /**
     * Holds a full User object rather than an entity reference, so equality and toString here
     * depend on that type's own equals and toString.
     */
    private User by = null;
    private String comments = null;

    /**
     * The new status
     */
    @ApiModelProperty(value = "The new status")
    @JsonProperty(STATUS)
    public EntityReference getStatus() {
        return status;
    }

    public void setStatus(EntityReference status) {
        this.status = status;
    }

    /**
     * The date of the change
     */
    @ApiModelProperty(value = "The date of the change")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The user who changed the status
     */
    @ApiModelProperty(value = "The user who changed the status")
    @JsonProperty(BY)
    public User getBy() {
        return by;
    }

    public void setBy(User by) {
        this.by = by;
    }

    /**
     * The comments given on the change
     */
    @ApiModelProperty(value = "The comments given on the change")
    @JsonProperty(COMMENTS)
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TransferStatusLog)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TransferStatusLog transferStatusLog = (TransferStatusLog) o;
        // All four fields must match after the inherited check; two entries with the same status
        // and date but different comments are unequal.
        return Objects.equals(this.status, transferStatusLog.status) &&
                Objects.equals(this.date, transferStatusLog.date) &&
                Objects.equals(this.by, transferStatusLog.by) &&
                Objects.equals(this.comments, transferStatusLog.comments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), status, date, by, comments);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TransferStatusLog {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        // Multi-line text from the user object is indented so it stays inside this block.
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        // Comments containing line breaks get four spaces after each break, so "ok\nlate" prints
        // as "ok\n    late".
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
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
