/*
 * Carries the two redirect URLs that a ticket payment preview adds to the inherited
 * payment-preview data, as a mutable bean that Jackson reads through the annotated getters and
 * fills through the plain setters. Equality, hashing and the debug text each defer to the parent
 * class first and then fold in the two URLs, so the parent's state and these fields are judged
 * together.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Preview of the payment generated when approving a ticket
 */
@ApiModel(description = "Preview of the payment generated when approving a ticket")
public class TicketPreview extends PaymentPreview implements RestModel {

    public static final String CANCEL_URL = "cancelUrl";
    public static final String SUCCESS_URL = "successUrl";

    /**
     * Both URLs start null, meaning not set, and nothing here checks their format.
     */
    private String cancelUrl = null;
    private String successUrl = null;

    /**
     * The url to redirect to when canceling
     */
    @ApiModelProperty(value = "The url to redirect to when canceling")
    @JsonProperty(CANCEL_URL)
    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    /**
     * The url to redirect to after the approval
     */
    @ApiModelProperty(value = "The url to redirect to after the approval")
    @JsonProperty(SUCCESS_URL)
    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TicketPreview)) {
            return false;
        }
        // Runs after the type check so the parent compares its own fields; a mismatch there ends
        // the comparison before the URLs are looked at.
        if (!super.equals(o)) {
            return false;
        }
        TicketPreview ticketPreview = (TicketPreview) o;
        return Objects.equals(this.cancelUrl, ticketPreview.cancelUrl) &&
                Objects.equals(this.successUrl, ticketPreview.successUrl);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the parent's hash, so objects that are equal under equals, which
        // also needs super.equals, hash the same.
        return Objects.hash(super.hashCode(), cancelUrl, successUrl);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TicketPreview {\n");
        // The parent's multi-line text goes through toIndentedString so its inner lines line up
        // under this block's four-space indent.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    cancelUrl: ").append(toIndentedString(cancelUrl)).append("\n");
        sb.append("    successUrl: ").append(toIndentedString(successUrl)).append("\n");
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
        // For "a\nb" this returns "a\n    b": every line after the first gains four spaces, and a
        // null argument yields the text null.
        return o.toString().replace("\n", "\n    ");
    }
}
