/*
 * Builds the "ads" section of the system report from the ad history log as it stood at the query
 * period's begin and at its end. getSubReports calls getAdsSubReport, which calls getAdsData.
 * getAdsData calls each count method once per PeriodLimit and pairs the two results into
 * first/last rows. Both counts keep only history rows in effect at that instant and owners who
 * then belonged to one of the flattened query groups, checked by an EXISTS subquery on the group
 * membership log.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.marketplace.QAdHistoryLog;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;
import org.springframework.stereotype.Component;

@Component
public class AdsSubReportsHandlerImpl extends SubReportsHandlerImpl implements AdsSubReportsTestableHandler {

    @Override
    public int countActiveUsersWithAds(final SystemReportQuery query, final PeriodLimit periodLimit) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final DateTime time = getPeriodLimit(query, periodLimit);

        final Date timeAsDate = toDate(time);
        final QAdHistoryLog ahl = QAdHistoryLog.adHistoryLog;
        // An active owner is counted when the ad was created by time t and not deleted by then,
        // and its history row was in effect at t (started before t, not ended by t). That row must
        // also have a publication period that includes t and be neither hidden nor removed from
        // the owner. Owners are counted distinctly, so one owner with three such ads counts once.
        final Long count = from(ahl).where(new Predicate[] {
                ahl.ad().owner().status.eq(UserStatus.ACTIVE),
                ahl.ad().creationDate.loe(timeAsDate),
                ahl.ad().deletedDate.isNull().or(ahl.ad().deletedDate.gt(timeAsDate)),
                getGroupHistorySubQueryClause(ahl.ad().owner(), groups, time),
                ahl.publicationPeriod().begin.loe(timeAsDate),
                ahl.publicationPeriod().end.goe(timeAsDate),
                ahl.startDate.before(timeAsDate),
                ahl.endDate.isNull().or(ahl.endDate.after(timeAsDate)),
                ahl.hidden.eq(false), ahl.removedFromOwner.eq(false) }).singleResult(ahl.ad().owner().countDistinct());

        // A null count from the query becomes 0.
        return count == null ? 0 : count.intValue();
    }

    @Override
    public Map<AdStatus, Integer> countAds(final SystemReportQuery query, final PeriodLimit periodLimit) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final DateTime time = getPeriodLimit(query, periodLimit);

        final Date timeAsDate = toDate(time);
        final QAdHistoryLog ahl = QAdHistoryLog.adHistoryLog;

        Long count;
        // LinkedHashMap keeps AdStatus declaration order, which becomes the row order in the
        // report.
        Map<AdStatus, Integer> result = new LinkedHashMap<AdStatus, Integer>();

        for (AdStatus status : AdStatus.values()) {

            // DRAFT and PENDING are reported as 0 without querying.
            if (status == AdStatus.DRAFT || status == AdStatus.PENDING) {
                result.put(status, 0);
                continue;
            }

            // These filters are shared by every status: the ad exists at t and the history row is
            // in effect at t.
            DBQuery<?> q = from(ahl).where(new Predicate[] {
                    ahl.ad().creationDate.loe(timeAsDate),
                    ahl.ad().deletedDate.isNull().or(ahl.ad().deletedDate.gt(timeAsDate)),
                    getGroupHistorySubQueryClause(ahl.ad().owner(), groups, time),
                    ahl.startDate.before(timeAsDate),
                    ahl.endDate.isNull().or(ahl.endDate.after(timeAsDate)) });

            switch (status) {
                case DRAFT:
                case PENDING:
                    continue;

                // ACTIVE means begin <= t < end. With t at day 10 and a period from day 5 to day
                // 10, the ad is not ACTIVE but EXPIRED, since EXPIRED uses end <= t. SCHEDULED
                // uses begin > t, and all three require the ad to be neither hidden nor removed.
                case ACTIVE:
                    q.where(
                            ahl.publicationPeriod().begin.loe(timeAsDate),
                            ahl.publicationPeriod().end.gt(timeAsDate),
                            ahl.hidden.eq(false), ahl.removedFromOwner.eq(false));

                    break;
                case SCHEDULED:
                    q.where(
                            ahl.publicationPeriod().begin.gt(timeAsDate),
                            ahl.hidden.eq(false), ahl.removedFromOwner.eq(false));
                    break;

                case EXPIRED:
                    q.where(
                            ahl.publicationPeriod().end.loe(timeAsDate),
                            ahl.hidden.eq(false), ahl.removedFromOwner.eq(false));
                    break;

                // HIDDEN needs the hidden flag while not removed from the owner; DISABLED needs
                // only removal, whatever the hidden flag.
                case HIDDEN:
                    q.where(
                            ahl.hidden.eq(true),
                            ahl.removedFromOwner.eq(false));
                    break;

                case DISABLED:
                    q.where(ahl.removedFromOwner.eq(true));
                    break;
            }

            // Ads are counted distinctly, so several matching log rows for one ad count once.
            count = q.singleResult(ahl.ad().countDistinct());
            result.put(status, count == null ? 0 : count.intValue());
        }

        return result;
    }

    @Override
    public Map<String, ReportParameters> getSubReports(final SystemReportQuery query) {
        if (query.isAds()) {
            return Collections.singletonMap("ads", getAdsSubReport(query));
        }
        // Returns null, not an empty map, when the query does not ask for ads.
        return null;

    }

    private List<SystemReportFirstAndLastDayVO> getAdsData(final SystemReportQuery query) {

        List<SystemReportFirstAndLastDayVO> results = new ArrayList<SystemReportFirstAndLastDayVO>();

        // The first row is active owners with ads at the period's begin and end.
        SystemReportFirstAndLastDayVO firstItem = new SystemReportFirstAndLastDayVO();
        firstItem.setLabel(message(SystemKeys.Reports.SYSTEM_AD_INFORMATION_ACTIVE_USERS_WITH_ADS));
        firstItem.setFirst(countActiveUsersWithAds(query, PeriodLimit.BEGIN));
        firstItem.setLast(countActiveUsersWithAds(query, PeriodLimit.END));

        results.add(firstItem);

        Map<AdStatus, Integer> countBegin = countAds(query, PeriodLimit.BEGIN);
        Map<AdStatus, Integer> countEnd = countAds(query, PeriodLimit.END);
        // Both maps hold every AdStatus, so countEnd.get finds a value for each key of countBegin.
        if (CollectionHelper.isNotEmpty(countBegin)) {
            MessageKey statusKey;

            for (Map.Entry<AdStatus, Integer> entry : countBegin
                    .entrySet()) {
                AdStatus adStatus = entry.getKey();

                SystemReportFirstAndLastDayVO item = new SystemReportFirstAndLastDayVO();
                statusKey = AdStatus.resolverForReport().resolveKey(adStatus);
                item.setLabel(message(statusKey));
                item.setFirst(entry.getValue());
                item.setLast(countEnd.get(adStatus));
                results.add(item);
            }
        }

        return results;
    }

    private ReportParameters getAdsSubReport(final SystemReportQuery query) {
        final List<SystemReportFirstAndLastDayVO> userGroupInfo = getAdsData(query);
        return createFirstAndLastDayTable(query, userGroupInfo, SystemKeys.Reports.SYSTEM_AD_INFORMATION);
    }

    /**
     * EXISTS subquery: some membership log row for this user in one of the groups overlaps the
     * period that begins at time.
     */
    private BooleanExpression getGroupHistorySubQueryClause(final QUser user, final Set<? extends Group> groups, final DateTime time) {
        // The user must have been a member of any group in the list at the given time
        final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        final DatePeriodDTO timePointPeriod = DateHelper.periodBeginningAt(time);
        return getBaseMemberQuery(ugl, groups, timePointPeriod, QueryType.DBSUBQUERY).where(ugl.user().eq(user)).exists();
    }
}
