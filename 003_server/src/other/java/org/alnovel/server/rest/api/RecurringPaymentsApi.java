/*
 * Spring MVC controller for two recurring-payment POST endpoints: cancelling a recurring payment
 * by key and processing a failed occurrence by id. Each handler stores the request, a readable
 * operation label and the error model class as request attributes, rejects guest callers through
 * ServletHelper.denyGuest, and then delegates to RecurringPaymentsApiImpl. The confirmation
 * password comes from an optional header and is forwarded unchanged.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Transfer;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class RecurringPaymentsApi {

    @Autowired
    private RecurringPaymentsApiImpl impl;

    /**
     * Path template for cancelling; the restOperation label below repeats it with the HTTP method.
     */
    public static final String CANCEL_RECURRING_PAYMENT = "/recurring-payments/{key}/cancel";

    @RequestMapping(value = CANCEL_RECURRING_PAYMENT, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> cancelRecurringPayment(
            @PathVariable(value = "key") String key,
            @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request) throws Exception {
        // These attributes are set before denyGuest runs, so they are already on the request if
        // that call rejects the caller.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /recurring-payments/{key}/cancel");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Guests are rejected here, before any call reaches the implementation.
        ServletHelper.denyGuest(request);
        return impl.cancelRecurringPayment(key, confirmationPassword);
    }

    /**
     * Path template for reprocessing a failed occurrence of a recurring payment.
     */
    public static final String PROCESS_FAILED_RECURRING_PAYMENT_OCCURRENCE = "/recurring-payments/occurrences/{id}/process-failed";

    @RequestMapping(value = PROCESS_FAILED_RECURRING_PAYMENT_OCCURRENCE, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transfer> processFailedRecurringPaymentOccurrence(
            @PathVariable(value = "id") String id,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request) throws Exception {
        // Same attribute setup and guest check as the cancel handler, with this endpoint's label.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /recurring-payments/occurrences/{id}/process-failed");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The fields list is passed through for filtering the returned transfer.
        return impl.processFailedRecurringPaymentOccurrence(id, fields, confirmationPassword);
    }
}
