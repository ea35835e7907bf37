package org.alnovel.impl.system;

import java.util.Map;

import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.model.system.reports.SystemReportQuery;

/**
 * Interface used for building the sub-reports of system reports
 */
public interface SubReportsHandler {

    enum PeriodLimit {
        BEGIN, END
    }

    /**
     * Builds the sub-report parameters for a system report query, keyed by string.
     */
    Map<String, ReportParameters> getSubReports(final SystemReportQuery systemReportQuery);

}
