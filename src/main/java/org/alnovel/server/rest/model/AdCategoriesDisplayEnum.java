/*
 * Enumerates two category display styles, images and simple, which Jackson serializes as the
 * lowercase string kept in each constant's value.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

public enum AdCategoriesDisplayEnum implements ValuedEnum {
    
    IMAGES("images"),
    
    SIMPLE("simple");

    private final String value;

    AdCategoriesDisplayEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
