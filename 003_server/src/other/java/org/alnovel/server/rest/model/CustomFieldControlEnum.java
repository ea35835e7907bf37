/*
 * Lists the input controls a custom field can use; Jackson writes each constant as its stored
 * string, because toString carries @JsonValue.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum CustomFieldControlEnum implements ValuedEnum {

    CHECKBOX("checkbox"), ENTITY_SELECTION("entitySelection"), MULTI_SELECTION("multiSelection"), RADIO("radio"), RICH_EDITOR("richEditor"), SINGLE_SELECTION("singleSelection"), TEXT("text"), TEXTAREA("textarea"), UPLOAD("upload");

    private final String value;

    private CustomFieldControlEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
