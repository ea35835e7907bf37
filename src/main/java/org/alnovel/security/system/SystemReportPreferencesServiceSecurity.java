/*
 * Guards system report preferences through the simple CRUD security base. The base receives the
 * system reports view permission for reading and the manage permission for changes. Listing checks
 * the view permission itself before delegating to the local preferences service.
 */
package org.alnovel.security.system;

import java.util.List;

import org.alnovel.entities.system.SystemReportPreferences;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.SystemReportPreferencesServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.reports.SystemReportPreferencesDTO;
import org.alnovel.model.system.reports.SystemReportPreferencesData;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.system.SystemReportPreferencesService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aware {@link SystemReportPreferencesService}
 */
@Security
public class SystemReportPreferencesServiceSecurity extends SimpleCRUDServiceSecurity<SystemReportPreferencesDTO, SystemReportPreferences, SystemReportPreferencesData, Void>
        implements SystemReportPreferencesService {

    @Autowired
    private SystemReportPreferencesServiceLocal systemReportPreferencesService;

    public SystemReportPreferencesServiceSecurity() {
        super(SystemReportPreferences.class, Permission.SYSTEM_REPORTS_VIEW, Permission.SYSTEM_REPORTS_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final SystemReportPreferences entity) {
        // Returns false for every session and entity, so this hook never grants access to a
        // preferences record on its own.
        return false;
    }

    @Override
    public List<SystemReportPreferencesVO> list() throws FrameworkException {
        // The list is checked against the view permission directly, because it concerns no single
        // entity.
        checkPermission(Permission.SYSTEM_REPORTS_VIEW);
        return systemReportPreferencesService.list();
    }

    @Override
    protected CRUDServiceLocal<SystemReportPreferences, SystemReportPreferencesDTO, SystemReportPreferencesData, Void> getImplementation() {
        return systemReportPreferencesService;
    }
}
