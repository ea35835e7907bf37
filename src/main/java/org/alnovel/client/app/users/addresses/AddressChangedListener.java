package org.alnovel.client.app.users.addresses;

/**
 * Listens for changes in the address coordinates
 * 
 */
public interface AddressChangedListener {

    /**
     * Called when the address is relocated or any of its coordinate values is changed
     */
    void onAddressChanged();

}
