/*
 * Prints recurring payments as PDF, either one by id or a list filtered by a JSON query. Both hand
 * the service's stream to the servlet helper with a file name built here.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transactions.RecurringPaymentQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.RecurringPaymentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for recurring payments
 */
@Controller
public class RecurringPaymentsController extends BaseContentController {

    @Autowired
    private RecurringPaymentService recurringPaymentService;

    /**
     * The id is required by the request parameter binding, and Spring rejects a missing value
     * before the service is called.
     */
    @RequestMapping("recurringPayment/print")
    public void printRecurringPayment(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("id") final Long id) throws IOException {
        SerializableInputStream stream = recurringPaymentService.print(id);
        // For id 7 the file is recurringPayment-7.pdf.
        ServletHelper.writePDFContents(response, "recurringPayment-" + id + ".pdf", stream);
    }

    @RequestMapping("recurringPaymentList/print")
    public void printRecurringPaymentList(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // The query parameter carries the filter as JSON for the recurring payment query. The
        // resulting list is named recurringPaymentList.pdf whatever the filter.
        RecurringPaymentQuery query = jsonConverter.readValue(json, RecurringPaymentQuery.class);
        SerializableInputStream stream = recurringPaymentService.printRecurringPayments(query);
        ServletHelper.writePDFContents(response, "recurringPaymentList.pdf", stream);
    }

}
