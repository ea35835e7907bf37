package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.ChangeUserStatusData;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for user status operations
 */
public interface UserStatusService extends Service {

    /**
     * Changes the status
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeStatus(ChangeUserStatusParams params) throws FrameworkException;

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ChangeUserStatusData getData(UserLocatorVO locator) throws FrameworkException;
}
