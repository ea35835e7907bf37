/*
 * Lists captcha providers; Jackson writes its single constant, INTERNAL, as internal through the
 * @JsonValue toString.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CaptchaProviderEnum implements ValuedEnum {
    INTERNAL("internal");

    private final String value;

    CaptchaProviderEnum(String value) {
        this.value = value;
    }
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
