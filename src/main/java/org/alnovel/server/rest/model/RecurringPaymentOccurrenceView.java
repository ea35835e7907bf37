/*
 * Extends an occurrence with the transaction number of its generated transfer. Equals, hashCode
 * and toString first run the occurrence versions, which in turn include the entity fields, then
 * add this one field.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Details of a recurring payment occurrence
 */
@ApiModel(description = "Details of a recurring payment occurrence")
public class RecurringPaymentOccurrenceView extends RecurringPaymentOccurrence implements RestModel {

    /**
     * Serialized key for the transaction number, used by the getter annotation.
     */
    public static final String TRANSACTION_NUMBER = "transactionNumber";

    /**
     * Null until set; kept as a string so any number format passes through unchanged.
     */
    private String transactionNumber = null;

    /**
     * The transaction number of the generated transfer, if processed
     */
    @ApiModelProperty(value = "The transaction number of the generated transfer, if processed")
    @JsonProperty(TRANSACTION_NUMBER)
    public String getTransactionNumber() {
        return transactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecurringPaymentOccurrenceView)) {
            return false;
        }
        // Delegates the eight occurrence fields and the entity fields to the parent before
        // comparing the transaction number.
        if (!super.equals(o)) {
            return false;
        }
        RecurringPaymentOccurrenceView recurringPaymentOccurrenceView = (RecurringPaymentOccurrenceView) o;
        return Objects.equals(this.transactionNumber, recurringPaymentOccurrenceView.transactionNumber);
    }

    @Override
    public int hashCode() {
        // Objects.hash(h, n) is 31*(31+h) plus the hash of n, with a null number adding 0, so the
        // parent hash always feeds in.
        return Objects.hash(super.hashCode(), transactionNumber);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecurringPaymentOccurrenceView {\n");
        // The parent's block, itself nested text, is indented once more so each level sits four
        // spaces deeper.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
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
