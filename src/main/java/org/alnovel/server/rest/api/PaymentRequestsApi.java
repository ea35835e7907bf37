/*
 * Exposes the HTTP endpoints for payment requests through Spring MVC and forwards each call to an
 * injected PaymentRequestsApiImpl, which builds every response. Every handler runs the same steps
 * in the same order. It stores a fixed operation label and an error model class as request
 * attributes, then calls ServletHelper.denyGuest, and only then hands the bound path, query,
 * header and body values to the implementation. Four handlers first copy those values into one of
 * the nested holder classes; the others pass them as separate arguments. The controller keeps no
 * state of its own besides the injected implementation.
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

import org.alnovel.server.rest.model.AcceptOrReschedulePaymentRequest;
import org.alnovel.server.rest.model.ChangePaymentRequestExpirationDate;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.SendPaymentRequest;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * REST controller for payment requests: sending them, and accepting, rescheduling, rejecting,
 * canceling or changing the expiration of a received or sent one. Each handler tags the request
 * with its operation name and error model, rejects guests, then delegates to
 * PaymentRequestsApiImpl.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/PaymentRequests", description = "the PaymentRequests API")
public class PaymentRequestsApi {

    /**
     * Spring injects this field after construction, so it is set before any handler runs. Each of
     * the eight handlers returns this object's result as it is, including the status code, headers
     * and body, so all response shaping happens in the implementation.
     */
    @Autowired
    private PaymentRequestsApiImpl impl;

    /**
     * Path templates of the mappings below. A payment request is identified by its key, which is
     * either the id or the transaction number.
     */
    public final static String ACCEPT_PAYMENT_REQUEST = "/payment-requests/{key}/accept";
    public final static String CANCEL_PAYMENT_REQUEST = "/payment-requests/{key}/cancel";
    /**
     * Shares the /payment-requests/{key}/ prefix with the accept, cancel, reject and reschedule
     * paths, so only the last segment tells them apart.
     */
    public final static String CHANGE_PAYMENT_REQUEST_EXPIRATION_DATE = "/payment-requests/{key}/change-expiration";
    /**
     * The {owner:.*} regex lets the owner variable take any characters within the segment, dots
     * included. An owner such as a.b therefore reaches the handler whole and is not cut at the dot
     * by Spring's file-extension suffix matching.
     */
    public final static String DATA_FOR_SEND_PAYMENT_REQUEST = "/{owner:.*}/payment-requests/data-for-send";
    /**
     * The only {key} path mapped to GET; all the others in that form are POST, matching that
     * preview changes nothing.
     */
    public final static String PREVIEW_PAYMENT_REQUEST = "/payment-requests/{key}/preview";
    /**
     * Reject is POST, like cancel, and both take optional comments in the body.
     */
    public final static String REJECT_PAYMENT_REQUEST = "/payment-requests/{key}/reject";
    /**
     * Uses the same AcceptOrReschedulePaymentRequest body type as accept, on a separate path.
     */
    public final static String RESCHEDULE_PAYMENT_REQUEST = "/payment-requests/{key}/reschedule";
    /**
     * The bare collection path for sending uses the same owner regex as the data-for-send path and
     * is mapped to POST only.
     */
    public final static String SEND_PAYMENT_REQUEST = "/{owner:.*}/payment-requests";

    /**
     * Holder of the parameters for accepting a payment request.
     */
    public static class AcceptPaymentRequestParams {
        /**
         * Either the id or transaction number
         */
        public String key;
        public final static String KEY = "key";
        /**
         * The parameters for accepting the payment request
         */
        public AcceptOrReschedulePaymentRequest params;
        /**
         * The params body has the same type as in rescheduling, so this holder and
         * ReschedulePaymentRequestParams carry identical field sets.
         */
        public final static String PARAMS = "params";
        /**
         * Select which fields to include on returned data.
         */
        public List<String> fields;
        /**
         * Null when the fields query parameter is absent. Spring splits a comma-separated value
         * into entries, so fields=a,b.b1 becomes the list ["a", "b.b1"].
         */
        public final static String FIELDS = "fields";
        /**
         * The password used to confirm this action, if needed.
         */
        public String confirmationPassword;
        /**
         * Matches the request header name read by the handler; the field stays null when that
         * header is not sent.
         */
        public final static String CONFIRMATION_PASSWORD = "confirmationPassword";
    }

    /**
     * Holder of the parameters for changing the expiration date of a payment request.
     */
    public static class ChangePaymentRequestExpirationDateParams {
        /**
         * Either the id or transaction number
         */
        public String key;
        /**
         * Same key name as the path variable of the change-expiration mapping.
         */
        public final static String KEY = "key";
        /**
         * The parameters for changing the expiration date
         */
        public ChangePaymentRequestExpirationDate params;
        /**
         * The body here is a ChangePaymentRequestExpirationDate, not the accept or reschedule
         * type.
         */
        public final static String PARAMS = "params";
        /**
         * The password used to confirm this action, if needed.
         */
        public String confirmationPassword;
        /**
         * Header name read by changePaymentRequestExpirationDate; the field is null when the
         * header is absent.
         */
        public final static String CONFIRMATION_PASSWORD = "confirmationPassword";
    }

    /**
     * Holder of the parameters for the data for sending a payment request.
     */
    public static class DataForSendPaymentRequestParams {
        /**
         * The payment request owner, which is the one who will receive the payment
         */
        public String owner;
        /**
         * Matches the owner path variable. The value is the raw text from the path, such as self
         * or system, not yet resolved to a user.
         */
        public final static String OWNER = "owner";
        /**
         * Select which fields to include on returned data.
         */
        public List<String> fields;
        /**
         * Same optional query parameter as on the other read endpoints; null when it is not given.
         */
        public final static String FIELDS = "fields";
        /**
         * The user to whom the payment request will be sent
         */
        public String to;
        /**
         * The to parameter is optional. When it is missing this field stays null, and resolving
         * the recipient is left to the implementation.
         */
        public final static String TO = "to";
        /**
         * The payment type id or qualified internal name (in the form `fromAccountType.paymentType`).
         */
        public String type;
        /**
         * The type parameter is optional. Per the operation notes, a null type makes the response
         * list the possible payment types instead of giving one type's data.
         */
        public final static String TYPE = "type";
    }

    /**
     * Holder of the parameters for rescheduling a payment request.
     */
    public static class ReschedulePaymentRequestParams {
        /**
         * Either the id or transaction number
         */
        public String key;
        /**
         * Same path variable name as in the reschedule mapping.
         */
        public final static String KEY = "key";
        /**
         * The parameters for rescheduling the payment request
         */
        public AcceptOrReschedulePaymentRequest params;
        /**
         * Same body type as AcceptPaymentRequestParams.params, read from the reschedule request
         * body.
         */
        public final static String PARAMS = "params";
        /**
         * Select which fields to include on returned data.
         */
        public List<String> fields;
        /**
         * Null when absent. It selects the fields of the transaction returned when the payment is
         * processed right away.
         */
        public final static String FIELDS = "fields";
        /**
         * The password used to confirm this action, if needed.
         */
        public String confirmationPassword;
        /**
         * Header name read by reschedulePaymentRequest; null when the header is absent.
         */
        public final static String CONFIRMATION_PASSWORD = "confirmationPassword";
    }

    /**
     * When the payment request is processed right away, the generated transaction is returned;
     * otherwise, nothing is returned.
     */
    @ApiOperation(value = "Accepts a payment request", notes = "Accepts a payment request in status `open`. If a process date is given,\nthe payment request is scheduled to that date. Otherwise, the payment is\nperformed immediately and the generated transaction is returned.\n", response = Transaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The generated payment, when processed immediately"),
            @ApiResponse(code = 204, message = "The payment request was scheduled, and no content is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "If a payment error has occurred")
    })
    @RequestMapping(value = ACCEPT_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transaction> acceptPaymentRequest(
            @ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @ApiParam(value = "The parameters for accepting the payment request", required = true) @RequestBody AcceptOrReschedulePaymentRequest params,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        // Stored before the guest check, so the label is already on the request if denyGuest
        // throws. The label is the path template, not the resolved path, so calls for different
        // keys share one string.
        request.setAttribute("restOperation", "POST /payment-requests/{key}/accept");
        // PaymentError is used here and in reschedule instead of the generic Error model. These
        // are the two handlers whose call can perform a payment, and whose 500 response is
        // documented as a payment error.
        request.setAttribute("errorType", PaymentError.class);

        // Runs before the holder is built, so a request rejected here never reaches the
        // implementation. Any exception propagates out of the handler, as allowed by the throws
        // Exception clause.
        ServletHelper.denyGuest(request);

        // The holder gathers the four bound values so the implementation takes a single argument.
        // Key and params are required by their annotations, while fields and confirmationPassword
        // may be null.
        AcceptPaymentRequestParams $params = new AcceptPaymentRequestParams();
        $params.key = key;
        $params.params = params;
        $params.fields = fields;
        $params.confirmationPassword = confirmationPassword;
        // Per the documented responses, the implementation returns 200 with the transaction when
        // the payment is processed at once, or 204 with no body when it is scheduled. That choice
        // is made in the implementation, not here.
        return impl.acceptPaymentRequest($params);
    }

    /**
     * Cancels a payment request sent by the authenticated user, or by a managed user.
     */
    @ApiOperation(value = "Cancels a payment request", notes = "Cancels a payment request in status `open`, by the one who has sent it.\nOptional comments can be sent in the request body.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The payment request is canceled, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = CANCEL_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> cancelPaymentRequest(
            @ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            @ApiParam(value = "Comments for the cancelation") @RequestBody(required = false) String comments,
            HttpServletRequest request)
            throws Exception {

        // Same label-then-check order as the other handlers; the label text matches the cancel
        // mapping.
        request.setAttribute("restOperation", "POST /payment-requests/{key}/cancel");
        // Uses the generic Error model, since canceling performs no payment.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // The guest check precedes delegation, as in every handler.
        ServletHelper.denyGuest(request);

        // Unlike accept, the values go through as separate arguments. The comments value is the
        // raw request body text and is null when no body is sent, because the body is marked
        // optional.
        return impl.cancelPaymentRequest(key, confirmationPassword, comments);
    }

    /**
     * Only changes the expiration date; the payment request keeps its other data.
     */
    @ApiOperation(value = "Changes the payment request expiration date", notes = "Changes the expiration date of a payment request in status `open` or\n`expired`.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The expiration date is changed, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = CHANGE_PAYMENT_REQUEST_EXPIRATION_DATE, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> changePaymentRequestExpirationDate(
            @ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @ApiParam(value = "The parameters for changing the expiration date", required = true) @RequestBody ChangePaymentRequestExpirationDate params,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        // The label names the change-expiration operation and is set before the guest check.
        request.setAttribute("restOperation", "POST /payment-requests/{key}/change-expiration");
        // Uses the generic Error model, since this operation changes a date and performs no
        // payment.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // A rejected guest stops here, before the holder is built.
        ServletHelper.denyGuest(request);

        // This holder has no fields list, because the endpoint only returns 204 with no body per
        // its documented responses.
        ChangePaymentRequestExpirationDateParams $params = new ChangePaymentRequestExpirationDateParams();
        $params.key = key;
        $params.params = params;
        $params.confirmationPassword = confirmationPassword;
        // Whatever status the implementation picks is returned as it is.
        return impl.changePaymentRequestExpirationDate($params);
    }

    /**
     * Returns what is needed to build the form for sending a payment request; when no type is
     * given, the possible types are returned so one can be chosen.
     */
    @ApiOperation(value = "Returns configuration data for sending a payment request", notes = "Returns configuration data for sending a payment request from the given\nowner to another user or to the system.\n", response = DataForTransaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data for sending a payment request"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = DATA_FOR_SEND_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForTransaction> dataForSendPaymentRequest(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n* `self` for the currently authenticated user;\n* `system` for the system owner.\n", required = true) @PathVariable("owner") String owner,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The user to whom the payment request will be sent. Either a user identification or `system`.\n") @RequestParam(value = "to", required = false) String to,
            @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). If no payment type is provided, the possible types will be returned.\n") @RequestParam(value = "type", required = false) String type,
            HttpServletRequest request)
            throws Exception {

        // The label writes {owner} without the .* regex of the mapping constant, so it shows the
        // public template form.
        request.setAttribute("restOperation", "GET /{owner}/payment-requests/data-for-send");
        // Uses the generic Error model, since this endpoint only reads configuration data.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // The guest check comes before any of the query values are used.
        ServletHelper.denyGuest(request);

        // This holder is named params rather than the $params used elsewhere, since no argument of
        // this method already takes that name.
        DataForSendPaymentRequestParams params = new DataForSendPaymentRequestParams();
        params.owner = owner;
        params.fields = fields;
        params.to = to;
        params.type = type;
        // to and type may both be null here. Handling a missing type, which lists the possible
        // types, is left to the implementation.
        return impl.dataForSendPaymentRequest(params);
    }

    /**
     * Shows the payment which would be performed by accepting the payment request, without
     * changing it.
     */
    @ApiOperation(value = "Previews the payment performed when accepting the given payment request", notes = "Returns the preview of the payment which would be performed when\naccepting the payment request. Nothing is changed.\n", response = PaymentPreview.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The payment preview"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = PREVIEW_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<PaymentPreview> previewPaymentRequest(
            @ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // GET label for the read-only preview, set before the guest check like the others.
        request.setAttribute("restOperation", "GET /payment-requests/{key}/preview");
        // Uses the generic Error model: the preview performs no payment, so it does not use
        // PaymentError even though it concerns a payment.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Guests are rejected even though nothing is changed.
        ServletHelper.denyGuest(request);

        // Key and fields go straight through, and the PaymentPreview response is returned as it
        // is.
        return impl.previewPaymentRequest(key, fields);
    }

    /**
     * Rejects (denies) a payment request received by the authenticated user, or by a managed
     * user.
     */
    @ApiOperation(value = "Rejects a payment request", notes = "Rejects a payment request in status `open`, by the one who has received\nit. Optional comments can be sent in the request body.\n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The payment request is rejected, and nothing is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = REJECT_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> rejectPaymentRequest(
            @ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            @ApiParam(value = "Comments for the rejection") @RequestBody(required = false) String comments,
            HttpServletRequest request)
            throws Exception {

        // The label names the reject operation and is set before the guest check.
        request.setAttribute("restOperation", "POST /payment-requests/{key}/reject");
        // Uses the generic Error model, as cancel does, since rejecting performs no payment.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // A rejected guest never reaches the implementation.
        ServletHelper.denyGuest(request);

        // Same argument shape as cancel: key, the optional confirmation header and the optional
        // raw comments body, each of which except key may be null.
        return impl.rejectPaymentRequest(key, confirmationPassword, comments);
    }

    /**
     * Sets a new process date for an accepted payment request; when it is processed right away,
     * the generated transaction is returned.
     */
    @ApiOperation(value = "Reschedules a payment request", notes = "Changes the date a scheduled payment request will be processed. If no\nprocess date is given, the payment is performed immediately and the\ngenerated transaction is returned.\n", response = Transaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The generated payment, when processed immediately"),
            @ApiResponse(code = 204, message = "The payment request was rescheduled, and no content is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "If a payment error has occurred")
    })
    @RequestMapping(value = RESCHEDULE_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transaction> reschedulePaymentRequest(
            @ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @ApiParam(value = "The parameters for rescheduling the payment request", required = true) @RequestBody AcceptOrReschedulePaymentRequest params,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        // The label names the reschedule operation and is set before the guest check.
        request.setAttribute("restOperation", "POST /payment-requests/{key}/reschedule");
        // PaymentError is used, matching accept, because a reschedule with no process date
        // performs the payment immediately.
        request.setAttribute("errorType", PaymentError.class);

        // The guest check comes before the holder is built.
        ServletHelper.denyGuest(request);

        // Bundles the same four kinds of value as the accept handler, but in the reschedule holder
        // type.
        ReschedulePaymentRequestParams $params = new ReschedulePaymentRequestParams();
        $params.key = key;
        $params.params = params;
        $params.fields = fields;
        $params.confirmationPassword = confirmationPassword;
        // The implementation returns 200 with the transaction when the payment is performed
        // immediately, and 204 when the payment request is rescheduled.
        return impl.reschedulePaymentRequest($params);
    }

    /**
     * Sends a payment request from the given owner; the created payment request is returned with
     * a Location link.
     */
    @ApiOperation(value = "Sends a payment request from the given owner", notes = "Sends a payment request from the given owner, which will receive the\npayment once the request is accepted. A link to the payment request\ndetails is returned on the `Location` header.\n", response = Transaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "The created payment request"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = SEND_PAYMENT_REQUEST, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transaction> sendPaymentRequest(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n* `self` for the currently authenticated user;\n* `system` for the system owner.\n", required = true) @PathVariable("owner") String owner,
            @ApiParam(value = "The send payment request parameters", required = true) @RequestBody SendPaymentRequest paymentRequest,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // The label writes {owner} in plain form; the mapping itself allows dots in the owner.
        request.setAttribute("restOperation", "POST /{owner}/payment-requests");
        // Sending only creates the payment request, so the generic Error model is used, not
        // PaymentError.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // The guest check comes before the request body is handed on.
        ServletHelper.denyGuest(request);

        // The implementation is expected to answer 201 with the created payment request and set
        // the Location header, per the operation notes; this handler adds neither.
        return impl.sendPaymentRequest(owner, paymentRequest, fields);
    }

}
