/*
 * Exposes the point-of-sale REST endpoints through which an authenticated user receives a payment
 * from a payer named in the request: calculating installments, fetching form data, previewing,
 * performing, and requesting a one-time password for the payer. Every handler follows the same
 * order of steps. It tags the servlet request with an operation label and an error model class,
 * runs the guest check, and then hands the bound parameters to the injected POSApiImpl, returning
 * that response entity unchanged. The controller keeps no state beyond that delegate, so business
 * rules and conversions live behind it. The Swagger annotations only document the contract, while
 * Spring's request mappings do the actual binding.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.OtpError;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PerformScheduledPaymentInstallment;
import org.alnovel.server.rest.model.PosError;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring registers this as a controller, and the class-level mapping makes JSON the produced type
 * for every handler; each handler mapping also repeats it.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/POS", description = "the POS API")
public class POSApi {

    /**
     * All conversion and service calls happen in this delegate, so a change in endpoint behaviour
     * normally belongs there rather than in the handlers.
     */
    @Autowired
    private POSApiImpl impl;

    /**
     * Route paths are public constants, and each mapping below refers to one of them, so changing
     * a value changes the public URL. Each path is also bound to its own HTTP method, so POST /pos
     * and POST /pos/preview are separate routes even though one path is a prefix of the other.
     */
    public final static String CALCULATE_RECEIVE_PAYMENT_INSTALLMENTS = "/pos/installments";
    public final static String DATA_FOR_RECEIVE_PAYMENT = "/pos/data-for-pos";
    public final static String PREVIEW_RECEIVE_PAYMENT = "/pos/preview";
    public final static String RECEIVE_PAYMENT = "/pos";
    public final static String RECEIVE_PAYMENT_OTP = "/pos/otp";

    /**
     * Bundles the query parameters of the installments endpoint into one object so the
     * implementation receives a single argument. The handler fills every field by hand from its
     * method arguments. The implementation passes the object to ClassHelper.convert to obtain the
     * general payments parameter type, so fields added here should stay in step with that type.
     */
    public static class CalculateReceivePaymentInstallmentsParams {
        /**
         * The payment origin
         */
        public String from;
        public final static String FROM = "from";
        /**
         * The number of installments
         */
        public Integer count;
        /**
         * Same rule as FROM: the constant, the field and the request parameter all read count, and
         * Spring rejects a request without it.
         */
        public final static String COUNT = "count";
        /**
         * The total scheduled payment amount
         */
        public BigDecimal amount;
        public final static String AMOUNT = "amount";
        /**
         * Select which fields to include on returned data. If nothing is set, all object fields are returned.<br /><br />Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well.<br /> For example: <code>a,b.b1,c.-c1,c.-c2</code> will return the fields <code>a</code>, <code>b</code> (containing only the <code>b1</code> field) and <code>c</code> (containing all its fields except for <code>c1</code> or <code>c2</code>).<br /><br />
         */
        public List<String> fields;
        /**
         * Matches the optional fields parameter; when it is absent the field stays null and the
         * whole result object is returned.
         */
        public final static String FIELDS = "fields";
        /**
         * The payment currency. Used when no `type` is not provided, to narrow the possible payment types by currency.
         */
        public String currency;
        public final static String CURRENCY = "currency";
        /**
         * The payment type id or qualified internal name (in the form  `fromAccountType.paymentType`). If not provided, will use the first possible type (possibly narrowed by the `currency` parameter). However, if more than one type is available, a validation error will be raised.
         */
        public String type;
        public final static String TYPE = "type";
        /**
         * The due date of the first installment. If none is provided, it is assumed that the first installment is paid immediately, and others will be with regular 1 month interval
         */
        public DateTime firstDate;
        /**
         * Matches the optional firstDate parameter; a null here leaves the first due date to the
         * rule described on the field above.
         */
        public final static String FIRST_DATE = "firstDate";
    }

    /**
     * Handles GET /pos/installments. Because from, count and amount are required, Spring rejects a
     * request missing any of them without entering the method. Fields, currency, type and
     * firstDate may arrive as null and are passed on as null, for the implementation to fall back
     * on its defaults. The response is the list of installments that the implementation computes
     * with the authenticated user as receiver.
     */
    @ApiOperation(value = "Calculates the default installments for a scheduled payment", notes = "Used to calculate installments for a scheduled payment. Will return an\ninstallment every month. When later receiving the payment, these can be\n(optionally) customized (such as changing some due dates or amounts) and\nused on the payment installments.   \n", response = PerformScheduledPaymentInstallment.class, responseContainer = "List", authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The calculated installments"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "If a POS error has occurred")
    })
    @RequestMapping(value = CALCULATE_RECEIVE_PAYMENT_INSTALLMENTS, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<PerformScheduledPaymentInstallment>> calculateReceivePaymentInstallments(
            @ApiParam(value = "The payment origin", required = true) @RequestParam(value = "from", required = true) String from,
            @ApiParam(value = "The number of installments", required = true) @RequestParam(value = "count", required = true) Integer count,
            @ApiParam(value = "The total scheduled payment amount", required = true) @RequestParam(value = "amount", required = true) BigDecimal amount,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The payment currency. Used when no `type` is not provided, to narrow the possible payment types by currency.\n") @RequestParam(value = "currency", required = false) String currency,
            @ApiParam(value = "The payment type id or qualified internal name (in the form  `fromAccountType.paymentType`). If not provided, will use the first possible type (possibly narrowed by the `currency` parameter). However, if more than one type is available, a validation error will be raised.\n") @RequestParam(value = "type", required = false) String type,
            @ApiParam(value = "The due date of the first installment. If none is provided, it is\nassumed that the first installment is paid immediately, and others\nwill be with regular 1 month interval\n") @RequestParam(value = "firstDate", required = false) DateTime firstDate, HttpServletRequest request)
            throws Exception {

        // The label and error model class are set before the guest check, so they are already on
        // the request if that check or any later step throws; PosError is the error type for this
        // endpoint.
        request.setAttribute("restOperation", "GET /pos/installments");
        request.setAttribute("errorType", PosError.class);

        // Runs before any parameters are copied or impl is called, so nothing reaches the services
        // if this check throws.
        ServletHelper.denyGuest(request);

        // Each argument is copied into the holder by hand. A new query parameter must be added
        // both to the signature and here, or it stays null downstream.
        CalculateReceivePaymentInstallmentsParams params = new CalculateReceivePaymentInstallmentsParams();
        params.from = from;
        params.count = count;
        params.amount = amount;
        params.fields = fields;
        params.currency = currency;
        params.type = type;
        params.firstDate = firstDate;
        // The entity from impl is returned as is, so the status code and the field selection are
        // decided there.
        return impl.calculateReceivePaymentInstallments(params);
    }

    /**
     * Handles GET /pos/data-for-pos, where all three query parameters are optional. Without from,
     * the implementation returns general data for receiving; with from, it returns data for that
     * payer, narrowed by type when given.
     */
    @ApiOperation(value = "Returns configuration data for receiving a payment (POS)", notes = "Returns configuration data for receiving a payment in POS operation \n", response = DataForTransaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data for receiving a payment"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "If a POS error has occurred")
    })
    @RequestMapping(value = DATA_FOR_RECEIVE_PAYMENT, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForTransaction> dataForReceivePayment(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
                                                                    @ApiParam(value = "Identification of the payer user") @RequestParam(value = "from", required = false) String from,
                                                                    @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). If no payment type is provided, the possible types will be returned, so the payer can choose.\n") @RequestParam(value = "type", required = false) String type, HttpServletRequest request)
            throws Exception {

        // Same request tagging as the installments handler, again with PosError as the error
        // model.
        request.setAttribute("restOperation", "GET /pos/data-for-pos");
        request.setAttribute("errorType", PosError.class);

        ServletHelper.denyGuest(request);

        // Arguments go in the order fields, from, type. From and type are both strings, so
        // swapping them would still compile but would query the wrong data.
        return impl.dataForReceivePayment(fields, from, type);
    }

    /**
     * Handles POST /pos/preview with the payment in the JSON body. Unlike the receive handler, no
     * confirmationPassword header is bound here; the implementation passes null in its place when
     * building the DTO.
     */
    @ApiOperation(value = "Previews a POS payment before receiving it", notes = "Previews a payment or scheduled payment. The actual balance checking\nis not performed in the preview. \n", response = PaymentPreview.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The payment preview"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "If a POS error has occurred")
    })
    @RequestMapping(value = PREVIEW_RECEIVE_PAYMENT, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<PaymentPreview> previewReceivePayment(
            @ApiParam(value = "The receive payment parameters", required = true) @RequestBody PerformPayment payment,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // Tags the request as the preview operation, with PosError as the error model.
        request.setAttribute("restOperation", "POST /pos/preview");
        request.setAttribute("errorType", PosError.class);

        ServletHelper.denyGuest(request);

        // The body is forwarded unchanged; the implementation decides between scheduled and direct
        // preview from the DTO it builds.
        return impl.previewReceivePayment(payment, fields);
    }

    /**
     * Handles POST /pos, the step that actually creates the payment. Besides the body and the
     * field selection, it reads an optional confirmationPassword header and passes it to the
     * implementation unchanged, so a missing header arrives there as null. The documented success
     * status is 201, which the implementation's response helper must produce.
     */
    @ApiOperation(value = "Receives a payment (POS)", notes = "Receives either a direct or scheduled payment in a POS operation for the authenticated user. The payer user should be informed in the `subject` parameter. The payment id is returned on the response, and a link to the transaction details is returned on the `Location` header.\n", response = Transaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "The created payment"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
            @ApiResponse(code = 500, message = "If a payment error has occurred")
    })
    @RequestMapping(value = RECEIVE_PAYMENT, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transaction> receivePayment(
            @ApiParam(value = "The receive payment parameters", required = true) @RequestBody PerformPayment payment,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        request.setAttribute("restOperation", "POST /pos");
        // PaymentError replaces PosError here, matching the documented 500 response for a failed
        // payment.
        request.setAttribute("errorType", PaymentError.class);

        ServletHelper.denyGuest(request);

        // The password travels next to the payment, not inside it, and is merged into the DTO by
        // the implementation.
        return impl.receivePayment(payment, fields, confirmationPassword);
    }

    /**
     * Handles POST /pos/otp. The medium query parameter binds to SendMediumEnum, so a value
     * outside that enum fails binding before the method runs. The body carries the same
     * PerformPayment object used by preview and receive, and the implementation builds a DTO from
     * it in order to request the OTP for the payer. Success returns 204 with an empty body.
     */
    @ApiOperation(value = "Generates a new One-Time-Password (OTP) for a pos payment", notes = "Sends a new OTP for the customer of the POS for a payment. The OTP belongs to the payer, not the authenticated user. The entire payment object must be sent on the request body. This is the same object which is sent both either preview or actually receive the payment. \n", response = Void.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "The OTP is sent to the user, and no content is returned"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "There was an error when generating the OTP")
    })
    @RequestMapping(value = RECEIVE_PAYMENT_OTP, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> receivePaymentOtp(
            @ApiParam(value = "The medium the user wants to receive the otp Possible values are:\n* email: The user will receive an email with the information\n* sms: The user will receive a sms with the information (only if there is at least one phone enabled for sms)\n", allowableValues = "{values=[email, sms]}", required = true) @RequestParam(value = "medium", required = true) SendMediumEnum medium,
            @ApiParam(value = "The receive payment parameters", required = true) @RequestBody PerformPayment payment,
            HttpServletRequest request)
            throws Exception {

        request.setAttribute("restOperation", "POST /pos/otp");
        // OtpError is the error model for this endpoint instead of PosError.
        request.setAttribute("errorType", OtpError.class);

        ServletHelper.denyGuest(request);

        // The medium comes before the payment here, the reverse of their order in the signature.
        return impl.receivePaymentOtp(medium, payment);
    }

}
