/*
 * Records application errors and lets administrators count, search, view, soft-delete and purge
 * them. create stores the method name, stack trace, channel and user with the current time,
 * persists the log and notifies admins. search uses a raw, unfiltered query for non-network admins
 * with no session network and the network-filtered query otherwise; in the raw case it limits
 * non-global admins to their managed networks. countErrors reuses search with a count-only query,
 * and deleteOldErrorLogs keeps about the newest configured number of entries.
 */
package org.alnovel.impl.messaging;

import com.querydsl.jpa.impl.AbstractJPAQuery;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.messaging.ErrorLog;
import org.alnovel.entities.messaging.QErrorLog;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ErrorLogServiceImpl extends BaseServiceImpl implements ErrorLogServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private NetworkServiceLocal     networkService;

    @Override
    public Integer countErrors(final Date since) {
        final ErrorLogQuery query = new ErrorLogQuery();
        final DatePeriodDTO period = new DatePeriodDTO();
        period.setBegin(toDateTime(since));
        query.setDate(period);
        query.setRemoved(false);
        query.setCountOnly();
        // Only the total count is used, for non-removed logs in a period starting at since.
        return search(query).getTotalCount();
    }

    @Override
    public Long create(final String methodName, final String stackTrace, final Channel channel, final BasicUser user) {
        final ErrorLog errorLog = new ErrorLog();
        errorLog.setDate(new Date());
        errorLog.setLoggedUser(user);
        errorLog.setChannel(channel);
        errorLog.setStackTrace(stackTrace);
        errorLog.setMethod(methodName);
        persist(errorLog);
        notificationHandler.admin().applicationError(errorLog);
        return errorLog.getId();
    }

    /**
     * Delete old rows from error log
     */
    @Override
    public long deleteOldErrorLogs() {
        final QErrorLog el = QErrorLog.errorLog;
        final Integer limit = configurationHandler.getGlobalDefault().getMaxLogEntries();
        // A missing or zero maxLogEntries turns purging off.
        if (limit == null || limit == 0) {
            return 0;
        }

        // Example: with limit 1000 the rows are ordered newest first, 999 are skipped, and the
        // date of the 1000th newest becomes the cutoff; with fewer than 1000 rows there is no
        // result and nothing is deleted.
        final Date lastDate = from(el).orderBy(el.date.desc()).limit(limit)
                .offset(limit - 1)
                .singleResult(el.date);
        if (lastDate == null) {
            return 0;
        }
        // Bulk delete of rows strictly older than the cutoff, whatever their removed flag; rows
        // that share the cutoff date all stay, so slightly more than limit rows can remain.
        return entityManagerHandler.delete(el).where(el.date.lt(lastDate)).execute();
    }

    @Override
    public ErrorLogSearchData getSearchData() throws FrameworkException {
        final ErrorLogSearchData data = new ErrorLogSearchData();
        data.setNetworks(networkService.getManagedNetworks());

        final ErrorLogQuery query = QueryHelper.newQuery(ErrorLogQuery.class);
        data.setQuery(query);
        return data;
    }

    @Override
    public ErrorLogDetailedVO load(final Long id) throws EntityNotFoundException {
        // Loaded through the raw handler, so no network filtering applies to this lookup.
        final ErrorLog errorLog = rawEntityManagerHandler.find(ErrorLog.class, id);
        return conversionHandler.convert(ErrorLogDetailedVO.class, errorLog);
    }

    @Override
    public void remove(final Long id) {
        // Soft delete: only the removed flag changes.
        final ErrorLog entity = find(ErrorLog.class, id);
        entity.setRemoved(true);
    }

    @Override
    public void removeAll(final Set<Long> ids) {
        for (final Long toRemove : ids) {
            remove(toRemove);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Page<ErrorLogVO> search(final ErrorLogQuery params) {
        final QErrorLog el = QErrorLog.errorLog;
        final AdminGroup adminGroup = (AdminGroup) getLoggedUser().getGroup();
        final Network network = getSessionData().getNetwork();

        AbstractJPAQuery query;
        // Example: a non-network admin with no session network gets the raw query; everyone else
        // gets the query from from(el).
        if (adminGroup.getAdminType() != AdminGroupType.NETWORK && network == null) {
            // If it's a global admin search, we're not interested in hibernate filters
            query = rawEntityManagerHandler.from(el);
        } else {
            query = from(el);
        }

        if (QueryHelper.useParameter(params.getLoggedUser())) {
            // The logged user reference from the query is converted to an entity before comparing.
            query.where(el.loggedUser().eq(conversionHandler.convert(User.class, params.getLoggedUser())));
        }
        if (QueryHelper.useParameter(params.getDate())) {
            query.where(el.date.period(conversionHandler.convert(DatePeriod.class, params.getDate())));
        }
        if (QueryHelper.useParameter(params.getRemoved())) {
            query.where(el.removed.eq(params.getRemoved()));
        }
        if (QueryHelper.useParameter(params.getNetwork())) {
            query.where(el.network().id.eq(params.getNetwork().getId()));
        }
        query.orderBy(el.date.desc());
        // A DBQuery pages and converts itself; any other query is paged through QueryHelper and
        // then converted with convertPage.
        if (query instanceof DBQuery) {
            return ((DBQuery<ErrorLog>) query).page(ErrorLogVO.class, params, el);
        } else {
            // Ensure network admins can only see error logs from the networks that belong to their administrator
            if (!isGlobalAdmin()) {
                final QAdminGroup g = QAdminGroup.adminGroup;
                // Adds AdminGroup as a second root, pinned to the caller's group, so the log's
                // network must be one of its managed networks.
                query.from(g).where(g.eq(adminGroup), g.managedNetworks.contains(el.network()));
            }
            return conversionHandler.convertPage(ErrorLogVO.class, QueryHelper.page(query, getSessionData(), params, el));
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QErrorLog.errorLog.network());
    }
}
