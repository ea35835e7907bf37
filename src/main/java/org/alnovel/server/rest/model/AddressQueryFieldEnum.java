package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * Fields which can be used when filtering by user address
 */
public enum AddressQueryFieldEnum implements ValuedEnum {

    /** Filters by any field in the street address */
    ADDRESS("address"),

    /** Filters by city */
    CITY("city"),

    /** Filters by country */
    COUNTRY("country"),

    /** Filters by neighborhood */
    NEIGHBORHOOD("neighborhood"),

    /** Filters by post-office box */
    PO_BOX("poBox"),

    /** Filters by region or state */
    REGION("region"),

    /** Filters by zip code */
    ZIP("zip");

    /**
     * ADDRESS matches no single AddressManage property. The other values match its property names.
     */
    private final String value;

    AddressQueryFieldEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
