/*
 * Extends the base transaction request with a subject naming the receiving user or system, plus
 * optional payer and payee display names. Each method builds on PerformTransaction: equals checks
 * the parent's amount, description, currency, type and custom values through super.equals before
 * the three local strings, hashCode folds in the parent hash, and toString nests the parent's
 * printout as an indented block.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * Base definitions to perform a transaction between accounts
 */
@ApiModel(description = "Base definitions to perform a transaction between accounts")
public class PerformInternalTransaction extends PerformTransaction implements RestModel {

    public static final String SUBJECT = "subject";
    public static final String FROM_NAME = "fromName";
    public static final String TO_NAME = "toName";

    /**
     * All three strings start null; per the getter descriptions only the subject is required,
     * while fromName and toName are display overrides.
     */
    private String subject = null;
    private String fromName = null;
    private String toName = null;

    /**
     * The user or system that will receive the transaction
     */
    @ApiModelProperty(value = "The user or system that will receive the transaction")
    @JsonProperty(SUBJECT)
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * An optional name to be shown as the payer
     */
    @ApiModelProperty(value = "An optional name to be shown as the payer")
    @JsonProperty(FROM_NAME)
    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    /**
     * An optional name to be shown as the payee
     */
    @ApiModelProperty(value = "An optional name to be shown as the payee")
    @JsonProperty(TO_NAME)
    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof PerformInternalTransaction)) {
            return false;
        }
        // Parent fields are compared first, and any mismatch there returns false before the local
        // strings are checked.
        if (!super.equals(o)) {
            return false;
        }
        PerformInternalTransaction performInternalTransaction = (PerformInternalTransaction) o;
        // Null-safe checks in field order; two requests that differ only in toName are not equal.
        return Objects.equals(this.subject, performInternalTransaction.subject) &&
                Objects.equals(this.fromName, performInternalTransaction.fromName) &&
                Objects.equals(this.toName, performInternalTransaction.toName);
    }

    @Override
    public int hashCode() {
        // Parent hash plus the same three fields equals compares, so equal requests hash alike.
        return Objects.hash(super.hashCode(), subject, fromName, toName);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PerformInternalTransaction {\n");
        // The parent block is indented one level, so PerformTransaction's field lines print at
        // eight spaces.
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    subject: ").append(toIndentedString(subject)).append("\n");
        sb.append("    fromName: ").append(toIndentedString(fromName)).append("\n");
        sb.append("    toName: ").append(toIndentedString(toName)).append("\n");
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
