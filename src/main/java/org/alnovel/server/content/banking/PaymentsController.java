/*
 * Offers two downloads tied to payments: a CSV export of payment requests filtered by a JSON
 * query, and a PDF print of one payment by id. Each uses a different service, so this controller
 * holds both the payment service and the payment request service.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transactions.PaymentRequestOverviewQuery;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.PaymentRequestService;
import org.alnovel.services.banking.PaymentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller responsible for payments
 */
@Controller
public class PaymentsController extends BaseContentController {

    @Autowired
    private PaymentService paymentService;
    @Autowired
    private PaymentRequestService paymentRequestService;

    @RequestMapping("paymentRequests/exportToCSV")
    public void exportPaymentRequests(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("query") final String json) throws IOException {
        // The JSON in the query parameter must match the payment request overview query type.
        PaymentRequestOverviewQuery query = jsonConverter.readValue(json, PaymentRequestOverviewQuery.class);
        SerializableInputStream stream = paymentRequestService.exportPaymentRequestsToCSV(query);
        ServletHelper.writeCSVContents(response, "paymentRequests.csv", stream);
    }

    /**
     * The id is a required request parameter, so Spring rejects a request without it before this
     * method runs.
     */
    @RequestMapping("payment/print")
    public void printPayment(final HttpServletRequest request, final HttpServletResponse response,
            @RequestParam("id") final Long id) throws IOException {
        SerializableInputStream stream = paymentService.print(id);
        // The id goes into the file name, so id 42 downloads as payment-42.pdf.
        ServletHelper.writePDFContents(response, "payment-" + id + ".pdf", stream);
    }
}
