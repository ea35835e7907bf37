/*
 * Creates, counts, soft-deletes and searches two kinds of alert: system alerts tied to a network
 * and user alerts tied to a user. Both create paths pass the caller's arguments to setArguments,
 * which formats up to five of them into text slots and stamps the date, then persist the alert and
 * notify administrators with the raw arguments. System alerts are counted by reusing searchSystem
 * with a count-only query, while user alerts are counted by a direct query over the user groups
 * the caller may access. Removal only sets the removed flag. registerNetworkMappings gives the
 * persistence layer the path from each alert type to its network.
 */
package org.alnovel.impl.messaging;

import com.querydsl.jpa.impl.AbstractJPAQuery;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.alnovel.entities.messaging.Alert;
import org.alnovel.entities.messaging.QSystemAlert;
import org.alnovel.entities.messaging.QUserAlert;
import org.alnovel.entities.messaging.SystemAlert;
import org.alnovel.entities.messaging.UserAlert;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertSearchData;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.SystemAlertVO;
import org.alnovel.model.messaging.alerts.UserAlertQuery;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.alerts.UserAlertVO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlertServiceImpl extends BaseServiceImpl implements AlertServiceLocal {

    /**
     * Cap on stored arguments, matching the five slots arg0 to arg4 that setArguments fills; any
     * further arguments are dropped.
     */
    private static final int MAX_ARGS = 5;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private NetworkServiceLocal     networkService;
    @Autowired
    private InvokerHandler          invokerHandler;

    /**
     * Builds a count-only query for non-removed alerts in a period starting at since, so the count
     * gets the same network restrictions as searchSystem; only the total count of the returned
     * page is used.
     */
    @Override
    public Integer countSystemAlerts(final Date since) {
        final SystemAlertQuery query = new SystemAlertQuery();
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(toDateTime(since));
        query.setDatePeriod(period);
        query.setRemoved(false);
        query.setCountOnly();
        return searchSystem(query).getTotalCount();
    }

    @Override
    public Integer countUserAlerts(final Date since) {
        // With no accessible user groups the answer is 0 and no query is built, which avoids an IN
        // condition over an empty collection.
        final Collection<UserGroup> groups = groupsHandler.getAccessibleUserGroups();
        if (CollectionHelper.isEmpty(groups)) {
            return 0;
        }
        final QUserAlert qa = QUserAlert.userAlert;
        final DBQuery<?> query = from(qa);
        query.where(qa.user().group().in(groups));
        // A null since counts alerts of any date; otherwise the test is strictly after, so an
        // alert dated exactly at since is not counted.
        if (since != null) {
            query.where(qa.date.after(since));
        }
        query.where(qa.removed.isFalse());
        return query.count();
    }

    @Override
    public SystemAlert create(final Network network, final SystemAlertType type, final Object... arguments)
            throws FrameworkException {
        final SystemAlert alert = new SystemAlert();
        alert.setNetwork(network);
        alert.setType(type);

        // Formatting runs in a system invocation context for the given network; setArguments also
        // sets the alert date, so it has to run before persist.
        setArguments(InvocationContext.system(network), alert, arguments);
        rawEntityManagerHandler.persist(alert);
        // The notification gets the original argument objects, not the formatted strings stored on
        // the alert.
        notificationHandler.admin().systemAlert(alert, arguments);
        return alert;
    }

    @Override
    public SystemAlert create(final SystemAlertType type, final Object... arguments) {
        // Delegates using the network of the current session.
        return create(getSessionData().getNetwork(), type, arguments);
    }

    @Override
    public UserAlert create(final User user, final UserAlertType type, final Object... arguments) {
        final UserAlert alert = new UserAlert();
        // Arguments are formatted while running as the alert's user, with the current session data
        // passed along.
        final DirectUserSessionData runAs = new DirectUserSessionData(user, getSessionData());

        setArguments(runAs, alert, arguments);
        alert.setUser(user);
        alert.setType(type);

        // Stored through the inherited persist, whereas system alerts go through
        // rawEntityManagerHandler.
        persist(alert);
        notificationHandler.admin().userAlert(alert, arguments);
        return alert;
    }

    @Override
    public SystemAlertSearchData getSystemSearchData() throws FrameworkException {
        final SystemAlertSearchData data = new SystemAlertSearchData();
        // The search form offers the networks the caller manages, plus a fresh query built by
        // QueryHelper.
        data.setNetworks(networkService.getManagedNetworks());
        final SystemAlertQuery query = QueryHelper.newQuery(SystemAlertQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public void remove(final Long id) {
        // Soft delete: the row stays and is only flagged, so counts exclude it and searches can
        // still find it by filtering on removed.
        final Alert entity = find(Alert.class, id);
        entity.setRemoved(true);
    }

    @Override
    public void removeAll(final Set<Long> ids) {
        // Each id goes through remove separately, one lookup per id.
        for (final Long id : ids) {
            remove(id);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Page<SystemAlertVO> searchSystem(final SystemAlertQuery params) {
        final QSystemAlert sa = QSystemAlert.systemAlert;
        // If the logged user's group is not an AdminGroup, this cast throws ClassCastException.
        final AdminGroup adminGroup = (AdminGroup) getLoggedUser().getGroup();
        final Network network = getSessionData().getNetwork();

        AbstractJPAQuery query;
        // Example: a non-network admin with no session network gets the raw query; a network
        // admin, or any caller whose session has a network, gets the query from from(sa).
        if (adminGroup.getAdminType() != AdminGroupType.NETWORK && network == null) {
            // If it's a global admin search, we don't want to hibernate filter
            query = rawEntityManagerHandler.from(sa);
        } else {
            query = from(sa);
        }

        // Each criterion is added only when QueryHelper.useParameter accepts its value; a
        // criterion left unset puts no limit on that field.
        if (QueryHelper.useParameter(params.getType())) {
            query.where(sa.type.in(params.getType()));
        }
        if (QueryHelper.useParameter(params.getRemoved())) {
            query.where(sa.removed.eq(params.getRemoved()));
        }
        if (QueryHelper.useParameter(params.getDatePeriod())) {
            query.where(sa.date.period(conversionHandler.convert(DatePeriod.class, params.getDatePeriod())));
        }
        if (QueryHelper.useParameter(params.getNetwork())) {
            query.where(sa.network().id.eq(params.getNetwork().getId()));
        }
        query.orderBy(sa.date.desc());

        // A DBQuery pages and converts itself; any other query is paged through QueryHelper and
        // then converted with convertPage.
        if (query instanceof DBQuery) {
            return ((DBQuery<SystemAlert>) query).page(SystemAlertVO.class, params, sa);
        } else {
            // Ensure network admins can only see alerts from the networks that belong to their administrator
            if (!isGlobalAdmin()) {
                final QAdminGroup g = QAdminGroup.adminGroup;
                // Adds AdminGroup as a second root, pinned to the caller's group, so the alert's
                // network must be one of that group's managed networks.
                query.from(g).where(g.eq(adminGroup), g.managedNetworks.contains(sa.network()));
            }
            return conversionHandler.convertPage(SystemAlertVO.class, QueryHelper.page(query, getSessionData(), params, sa));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Page<UserAlertVO> searchUser(final UserAlertQuery params) {
        final DBQuery<?> query = from();
        final QUserAlert ua = QUserAlert.userAlert;
        query.from(ua);

        // Unlike countUserAlerts, this uses every accessible group, not only user groups; with
        // none, an empty page is returned before any criteria are added.
        final Set<Group> accessibleGroups = groupsHandler.getAccessibleGroups();
        if (CollectionHelper.isEmpty(accessibleGroups)) {
            return PageImpl.empty();
        }
        query.where(ua.user().group().in(accessibleGroups));

        if (QueryHelper.useParameter(params.getUser())) {
            // The user reference from the query is converted to an entity before comparing.
            query.where(ua.user().eq(conversionHandler.convert(User.class, params.getUser())));
        }
        if (QueryHelper.useParameter(params.getType())) {
            query.where(ua.type.in(params.getType()));
        }
        if (QueryHelper.useParameter(params.getRemoved())) {
            query.where(ua.removed.eq(params.getRemoved()));
        }
        if (QueryHelper.useParameter(params.getDatePeriod())) {
            query.where(ua.date.period(conversionHandler.convert(DatePeriod.class, params.getDatePeriod())));
        }
        query.orderBy(ua.date.desc());
        return query.page(UserAlertVO.class, params, ua);

    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // User alerts reach their network through their user; system alerts hold it directly.
        networkPathRegistry.register(QUserAlert.userAlert.user().network());
        networkPathRegistry.register(QSystemAlert.systemAlert.network());
    }

    /**
     * Set the arguments of an alert
     */
    private void setArguments(final SessionData runAs, final Alert alert, final Object... arguments) {
        // With no arguments, formatting is skipped but the date is still set below.
        if (CollectionHelper.isNotEmpty(arguments)) {
            // runAs executes the block under the given session data; the lambda returns null
            // because no result is needed.
            invokerHandler.runAs(runAs, () -> {
                final FormatterImpl formatter = getFormatter();
                // Example: seven arguments fill arg0 to arg4 and the last two are dropped; two
                // arguments fill only arg0 and arg1 and leave the other slots untouched.
                for (int i = 0; i < arguments.length && i < MAX_ARGS; i++) {
                    final Object argument = arguments[i];
                    final String arg = formatter.format(argument);
                    switch (i) {
                        case 0:
                            alert.setArg0(arg);
                            break;
                        case 1:
                            alert.setArg1(arg);
                            break;
                        case 2:
                            alert.setArg2(arg);
                            break;
                        case 3:
                            alert.setArg3(arg);
                            break;
                        case 4:
                            alert.setArg4(arg);
                            break;
                        default:
                            break;
                    }
                }
                return null;
            });
        }
        // The date is set whether or not there were arguments.
        alert.setDate(DateHelper.now());
    }

}
