/*
 * Describes one payment request on top of the internal transaction fields: an NFC challenge, a
 * scheduling choice, and two groups of optional fields, one for installment-based scheduled
 * payments and one for recurring payments. The class stores every field on its own and does not
 * check that only the group matching scheduling is filled. equals, hashCode and toString cover all
 * eight local fields and, through super, the inherited ones. Jackson reads and writes it through
 * the annotated getters, so each JSON key comes from the constant beside it.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * Definitions used to perform a payment
 */
@ApiModel(description = "Definitions used to perform a payment")
public class PerformPayment extends PerformInternalTransaction implements RestModel {

    /**
     * The JSON key is exactly the string here, and clients must send it spelled the same way.
     */
    public static final String NFC_CHALLENCE = "nfcChallence";
    public static final String SCHEDULING = "scheduling";
    public static final String INSTALLMENTS_COUNT = "installmentsCount";
    public static final String FIRST_INSTALLMENT_DATE = "firstInstallmentDate";
    public static final String INSTALLMENTS = "installments";
    public static final String OCCURRENCES_COUNT = "occurrencesCount";
    public static final String FIRST_OCCURRENCE_DATE = "firstOccurrenceDate";
    public static final String OCCURRENCE_INTERVAL = "occurrenceInterval";

    /**
     * Null unless the payment is authorized by an NFC token, as the getter describes.
     */
    private String nfcChallence = null;
    /**
     * Null when the client omits the field; nothing in this class falls back to a default
     * scheduling.
     */
    private PaymentSchedulingEnum scheduling = null;
    /**
     * A count and an explicit installments list can both be set at once; this class keeps both as
     * given.
     */
    private Integer installmentsCount = null;
    private DateTime firstInstallmentDate = null;
    /**
     * Empty by default, so an unset list serializes as an empty array rather than null.
     */
    private List<PerformScheduledPaymentInstallment> installments = new ArrayList<>();
    /**
     * Null means no fixed count; per the getter description the payment then recurs until
     * canceled.
     */
    private Integer occurrencesCount = null;
    private DateTime firstOccurrenceDate = null;
    /**
     * Compared, hashed and printed only through TimeInterval's own equals, hashCode and toString.
     */
    private TimeInterval occurrenceInterval = null;

    /**
     * The NFC challenge, when the payment is authorized by an NFC token
     */
    @ApiModelProperty(value = "The NFC challenge, when the payment is authorized by an NFC token")
    @JsonProperty(NFC_CHALLENCE)
    public String getNfcChallence() {
        return nfcChallence;
    }

    public void setNfcChallence(String nfcChallence) {
        this.nfcChallence = nfcChallence;
    }

    /**
     * Determines whether the payment is direct, scheduled or recurring
     */
    @ApiModelProperty(value = "Determines whether the payment is direct, scheduled or recurring")
    @JsonProperty(SCHEDULING)
    public PaymentSchedulingEnum getScheduling() {
        return scheduling;
    }

    public void setScheduling(PaymentSchedulingEnum scheduling) {
        this.scheduling = scheduling;
    }

    /**
     * Only for scheduled payments: the number of installments
     */
    @ApiModelProperty(value = "Only for scheduled payments: the number of installments")
    @JsonProperty(INSTALLMENTS_COUNT)
    public Integer getInstallmentsCount() {
        return installmentsCount;
    }

    public void setInstallmentsCount(Integer installmentsCount) {
        this.installmentsCount = installmentsCount;
    }

    /**
     * Only for scheduled payments: the due date of the first installment. When not set, it is processed now
     */
    @ApiModelProperty(value = "Only for scheduled payments: the due date of the first installment. When not set, it is processed now")
    @JsonProperty(FIRST_INSTALLMENT_DATE)
    public DateTime getFirstInstallmentDate() {
        return firstInstallmentDate;
    }

    public void setFirstInstallmentDate(DateTime firstInstallmentDate) {
        this.firstInstallmentDate = firstInstallmentDate;
    }

    /**
     * Only for scheduled payments: the explicit installments
     */
    @ApiModelProperty(value = "Only for scheduled payments: the explicit installments")
    @JsonProperty(INSTALLMENTS)
    public List<PerformScheduledPaymentInstallment> getInstallments() {
        return installments;
    }

    public void setInstallments(List<PerformScheduledPaymentInstallment> installments) {
        this.installments = installments;
    }

    /**
     * Only for recurring payments: the number of occurrences. When not set, it recurs until canceled
     */
    @ApiModelProperty(value = "Only for recurring payments: the number of occurrences. When not set, it recurs until canceled")
    @JsonProperty(OCCURRENCES_COUNT)
    public Integer getOccurrencesCount() {
        return occurrencesCount;
    }

    public void setOccurrencesCount(Integer occurrencesCount) {
        this.occurrencesCount = occurrencesCount;
    }

    /**
     * Only for recurring payments: the date of the first occurrence. When not set, it is processed now
     */
    @ApiModelProperty(value = "Only for recurring payments: the date of the first occurrence. When not set, it is processed now")
    @JsonProperty(FIRST_OCCURRENCE_DATE)
    public DateTime getFirstOccurrenceDate() {
        return firstOccurrenceDate;
    }

    public void setFirstOccurrenceDate(DateTime firstOccurrenceDate) {
        this.firstOccurrenceDate = firstOccurrenceDate;
    }

    /**
     * Only for recurring payments: the interval between occurrences
     */
    @ApiModelProperty(value = "Only for recurring payments: the interval between occurrences")
    @JsonProperty(OCCURRENCE_INTERVAL)
    public TimeInterval getOccurrenceInterval() {
        return occurrenceInterval;
    }

    public void setOccurrenceInterval(TimeInterval occurrenceInterval) {
        this.occurrenceInterval = occurrenceInterval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PerformPayment)) {
            return false;
        }
        // Inherited internal-transaction and base fields must match first.
        if (!super.equals(o)) {
            return false;
        }
        PerformPayment performPayment = (PerformPayment) o;
        // Compared in declaration order, stopping at the first mismatch; installments is compared
        // element by element through PerformScheduledPaymentInstallment.equals.
        return Objects.equals(this.nfcChallence, performPayment.nfcChallence) &&
                Objects.equals(this.scheduling, performPayment.scheduling) &&
                Objects.equals(this.installmentsCount, performPayment.installmentsCount) &&
                Objects.equals(this.firstInstallmentDate, performPayment.firstInstallmentDate) &&
                Objects.equals(this.installments, performPayment.installments) &&
                Objects.equals(this.occurrencesCount, performPayment.occurrencesCount) &&
                Objects.equals(this.firstOccurrenceDate, performPayment.firstOccurrenceDate) &&
                Objects.equals(this.occurrenceInterval, performPayment.occurrenceInterval);
    }

    @Override
    public int hashCode() {
        // Parent hash first, then the same eight fields as equals, so equal payments hash alike.
        return Objects.hash(super.hashCode(), nfcChallence, scheduling, installmentsCount, firstInstallmentDate, installments, occurrencesCount, firstOccurrenceDate, occurrenceInterval);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformPayment {\n");
        // Nesting adds four spaces per level, so a base field such as amount, two classes up,
        // prints at twelve spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    nfcChallence: ").append(toIndentedString(nfcChallence)).append("\n");
        sb.append("    scheduling: ").append(toIndentedString(scheduling)).append("\n");
        sb.append("    installmentsCount: ").append(toIndentedString(installmentsCount)).append("\n");
        sb.append("    firstInstallmentDate: ").append(toIndentedString(firstInstallmentDate)).append("\n");
        // The list prints as [a, b], and each element's multi-line block gains four spaces after
        // every newline.
        sb.append("    installments: ").append(toIndentedString(installments)).append("\n");
        sb.append("    occurrencesCount: ").append(toIndentedString(occurrencesCount)).append("\n");
        sb.append("    firstOccurrenceDate: ").append(toIndentedString(firstOccurrenceDate)).append("\n");
        sb.append("    occurrenceInterval: ").append(toIndentedString(occurrenceInterval)).append("\n");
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
