package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.groups.GroupVO;

/**
 * Exposes the user counts for direct calls outside the report flow.
 */
public interface GroupSubReportsTestableHandler extends GroupSubReportsHandler {
    /**
     * Counts the number of active users
     */
    int countActiveUsers(SystemReportQuery start, PeriodLimit periodLimit);

    /**
     * Count users grouped by user group
     */
    Map<GroupVO, Integer> countGroupUsers(SystemReportQuery start, PeriodLimit periodLimit);

}
