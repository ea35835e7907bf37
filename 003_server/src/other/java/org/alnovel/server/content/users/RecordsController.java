/*
 * Serves record exports over HTTP. The format path segment is wrapped in an ExportFormatVO by
 * internal name, and the JSON in the 'query' parameter is read into a RecordQuery. RecordService
 * then builds the export file, and ServletHelper writes it to the response.
 */
package org.alnovel.server.content.users;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.users.RecordService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class RecordsController extends BaseContentController {

    @Autowired
    private RecordService recordService;

    /**
     * The '.*' pattern makes the format variable take the whole segment, dots included, instead of
     * stopping at what looks like an extension.
     */
    @RequestMapping("records/export/{format:.*}")
    public void exportToCSV(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("format") final String format, @RequestParam("query") final String json) throws IOException {
        ExportFormatVO formatVO = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format);
        // jsonConverter is inherited from BaseContentController, so the query must be a JSON
        // object that fits RecordQuery.
        RecordQuery query = jsonConverter.readValue(json, RecordQuery.class);
        FileInfo file = recordService.exportRecords(formatVO, query);
        ServletHelper.writeFileContent(request, response, file);
    }
}
