/*
 * A request body model with optional comments and a process date, used to accept or reschedule a
 * payment request. Jackson maps each getter to the JSON key in the matching constant, and Swagger
 * documents it from the same getter. Both fields start null and stay null when a request omits
 * them. equals, hashCode and toString each cover exactly these two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Parameters for accepting or rescheduling a payment request
 */
@ApiModel(description = "Parameters for accepting or rescheduling a payment request")
public class AcceptOrReschedulePaymentRequest implements RestModel {

    public static final String COMMENTS = "comments";
    public static final String PROCESS_DATE = "processDate";

    private String comments = null;
    private DateTime processDate = null;

    /**
     * Comments for the action
     **/
    @ApiModelProperty(value = "Comments for the action")
    @JsonProperty(COMMENTS)
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * The date the payment request will be processed, if not immediately
     **/
    @ApiModelProperty(value = "The date the payment request will be processed, if not immediately")
    @JsonProperty(PROCESS_DATE)
    public DateTime getProcessDate() {
        return processDate;
    }

    public void setProcessDate(DateTime processDate) {
        this.processDate = processDate;
    }

    /**
     * Uses instanceof rather than getClass, so a subclass instance with the same two fields also
     * compares equal; Objects.equals counts two null fields as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AcceptOrReschedulePaymentRequest)) {
            return false;
        }
        AcceptOrReschedulePaymentRequest acceptOrReschedulePaymentRequest = (AcceptOrReschedulePaymentRequest) o;
        return Objects.equals(this.comments, acceptOrReschedulePaymentRequest.comments) &&
                Objects.equals(this.processDate, acceptOrReschedulePaymentRequest.processDate);
    }

    /**
     * Hashes the same two fields equals compares, so equal requests give equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(comments, processDate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AcceptOrReschedulePaymentRequest {\n");
        sb.append("    comments: ").append(toIndentedString(comments)).append("\n");
        sb.append("    processDate: ").append(toIndentedString(processDate)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Converts the given object to a string, indenting every line but the first by 4 spaces.
     */
    private String toIndentedString(Object o) {
        // A null field prints as the text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each newline so a multi-line value sits under its label, e.g.
        // "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }
}
