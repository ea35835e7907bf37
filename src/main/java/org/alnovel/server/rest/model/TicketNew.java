/*
 * Collects the inputs for creating a ticket: the transaction data it inherits, plus who may pay,
 * when the ticket lapses, where to send the payer on cancel or success, a url to notify after
 * success and an external order id. Every field here starts null, and the setters accept values
 * without checking formats or urls. The getters carry the JSON keys and Swagger descriptions that
 * shape the request body. Equality, hashing and the text form chain through the inherited
 * transaction fields and then cover all six fields here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Contains data for creating a new ticket
 */
@ApiModel(description = "Contains data for creating a new ticket")
public class TicketNew extends PerformTransaction implements RestModel {

    /**
     * JSON key names read by the getter annotations, so the serialized request keys and these
     * constants always agree.
     */
    public static final String PAYER = "payer";
    public static final String EXPIRES_AFTER = "expiresAfter";
    public static final String CANCEL_URL = "cancelUrl";
    public static final String SUCCESS_URL = "successUrl";
    public static final String SUCCESS_WEBHOOK = "successWebhook";
    public static final String ORDER_ID = "orderId";

    /**
     * Per its description, a null payer means any user can approve the ticket, so leaving it unset
     * widens who can pay.
     */
    private String payer = null;
    /**
     * The interval is stored as the caller supplies it; this class does not turn it into a
     * deadline.
     */
    private TimeInterval expiresAfter = null;
    /**
     * The three urls are plain strings, and nothing here checks that they are well formed or
     * reachable.
     */
    private String cancelUrl = null;
    private String successUrl = null;
    private String successWebhook = null;
    /**
     * Kept as an opaque string from the outside system and compared exactly in equals.
     */
    private String orderId = null;

    /**
     * An identification of the user who will pay the ticket. If not given, any user can approve it
     */
    @ApiModelProperty(value = "An identification of the user who will pay the ticket. If not given, any user can approve it")
    @JsonProperty(PAYER)
    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    /**
     * The interval after which the ticket expires, if not approved
     */
    @ApiModelProperty(value = "The interval after which the ticket expires, if not approved")
    @JsonProperty(EXPIRES_AFTER)
    public TimeInterval getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(TimeInterval expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    /**
     * The url the payer is redirected to when canceling the ticket
     */
    @ApiModelProperty(value = "The url the payer is redirected to when canceling the ticket")
    @JsonProperty(CANCEL_URL)
    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    /**
     * The url the payer is redirected to after approving the ticket
     */
    @ApiModelProperty(value = "The url the payer is redirected to after approving the ticket")
    @JsonProperty(SUCCESS_URL)
    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    /**
     * The url that is notified when the ticket is successfully processed
     */
    @ApiModelProperty(value = "The url that is notified when the ticket is successfully processed")
    @JsonProperty(SUCCESS_WEBHOOK)
    public String getSuccessWebhook() {
        return successWebhook;
    }

    public void setSuccessWebhook(String successWebhook) {
        this.successWebhook = successWebhook;
    }

    /**
     * An identifier of the order in the external system
     */
    @ApiModelProperty(value = "An identifier of the order in the external system")
    @JsonProperty(ORDER_ID)
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof TicketNew)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        TicketNew ticketNew = (TicketNew) o;
        // All six fields must match along with the inherited ones, and a null in one ticket
        // matches only a null in the other.
        return Objects.equals(this.payer, ticketNew.payer) &&
                Objects.equals(this.expiresAfter, ticketNew.expiresAfter) &&
                Objects.equals(this.cancelUrl, ticketNew.cancelUrl) &&
                Objects.equals(this.successUrl, ticketNew.successUrl) &&
                Objects.equals(this.successWebhook, ticketNew.successWebhook) &&
                Objects.equals(this.orderId, ticketNew.orderId);
    }

    @Override
    public int hashCode() {
        // Hashes the parent value with all six fields, the same set that equals compares, so equal
        // tickets share a hash.
        return Objects.hash(super.hashCode(), payer, expiresAfter, cancelUrl, successUrl, successWebhook, orderId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class TicketNew {\n");
        // The inherited transaction text comes first as a nested, indented block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    payer: ").append(toIndentedString(payer)).append("\n");
        sb.append("    expiresAfter: ").append(toIndentedString(expiresAfter)).append("\n");
        sb.append("    cancelUrl: ").append(toIndentedString(cancelUrl)).append("\n");
        sb.append("    successUrl: ").append(toIndentedString(successUrl)).append("\n");
        sb.append("    successWebhook: ").append(toIndentedString(successWebhook)).append("\n");
        // Fields print in declaration order, one per line, with null ones shown as the word null.
        sb.append("    orderId: ").append(toIndentedString(orderId)).append("\n");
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
        // Adds four spaces after each line break, so a two-line value "x\ny" prints as "x\n    y".
        return o.toString().replace("\n", "\n    ");
    }
}
