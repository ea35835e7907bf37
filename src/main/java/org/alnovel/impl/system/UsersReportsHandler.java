/*
 * Runs a users report for a given query and returns its output as a serializable input stream, or
 * throws a framework or report execution exception.
 */
package org.alnovel.impl.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.ReportExecutionException;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Interface for running the users reports
 */
public interface UsersReportsHandler {

    SerializableInputStream runUsersReport(final UserReportQuery query) throws FrameworkException, ReportExecutionException;

}
