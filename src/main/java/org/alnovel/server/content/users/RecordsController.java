/*
 * Exports user records matching a JSON query as a CSV download named records.csv. RecordService
 * produces the content stream.
 */
package org.alnovel.server.content.users;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.users.RecordService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Downloads user records
 */
@Controller
public class RecordsController extends BaseContentController {

    @Autowired
    private RecordService recordService;

    /**
     * The query parameter must hold JSON for RecordQuery; a parse failure propagates out, since
     * nothing is caught.
     */
    @RequestMapping("records/exportToCSV")
    public void exportToCSV(HttpServletRequest request, HttpServletResponse response, @RequestParam("query") String json) throws IOException {
        RecordQuery query = jsonConverter.readValue(json, RecordQuery.class);
        SerializableInputStream stream = recordService.exportToCSV(query);
        ServletHelper.writeCSVContents(response, "records.csv", stream);
    }
}
