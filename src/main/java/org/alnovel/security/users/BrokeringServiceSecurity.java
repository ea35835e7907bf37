/*
 * Guards each brokering operation with a permission check on the user whose brokers are involved,
 * and only then delegates to the local brokering service. Operations that change brokers, and the
 * data for adding one, need broker-manage permission over that user. Reading logs and brokering
 * data needs broker-view permission. The user is resolved from its locator before each check, and
 * the returned data's editable flag is set from the caller's manage permission. Visibility of a
 * single Brokering entity follows the view permission over the user it belongs to.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.Brokering;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.BrokeringServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringLogVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.BrokeringService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @see BrokeringService
 */
@Security
public class BrokeringServiceSecurity extends BaseServiceSecurity implements BrokeringService {

    /**
     * Local service that does the actual work once a check has passed.
     */
    @Autowired
    private BrokeringServiceLocal brokeringService;

    @Override
    public Long addBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final boolean mainBroker) throws FrameworkException, IllegalActionException {
        // Only the managed user's locator is checked; the broker locator is passed on to the local
        // service unchanged.
        checkManage(userLocator);
        return brokeringService.addBroker(userLocator, brokerLocator, mainBroker);
    }

    @Override
    public AddBrokerData getAddBrokerData(UserLocatorVO locator) throws FrameworkException {
        checkManage(locator);
        return brokeringService.getAddBrokerData(locator);
    }

    @Override
    public List<BrokeringLogVO> getBrokeringLogs(final UserLocatorVO userLocator) {
        checkView(userLocator);
        return brokeringService.getBrokeringLogs(userLocator);
    }

    @Override
    public BrokeringData getData(final UserLocatorVO userLocator) throws FrameworkException {
        checkView(userLocator);
        final BrokeringData data = brokeringService.getData(userLocator);
        // The editable flag is set here from the caller's manage permission over that user, so
        // view-only callers get the data marked not editable. The locator is converted to a User
        // entity for the check.
        data.setEditable(canManageBrokerings(conversionHandler.convert(User.class, userLocator)));
        return data;
    }

    @Override
    public void removeBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws IllegalActionException {
        checkManage(userLocator);
        brokeringService.removeBroker(userLocator, brokerLocator);
    }

    @Override
    public void setMainBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws FrameworkException, IllegalActionException {
        checkManage(userLocator);
        brokeringService.setMainBroker(userLocator, brokerLocator);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // A brokering entity is visible when the caller may view brokerings of the entity's user;
        // the broker on it plays no part in this check.
        return new BaseEntityCheck<Brokering>(Brokering.class) {
            @Override
            public boolean isVisible(SessionData sessionData, Brokering entity) {
                return canViewBrokerings(entity.getUser());
            }
        };
    }

    private boolean canManageBrokerings(final User user) {
        // Builds a permission query against the given user and tests the single user-level
        // broker-manage permission.
        return permission(user)
                .user(Permission.USER_BROKER_MANAGE).granted();
    }

    private boolean canViewBrokerings(final User user) {
        return permission(user)
                .user(Permission.USER_BROKER_VIEW).granted();
    }

    private void checkManage(final UserLocatorVO userLocator) {
        // The locator is resolved to a user first; a denial throws PermissionDeniedException
        // before anything is delegated.
        final User user = userLocatorHandler.locate(userLocator).getUser();
        if (!canManageBrokerings(user)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkView(final UserLocatorVO userLocator) {
        // Same flow as checkManage, but tests the broker-view permission.
        final User user = userLocatorHandler.locate(userLocator).getUser();
        if (!canViewBrokerings(user)) {
            throw new PermissionDeniedException();
        }
    }
}
