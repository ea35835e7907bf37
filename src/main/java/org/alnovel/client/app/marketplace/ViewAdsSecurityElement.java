/*
 * Grants access when the initialization data says the user may search advertisements; the flag is
 * read on every isGranted call through the shared INSTANCE.
 */
package org.alnovel.client.app.marketplace;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * @see Alnovel#getInitializationData()
 */
public class ViewAdsSecurityElement implements CustomSecurityElement {

    public static ViewAdsSecurityElement INSTANCE = new ViewAdsSecurityElement();

    @Override
    public boolean isGranted() {
        return Alnovel.getInitializationData().isCanSearchAds();
    }
}
