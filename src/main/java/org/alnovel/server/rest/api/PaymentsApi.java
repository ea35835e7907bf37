/*
 * Exposes payment operations over HTTP through Spring MVC and hands every call to an injected
 * PaymentsApiImpl. Each handler first stores an operation label and an error model class as
 * request attributes. Every handler except the QR-code one then calls ServletHelper.denyGuest
 * before doing anything else. Four handlers copy their bound arguments into a dedicated
 * public-field holder class and pass that one object on, while the preview handler passes its
 * three arguments directly. The controller keeps no request state of its own: its only field is
 * the injected implementation, and each returned ResponseEntity, status included, comes unchanged
 * from that implementation.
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
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PerformScheduledPaymentInstallment;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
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
 * REST controller for performing payments from an owner (the authenticated user, another user or
 * the system). Each handler tags the request with its operation name and error model, then
 * delegates to PaymentsApiImpl.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Payments", description = "the Payments API")
public class PaymentsApi {

    /**
     * Sole collaborator of the controller. All five handlers end by returning the result of one of
     * its methods, so response status, headers and body are decided there, not here.
     */
    @Autowired
    private PaymentsApiImpl impl;

    /**
     * Path templates of the mappings below. The owner segment uses the ".*" pattern so that
     * identifications containing dots, such as e-mails, are matched whole.
     */
    public final static String CALCULATE_PERFORM_PAYMENT_INSTALLMENTS = "/{owner:.*}/payments/installments";
    public final static String DATA_FOR_PERFORM_PAYMENT = "/{owner:.*}/payments/data-for-perform";
    /**
     * The only template without an owner segment: the QR code is addressed by destination alone,
     * so the ".*" pattern is applied to `to` instead.
     */
    public final static String GET_PAYMENT_QR_CODE = "/payments/qr-code/{to:.*}";
    /**
     * performPayment binds this path to POST only, so a GET on it is not routed to any handler in
     * this controller.
     */
    public final static String PERFORM_PAYMENT = "/{owner:.*}/payments";
    /**
     * Preview uses POST like performPayment because it takes the same PerformPayment body; the
     * extra /preview segment keeps the two routes apart.
     */
    public final static String PREVIEW_PAYMENT = "/{owner:.*}/payments/preview";

    /**
     * Holder of the installment query parameters. POSApi converts its own installment parameters
     * to this class by field name, so the shared fields must keep their names and types.
     */
    public static class CalculatePerformPaymentInstallmentsParams {
        /**
         * The payment owner: either a user identification, `self` or `system`
         */
        public String owner;
        public final static String OWNER = "owner";
        /**
         * The payment destination
         */
        public String to;
        /**
         * Same spelling as the required `to` request parameter of the installments handler.
         */
        public final static String TO = "to";
        /**
         * The number of installments
         */
        public Integer count;
        /**
         * count is a required request parameter, so Spring rejects a request lacking it before
         * this holder is built, and the field arrives non-null.
         */
        public final static String COUNT = "count";
        /**
         * The total scheduled payment amount
         */
        public BigDecimal amount;
        /**
         * amount is also required and is converted from text to BigDecimal by Spring; text that
         * does not parse fails binding before the handler body runs.
         */
        public final static String AMOUNT = "amount";
        /**
         * Select which fields to include on returned data.
         */
        public List<String> fields;
        /**
         * fields is optional and stays null when the query omits it; a comma-separated or repeated
         * parameter binds to several list entries.
         */
        public final static String FIELDS = "fields";
        /**
         * The payment currency. Used when no `type` is provided, to narrow the possible payment types by currency.
         */
        public String currency;
        /**
         * Optional, so null when the query has no currency; the handler forwards it without
         * looking at type.
         */
        public final static String CURRENCY = "currency";
        /**
         * The payment type id or qualified internal name (in the form `fromAccountType.paymentType`).
         */
        public String type;
        /**
         * Optional; may hold either an id or a dotted internal name, and is forwarded as raw text
         * without parsing.
         */
        public final static String TYPE = "type";
        /**
         * The due date of the first installment. If none is provided, the first installment is paid immediately.
         */
        public DateTime firstDate;
        /**
         * Optional; a null firstDate is copied as null, leaving its handling entirely to the
         * implementation.
         */
        public final static String FIRST_DATE = "firstDate";
    }

    /**
     * Holder of the parameters for the data for performing a payment.
     */
    public static class DataForPerformPaymentParams {
        /**
         * The payment owner: either a user identification, `self` or `system`
         */
        public String owner;
        /**
         * Bound from the owner path segment rather than from a query parameter.
         */
        public final static String OWNER = "owner";
        /**
         * Select which fields to include on returned data.
         */
        public List<String> fields;
        public final static String FIELDS = "fields";
        /**
         * The payment destination
         */
        public String to;
        /**
         * Unlike in the installments holder, `to` is optional here and may be null.
         */
        public final static String TO = "to";
        /**
         * The payment type id or qualified internal name (in the form `fromAccountType.paymentType`).
         */
        public String type;
        /**
         * Optional as well; whatever the handler receives, null included, is copied without
         * change.
         */
        public final static String TYPE = "type";
    }

    /**
     * Holder of the parameters of the payment encoded in a QR-code.
     */
    public static class GetPaymentQrCodeParams {
        /**
         * The payment destination
         */
        public String to;
        /**
         * Bound from the path segment; it is the only required input of the QR-code operation.
         */
        public final static String TO = "to";
        /**
         * The payment amount
         */
        public BigDecimal amount;
        /**
         * Optional; null when the query carries no amount.
         */
        public final static String AMOUNT = "amount";
        /**
         * The payment type id or qualified internal name (in the form `fromAccountType.paymentType`).
         */
        public String type;
        public final static String TYPE = "type";
        /**
         * The payment description
         */
        public String description;
        /**
         * Optional free text, copied unchanged by the handler.
         */
        public final static String DESCRIPTION = "description";
        /**
         * The payment custom field values, each in the form `field:value`
         */
        public List<String> customFields;
        /**
         * The handler copies this list without splitting or checking its entries.
         */
        public final static String CUSTOM_FIELDS = "customFields";
        /**
         * The image size
         */
        public ImageSizeEnum size;
        /**
         * Bound from the size query parameter to ImageSizeEnum; null when absent.
         */
        public final static String SIZE = "size";
    }

    /**
     * Holder of the parameters for performing a payment.
     */
    public static class PerformPaymentParams {
        /**
         * The payment owner: either a user identification, `self` or `system`
         */
        public String owner;
        /**
         * Owner path variable, bound the same way as in the other holders.
         */
        public final static String OWNER = "owner";
        /**
         * The payment to be performed
         */
        public PerformPayment payment;
        /**
         * Filled from the JSON request body rather than from the query string.
         */
        public final static String PAYMENT = "payment";
        /**
         * Select which fields to include on returned data.
         */
        public List<String> fields;
        public final static String FIELDS = "fields";
        /**
         * The password used to confirm this action, if needed.
         */
        public String confirmationPassword;
        /**
         * Filled from an HTTP header rather than a query parameter, so the password does not
         * appear in the request URL.
         */
        public final static String CONFIRMATION_PASSWORD = "confirmationPassword";
    }

    /**
     * Only calculates installments and persists nothing; the installments may be customized and
     * sent back when performing the scheduled payment.
     */
    @ApiOperation(value = "Calculates the default installments for a scheduled payment", notes = "Used to calculate installments for a scheduled payment. Will return an\ninstallment every month. When later performing the payment, these can be\n(optionally) customized (such as changing some due dates or amounts) and\nused on the payment installments.\n", response = PerformScheduledPaymentInstallment.class, responseContainer = "List", authorizations = {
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
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = CALCULATE_PERFORM_PAYMENT_INSTALLMENTS, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<PerformScheduledPaymentInstallment>> calculatePerformPaymentInstallments(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n* `self` for the currently authenticated user;\n* `system` for the system owner.\n", required = true) @PathVariable("owner") String owner,
            @ApiParam(value = "The payment destination", required = true) @RequestParam(value = "to", required = true) String to,
            @ApiParam(value = "The number of installments", required = true) @RequestParam(value = "count", required = true) Integer count,
            @ApiParam(value = "The total scheduled payment amount", required = true) @RequestParam(value = "amount", required = true) BigDecimal amount,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The payment currency. Used when no `type` is not provided, to narrow the possible payment types by currency.\n") @RequestParam(value = "currency", required = false) String currency,
            @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). If not provided, will use the first possible type (possibly narrowed by the `currency` parameter). However, if more than one type is available, a validation error will be raised.\n") @RequestParam(value = "type", required = false) String type,
            @ApiParam(value = "The due date of the first installment. If none is provided, it is\nassumed that the first installment is paid immediately, and others\nwill be with regular 1 month interval\n") @RequestParam(value = "firstDate", required = false) DateTime firstDate, HttpServletRequest request)
            throws Exception {

        // The label repeats the route of CALCULATE_PERFORM_PAYMENT_INSTALLMENTS without the regex,
        // so it must be edited by hand whenever that path changes.
        request.setAttribute("restOperation", "GET /{owner}/payments/installments");
        // Fully qualified because the simple name Error would resolve to java.lang.Error, which
        // every Java file imports implicitly.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Runs after both attributes are set, so anything it throws is raised with this request's
        // operation label and error type already recorded.
        ServletHelper.denyGuest(request);

        // A new holder per request, never stored on the controller, so concurrent requests do not
        // see each other's values.
        CalculatePerformPaymentInstallmentsParams params = new CalculatePerformPaymentInstallmentsParams();
        params.owner = owner;
        params.to = to;
        params.count = count;
        params.amount = amount;
        params.fields = fields;
        params.currency = currency;
        params.type = type;
        params.firstDate = firstDate;
        // The response is passed back unchanged; its status and body are chosen by impl.
        return impl.calculatePerformPaymentInstallments(params);
    }

    /**
     * Returns what is needed to build the payment form; when no type is given, the possible types
     * are returned so one can be chosen.
     */
    @ApiOperation(value = "Returns configuration data for performing a payment", notes = "Returns configuration data for performing a payment from the given owner\n", response = DataForTransaction.class, authorizations = {
            @Authorization(value = "session"),
            @Authorization(value = "basic"),
            @Authorization(value = "accessClient")
    })
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The data for performing a payment"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = DATA_FOR_PERFORM_PAYMENT, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForTransaction> dataForPerformPayment(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n* `self` for the currently authenticated user;\n* `system` for the system owner.\n", required = true) @PathVariable("owner") String owner,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The payment destination. Either a user identification or `system`.\n") @RequestParam(value = "to", required = false) String to,
            @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). If no payment type is provided, the possible types will be returned, so the payer can choose.\n") @RequestParam(value = "type", required = false) String type, HttpServletRequest request)
            throws Exception {

        // Spells the DATA_FOR_PERFORM_PAYMENT route without its regex part; keep the two in step.
        request.setAttribute("restOperation", "GET /{owner}/payments/data-for-perform");
        // Same general error model as the installments handler, named in full for the same reason.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Same check as in the other owner-based handlers, made before the holder is built.
        ServletHelper.denyGuest(request);

        // `to` and type may both be null here because neither is required; only owner comes from
        // the path.
        DataForPerformPaymentParams params = new DataForPerformPaymentParams();
        params.owner = owner;
        params.fields = fields;
        params.to = to;
        params.type = type;
        return impl.dataForPerformPayment(params);
    }

    /**
     * The image is written straight to the response, as in the other QR-code operations.
     */
    @ApiOperation(value = "Returns a QR-code image for a payment to the given user", notes = "Returns the QR-code image that encodes a payment to the given user, with the\noptional amount, type, description and custom field values.\n", response = Void.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "The image content"),
            @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @ApiResponse(code = 403, message = "Permission denied for such operation"),
            @ApiResponse(code = 404, message = "An expected data was not found"),
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = GET_PAYMENT_QR_CODE, produces = { "application/json", "image/png" }, method = RequestMethod.GET)
    public ResponseEntity<Void> getPaymentQrCode(
            @ApiParam(value = "The payment destination. Either a user identification or `system`.\n", required = true) @PathVariable("to") String to,
            @ApiParam(value = "The payment amount") @RequestParam(value = "amount", required = false) BigDecimal amount,
            @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`).\n") @RequestParam(value = "type", required = false) String type,
            @ApiParam(value = "The payment description") @RequestParam(value = "description", required = false) String description,
            @ApiParam(value = "The payment custom field values, each in the form `field:value`\n") @RequestParam(value = "customFields", required = false) List<String> customFields,
            @ApiParam(value = "The possible sizes of images. The actual pixel size depends on the configuration in Alnovel Possible values are:\n* large: Full image size\n* medium: Medium thumbnail\n* small: Small thumbnail\n", allowableValues = "{values=[large, medium, small]}") @RequestParam(value = "size", required = false) ImageSizeEnum size,
            HttpServletRequest request)
            throws Exception {

        // Unlike the other handlers, no denyGuest call follows these attributes, and the operation
        // declares no authorizations in its Swagger metadata.
        request.setAttribute("restOperation", "GET /payments/qr-code/{to}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Every argument but `to` is optional, so the holder may carry nulls for amount, type,
        // description, custom fields and size.
        GetPaymentQrCodeParams params = new GetPaymentQrCodeParams();
        params.to = to;
        params.amount = amount;
        params.type = type;
        params.description = description;
        params.customFields = customFields;
        params.size = size;
        // The declared body type is Void, so any image content must come from impl rather than
        // from this return value.
        return impl.getPaymentQrCode(params);
    }

    /**
     * Performs a direct, scheduled or recurring payment, according to the scheduling of the body;
     * the created transaction is returned with a Location link.
     */
    @ApiOperation(value = "Performs a payment from the given owner", notes = "Performs either a direct, scheduled or recurring payment from the given\nowner. The payment id is returned on the response, and a link to the\ntransaction details is returned on the `Location` header.\n", response = Transaction.class, authorizations = {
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
    @RequestMapping(value = PERFORM_PAYMENT, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transaction> performPayment(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n* `self` for the currently authenticated user;\n* `system` for the system owner.\n", required = true) @PathVariable("owner") String owner,
            @ApiParam(value = "The perform payment parameters", required = true) @RequestBody PerformPayment payment,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request)
            throws Exception {

        // Label for the POST route on PERFORM_PAYMENT.
        request.setAttribute("restOperation", "POST /{owner}/payments");
        // The only handler that records PaymentError instead of the general Error model, matching
        // its 500 response, which is described as a payment error.
        request.setAttribute("errorType", PaymentError.class);

        // Checked before the body is copied into the holder, as in the other owner-based handlers.
        ServletHelper.denyGuest(request);

        PerformPaymentParams params = new PerformPaymentParams();
        params.owner = owner;
        // The body object is passed on exactly as Spring bound it; no field of it is checked here.
        params.payment = payment;
        params.fields = fields;
        // Null when the confirmationPassword header is absent from the request.
        params.confirmationPassword = confirmationPassword;
        // Nothing here sets a status or header, so the 201 status and any Location header come
        // from impl's ResponseEntity.
        return impl.performPayment(params);
    }

    /**
     * Balance is not checked here, so a successful preview does not guarantee that performing
     * the payment succeeds.
     */
    @ApiOperation(value = "Previews a payment before performing it", notes = "Previews a payment or scheduled payment. The actual balance checking\nis not performed in the preview.\n", response = PaymentPreview.class, authorizations = {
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
            @ApiResponse(code = 500, message = "Unexpected error")
    })
    @RequestMapping(value = PREVIEW_PAYMENT, produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<PaymentPreview> previewPayment(
            @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n* `self` for the currently authenticated user;\n* `system` for the system owner.\n", required = true) @PathVariable("owner") String owner,
            @ApiParam(value = "The perform payment parameters", required = true) @RequestBody PerformPayment payment,
            @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request)
            throws Exception {

        // Label for the POST route on PREVIEW_PAYMENT.
        request.setAttribute("restOperation", "POST /{owner}/payments/preview");
        // Preview records the general Error model, not PaymentError, although it takes the same
        // body as performPayment.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);

        // Same check as performPayment, so a preview is refused under the same conditions before
        // any other work.
        ServletHelper.denyGuest(request);

        // Passes owner, body and fields positionally instead of through a holder, and reads no
        // confirmationPassword header for previews.
        return impl.previewPayment(owner, payment, fields);
    }

}
