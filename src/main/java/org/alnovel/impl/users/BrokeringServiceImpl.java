/*
 * Manages broker relationships, where each Brokering row links a member user to a broker and stays
 * active while its end date is null. Adding, removing and choosing the main broker all first look
 * up the active pair with getActiveBrokering. They then move the main flag through
 * assignMainBrokering, which clears the flag on the other active rows before setting it. Each
 * change is written as a BrokeringLog stamped with the logged user. The locator-based overloads
 * resolve users and delegate to the User-based methods, and getData combines active brokerings,
 * logs and a user search.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.Brokering;
import org.alnovel.entities.users.BrokeringLog;
import org.alnovel.entities.users.QBrokering;
import org.alnovel.entities.users.QBrokeringLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.brokering.AddBrokerData;
import org.alnovel.model.users.brokering.BrokeringAction;
import org.alnovel.model.users.brokering.BrokeringData;
import org.alnovel.model.users.brokering.BrokeringLogVO;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link BrokeringServiceLocal}
 */
@Service
public class BrokeringServiceImpl extends BaseServiceImpl implements BrokeringServiceLocal {

    /**
     * Query root for Brokering, shared by the brokering queries and the network mapping
     * registration.
     */
    private static final QBrokering $ = QBrokering.brokering;
    @Autowired
    private UserServiceLocal userService;

    @Override
    public Long addBroker(final User user, final User broker, final boolean mainBroker, final boolean notifyUser) {
        // Rejects admins as members, brokering oneself, and brokers that are inactive or lack the
        // broker flag.
        if (user.isAdmin() || user.equals(broker) || !broker.isActive() || !broker.isBroker()) {
            throw new IllegalActionException();
        }
        Brokering brokering;
        // An existing active pair is reused, so adding the same broker twice creates no row, log
        // or notification; only the main flag may change below.
        try {
            brokering = getActiveBrokering(user, broker);
        } catch (final EntityNotFoundException e) {
            brokering = new Brokering();
            brokering.setUser(user);
            brokering.setBroker(broker);
            brokering.setBeginDate(DateHelper.now());
            persist(brokering);
            createLog(brokering, BrokeringAction.ADD_BROKER);

            // Notifying the member is optional, while the broker is always notified of the new
            // member.
            if (notifyUser) {
                notificationHandler.user(user).personal().brokerAssigned(broker, broker);
            }
            notificationHandler.user(broker).brokering().memberAssigned(user, user);
        }

        // Read after the persist, so a new row is included; e.g. a user's first broker yields a
        // list of size 1 and becomes main even when mainBroker is false.
        final List<Brokering> activeBrokerings = listActiveBrokerings(user);
        if (mainBroker || activeBrokerings.size() == 1) {
            // Assign the new one as main, or the only one as main
            assignMainBrokering(brokering, activeBrokerings);
        }

        return brokering.getId();
    }

    @Override
    public Long addBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator, final boolean mainBroker) throws FrameworkException, IllegalActionException {
        // Both locators are resolved before delegating, and this overload always notifies the
        // member.
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();
        return addBroker(user, broker, mainBroker, true);
    }

    @Override
    public Brokering getActiveBrokering(final User user, final User broker) throws FrameworkException {
        // Callers depend on this failing with EntityNotFoundException when no active row exists
        // for the pair.
        return from($)
                .where($.user().eq(user), $.broker().eq(broker), $.endDate.isNull())
                .requiredUniqueResult($);
    }

    @Override
    public AddBrokerData getAddBrokerData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        // The user's current brokers, sorted with the user comparator before being returned.
        final List<UserVO> brokers = conversionHandler.convertList(UserVO.class, user.getBrokers());
        final AddBrokerData data = new AddBrokerData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        data.setBrokers(CollectionHelper.sort(brokers, UserServiceImpl.USER_VO_COMPARATOR));

        // Groups accessible through groupsHandler; getData later uses them as the search scope for
        // potential brokers.
        final Set<BasicGroupVO> possibleBrokerGroups = conversionHandler.convertSet(BasicGroupVO.class, groupsHandler.getAccessibleUserGroups());
        data.setPossibleBrokerGroups(possibleBrokerGroups);
        return data;
    }

    @Override
    public List<BrokeringLogVO> getBrokeringLogs(final UserLocatorVO locator) {
        final User user = userLocatorHandler.locate(locator).getUser();
        return listBrokeringLogs(user);
    }

    @Override
    public BrokeringData getData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.locate(locator).getUser();
        final BrokeringData data = new BrokeringData();
        data.setUser(conversionHandler.convert(UserVO.class, user));

        final List<Brokering> brokerings = listActiveBrokerings(user);
        data.setBrokerings(conversionHandler.convertList(BrokeringVO.class, brokerings));

        data.setLogs(listBrokeringLogs(user));

        // Set the information about the potential brokers available
        final AddBrokerData addBrokerData = getAddBrokerData(locator);
        // Counts users with the BROKER role in those groups, excluding the user and the brokers
        // already assigned; any match sets the flag to true.
        final UserQuery query = new UserQuery();
        final Set<UserVO> exclude = new HashSet<UserVO>();
        exclude.add(data.getUser());
        exclude.addAll(addBrokerData.getBrokers());
        query.setUsersToExclude(exclude);
        query.setRoles(Collections.singleton(Role.BROKER));
        query.setGroups(addBrokerData.getPossibleBrokerGroups());
        data.setPotentialBrokersAvailable(userService.search(query).getTotalCount().intValue() > 0);
        return data;
    }

    @Override
    public void removeAll(final User user) throws FrameworkException {
        // Ends this user's role as broker for each member first, then ends each of this user's own
        // broker relationships, each through removeBroker and its checks.
        final Set<User> members = user.getBrokeredUsers();
        for (final User member : members) {
            removeBroker(member, user);
        }

        final Set<User> brokers = user.getBrokers();
        for (final User broker : brokers) {
            removeBroker(user, broker);
        }
    }

    @Override
    public void removeBroker(final User user, final User broker) {
        Brokering brokering;
        try {
            // A missing active pair is reported as IllegalActionException rather than as not
            // found.
            brokering = getActiveBrokering(user, broker);
        } catch (final EntityNotFoundException e) {
            // That is an invalid action
            throw new IllegalActionException();
        }

        if (broker.equals(getLoggedUser())) {
            // That is an invalid action - a user cannot remove himself
            throw new IllegalActionException();
        }

        // The row is ended, not deleted, and its main flag is cleared so an ended relationship is
        // never left as main.
        brokering.setEndDate(DateHelper.now());
        brokering.setMain(false);
        createLog(brokering, BrokeringAction.REMOVE_BROKER);

        // The first remaining row, ordered main first then by broker name, becomes main; e.g.
        // removing main broker A while B and C remain makes B main, and with none remaining
        // nothing is assigned.
        final List<Brokering> activeBrokerings = listActiveBrokerings(user);
        final Brokering activeBrokering = CollectionHelper.first(activeBrokerings);
        if (activeBrokering != null) {
            // There is a next main
            assignMainBrokering(activeBrokering, activeBrokerings);
        }

        notificationHandler.user(user).personal().brokerUnassigned(broker, broker);
        notificationHandler.user(broker).brokering().memberUnassigned(user, user);
    }

    @Override
    public void removeBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws IllegalActionException {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();
        removeBroker(user, broker);
    }

    @Override
    public void setMainBroker(final UserLocatorVO userLocator, final UserLocatorVO brokerLocator) throws FrameworkException, IllegalActionException {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final User broker = userLocatorHandler.locate(brokerLocator).getUser();
        Brokering brokering;
        try {
            brokering = getActiveBrokering(user, broker);
        } catch (final EntityNotFoundException e) {
            // That is an invalid action
            throw new IllegalActionException();
        }

        // If the chosen brokering is already main, assignMainBrokering returns without change or
        // log.
        assignMainBrokering(brokering, listActiveBrokerings(user));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the path from a brokering to its broker's network with the registry.
        networkPathRegistry.register($.broker().network());
    }

    private void assignMainBrokering(final Brokering brokering, final List<Brokering> activeBrokerings) {
        // Returning early avoids a duplicate SET_MAIN_BROKER log when the brokering is already
        // main.
        if (brokering.isMain()) {
            return;
        }
        // Each active row that is main is cleared and persisted before the target is flagged.
        for (final Brokering current : activeBrokerings) {
            if (current.isMain()) {
                current.setMain(false);
                persist(current);
            }
        }
        brokering.setMain(true);
        createLog(brokering, BrokeringAction.SET_MAIN_BROKER);
    }

    /**
     * Records the pair, the current time and the logged user as the actor of the action.
     */
    private void createLog(final Brokering brokering, final BrokeringAction action) {
        final BrokeringLog log = new BrokeringLog();
        log.setAction(action);
        log.setUser(brokering.getUser());
        log.setBroker(brokering.getBroker());
        log.setDate(DateHelper.now());
        log.setBy(getLoggedUser());
        persist(log);
    }

    private List<Brokering> listActiveBrokerings(final User user) {
        // Ordered main first, then by broker name; removeBroker treats the first element as the
        // next main broker.
        return from($)
                .where($.user().eq(user), $.endDate.isNull())
                .orderBy($.main.desc(), $.broker().name.asc())
                .list($);
    }

    private List<BrokeringLogVO> listBrokeringLogs(final User user) {
        final QBrokeringLog l = QBrokeringLog.brokeringLog;
        // Newest first, projected straight into BrokeringLogVO.
        return from(l)
                .where(l.user().eq(user))
                .orderBy(l.date.desc())
                .list(BrokeringLogVO.class, l);
    }

}
