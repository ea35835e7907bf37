package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.dashboardsettings.UserDashboardActionsData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for user dashboard actions operations
 */
public interface UserDashboardActionsService extends Service {

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserDashboardActionsData getData() throws FrameworkException;

    /**
     * Restores the default dashboard actions
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void restoreDefaultDashboardActions();

    /**
     * Saves the user dashboard actions for the given dashboard actions
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void save(List<DashboardAction> dashboardActions) throws FrameworkException;

    /**
     * Saves the order
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrder(List<DashboardAction> dashboardActions) throws FrameworkException;
}
