/*
 * Lists the address fields a configuration can enable or require, tying each to the property name
 * it is stored under, the search field it is queried by, and its display message key.
 * findByInternalName turns a property name back into its constant by a linear scan over values().
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The fields of an address, which the configuration enables or requires.
 */
public enum AddressFields implements HasMessageKey {

    /**
     * The five street-level fields all map to AddressQueryField.ADDRESS, so several constants
     * share one query field; the remaining six map one to one.
     */
    ADDRESS_LINE_1("addressLine1", AddressQueryField.ADDRESS, UsersKeys.Addresses.ADDRESS_LINE_1),
    ADDRESS_LINE_2("addressLine2", AddressQueryField.ADDRESS, UsersKeys.Addresses.ADDRESS_LINE_2),
    STREET("street", AddressQueryField.ADDRESS, UsersKeys.Addresses.STREET),
    BUILDING_NUMBER("buildingNumber", AddressQueryField.ADDRESS, UsersKeys.Addresses.BUILDING_NUMBER),
    COMPLEMENT("complement", AddressQueryField.ADDRESS, UsersKeys.Addresses.COMPLEMENT),
    ZIP("zip", AddressQueryField.ZIP, UsersKeys.Addresses.ZIP),
    PO_BOX("poBox", AddressQueryField.PO_BOX, UsersKeys.Addresses.PO_BOX),
    NEIGHBORHOOD("neighborhood", AddressQueryField.NEIGHBORHOOD, UsersKeys.Addresses.NEIGHBORHOOD),
    CITY("city", AddressQueryField.CITY, UsersKeys.Addresses.CITY),
    REGION("region", AddressQueryField.REGION, UsersKeys.Addresses.REGION),
    COUNTRY("country", AddressQueryField.COUNTRY, UsersKeys.Addresses.COUNTRY);

    /**
     * Returns the field with the given internal name, or null
     */
    public static AddressFields findByInternalName(final String internalName) {
        // Calls equals on each constant's own name, so a null argument matches nothing and returns
        // null, as does an unknown name such as street2; matching is case-sensitive, so Street
        // finds nothing.
        for (final AddressFields field : values()) {
            if (field.internalName.equals(internalName)) {
                return field;
            }
        }
        return null;
    }

    private final String internalName;
    private final AddressQueryField queryField;
    private final MessageKey messageKey;

    private AddressFields(final String internalName, final AddressQueryField queryField, final MessageKey messageKey) {
        this.internalName = internalName;
        this.queryField = queryField;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * The name of the address property holding this field
     */
    public String internalName() {
        return internalName;
    }

    /**
     * The field used to search users or advertisements by this address field
     */
    public AddressQueryField queryField() {
        return queryField;
    }
}
