/*
 * Adds detail to a scheduled payment installment: the date and transaction number of the generated
 * transfer, and two flags on whether the authenticated user may process or settle it. It inherits
 * every installment field and adds four more, each bound to a JSON key by a constant and null
 * until set. equals, hashCode and toString chain through ScheduledPaymentInstallment and, through
 * it, Entity, so the full state is compared, hashed and printed.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Contains details about a scheduled payment installment
 */
@ApiModel(description = "Contains details about a scheduled payment installment")
public class ScheduledPaymentInstallmentView extends ScheduledPaymentInstallment implements RestModel {

    public static final String TRANSFER_DATE = "transferDate";
    public static final String TRANSACTION_NUMBER = "transactionNumber";
    public static final String CAN_PROCESS = "canProcess";
    public static final String CAN_SETTLE = "canSettle";

    private DateTime transferDate = null;
    private String transactionNumber = null;
    /**
     * canProcess and canSettle are Boolean objects that stay null until set. Unboxing a null one,
     * as in if (view.getCanProcess()), throws NullPointerException, so callers must check for null
     * first.
     */
    private Boolean canProcess = null;
    private Boolean canSettle = null;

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

    /**
     * Can the authenticated user process this installment?
     */
    @ApiModelProperty(value = "Can the authenticated user process this installment?")
    @JsonProperty(CAN_PROCESS)
    public Boolean getCanProcess() {
        return canProcess;
    }

    public void setCanProcess(Boolean canProcess) {
        this.canProcess = canProcess;
    }

    /**
     * Can the authenticated user settle this installment?
     */
    @ApiModelProperty(value = "Can the authenticated user settle this installment?")
    @JsonProperty(CAN_SETTLE)
    public Boolean getCanSettle() {
        return canSettle;
    }

    public void setCanSettle(Boolean canSettle) {
        this.canSettle = canSettle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires a ScheduledPaymentInstallmentView, so a plain installment is rejected here even
        // when all its shared fields match.
        if (o == null || !(o instanceof ScheduledPaymentInstallmentView)) {
            return false;
        }
        // The parent comparison covers the installment fields and Entity state before the four
        // view fields are checked.
        if (!super.equals(o)) {
            return false;
        }
        ScheduledPaymentInstallmentView scheduledPaymentInstallmentView = (ScheduledPaymentInstallmentView) o;
        return Objects.equals(this.transferDate, scheduledPaymentInstallmentView.transferDate) &&
                Objects.equals(this.transactionNumber, scheduledPaymentInstallmentView.transactionNumber) &&
                Objects.equals(this.canProcess, scheduledPaymentInstallmentView.canProcess) &&
                Objects.equals(this.canSettle, scheduledPaymentInstallmentView.canSettle);
    }

    @Override
    public int hashCode() {
        // Chains the parent hash, which already includes Entity's, so all three levels stay
        // consistent with equals.
        return Objects.hash(super.hashCode(), transferDate, transactionNumber, canProcess, canSettle);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class ScheduledPaymentInstallmentView {\n");
        // The parent text already nests the Entity text, so the output has three levels, each four
        // spaces deeper than the one above.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    transferDate: ").append(toIndentedString(transferDate)).append("\n");
        sb.append("    transactionNumber: ").append(toIndentedString(transactionNumber)).append("\n");
        sb.append("    canProcess: ").append(toIndentedString(canProcess)).append("\n");
        sb.append("    canSettle: ").append(toIndentedString(canSettle)).append("\n");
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
        // Each nesting step adds four spaces to the nested lines; two levels of parent text end up
        // eight spaces in.
        return o.toString().replace("\n", "\n    ");
    }
}
