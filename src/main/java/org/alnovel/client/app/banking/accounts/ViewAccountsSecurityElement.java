/*
 * Grants access only when the logged user's initialization data reports accessible accounts, and
 * exposes one shared instance.
 */
package org.alnovel.client.app.banking.accounts;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;

public class ViewAccountsSecurityElement implements CustomSecurityElement {

    public static ViewAccountsSecurityElement INSTANCE = new ViewAccountsSecurityElement();

    @Override
    public boolean isGranted() {
        UserInitializationData initializationData = Alnovel.getUserInitializationData();
        // The decision comes entirely from the flag loaded with the user's initialization data.
        return initializationData.isHasAccessibleAccounts();
    }
}
