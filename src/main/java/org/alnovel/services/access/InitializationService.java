package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.BaseMobileUserInitializationData;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.BasicInitializationWithContentData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.MobileGuestDTO;
import org.alnovel.model.access.MobileGuestInitializationData;
import org.alnovel.model.access.MobileUserDTO;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for initialization operations
 */
public interface InitializationService extends Service {

    /**
     * Returns the basic initialization data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicInitializationData getBasicInitializationData() throws FrameworkException;

    /**
     * Returns the basic initialization with content data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BasicInitializationWithContentData getBasicInitializationWithContentData() throws FrameworkException;

    /**
     * Returns the home data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    HomeData getHomeData();

    /**
     * Returns the initialization data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InitializationData getInitializationData();

    /**
     * Returns the mobile guest initialization data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    MobileGuestInitializationData getMobileGuestInitializationData(MobileGuestDTO guestVersionData) throws FrameworkException;

    /**
     * Returns the mobile user initialization data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BaseMobileUserInitializationData getMobileUserInitializationData(MobileUserDTO dto) throws FrameworkException;
}
