/*
 * Local-access variant of ReportService, adding no members.
 */
package org.alnovel.impl.system;

import org.alnovel.services.system.ReportService;

public interface ReportServiceLocal extends ReportService {
}
