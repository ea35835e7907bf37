package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.ActionWithConfirmationPassword;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.clients.AccessClientQuery;
import org.alnovel.model.access.clients.AccessClientTypeData;
import org.alnovel.model.access.clients.AccessClientVO;
import org.alnovel.model.access.clients.AccessClientsListData;
import org.alnovel.model.access.clients.AccessClientsSearchData;
import org.alnovel.model.access.clients.ActivateAccessClientDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for access client operations
 */
public interface AccessClientService extends CRUDService<AccessClientDTO, AccessClientData, AccessClientDataParams> {

    /**
     * Activates the access client for the given activation code
     */
    @Transaction(TransactionLevel.READ_WRITE)
    ActivateAccessClientDTO activate(String activationCode, String prefix) throws FrameworkException;

    /**
     * Blocks the access client for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void block(AccessClientActionParams params) throws FrameworkException;

    /**
     * Returns the activation code
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String getActivationCode(AccessClientActionParams params) throws FrameworkException;

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccessClientsListData getListData(PrincipalTypeVO principalTypeVO, UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccessClientsSearchData getSearchData() throws FrameworkException;

    /**
     * Returns the type data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AccessClientTypeData> getTypeData(UserLocatorVO locator, ChannelVO channel) throws FrameworkException;

    /**
     * Locates the access client for the given locator
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AccessClientVO locate(AccessClientLocatorVO locator) throws FrameworkException;

    /**
     * Searches the access client for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccessClientDetailedVO> search(AccessClientQuery query) throws FrameworkException;

    /**
     * Unassigns the access client for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unassign(AccessClientActionParams params) throws FrameworkException;

    /**
     * Unassigns the current access client
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean unassignCurrent(ActionWithConfirmationPassword action) throws FrameworkException;

    /**
     * Unblocks the access client for the given params
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unblock(AccessClientActionParams params) throws FrameworkException;
}
