/*
 * Exposes two POST endpoints for recurring payments, one to cancel a payment and one to reprocess
 * a failed occurrence. Each handler records its operation and error model on the servlet request,
 * rejects guests through ServletHelper, then hands the path value, the optional confirmation
 * password header and, for occurrences, the field selection to the injected
 * RecurringPaymentsApiImpl. That implementation builds the ResponseEntity that is returned
 * unchanged.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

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

/**
 * Class-level mapping sets JSON as the produced type, and each method mapping repeats it.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/RecurringPayments", description = "the RecurringPayments API")
public class RecurringPaymentsApi {

    /**
     * Holds the logic behind both endpoints; this controller only prepares the request and
     * delegates.
     */
    @Autowired
    private RecurringPaymentsApiImpl impl;

    /**
     * Path template for cancelling; the {key} segment is bound to the key parameter, so POST
     * /recurring-payments/123/cancel passes "123".
     */
    public static final String CANCEL_RECURRING_PAYMENT = "/recurring-payments/{key}/cancel";
    /**
     * Path template for reprocessing; {id} is bound to the id parameter, for example "77" from
     * /recurring-payments/occurrences/77/process-failed.
     */
    public static final String PROCESS_FAILED_RECURRING_PAYMENT_OCCURRENCE = "/recurring-payments/occurrences/{id}/process-failed";

    /**
     * Cancels the recurring payment named by key and returns the empty response built by the
     * implementation. The confirmation password is optional and passes through as null when the
     * header is absent.
     */
    @ApiOperation(value = "Cancels a recurring payment.", notes = "Permanently cancels a recurring payment. The recurring payment status must be `open`.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {@ApiResponse(code = 204, message = "The recurring payment is canceled and nothing is returned.\n"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")})
    @RequestMapping(value = CANCEL_RECURRING_PAYMENT,
            produces = {"application/json"},
            method = RequestMethod.POST)
    public ResponseEntity<Void> cancelRecurringPayment(@ApiParam(value = "Either the id or transaction number.", required = true) @PathVariable("key") String key,
                                                       @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
                                                       HttpServletRequest request) throws Exception {
        // Do not allow guest
        request.setAttribute("restOperation", "POST /recurring-payments/{key}/cancel");
        // The errorType attribute stores the Error model class, and restOperation stores the
        // method and unresolved path template rather than the actual request path.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Both attributes are set before this check, so they are already on the request whatever
        // the check does.
        ServletHelper.denyGuest(request);
        // The result, including its status, comes entirely from the implementation.
        return impl.cancelRecurringPayment(key, confirmationPassword);
    }

    /**
     * Reprocesses a failed occurrence and returns the resulting transfer as built by the
     * implementation. A null fields list, when the parameter is omitted, is passed on unchanged.
     */
    @ApiOperation(value = "Processes a failed recurring payment occurrence.", notes = "Processes a failed recurring payment occurrence. The occurrence status must be `failed`.\n", response = Transfer.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {@ApiResponse(code = 201, message = "The occurrence is processed and the transfer is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")})
    @RequestMapping(value = PROCESS_FAILED_RECURRING_PAYMENT_OCCURRENCE,
            produces = {"application/json"},
            method = RequestMethod.POST)
    public ResponseEntity<Transfer> processFailedRecurringPaymentOccurrence(@ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
                                                                            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
                                                                            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
                                                                            HttpServletRequest request) throws Exception {
        // Do not allow guest
        request.setAttribute("restOperation", "POST /recurring-payments/occurrences/{id}/process-failed");
        // Same attribute setup as the cancel endpoint, with this endpoint's own operation string.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The guest check runs after the attributes are set and before any work on the occurrence.
        ServletHelper.denyGuest(request);
        // The fields list and password are forwarded as received, without validation here.
        return impl.processFailedRecurringPaymentOccurrence(id, fields, confirmationPassword);
    }

}
