/*
 * Adds entity-level access to web shop settings: getting them by owner, and removing them by
 * owner.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.users.User;
import org.alnovel.services.marketplace.AdWebShopSettingService;

public interface AdWebShopSettingServiceLocal extends AdWebShopSettingService {
    AdWebShopSetting getAdWebShopSetting(final User owner);

    void remove(final User owner);

}
