package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.RegionalSettingsDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for user regional settings operations
 */
public interface UserRegionalSettingsService extends Service {

    /**
     * Returns the user regional settings
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RegionalSettingsDTO get() throws FrameworkException;

    /**
     * Saves the user regional settings for the given settings
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void save(RegionalSettingsDTO settings) throws FrameworkException;
}
