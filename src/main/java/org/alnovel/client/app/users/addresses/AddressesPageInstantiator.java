/*
 * Singleton that turns each addresses page anchor into a fresh page: AD_DETAILS into the ad
 * address details page, and DETAILS into the user address details page.
 */
package org.alnovel.client.app.users.addresses;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.marketplace.addresses.AdAddressDetailsPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.users.UsersSubmodule;

/**
 * Page instantiator for addresses pages
 * 
 * 
 */
public class AddressesPageInstantiator extends BasePageInstantiator<AddressesPageAnchor> {

    private static final AddressesPageInstantiator INSTANCE = new AddressesPageInstantiator();

    public static AddressesPageInstantiator instance() {
        return INSTANCE;
    }

    private AddressesPageInstantiator() {
        super(UsersSubmodule.ADDRESSES, AddressesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(AddressesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case AD_DETAILS:
                return new AdAddressDetailsPage();
            case DETAILS:
                return new AddressDetailsPage();
            // Both current constants have a case, so null is returned only for a constant added
            // without one.
            default:
                return null;
        }
    }

}
