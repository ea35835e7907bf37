/*
 * Grants access to product viewing exactly when the current user's initialization data reports the
 * products view flag, through one shared instance.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

public class ViewProductsSecurityElement implements CustomSecurityElement {

    public static ViewProductsSecurityElement INSTANCE = new ViewProductsSecurityElement();

    @Override
    public boolean isGranted() {
        return Alnovel.getUserInitializationData().isCanViewProducts();
    }

}
