/*
 * Puts permission checks in front of the alert service: each public method checks the caller's
 * rights first, then delegates to the injected AlertServiceLocal. System alerts require the
 * system-wide manage permission. User alerts require manage permission over the alert's own user.
 * hasViewAccess holds that rule, and both the removal checks and the entity check from
 * resolveEntityCheck use it. Searching system alerts is also limited to networks the caller
 * manages when the query names a network.
 */
package org.alnovel.security.messaging;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.messaging.Alert;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.messaging.AlertService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link AlertService}
 * 
 * 
 */
@Security
public class AlertServiceSecurity extends BaseServiceSecurity implements AlertService {

    /**
     * Does the actual alert work once the checks here have passed.
     */
    @Autowired
    private AlertServiceLocal alertService;

    /**
     * Used only by checkNetwork to list the networks the caller manages.
     */
    @Autowired
    private NetworkServiceLocal networkService;

    public SystemAlertSearchData getSystemSearchData() throws FrameworkException {
        checkPermission(Permission.SYSTEM_ALERTS_VIEW);
        return alertService.getSystemSearchData();
    }

    /**
     * Loads the alert and requires manage rights for its kind of alert before anything is removed.
     */
    public void remove(final Long id) {
        checkManagement(id);
        alertService.remove(id);
    }

    /**
     * Every id is checked before the bulk removal, so one denied id throws and none of the set is
     * removed.
     */
    public void removeAll(final Set<Long> ids) {
        for (Long id : ids) {
            checkManagement(id);
        }
        alertService.removeAll(ids);
    }

    public Page<SystemAlertVO> searchSystem(final SystemAlertQuery alertQuery) {
        checkPermission(Permission.SYSTEM_ALERTS_VIEW);
        // Runs after the view permission check, so a caller without view rights is denied before
        // networks are listed.
        checkNetwork(alertQuery);
        return alertService.searchSystem(alertQuery);
    }

    public Page<UserAlertVO> searchUser(final UserAlertQuery alertQuery) {
        checkPermission(Permission.USER_ALERTS_VIEW);
        // The user filter in the query must pass the generic visibility check for User.
        checkVO(User.class, alertQuery.getUser());
        return alertService.searchUser(alertQuery);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Alerts reached through generic entity lookups follow the same rule used for removal.
        return new BaseEntityCheck<Alert>(Alert.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final Alert entity) {
                return AlertServiceSecurity.this.hasViewAccess(entity);
            }
        };
    }

    private void checkManagement(final Long id) {
        final Alert alert = find(Alert.class, id);
        if (!hasViewAccess(alert)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * A null network means no network filter and always passes; otherwise the network must appear
     * in the managed list, and an empty or null list denies.
     */
    private void checkNetwork(final SystemAlertQuery query) {
        if (query.getNetwork() != null) {
            List<NetworkVO> managedNetworks = networkService.getManagedNetworks();
            if (CollectionHelper.isEmpty(managedNetworks) || !managedNetworks.contains(query.getNetwork())) {
                throw new PermissionDeniedException();
            }
        }
    }

    /**
     * Any alert that is not a SystemAlert is cast to UserAlert and judged by manage permission
     * over that alert's user.
     */
    private boolean hasViewAccess(final Alert alert) {
        if (alert instanceof SystemAlert) {
            return permission(Permission.SYSTEM_ALERTS_MANAGE).granted();
        } else {
            final UserAlert userAlert = (UserAlert) alert;
            return permission(userAlert.getUser()).user(Permission.USER_ALERTS_MANAGE).granted();
        }
    }
}
