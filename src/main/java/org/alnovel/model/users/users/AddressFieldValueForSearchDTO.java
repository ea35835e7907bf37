/*
 * A search value for one address field: it adds an AddressQueryField, read and written through the
 * inherited get and set, to whatever BasicProfileFieldValueForSearchDTO already carries.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.addresses.AddressQueryField;

/**
 * A value of an address field used to search users.
 */
public class AddressFieldValueForSearchDTO extends BasicProfileFieldValueForSearchDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The key's owner is this subclass, so only this type and its subclasses can use it.
     */
    public static final BasicProperty<AddressQueryField, AddressFieldValueForSearchDTO> ADDRESS_FIELD =
            new BasicProperty<AddressQueryField, AddressFieldValueForSearchDTO>("addressField", AddressQueryField.class, AddressFieldValueForSearchDTO.class);

    public AddressQueryField getAddressField() {
        return get(ADDRESS_FIELD);
    }

    public void setAddressField(final AddressQueryField addressField) {
        set(ADDRESS_FIELD, addressField);
    }
}
