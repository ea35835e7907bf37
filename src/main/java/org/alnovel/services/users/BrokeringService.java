package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service for brokering operations
 */
public interface BrokeringService extends Service {

    /**
     * Adds the broker
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long addBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator, boolean mainBroker) throws FrameworkException, IllegalActionException;

    /**
     * Returns the add broker data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AddBrokerData getAddBrokerData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the brokering logs
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<BrokeringLogVO> getBrokeringLogs(UserLocatorVO userLocator);

    /**
     * Returns the data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    BrokeringData getData(UserLocatorVO userLocator) throws FrameworkException;

    /**
     * Removes the broker
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator) throws IllegalActionException;

    /**
     * Sets the main broker
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void setMainBroker(UserLocatorVO userLocator, UserLocatorVO brokerLocator) throws FrameworkException, IllegalActionException;
}
