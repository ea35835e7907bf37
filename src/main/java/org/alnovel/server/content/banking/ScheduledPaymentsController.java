/*
 * Prints scheduled payments as PDF: either a single one looked up by id, or a list selected by a
 * JSON query. The controller only parses input and chooses the download name, while the scheduled
 * payment service builds the document.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transactions.ScheduledPaymentQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.ScheduledPaymentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for scheduled payments
 */
@Controller
public class ScheduledPaymentsController extends BaseContentController {

    @Autowired
    private ScheduledPaymentService scheduledPaymentService;

    /**
     * The id is a required parameter, and Spring rejects a request without it before this method
     * is called.
     */
    @RequestMapping("scheduledPayment/print")
    public void printScheduledPayment(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("id") final Long id) throws IOException {
        SerializableInputStream stream = scheduledPaymentService.print(id);
        // Id 15 yields scheduledPayment-15.pdf.
        ServletHelper.writePDFContents(response, "scheduledPayment-" + id + ".pdf", stream);
    }

    @RequestMapping("scheduledPaymentList/print")
    public void printScheduledPaymentList(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // The JSON must match the scheduled payment query, and a parse failure stops the request
        // before the service runs.
        ScheduledPaymentQuery query = jsonConverter.readValue(json, ScheduledPaymentQuery.class);
        SerializableInputStream stream = scheduledPaymentService.printScheduledPayments(query);
        // The list file name is fixed, so different filters download under the same name.
        ServletHelper.writePDFContents(response, "scheduledPaymentList.pdf", stream);
    }

}
