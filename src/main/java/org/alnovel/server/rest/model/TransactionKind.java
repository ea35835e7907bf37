/*
 * The kinds of transactions, from plain payments to tickets and chargebacks. @JsonValue makes
 * Jackson write the camel-case value, such as "paymentRequest", while name() returns
 * "PAYMENT_REQUEST".
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum TransactionKind implements ValuedEnum {
    CHARGEBACK("chargeback"), EXTERNAL_PAYMENT("externalPayment"), IMPORT("import"), ORDER("order"), PAYMENT("payment"), PAYMENT_REQUEST("paymentRequest"), RECURRING_PAYMENT(
            "recurringPayment"), SCHEDULED_PAYMENT("scheduledPayment"), TICKET("ticket");


    private final String value;

    TransactionKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
