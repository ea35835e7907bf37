/*
 * Holds one explicit installment for a scheduled payment, a due date and an amount, each nullable
 * and serialized under the key in its constant. PerformPayment keeps a list of these, and its
 * equals and hashCode reach each element through the methods here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * An installment definition when performing a scheduled payment
 */
@ApiModel(description = "An installment definition when performing a scheduled payment")
public class PerformScheduledPaymentInstallment implements RestModel {

    public static final String DUE_DATE = "dueDate";
    public static final String AMOUNT = "amount";

    /**
     * DateTime equality is whatever that type's equals defines; a null date equals only another
     * null.
     */
    private DateTime dueDate = null;
    /**
     * BigDecimal.equals counts scale, so an amount of 10.0 does not equal 10.00 here, and the two
     * hash differently.
     */
    private BigDecimal amount = null;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PerformScheduledPaymentInstallment)) {
            return false;
        }
        PerformScheduledPaymentInstallment performScheduledPaymentInstallment = (PerformScheduledPaymentInstallment) o;
        // Both fields must match; the check stops at the first mismatch, starting with the due
        // date.
        return Objects.equals(this.dueDate, performScheduledPaymentInstallment.dueDate) &&
                Objects.equals(this.amount, performScheduledPaymentInstallment.amount);
    }

    @Override
    public int hashCode() {
        // Same two fields as equals, in the same order.
        return Objects.hash(dueDate, amount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformScheduledPaymentInstallment {\n");
        sb.append("    dueDate: ").append(toIndentedString(dueDate)).append("\n");
        sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Null prints as the text null rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
