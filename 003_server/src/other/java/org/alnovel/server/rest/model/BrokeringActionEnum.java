/*
 * Lists the three brokering actions; Jackson writes each one as its camel-case string through the
 * @JsonValue toString, so SET_MAIN becomes setMain.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum BrokeringActionEnum implements ValuedEnum {
    ADD("add"),
    REMOVE("remove"),
    SET_MAIN("setMain");

    private final String value;

    BrokeringActionEnum(String value) {
        this.value = value;
    }
    @JsonValue
    @Override
    public String toString() {
        return this.value;
    }
}
