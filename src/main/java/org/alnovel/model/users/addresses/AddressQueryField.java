package org.alnovel.model.users.addresses;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The address fields which can be used as search filters. The address lines, street, building number and complement are searched together as {@link #ADDRESS}.
 */
public enum AddressQueryField implements HasMessageKey {

    /**
     * Covers the address lines, street, building number and complement of AddressFields.
     */
    ADDRESS("address", UsersKeys.Addresses.ADDRESS),
    NEIGHBORHOOD("neighborhood", UsersKeys.Addresses.NEIGHBORHOOD),
    PO_BOX("poBox", UsersKeys.Addresses.PO_BOX),
    ZIP("zip", UsersKeys.Addresses.ZIP),
    CITY("city", UsersKeys.Addresses.CITY),
    REGION("region", UsersKeys.Addresses.REGION),
    COUNTRY("country", UsersKeys.Addresses.COUNTRY);

    /**
     * Returns the query field with the given internal name, or null
     */
    public static AddressQueryField getByInternalName(final String internalName) {
        // This is a linear scan. A null argument returns null, because equals(null) is false.
        for (final AddressQueryField field : values()) {
            if (field.internalName.equals(internalName)) {
                return field;
            }
        }
        return null;
    }

    private final String internalName;
    private final MessageKey messageKey;

    private AddressQueryField(final String internalName, final MessageKey messageKey) {
        this.internalName = internalName;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    /**
     * Matches the internal name of the corresponding AddressFields constants, for example "zip".
     */
    public String internalName() {
        return internalName;
    }
}
