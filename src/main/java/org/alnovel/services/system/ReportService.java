package org.alnovel.services.system;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service for report operations
 */
public interface ReportService extends Service {

    /**
     * Returns the system report data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SystemReportData getSystemReportData();

    /**
     * Reads the system report
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream readSystemReport(SystemReportQuery query) throws EntityNotFoundException, ValidationException;

    /**
     * Reads the user report
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream readUserReport(UserReportQuery query);

    /**
     * Validates the report for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    void validate(SystemReportQuery query) throws ValidationException, FrameworkException;
}
