/*
 * Puts permission checks in front of error log operations using two permissions, ERROR_LOG_VIEW
 * and ERROR_LOG_MANAGE. Loading and removing also pass through checkNetwork, which loads the log
 * and requires its network to be one the caller may see. When the session is bound to a network,
 * the log must belong to exactly that network. Otherwise the caller's reachable networks are
 * searched: all of them for a global admin, or only those managed by the admin's group. Search and
 * search data check only the view permission.
 */
package org.alnovel.security.messaging;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.ErrorLogService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ErrorLogServiceSecurity extends BaseServiceSecurity implements ErrorLogService {
    @Autowired
    private ErrorLogServiceLocal  errorLogService;
    @Autowired
    private NetworkServiceLocal   networkService;
    /**
     * Used by checkNetwork to load the error log directly rather than through the inherited find.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    public ErrorLogSearchData getSearchData() throws FrameworkException {
        checkViewPermission();
        return errorLogService.getSearchData();
    }

    public ErrorLogDetailedVO load(final Long id) throws EntityNotFoundException {
        checkViewPermission();
        // The permission check runs before the log is loaded, so a caller without view rights
        // never triggers the lookup.
        checkNetwork(id);
        return errorLogService.load(id);
    }

    public void remove(final Long id) {
        checkManagePermission();
        checkNetwork(id);
        errorLogService.remove(id);
    }

    /**
     * Manage permission is checked once, then each id's network is checked; any failure throws
     * before the removal is delegated.
     */
    public void removeAll(final Set<Long> ids) {
        checkManagePermission();
        for (Long id : ids) {
            checkNetwork(id);
        }
        errorLogService.removeAll(ids);
    }

    public Page<ErrorLogVO> search(final ErrorLogQuery params) {
        checkViewPermission();
        // No per-log network filter is applied here, only the view permission.
        return errorLogService.search(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return new BaseEntityCheck<ErrorLog>(ErrorLog.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final ErrorLog entity) {
                // Unlike load and remove, the entity check requires only the view permission and
                // not the network rule.
                return sessionData.hasPermission(Permission.ERROR_LOG_VIEW);
            }
        };
    }

    private void checkManagePermission() {
        checkPermission(Permission.ERROR_LOG_MANAGE);
    }

    /**
     * Loads the error log with the given id and decides visibility from the network stored on that
     * log.
     */
    private void checkNetwork(final Long networkId) {
        boolean canView = false;
        final ErrorLog errorLog = rawEntityManagerHandler.find(ErrorLog.class, networkId);
        final Network network = getSessionData().getNetwork();
        if (network == null) {
            final NetworkQuery query = new NetworkQuery();
            // Unlimited, so every matching network is returned rather than one page.
            query.setUnlimited();
            // Non-global admins are restricted to networks managed by their admin group; global
            // admins search every network.
            if (!isGlobalAdmin()) {
                final AdminGroupVO adminGroup = conversionHandler.convert(AdminGroupVO.class, getLoggedUser().getGroup());
                query.setManagedByGroup(adminGroup);
            }
            final List<Network> networks = conversionHandler.convertList(Network.class, networkService.search(query));
            // && binds tighter than ||, so a log whose network is in the list passes, and a log
            // with a null network passes through the second clause for a global admin.
            canView = networks.contains(errorLog.getNetwork()) || isGlobalAdmin() && errorLog.getNetwork() == null;
        } else {
            // With a session network, the log passes only if its network equals it; a log with a
            // null network fails.
            canView = network.equals(errorLog.getNetwork());
        }
        if (!canView) {
            throw new PermissionDeniedException();
        }
    }

    private void checkViewPermission() {
        checkPermission(Permission.ERROR_LOG_VIEW);
    }
}
