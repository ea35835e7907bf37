package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The type of the entity referenced by the notification, if any
 */
public enum NotificationEntityTypeEnum implements ValuedEnum {

    /** An advertisement question */
    AD_QUESTION("adQuestion"),

    /** An error log */
    ERROR_LOG("errorLog"),

    /** A transaction feedback */
    FEEDBACK("feedback"),

    /** A scheduled payment installment */
    INSTALLMENT("installment"),

    /** An advertisement */
    MARKETPLACE("marketplace"),

    /** A network */
    NETWORK("network"),

    /** A recurring payment occurrence */
    OCCURRENCE("occurrence"),

    /** An order */
    ORDER("order"),

    /** A password type */
    PASSWORD_TYPE("passwordType"),

    /** A user reference */
    REFERENCE("reference"),

    /** A system alert */
    SYSTEM_ALERT("systemAlert"),

    /** A token */
    TOKEN("token"),

    /** A transaction */
    TRANSACTION("transaction"),

    /** A transfer */
    TRANSFER("transfer"),

    /** A user */
    USER("user"),

    /** A user alert */
    USER_ALERT("userAlert"),

    /** A user imported file */
    USER_IMPORTED_FILE("userImportedFile"),

    /** A voucher */
    VOUCHER("voucher"),

    /** A voucher type */
    VOUCHER_TYPE("voucherType");

    /**
     * The JSON form of this constant. It differs from name(), so USER_IMPORTED_FILE is written as
     * "userImportedFile".
     */
    private final String value;

    NotificationEntityTypeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
