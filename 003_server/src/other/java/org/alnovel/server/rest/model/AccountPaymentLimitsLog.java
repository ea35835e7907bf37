/*
 * Holds one logged record of an account's payment limits for the REST layer: an overall, per-day,
 * per-week and per-month amount, each paired with a Boolean flag, plus who made the entry, when,
 * and a free-text comment. Each getter carries a Jackson JsonProperty annotation whose name comes
 * from the string constants below, so changing a constant changes the JSON key. The eight limit
 * accessors are overrides of the base limits type, while by, date and comment exist only here.
 * equals and toString also defer to the superclass versions, and hashCode uses only the fields
 * declared here.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

import org.alnovel.utils.DateTime;

public class AccountPaymentLimitsLog extends BaseAccountPaymentLimits implements RestModel {

    /**
     * Amounts are BigDecimal, so values keep their scale; because BigDecimal.equals compares scale
     * too, equals below treats 10.0 and 10.00 as different.
     */
    private BigDecimal amountLimit;
    /**
     * A Boolean wrapper rather than boolean, so the flag can be null when unset; in equals a null
     * here matches only another null.
     */
    private Boolean customAmountLimit;
    private BigDecimal amountPerDayLimit;
    private Boolean customAmountPerDayLimit;
    private BigDecimal amountPerWeekLimit;
    private Boolean customAmountPerWeekLimit;
    private BigDecimal amountPerMonthLimit;
    private Boolean customAmountPerMonthLimit;
    /**
     * The explicit null is the same as the default for an object field; the entry's author stays
     * null until setBy is called.
     */
    private User by = null;
    private DateTime date;
    private String comment;

    /**
     * Each constant is the JSON key used by the matching getter's JsonProperty annotation;
     * changing a value changes the wire format for every client.
     */
    public static final String AMOUNT_LIMIT = "amountLimit";
    public static final String CUSTOM_AMOUNT_LIMIT = "customAmountLimit";
    public static final String AMOUNT_PER_DAY_LIMIT = "amountPerDayLimit";
    public static final String CUSTOM_AMOUNT_PER_DAY_LIMIT = "customAmountPerDayLimit";
    public static final String AMOUNT_PER_WEEK_LIMIT = "amountPerWeekLimit";
    public static final String CUSTOM_AMOUNT_PER_WEEK_LIMIT = "customAmountPerWeekLimit";
    public static final String AMOUNT_PER_MONTH_LIMIT = "amountPerMonthLimit";
    public static final String CUSTOM_AMOUNT_PER_MONTH_LIMIT = "customAmountPerMonthLimit";
    public static final String BY = "by";
    public static final String DATE = "date";
    public static final String COMMENT = "comment";

    /**
     * Overrides the base type's accessor, so code holding the base type reads this log's value;
     * the annotation fixes the JSON key to amountLimit.
     */
    @Override
    @JsonProperty(AMOUNT_LIMIT)
    public BigDecimal getAmountLimit() {
        return amountLimit;
    }

    @Override
    public void setAmountLimit(BigDecimal amountLimit) {
        this.amountLimit = amountLimit;
    }

    @Override
    @JsonProperty(CUSTOM_AMOUNT_LIMIT)
    public Boolean getCustomAmountLimit() {
        return customAmountLimit;
    }

    @Override
    public void setCustomAmountLimit(Boolean customAmountLimit) {
        this.customAmountLimit = customAmountLimit;
    }

    @Override
    @JsonProperty(AMOUNT_PER_DAY_LIMIT)
    public BigDecimal getAmountPerDayLimit() {
        return amountPerDayLimit;
    }

    @Override
    public void setAmountPerDayLimit(BigDecimal amountPerDayLimit) {
        this.amountPerDayLimit = amountPerDayLimit;
    }

    @Override
    @JsonProperty(CUSTOM_AMOUNT_PER_DAY_LIMIT)
    public Boolean getCustomAmountPerDayLimit() {
        return customAmountPerDayLimit;
    }

    @Override
    public void setCustomAmountPerDayLimit(Boolean customAmountPerDayLimit) {
        this.customAmountPerDayLimit = customAmountPerDayLimit;
    }

    @Override
    @JsonProperty(AMOUNT_PER_WEEK_LIMIT)
    public BigDecimal getAmountPerWeekLimit() {
        return amountPerWeekLimit;
    }

    @Override
    public void setAmountPerWeekLimit(BigDecimal amountPerWeekLimit) {
        this.amountPerWeekLimit = amountPerWeekLimit;
    }

    @Override
    @JsonProperty(CUSTOM_AMOUNT_PER_WEEK_LIMIT)
    public Boolean getCustomAmountPerWeekLimit() {
        return customAmountPerWeekLimit;
    }

    @Override
    public void setCustomAmountPerWeekLimit(Boolean customAmountPerWeekLimit) {
        this.customAmountPerWeekLimit = customAmountPerWeekLimit;
    }

    @Override
    @JsonProperty(AMOUNT_PER_MONTH_LIMIT)
    public BigDecimal getAmountPerMonthLimit() {
        return amountPerMonthLimit;
    }

    @Override
    public void setAmountPerMonthLimit(BigDecimal amountPerMonthLimit) {
        this.amountPerMonthLimit = amountPerMonthLimit;
    }

    @Override
    @JsonProperty(CUSTOM_AMOUNT_PER_MONTH_LIMIT)
    public Boolean getCustomAmountPerMonthLimit() {
        return customAmountPerMonthLimit;
    }

    @Override
    public void setCustomAmountPerMonthLimit(Boolean customAmountPerMonthLimit) {
        this.customAmountPerMonthLimit = customAmountPerMonthLimit;
    }

    /**
     * Not an override: the entry's author belongs only to the log type.
     */
    @JsonProperty(BY)
    public User getBy() {
        return by;
    }

    public void setBy(User by) {
        this.by = by;
    }

    @JsonProperty(DATE)
    public DateTime getDate() {
        return date;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    @JsonProperty(COMMENT)
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        // A same-reference match returns before any field is compared.
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and is already false for null, so the null test adds
        // no further case.
        if (o == null || !(o instanceof AccountPaymentLimitsLog)) {
            return false;
        }
        // State compared by the superclass must match before the fields declared here are checked.
        if (!super.equals(o)) {
            return false;
        }
        AccountPaymentLimitsLog accountPaymentLimitsLog = (AccountPaymentLimitsLog) o;
        // Compares field by field with Objects.equals, so two nulls count as equal and a null
        // never equals a set value; for example amountLimit 5 against null gives false.
        return Objects.equals(amountLimit, accountPaymentLimitsLog.amountLimit) &&
               Objects.equals(customAmountLimit, accountPaymentLimitsLog.customAmountLimit) &&
               Objects.equals(amountPerDayLimit, accountPaymentLimitsLog.amountPerDayLimit) &&
               Objects.equals(customAmountPerDayLimit, accountPaymentLimitsLog.customAmountPerDayLimit) &&
               Objects.equals(amountPerWeekLimit, accountPaymentLimitsLog.amountPerWeekLimit) &&
               Objects.equals(customAmountPerWeekLimit, accountPaymentLimitsLog.customAmountPerWeekLimit) &&
               Objects.equals(amountPerMonthLimit, accountPaymentLimitsLog.amountPerMonthLimit) &&
               Objects.equals(customAmountPerMonthLimit, accountPaymentLimitsLog.customAmountPerMonthLimit) &&
               Objects.equals(by, accountPaymentLimitsLog.by) &&
               Objects.equals(date, accountPaymentLimitsLog.date) &&
               Objects.equals(comment, accountPaymentLimitsLog.comment);
    }

    @Override
    public int hashCode() {
        // Hashes the eleven fields declared in this class in declaration order; state compared by
        // super.equals is not part of the hash.
        return Objects.hash(amountLimit, customAmountLimit, amountPerDayLimit, customAmountPerDayLimit, amountPerWeekLimit, customAmountPerWeekLimit, amountPerMonthLimit, customAmountPerMonthLimit, by, date, comment);
    }

    @java.lang.Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AccountPaymentLimitsLog {\n");
        // The superclass text comes first and goes through the helper, so its own multi-line
        // output lines up inside this block.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    amountLimit: ").append(toIndentedString(amountLimit)).append("\n");
        sb.append("    customAmountLimit: ").append(toIndentedString(customAmountLimit)).append("\n");
        sb.append("    amountPerDayLimit: ").append(toIndentedString(amountPerDayLimit)).append("\n");
        sb.append("    customAmountPerDayLimit: ").append(toIndentedString(customAmountPerDayLimit)).append("\n");
        sb.append("    amountPerWeekLimit: ").append(toIndentedString(amountPerWeekLimit)).append("\n");
        sb.append("    customAmountPerWeekLimit: ").append(toIndentedString(customAmountPerWeekLimit)).append("\n");
        sb.append("    amountPerMonthLimit: ").append(toIndentedString(amountPerMonthLimit)).append("\n");
        sb.append("    customAmountPerMonthLimit: ").append(toIndentedString(customAmountPerMonthLimit)).append("\n");
        sb.append("    by: ").append(toIndentedString(by)).append("\n");
        sb.append("    date: ").append(toIndentedString(date)).append("\n");
        sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private java.lang.String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null instead of failing on toString.
        if (o == null) {
            return "null";
        }
        // Each newline gains four spaces, so "a\nb" becomes "a\n    b" and nested dumps stay one
        // level in.
        return o.toString().replace("\n", "\n    ");
    }

}
