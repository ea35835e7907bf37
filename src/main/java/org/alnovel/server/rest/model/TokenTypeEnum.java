package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The kind of token.
 * Possible values are:
 * * barcode: A barcode with the token
 * * nfcDevice: A device (e.g. a mobile phone) used as an NFC token
 * * nfcTag: An NFC tag
 * * other: Any other type
 * * qrcode: A QR code with the token
 * * swipe: A card with a magnetic stripe
 */
public enum TokenTypeEnum implements ValuedEnum {

    /**
     * A barcode with the token
     */
    BARCODE("barcode"),

    /**
     * A device (e.g. a mobile phone) used as an NFC token
     */
    NFC_DEVICE("nfcDevice"),

    /**
     * An NFC tag
     */
    NFC_TAG("nfcTag"),

    /**
     * Any other type
     */
    OTHER("other"),

    /**
     * A QR code with the token
     */
    QRCODE("qrcode"),

    /**
     * A card with a magnetic stripe
     */
    SWIPE("swipe");

    private final String value;

    TokenTypeEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
