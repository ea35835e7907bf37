/*
 * Describes an installment before it exists: its number, due date, amount without fees, total with
 * fees and the fee previews behind them. Each value is bound to a JSON key by a constant. It has
 * no superclass besides Object, so equals, hashCode and toString cover exactly these five fields.
 * The total is stored as given and is not computed from the other values here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Preview of a scheduled payment installment
 */
@ApiModel(description = "Preview of a scheduled payment installment")
public class ScheduledPaymentInstallmentPreview implements RestModel {

    public static final String NUMBER = "number";
    public static final String DUE_DATE = "dueDate";
    public static final String MAIN_AMOUNT = "mainAmount";
    public static final String TOTAL_AMOUNT = "totalAmount";
    public static final String FEES = "fees";

    private Integer number = null;
    private DateTime dueDate = null;
    /**
     * mainAmount and totalAmount are set independently. For example, a mainAmount of 100.00 with
     * one fee of 2.50 would need a caller to set totalAmount to 102.50 itself.
     */
    private BigDecimal mainAmount = null;
    private BigDecimal totalAmount = null;
    /**
     * Starts as an empty ArrayList rather than null, so a new preview reports no fees. setFees
     * stores the given list reference as is, null included.
     */
    private List<TransferFeePreview> fees = new ArrayList<>();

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
     * The installment amount, without fees
     */
    @ApiModelProperty(value = "The installment amount, without fees")
    @JsonProperty(MAIN_AMOUNT)
    public BigDecimal getMainAmount() {
        return mainAmount;
    }

    public void setMainAmount(BigDecimal mainAmount) {
        this.mainAmount = mainAmount;
    }

    /**
     * The final amount, including fees
     */
    @ApiModelProperty(value = "The final amount, including fees")
    @JsonProperty(TOTAL_AMOUNT)
    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The fees applied to this installment
     */
    @ApiModelProperty(value = "The fees applied to this installment")
    @JsonProperty(FEES)
    public List<TransferFeePreview> getFees() {
        return fees;
    }

    public void setFees(List<TransferFeePreview> fees) {
        this.fees = fees;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof ScheduledPaymentInstallmentPreview)) {
            return false;
        }
        ScheduledPaymentInstallmentPreview scheduledPaymentInstallmentPreview = (ScheduledPaymentInstallmentPreview) o;
        // List equality is ordered, so the same fees in a different order make two previews
        // unequal. The BigDecimal amounts also compare by scale, so 5.0 and 5.00 differ.
        return Objects.equals(this.number, scheduledPaymentInstallmentPreview.number) &&
                Objects.equals(this.dueDate, scheduledPaymentInstallmentPreview.dueDate) &&
                Objects.equals(this.mainAmount, scheduledPaymentInstallmentPreview.mainAmount) &&
                Objects.equals(this.totalAmount, scheduledPaymentInstallmentPreview.totalAmount) &&
                Objects.equals(this.fees, scheduledPaymentInstallmentPreview.fees);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal previews share a hash; reordering fees
        // changes it.
        return Objects.hash(number, dueDate, mainAmount, totalAmount, fees);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ScheduledPaymentInstallmentPreview {\n");
        sb.append("    number: ").append(toIndentedString(number)).append("\n");
        sb.append("    dueDate: ").append(toIndentedString(dueDate)).append("\n");
        sb.append("    mainAmount: ").append(toIndentedString(mainAmount)).append("\n");
        sb.append("    totalAmount: ").append(toIndentedString(totalAmount)).append("\n");
        // The fee list prints in list form, such as [a, b]; any line breaks inside it get four
        // extra spaces.
        sb.append("    fees: ").append(toIndentedString(fees)).append("\n");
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
        // null prints as the text null, so an unset dueDate shows as "dueDate: null" rather than
        // failing.
        return o.toString().replace("\n", "\n    ");
    }
}
