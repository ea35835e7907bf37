/*
 * Adds to the fields inherited from PerformInternalTransaction the options for sending a payment
 * request: an expiration date, whether the resulting payment is direct or scheduled, and, for
 * scheduled ones, the number of installments and whether the first one runs at once. All four
 * added fields start null. No code here requires the installment fields to appear only with a
 * scheduled request; that rule lives only in the API descriptions. equals, hashCode and toString
 * each take the parent's result first and then add the four local fields, so inherited state
 * counts in every one of them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Definitions used to send a payment request
 */
@ApiModel(description = "Definitions used to send a payment request")
public class SendPaymentRequest extends PerformInternalTransaction implements RestModel {

    public static final String EXPIRATION_DATE = "expirationDate";
    public static final String SCHEDULING = "scheduling";
    public static final String INSTALLMENTS_COUNT = "installmentsCount";
    public static final String FIRST_INSTALLMENT_IS_IMMEDIATE = "firstInstallmentIsImmediate";

    /**
     * Null until set; this class places no limit on the date it holds.
     */
    private DateTime expirationDate = null;
    private PaymentRequestSchedulingEnum scheduling = null;
    /**
     * Integer rather than int, so an absent count stays null instead of turning into 0.
     */
    private Integer installmentsCount = null;
    /**
     * The getter returns null when the value is unset; this class itself never applies the
     * documented default of true.
     */
    private Boolean firstInstallmentIsImmediate = null;

    /**
     * The payment request expiration date
     */
    @ApiModelProperty(value = "The payment request expiration date")
    @JsonProperty(EXPIRATION_DATE)
    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Determines whether the generated payment is direct or scheduled
     */
    @ApiModelProperty(value = "Determines whether the generated payment is direct or scheduled")
    @JsonProperty(SCHEDULING)
    public PaymentRequestSchedulingEnum getScheduling() {
        return scheduling;
    }

    public void setScheduling(PaymentRequestSchedulingEnum scheduling) {
        this.scheduling = scheduling;
    }

    /**
     * Only for scheduled requests: the number of installments
     */
    @ApiModelProperty(value = "Only for scheduled requests: the number of installments")
    @JsonProperty(INSTALLMENTS_COUNT)
    public Integer getInstallmentsCount() {
        return installmentsCount;
    }

    public void setInstallmentsCount(Integer installmentsCount) {
        this.installmentsCount = installmentsCount;
    }

    /**
     * Only for scheduled requests: whether the first installment is processed immediately. Defaults to true
     */
    @ApiModelProperty(value = "Only for scheduled requests: whether the first installment is processed immediately. Defaults to true")
    @JsonProperty(FIRST_INSTALLMENT_IS_IMMEDIATE)
    public Boolean getFirstInstallmentIsImmediate() {
        return firstInstallmentIsImmediate;
    }

    public void setFirstInstallmentIsImmediate(Boolean firstInstallmentIsImmediate) {
        this.firstInstallmentIsImmediate = firstInstallmentIsImmediate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof SendPaymentRequest)) {
            return false;
        }
        // The parent's equals runs only after the type check has passed, and a mismatch in the
        // inherited fields ends the comparison before the local fields are read.
        if (!super.equals(o)) {
            return false;
        }
        SendPaymentRequest sendPaymentRequest = (SendPaymentRequest) o;
        // Objects.equals treats matching nulls as equal, so two requests that both leave
        // scheduling unset still match on that field.
        return Objects.equals(this.expirationDate, sendPaymentRequest.expirationDate) &&
                Objects.equals(this.scheduling, sendPaymentRequest.scheduling) &&
                Objects.equals(this.installmentsCount, sendPaymentRequest.installmentsCount) &&
                Objects.equals(this.firstInstallmentIsImmediate, sendPaymentRequest.firstInstallmentIsImmediate);
    }

    @Override
    public int hashCode() {
        // The parent's hash goes in as the first element, which keeps hashCode in line with
        // equals, since equals also requires the parent part to match.
        return Objects.hash(super.hashCode(), expirationDate, scheduling, installmentsCount, firstInstallmentIsImmediate);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SendPaymentRequest {\n");
        // The parent's whole toString output is placed here as a nested block; toIndentedString
        // shifts its inner lines four more spaces so they sit under this class's header.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    expirationDate: ").append(toIndentedString(expirationDate)).append("\n");
        sb.append("    scheduling: ").append(toIndentedString(scheduling)).append("\n");
        sb.append("    installmentsCount: ").append(toIndentedString(installmentsCount)).append("\n");
        sb.append("    firstInstallmentIsImmediate: ").append(toIndentedString(firstInstallmentIsImmediate)).append("\n");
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
