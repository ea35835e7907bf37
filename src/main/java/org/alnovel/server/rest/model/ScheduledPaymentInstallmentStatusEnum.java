package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The status of a scheduled payment installment.
 * Possible values are:
 * * blocked: The installment is blocked, and won't be automatically processed on its due date
 * * canceled: The installment was canceled
 * * failed: The installment processing failed, for example, because there was no funds in the source account
 * * processed: The installment was processed, generating a transfer
 * * scheduled: The installment is scheduled for a future date
 * * settled: The installment was marked as settled by the receiver
 */
public enum ScheduledPaymentInstallmentStatusEnum implements ValuedEnum {

    /**
     * The installment is blocked, and won't be automatically processed on its due date
     */
    BLOCKED("blocked"),

    /**
     * The installment was canceled
     */
    CANCELED("canceled"),

    /**
     * The installment processing failed, for example, because there was no funds in the source account
     */
    FAILED("failed"),

    /**
     * The installment was processed, generating a transfer
     */
    PROCESSED("processed"),

    /**
     * The installment is scheduled for a future date
     */
    SCHEDULED("scheduled"),

    /**
     * The installment was marked as settled by the receiver
     */
    SETTLED("settled");

    /**
     * The lowercase wire value, kept apart from the constant name.
     */
    private final String value;

    ScheduledPaymentInstallmentStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
