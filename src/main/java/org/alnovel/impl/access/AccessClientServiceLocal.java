package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.clients.AccessClientStatus;
import org.alnovel.services.access.AccessClientService;

/**
 * Local interface for {@link AccessClientService}
 */
public interface AccessClientServiceLocal extends AccessClientService, CRUDServiceLocal<AccessClient, AccessClientDTO, AccessClientData, AccessClientDataParams> {

    /**
     * Tells whether a client of the given type may be activated for the user.
     */
    boolean canActivateAccessClient(final AccessClientPrincipalType clientType, final User user);

    /**
     * Finds the access client instance by its token, in the given network
     */
    AccessClient findByToken(Network network, final String accessKey);

    /**
     * Return the access client entity to use on a request for a specific user
     */
    AccessClient findForAccess(final Network network, final String principal, final String token);

    /**
     * Returns the access client that can be activated for the given user, if exists
     */
    AccessClient findForActivation(User user, final String principal);

    /**
     * Returns whether an access client entity is visible by the current session data or not.
     * It means that it either is in status activated or pending but it is allowed to activate it.
     */
    boolean isVisible(final AccessClient client);

    /**
     * Returns the list of activated and pending (but can be activated) access clients for the given user
     */
    List<AccessClient> listVisible(final User user, final AccessClientStatus... statuses);

    /**
     * Resolves the access client described by the locator, used by the converter.
     */
    AccessClient locateAccessClient(AccessClientLocatorVO locator);

    /**
     * Removes every access client belonging to the user.
     */
    void removeAll(final User user);

}
