/*
 * Builds the references section of the system report. For each reference level it counts the
 * references active at the start and at the end of the queried period, restricted to references
 * whose to user belonged to the queried groups at that moment. The counts are laid out as a
 * first-and-last-day table with a total row. getSubReports is the entry point and adds the table
 * only when the query asks for references. countReferences is also exposed through the testable
 * interface.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QReferenceHistory;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.users.GeneralReferenceServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ReferenceSubReportsHandlerImpl extends SubReportsHandlerImpl implements ReferenceSubReportsTestableHandler {

    @Autowired
    private GeneralReferenceServiceLocal generalReferenceService;

    public Map<ReferenceLevel, Integer> countReferences(final SystemReportQuery query, final PeriodLimit periodLimit) {
        // The group set and the period instant are computed once and shared by every level's
        // count.
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final Date time = getPeriodLimitAsDate(query, periodLimit);

        List<ReferenceLevel> levels = generalReferenceService.getReferenceLevels();
        Map<ReferenceLevel, Integer> result = new EnumMap<ReferenceLevel, Integer>(ReferenceLevel.class);
        // Every level from getReferenceLevels starts at 0, so a level with no matching references
        // still appears in the result.
        levels.forEach(l -> {
            result.put(l, 0);
        });

        QReferenceHistory rh = QReferenceHistory.referenceHistory;
        // A reference counts at time t when its period began at or before t and has no end or ends
        // after t, and its to user was in one of the groups at t; a period from day 10 to day 20
        // counts at day 10 and day 15 but not at day 20.
        Map<ReferenceLevel, Long> map = from(rh).where(
                getGroupHistorySubQueryClause(rh.to(), groups, time, false),
                rh.period().begin.loe(time),
                rh.period().end.isNull().or(rh.period().end.gt(time))).groupBy(rh.level).map(rh.level, rh.id.count());
        map.forEach((level, count) -> {
            // Counts for levels outside the configured list are dropped, and a null count leaves
            // that level at 0.
            if (count != null && levels.contains(level)) {
                result.put(level, count.intValue());
            }
        });

        return result;
    }

    public Map<String, ReportParameters> getSubReports(final SystemReportQuery query) {
        // Returns a single entry keyed "references" when references are requested, and null rather
        // than an empty map otherwise.
        if (query.isReferences()) {
            return Collections.singletonMap("references", getReferenceSubReport(query));
        }
        return null;
    }

    private BooleanExpression getGroupHistorySubQueryClause(final QUser user, final Set<? extends Group> groups, final Date time, final boolean activeGroups) {
        QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        // Membership holds when a group log for the user and one of the groups started strictly
        // before t and has no end or ends strictly after t, so a start exactly at t does not
        // count, unlike a reference period's begin.
        return subQuery(ugl).where(
                ugl.user().eq(user),
                ugl.group().in(groups),
                ugl.startDate.before(time),
                ugl.endDate.isNull().or(ugl.endDate.after(time))).exists();
    }

    private List<SystemReportFirstAndLastDayVO> getReferenceData(SystemReportQuery query) {
        List<SystemReportFirstAndLastDayVO> subResults = new ArrayList<SystemReportFirstAndLastDayVO>();

        // Each map is seeded with every level from getReferenceLevels, so when that list is the
        // same for both calls, every begin level also has an end count.
        Map<ReferenceLevel, Integer> countBegin = countReferences(query, SubReportsHandler.PeriodLimit.BEGIN);
        Map<ReferenceLevel, Integer> countEnd = countReferences(query, SubReportsHandler.PeriodLimit.END);

        Long totalBegin = 0L;
        Long totalEnd = 0L;
        // Rows follow EnumMap iteration, which is the declaration order of ReferenceLevel.
        if (CollectionHelper.isNotEmpty(countBegin)) {
            for (Map.Entry<ReferenceLevel, Integer> entry : countBegin.entrySet()) {
                ReferenceLevel level = entry.getKey();

                SystemReportFirstAndLastDayVO item = new SystemReportFirstAndLastDayVO();

                MessageKey generatedMessageKey = level.getMessageKey();
                item.setLabel(message(generatedMessageKey));
                Integer beginValue = entry.getValue();
                item.setFirst(beginValue);
                Integer endValue = countEnd.get(level);
                item.setLast(endValue);

                subResults.add(item);

                // Totals accumulate as Long; begin counts of 3 and 5 give a total row first value
                // of 8.
                totalBegin += beginValue;
                totalEnd += endValue;
            }
        }
        // The total row is always appended, even with no levels, in which case it shows 0 and 0.
        SystemReportFirstAndLastDayVO lastItem = new SystemReportFirstAndLastDayVO();
        lastItem.setLabel(message(SystemKeys.Reports.SYSTEM_REFERENCES_TOTAL));
        lastItem.setFirst(totalBegin);
        lastItem.setLast(totalEnd);
        subResults.add(lastItem);

        return subResults;
    }

    private ReportParameters getReferenceSubReport(final SystemReportQuery query) {
        final List<SystemReportFirstAndLastDayVO> userGroupInfo = getReferenceData(query);

        ReportParameters subReportParameters = createFirstAndLastDayTable(query, userGroupInfo, SystemKeys.Reports.SYSTEM_REFERENCES);

        return subReportParameters;
    }
}
