/*
 * Lists the nine supported date layouts, each paired with the short string that stands for it in
 * JSON.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The format for dates
 */
public enum DateFormatEnum implements ValuedEnum {

    /** DD-MM-YYYY */
    DMY_DASH("dmyDash"),

    /** DD.MM.YYYY */
    DMY_PERIOD("dmyPeriod"),

    /** DD/MM/YYYY */
    DMY_SLASH("dmySlash"),

    /** MM-DD-YYYY */
    MDY_DASH("mdyDash"),

    /** MM.DD.YYYY */
    MDY_PERIOD("mdyPeriod"),

    /** MM/DD/YYYY */
    MDY_SLASH("mdySlash"),

    /** YYYY-MM-DD */
    YMD_DASH("ymdDash"),

    /** YYYY.MM.DD */
    YMD_PERIOD("ymdPeriod"),

    /** YYYY/MM/DD */
    YMD_SLASH("ymdSlash");

    private final String value;

    DateFormatEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
