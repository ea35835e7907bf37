package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

import org.alnovel.server.rest.ValuedEnum;

/**
 * The address fields that can be configured to be enabled or required
 */
public enum AddressFieldEnum implements ValuedEnum {

    /** The first line of the descriptive address */
    ADDRESS_LINE1("addressLine1"),

    /** The second line of the descriptive address */
    ADDRESS_LINE2("addressLine2"),

    /** The building number */
    BUILDING_NUMBER("buildingNumber"),

    /** The city name */
    CITY("city"),

    /** The address complement */
    COMPLEMENT("complement"),

    /** The country */
    COUNTRY("country"),

    /** The neighborhood name */
    NEIGHBORHOOD("neighborhood"),

    /** The post-office box */
    PO_BOX("poBox"),

    /** The region or state */
    REGION("region"),

    /** The street name */
    STREET("street"),

    /** The zip code */
    ZIP("zip");

    /**
     * This is the text written to JSON for the constant.
     */
    private final String value;

    AddressFieldEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
}
