/*
 * Enumerates nine image kinds, each bound to the string its toString returns; through @JsonValue
 * Jackson writes that string, so CUSTOM_FIELD_VALUE appears in JSON as customFieldValue, the form
 * in which ImageView's kind field is serialized.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum ImageKind implements ValuedEnum {
    AD("ad"),

    AD_CATEGORY("adCategory"),

    CONTACT_INFO("contactInfo"),

    CUSTOM_FIELD_VALUE("customFieldValue"),

    PROFILE("profile"),

    SYSTEM_CUSTOM("systemCustom"),

    TEMP("temp"),

    USER_CUSTOM("userCustom"),

    VOUCHER_TYPE("voucherType");

    private final String value;

    ImageKind(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }

}
