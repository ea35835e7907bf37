/*
 * Local view of the report preferences service, combining the public service with the generic CRUD
 * contract for its entity, DTO and data types.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.SystemReportPreferences;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.reports.SystemReportPreferencesDTO;
import org.alnovel.model.system.reports.SystemReportPreferencesData;
import org.alnovel.services.system.SystemReportPreferencesService;

public interface SystemReportPreferencesServiceLocal extends SystemReportPreferencesService,
		CRUDServiceLocal<SystemReportPreferences, SystemReportPreferencesDTO, SystemReportPreferencesData, Void> {

}
