package org.alnovel.services.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for ad web shop setting operations
 */
public interface AdWebShopSettingService extends Service {

    /**
     * Returns the setting
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AdWebShopSettingDTO getSetting(UserLocatorVO owner);

    /**
     * Saves the ad web shop setting for the given settings
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void save(AdWebShopSettingDTO settings) throws FrameworkException;
}
