package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.reports.SystemReportPreferencesDTO;
import org.alnovel.model.system.reports.SystemReportPreferencesData;
import org.alnovel.model.system.reports.SystemReportPreferencesVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for system report preferences operations
 */
public interface SystemReportPreferencesService extends CRUDService<SystemReportPreferencesDTO, SystemReportPreferencesData, Void> {

    /**
     * Lists the system report preferences entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<SystemReportPreferencesVO> list() throws FrameworkException;
}
