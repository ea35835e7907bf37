package org.alnovel.services.users;

import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserSearchData;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service for connected user operations
 */
public interface ConnectedUserService extends Service {

    /**
     * Disconnects the connected user for the given user locator
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int disconnect(UserLocatorVO userLocator) throws FrameworkException;

    /**
     * Disconnects the connected user by session tokens
     */
    @Transaction(TransactionLevel.READ_WRITE)
    int disconnectBySessionTokens(Set<String> tokens) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ConnectedUserSearchData getSearchData() throws FrameworkException;

    /**
     * Searches the connected user for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ConnectedUserVO> search(ConnectedUserQuery query) throws FrameworkException;
}
