/*
 * Grants access only to a broker who may also search advertisements, with both read fresh on each
 * isGranted call.
 */
package org.alnovel.client.app.marketplace;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;

/**
 * @see Alnovel#getInitializationData()
 */
public class ViewBrokeredMemberAdsSecurityElement implements CustomSecurityElement {

    public static ViewBrokeredMemberAdsSecurityElement INSTANCE = new ViewBrokeredMemberAdsSecurityElement();

    @Override
    public boolean isGranted() {
        // The ad-search flag is checked first, so the broker check is skipped when that flag is
        // false.
        if (Alnovel.getInitializationData().isCanSearchAds() && LoggedUser.isBroker()) {
            return true;
        }
        return false;
    }
}
