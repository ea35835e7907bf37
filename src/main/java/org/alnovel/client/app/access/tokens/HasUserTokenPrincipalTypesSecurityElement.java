/*
 * Grants access only when the logged user's initialization data exists and lists at least one user
 * token principal type; the single shared instance is INSTANCE.
 */
package org.alnovel.client.app.access.tokens;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.utils.CollectionHelper;

/**
 * Checks if the logged user has tokens as principal type.
 */
public class HasUserTokenPrincipalTypesSecurityElement implements CustomSecurityElement {

    public static HasUserTokenPrincipalTypesSecurityElement INSTANCE = new HasUserTokenPrincipalTypesSecurityElement();

    private HasUserTokenPrincipalTypesSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        final UserInitializationData data = Alnovel.getUserInitializationData(false);

        // Missing initialization data counts the same as an empty list and denies access.
        if (data != null && CollectionHelper.isNotEmpty(data.getUserTokenPrincipalTypes())) {
            return true;
        }
        return false;
    }

}
