/*
 * Grants a custom security check when the user's initialization data holds a non-empty
 * visible-accounts collection.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.utils.CollectionHelper;

public class HasVisibleAccountsSecurityElement implements CustomSecurityElement {

    public static HasVisibleAccountsSecurityElement INSTANCE = new HasVisibleAccountsSecurityElement();

    @Override
    public boolean isGranted() {
        // Reads the data on every call rather than caching it.
        return CollectionHelper.isNotEmpty(Alnovel.getUserInitializationData().getVisibleAccounts());
    }

}
