/*
 * Builds PDF reports from JSON query parameters and streams them as downloads. The system report's
 * file name comes from a localized heading plus the query's period. The user report uses a fixed
 * file name.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.AlnovelException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.system.reports.UserReportQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.ReportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Downloads reports
 */
@Controller
public class ReportsController extends BaseContentController {

    @Autowired
    private ReportService reportService;

    /**
     * Only AlnovelException is turned into a JSON error here; parse failures and other exceptions
     * propagate to the caller.
     */
    @RequestMapping("reports/system")
    public void systemReport(HttpServletRequest request, HttpServletResponse response, @RequestParam("query") String json) throws IOException {
        try {
            SystemReportQuery query = jsonConverter.readValue(json, SystemReportQuery.class);
            SerializableInputStream stream = reportService.readSystemReport(query);
            String reportName = message(SystemKeys.Reports.SYSTEM_HEADING);
            // The period suffix is added only when set, e.g. a null period gives "<heading>.pdf"
            // and a period P gives "<heading> - P.pdf".
            String period = query.getPeriod() != null ? " - " + query.getPeriod() : "";
            ServletHelper.writePDFContents(response, reportName + period + ".pdf", stream);
        } catch (AlnovelException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

    /**
     * Unlike the system report, nothing is caught here, so any failure propagates out of the
     * handler.
     */
    @RequestMapping("reports/user")
    public void userReport(HttpServletRequest request, HttpServletResponse response, @RequestParam("query") String json) throws IOException {
        UserReportQuery query = jsonConverter.readValue(json, UserReportQuery.class);
        SerializableInputStream stream = reportService.readUserReport(query);
        ServletHelper.writePDFContents(response, "userReport.pdf", stream);
    }

}
