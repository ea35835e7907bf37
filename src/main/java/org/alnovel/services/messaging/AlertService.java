package org.alnovel.services.messaging;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for alert operations
 */
public interface AlertService extends Service {

    /**
     * Returns the system search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SystemAlertSearchData getSystemSearchData() throws FrameworkException;

    /**
     * Removes the alert with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id);

    /**
     * Removes all the given alert entries
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Set<Long> ids);

    /**
     * Searches the system
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<SystemAlertVO> searchSystem(SystemAlertQuery alertQuery);

    /**
     * Searches the user
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserAlertVO> searchUser(UserAlertQuery alertQuery);
}
