/*
 * Models one installment of a scheduled payment: its number, amount, due date, status, the
 * processing user and the generated transfer id, on top of the state inherited from Entity.
 * Properties are bound to JSON keys through the public constants and all start null. equals,
 * hashCode and toString each call the superclass version first and then add these six fields.
 * ScheduledPaymentInstallmentView extends this class with four more fields in the same pattern.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Reference to a scheduled payment installment
 */
@ApiModel(description = "Reference to a scheduled payment installment")
public class ScheduledPaymentInstallment extends Entity implements RestModel {

    public static final String NUMBER = "number";
    public static final String AMOUNT = "amount";
    public static final String DUE_DATE = "dueDate";
    public static final String STATUS = "status";
    public static final String BY = "by";
    public static final String TRANSFER_ID = "transferId";

    private Integer number = null;
    /**
     * BigDecimal equality counts scale, so an amount of 10.0 and one of 10.00 make two
     * installments unequal, and they hash differently too.
     */
    private BigDecimal amount = null;
    private DateTime dueDate = null;
    private ScheduledPaymentInstallmentStatusEnum status = null;
    private User by = null;
    private String transferId = null;

    /**
     * The installment number
     */
    @ApiModelProperty(value = "The installment number")
    @JsonProperty(NUMBER)
    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    /**
     * The installment amount
     */
    @ApiModelProperty(value = "The installment amount")
    @JsonProperty(AMOUNT)
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The installment due date
     */
    @ApiModelProperty(value = "The installment due date")
    @JsonProperty(DUE_DATE)
    public DateTime getDueDate() {
        return dueDate;
    }

    public void setDueDate(DateTime dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * The installment status
     */
    @ApiModelProperty(value = "The installment status")
    @JsonProperty(STATUS)
    public ScheduledPaymentInstallmentStatusEnum getStatus() {
        return status;
    }

    public void setStatus(ScheduledPaymentInstallmentStatusEnum status) {
        this.status = status;
    }

    /**
     * The user who processed the installment, if any
     */
    @ApiModelProperty(value = "The user who processed the installment, if any")
    @JsonProperty(BY)
    public User getBy() {
        return by;
    }

    public void setBy(User by) {
        this.by = by;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses, so a ScheduledPaymentInstallmentView passed here is
        // compared only on this class's fields and the inherited ones.
        if (o == null || !(o instanceof ScheduledPaymentInstallment)) {
            return false;
        }
        // The inherited comparison runs first; if it fails, the six fields here are never checked.
        if (!super.equals(o)) {
            return false;
        }
        ScheduledPaymentInstallment scheduledPaymentInstallment = (ScheduledPaymentInstallment) o;
        return Objects.equals(this.number, scheduledPaymentInstallment.number) &&
                Objects.equals(this.amount, scheduledPaymentInstallment.amount) &&
                Objects.equals(this.dueDate, scheduledPaymentInstallment.dueDate) &&
                Objects.equals(this.status, scheduledPaymentInstallment.status) &&
                Objects.equals(this.by, scheduledPaymentInstallment.by) &&
                Objects.equals(this.transferId, scheduledPaymentInstallment.transferId);
    }

    @Override
    public int hashCode() {
        // super.hashCode() is the first input, so inherited state feeds the hash just as it feeds
        // equals.
        return Objects.hash(super.hashCode(), number, amount, dueDate, status, by, transferId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ScheduledPaymentInstallment {\n");
        // The Entity text is embedded first under this class header, and any lines after its first
        // are indented four spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("    dueDate: ").append(toIndentedString(dueDate)).append("\n");
        sb.append("    status: ").append(toIndentedString(status)).append("\n");
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        sb.append("    transferId: ").append(toIndentedString(transferId)).append("\n");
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
        // The "\n" to "\n    " replacement keeps the later lines of a multi-line value, such as
        // the user's text, aligned under its label.
        return o.toString().replace("\n", "\n    ");
    }
}
