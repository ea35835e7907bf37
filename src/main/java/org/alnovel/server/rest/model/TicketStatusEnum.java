package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The ticket status.
 * Possible values are:
 * * approved: The ticket was approved by the payer and is waiting to be processed by the receiver
 * * canceled: The payer has canceled the ticket
 * * expired: The ticket has expired without being approved
 * * open: The ticket was created, but not approved yet
 * * processed: The ticket was approved by the payer and processed by the receiver, generating a payment
 */
public enum TicketStatusEnum implements ValuedEnum {

    /**
     * The ticket was approved by the payer and is waiting to be processed by the receiver
     */
    APPROVED("approved"),

    /**
     * The payer has canceled the ticket
     */
    CANCELED("canceled"),

    /**
     * The ticket has expired without being approved
     */
    EXPIRED("expired"),

    /**
     * The ticket was created, but not approved yet
     */
    OPEN("open"),

    /**
     * The ticket was approved by the payer and processed by the receiver, generating a payment
     */
    PROCESSED("processed");

    private final String value;

    TicketStatusEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
