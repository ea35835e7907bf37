/*
 * Forwards calls to the service named "systemReportPreferencesService" and adds no calls of its
 * own: all operations come from CRUDRpcService with the preferences DTO and data types, reached
 * through get().
 */
package org.alnovel.rpc.system;

import org.alnovel.model.system.reports.SystemReportPreferencesDTO;
import org.alnovel.model.system.reports.SystemReportPreferencesData;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the system report preferences service from the browser client
 */
public class SystemReportPreferencesRpcService extends CRUDRpcService<SystemReportPreferencesDTO, SystemReportPreferencesData, Void> {

    /**
     * Null until get() first creates it.
     */
    private static SystemReportPreferencesRpcService instance;

    /**
     * Returns the shared instance
     */
    public static SystemReportPreferencesRpcService get() {
        if (instance == null) {
            instance = new SystemReportPreferencesRpcService("systemReportPreferencesService");
        }
        return instance;
    }

    /**
     * Only forwards the service name; get() passes "systemReportPreferencesService".
     */
    protected SystemReportPreferencesRpcService(final String serviceName) {
        super(serviceName);
    }
}
