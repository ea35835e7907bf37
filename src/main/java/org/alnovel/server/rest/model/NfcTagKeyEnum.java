package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Represents a key used by NFC tags
 */
public enum NfcTagKeyEnum implements ValuedEnum {

    /** The application master key */
    APP_MASTER("appMaster"),

    /** The operational key */
    OPERATIONAL("operational"),

    /** The PICC master key */
    PICC_MASTER("piccMaster");

    private final String value;

    NfcTagKeyEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
