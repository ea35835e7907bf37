package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.licensing.InstanceServerOfflineException;
import org.alnovel.model.system.licensing.LicenseAuthenticationException;
import org.alnovel.model.system.setup.SetupDTO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for setup operations
 */
public interface SetupService extends Service {

    /**
     * Performs the setup with the setup for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setup(SetupDTO params) throws FrameworkException, InstanceServerOfflineException, LicenseAuthenticationException;
}
