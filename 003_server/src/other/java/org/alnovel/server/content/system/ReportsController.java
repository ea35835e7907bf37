/*
 * Produces the system report as a PDF from a query sent as JSON. The query is parsed,
 * ReportService returns the report stream, and the stream is written as a PDF named after the
 * localized report heading plus the period when there is one.
 */
package org.alnovel.server.content.system;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.AlnovelException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.ReportService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class ReportsController extends BaseContentController {

    @Autowired
    private ReportService reportService;

    /**
     * No HTTP method is given in the mapping, so any method reaches this handler.
     */
    @RequestMapping("reports/system")
    public void systemReport(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("query") final String json) throws IOException {
        try {
            final SystemReportQuery query = jsonConverter.readValue(json, SystemReportQuery.class);
            final SerializableInputStream stream = reportService.readSystemReport(query);
            final String reportName = message(SystemKeys.Reports.SYSTEM_HEADING);
            // With a period, the file name becomes the heading, then " - ", then the period's
            // text, then ".pdf"; without one it is the heading followed by ".pdf".
            final String period = query.getPeriod() != null ? " - " + query.getPeriod() : "";
            ServletHelper.writePDFContents(response, reportName + period + ".pdf", stream);
        } catch (final AlnovelException e) {
            ServletHelper.writeJsonErrorToResponse(request, response, e);
        }
    }

}
