/*
 * Produces the user group information table of the system report. Its first row holds the number
 * of members in the selected groups at the period's begin and end, and each further row holds one
 * group's counts. Both counts run the base member query on the user group log at a single instant
 * taken from the query's period limit, with the query's groups flattened by groupsHandler.
 * countGroupUsers adds a user join and a per group aggregation, then fills in zero for groups with
 * no rows.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserGroupLog;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupSubReportsHandlerImpl extends SubReportsHandlerImpl implements GroupSubReportsTestableHandler {

    @Autowired
    private GroupServiceLocal groupService;

    @Override
    public int countActiveUsers(SystemReportQuery query, PeriodLimit periodLimit) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final DateTime time = getPeriodLimit(query, periodLimit);
        final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        DatePeriodDTO timePointPeriod = DateHelper.periodBeginningAt(time);
        // Counts matching log rows at that instant across all flattened groups with no restriction
        // on group nature, so this total can exceed the sum of the per group rows.
        return getBaseMemberQuery(ugl, groups, timePointPeriod, QueryType.DBQUERY).count();
    }

    @Override
    public Map<GroupVO, Integer> countGroupUsers(SystemReportQuery query, PeriodLimit periodLimit) {
        final Set<? extends Group> groups = groupsHandler.flattenVOs(query.getGroups(), true);
        final DateTime time = getPeriodLimit(query, periodLimit);
        final QUser u = QUser.user;
        final QUserGroupLog ugl = QUserGroupLog.userGroupLog;
        DatePeriodDTO timePointPeriod = DateHelper.periodBeginningAt(time);
        // Only member and broker groups are aggregated, grouped by group id, into a map from group
        // id to the number of user ids.
        DBQuery<?> dbQuery = getBaseMemberQuery(ugl, groups, timePointPeriod, QueryType.DBQUERY).
                leftJoin(ugl.user(), u).
                where(ugl.group().nature.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP)).
                groupBy(ugl.group().id);

        Map<Long, Long> map = dbQuery.map(ugl.group().id, u.id.count());

        // Every flattened group gets a key, in the set's iteration order. Groups with no rows or
        // of another nature get 0, so groups 1 and 2 with a query result of {1=5} give {1=5, 2=0}.
        Map<GroupVO, Integer> result = new LinkedHashMap<GroupVO, Integer>();
        for (Group group : groups) {
            GroupVO vo = new GroupVO(group.getId());
            Long count = map.get(group.getId());
            result.put(vo, count == null ? 0 : count.intValue());
        }
        return result;
    }

    @Override
    public Map<String, ReportParameters> getSubReports(SystemReportQuery query) {
        // Returns null, not an empty map, when the flag is off.
        return query.isUserGroupInfo() ? Collections.singletonMap("userGroupInformation", getGroupsSubReport(query)) : null;
    }

    private ReportParameters getGroupsSubReport(final SystemReportQuery query) {
        List<SystemReportFirstAndLastDayVO> userGroupInfo = getUserGroupData(query);
        return createFirstAndLastDayTable(query, userGroupInfo, SystemKeys.Reports.SYSTEM_USER_GROUP_INFORMATION);
    }

    private List<SystemReportFirstAndLastDayVO> getUserGroupData(final SystemReportQuery query) {
        List<SystemReportFirstAndLastDayVO> results = new ArrayList<SystemReportFirstAndLastDayVO>();

        SystemReportFirstAndLastDayVO firstItem = new SystemReportFirstAndLastDayVO();
        firstItem.setLabel(message(SystemKeys.Reports.SYSTEM_NUMBER_OF_ENABLED_USERS));
        // The total row comes first, with its counts at begin and at end.
        firstItem.setFirst(countActiveUsers(query, PeriodLimit.BEGIN));
        firstItem.setLast(countActiveUsers(query, PeriodLimit.END));
        results.add(firstItem);

        Map<GroupVO, Integer> groupCountBegin = countGroupUsers(query, PeriodLimit.BEGIN);
        Map<GroupVO, Integer> groupCountEnd = countGroupUsers(query, PeriodLimit.END);

        // With no groups only the total row is reported.
        if (CollectionHelper.isEmpty(groupCountBegin)) {
            return results;
        }

        // Rows follow the begin map's order, and the end count is read from the end map under the
        // same GroupVO key.
        for (Map.Entry<GroupVO, Integer> entry : groupCountBegin.entrySet()) {
            GroupVO groupVO = entry.getKey();
            Integer countBegin = entry.getValue();

            SystemReportFirstAndLastDayVO item = new SystemReportFirstAndLastDayVO();
            // Each group is loaded again by id only to get its translated name for the label.
            Group group = groupService.find(groupVO.getId());
            item.setLabel(message(SystemKeys.Reports.SYSTEM_NUMBER_OF_USERS, getTranslatedName(group)));
            item.setFirst(countBegin);
            item.setLast(groupCountEnd.get(groupVO));
            results.add(item);

        }

        return results;

    }

}
