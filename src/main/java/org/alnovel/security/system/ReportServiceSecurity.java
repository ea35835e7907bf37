/*
 * Guards the system report operations by checking a session permission before handing each call to
 * the local report service, which does the real work. Report data and system report streams need
 * the system reports view permission, while user report streams need the separate users reports
 * view permission. Query validation is passed straight through.
 */
package org.alnovel.security.system;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.system.ReportServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.reports.SystemReportData;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.ReportService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aware {@link ReportService}
 */
@Security
public class ReportServiceSecurity extends BaseServiceSecurity implements ReportService {

    @Autowired
    private ReportServiceLocal reportService;

    @Override
    public SystemReportData getSystemReportData() {
        checkPermission(Permission.SYSTEM_REPORTS_VIEW);
        return reportService.getSystemReportData();
    }

    @Override
    public SerializableInputStream readSystemReport(final SystemReportQuery query) throws EntityNotFoundException, ValidationException {
        // The permission is checked before the query is passed on, so a caller without it is
        // denied rather than getting a validation or not-found error about the query.
        checkPermission(Permission.SYSTEM_REPORTS_VIEW);
        return reportService.readSystemReport(query);
    }

    @Override
    public SerializableInputStream readUserReport(final UserReportQuery query) {
        // User reports use a different permission from system reports, so holding one does not
        // grant the other.
        checkPermission(Permission.SYSTEM_USERS_REPORTS_VIEW);
        return reportService.readUserReport(query);
    }

    @Override
    public void validate(final SystemReportQuery query) throws ValidationException, FrameworkException {
        reportService.validate(query);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

}
