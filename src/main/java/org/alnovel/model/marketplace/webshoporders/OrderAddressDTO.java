package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.users.addresses.AddressDTO;

/**
 * The delivery address of an order.
 */
public class OrderAddressDTO extends AddressDTO {

    /**
     * Adds no fields of its own; every property comes from AddressDTO.
     */
    private static final long serialVersionUID = 1L;
}
