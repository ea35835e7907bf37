package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.licensing.BasicLicenseVO;
import org.alnovel.model.system.licensing.LicenseVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service for license operations
 */
public interface LicenseService extends Service {

    /**
     * Returns the basic license
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicLicenseVO getBasicLicense() throws FrameworkException;

    /**
     * Returns the license
     */
    @Transaction(TransactionLevel.READ_ONLY)
    LicenseVO getLicense() throws FrameworkException;

    /**
     * Updates offline
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void offlineUpdate(SerializableInputStream in) throws FrameworkException;

    /**
     * Updates online
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void onlineUpdate() throws FrameworkException;
}
