/*
 * Describes one occurrence of a recurring payment: its sequence number, amount, date and status,
 * who processed it, the transfer it produced, and whether the caller may process it again. Fields
 * are plain values set through setters and read by Jackson through the annotated getters. Equals,
 * hashCode and toString start from the inherited entity result and then take the eight fields in
 * declaration order.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Information of a recurring payment occurrence
 */
@ApiModel(description = "Information of a recurring payment occurrence")
public class RecurringPaymentOccurrence extends Entity implements RestModel {

    public static final String NUMBER = "number";
    public static final String AMOUNT = "amount";
    public static final String BY = "by";
    public static final String DATE = "date";
    public static final String STATUS = "status";
    public static final String TRANSFER_ID = "transferId";
    public static final String TRANSFER_DATE = "transferDate";
    public static final String CAN_PROCESS = "canProcess";

    /**
     * Integer wrapper, so an unset number stays null instead of defaulting to zero.
     */
    private Integer number = null;
    /**
     * BigDecimal keeps the exact decimal amount; its equals also compares scale, so 10.0 and 10.00
     * count as different amounts in equals below.
     */
    private BigDecimal amount = null;
    private User by = null;
    private DateTime date = null;
    /**
     * Null until a status is set; a set status is one of the enum constants, which equals compares
     * by identity.
     */
    private RecurringPaymentOccurrenceStatusEnum status = null;
    /**
     * Kept as a plain string and passed through to JSON unchanged.
     */
    private String transferId = null;
    private DateTime transferDate = null;
    /**
     * Wrapper type, so null stays distinct from false.
     */
    private Boolean canProcess = null;

    /**
     * The occurrence number
     */
    @ApiModelProperty(value = "The occurrence number")
    @JsonProperty(NUMBER)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * The occurrence amount
     */
    @ApiModelProperty(value = "The occurrence amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The user who processed the occurrence, if any
     */
    @ApiModelProperty(value = "The user who processed the occurrence, if any")
    @JsonProperty(BY)
    public User getBy() {
        return by;
    }

    public void setBy(User by) {
        this.by = by;
    }

    /**
     * The occurrence date
     */
    @ApiModelProperty(value = "The occurrence date")
    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * The occurrence status
     */
    @ApiModelProperty(value = "The occurrence status")
    @JsonProperty(STATUS)
    public RecurringPaymentOccurrenceStatusEnum getStatus() {
        return status;
    }

    public void setStatus(RecurringPaymentOccurrenceStatusEnum status) {
        this.status = status;
    }

    /**
     * The id of the generated transfer, if processed
     */
    @ApiModelProperty(value = "The id of the generated transfer, if processed")
    @JsonProperty(TRANSFER_ID)
    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    /**
     * The date of the generated transfer, if processed
     */
    @ApiModelProperty(value = "The date of the generated transfer, if processed")
    @JsonProperty(TRANSFER_DATE)
    public DateTime getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(DateTime transferDate) {
        this.transferDate = transferDate;
    }

    /**
     * Can the authenticated user process this failed occurrence again?
     */
    @ApiModelProperty(value = "Can the authenticated user process this failed occurrence again?")
    @JsonProperty(CAN_PROCESS)
    public Boolean getCanProcess() {
        return canProcess;
    }

    public void setCanProcess(Boolean canProcess) {
        this.canProcess = canProcess;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof RecurringPaymentOccurrence)) {
            return false;
        }
        // The inherited entity fields are compared first; a difference there returns false before
        // any occurrence field is read.
        if (!super.equals(o)) {
            return false;
        }
        RecurringPaymentOccurrence recurringPaymentOccurrence = (RecurringPaymentOccurrence) o;
        // Each field is compared with Objects.equals, so two nulls match; the amount comparison is
        // scale-sensitive as noted on the field.
        return Objects.equals(this.number, recurringPaymentOccurrence.number) &&
                Objects.equals(this.amount, recurringPaymentOccurrence.amount) &&
                Objects.equals(this.by, recurringPaymentOccurrence.by) &&
                Objects.equals(this.date, recurringPaymentOccurrence.date) &&
                Objects.equals(this.status, recurringPaymentOccurrence.status) &&
                Objects.equals(this.transferId, recurringPaymentOccurrence.transferId) &&
                Objects.equals(this.transferDate, recurringPaymentOccurrence.transferDate) &&
                Objects.equals(this.canProcess, recurringPaymentOccurrence.canProcess);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, led by the parent hash, so equal occurrences hash alike;
        // BigDecimal also hashes 10.0 and 10.00 differently.
        return Objects.hash(super.hashCode(), number, amount, by, date, status, transferId, transferDate, canProcess);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class RecurringPaymentOccurrence {\n");
        // The parent's text comes first, indented, then one labelled line per field.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    transferId: ").append(toIndentedString(transferId)).append("\n");
        sb.append("    transferDate: ").append(toIndentedString(transferDate)).append("\n");
        sb.append("    canProcess: ").append(toIndentedString(canProcess)).append("\n");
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
        // Shifts each line after the first four spaces right, e.g. "x\ny" becomes "x\n    y", so
        // nested objects stay aligned under their label.
        return o.toString().replace("\n", "\n    ");
    }
}
