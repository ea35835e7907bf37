/*
 * Gives callers the two ads sub-report counts directly, each taking the report query and which end
 * of its period to count at.
 */
package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.system.reports.SystemReportQuery;

public interface AdsSubReportsTestableHandler extends AdsSubReportsHandler {
    int countActiveUsersWithAds(SystemReportQuery query, PeriodLimit periodLimit);

    Map<AdStatus, Integer> countAds(SystemReportQuery query, PeriodLimit periodLimit);
}
