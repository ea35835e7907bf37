package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.privacysettings.PrivacySettingsDTO;
import org.alnovel.model.users.privacysettings.PrivacySettingsData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for privacy settings operations
 */
public interface PrivacySettingsService extends Service {

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    PrivacySettingsData getData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Saves the privacy settings for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void save(PrivacySettingsDTO dto) throws FrameworkException;
}
