/*
 * Spring MVC controller that exposes the point-of-sale endpoints under /pos and hands each call on
 * to PosApiImpl. Every handler first stores three request attributes: the request itself, an
 * operation label of method plus path, and the model class used for error bodies. Most handlers
 * then call ServletHelper.denyGuest before delegating. Three endpoints copy their query and path
 * values into small public holder classes and pass those to the implementation; the others pass
 * their arguments directly. Each public String constant repeats the path literal written in its
 * mapping annotation.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.DeviceConfirmationView;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PerformInstallment;
import org.alnovel.server.rest.model.PerformPayment;
import org.alnovel.server.rest.model.PosError;
import org.alnovel.server.rest.model.SendMediumEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The class-level mapping makes JSON the default response type; the method mappings restate or
 * widen it, for example to add plain text or PNG.
 */
@Controller
@RequestMapping(produces = MediaType.APPLICATION_JSON_VALUE)
public class PosApi {
    /**
     * All business logic lives here; this controller only binds parameters and sets request
     * attributes.
     */
    @Autowired
    private PosApiImpl impl;

    /**
     * The annotation below repeats this literal instead of referencing the constant, so changing
     * one does not change the other.
     */
    public static final String CALCULATE_RECEIVE_PAYMENT_INSTALLMENTS = "/pos/installments";

    /**
     * Carrier for the installment query values: each public field has a matching constant that
     * holds the query parameter name it is bound from.
     */
    public static class CalculateReceivePaymentInstallmentsParams {
        public String from;
        public static final String FROM = "from";

        public Integer count;
        public static final String COUNT = "count";

        public BigDecimal amount;
        public static final String AMOUNT = "amount";

        public List<String> fields;
        public static final String FIELDS = "fields";

        public String currency;
        public static final String CURRENCY = "currency";

        public String type;
        public static final String TYPE = "type";

        public DateTime firstDate;
        public static final String FIRST_DATE = "firstDate";
    }

    /**
     * from, count and amount are required, so Spring rejects a request that lacks any of them
     * before this method runs; the optional ones reach the holder as null.
     */
    @RequestMapping(value = "/pos/installments", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<List<PerformInstallment>> calculateReceivePaymentInstallments(
            @RequestParam(value = "from", required = true) String from,
            @RequestParam(value = "count", required = true) Integer count,
            @RequestParam(value = "amount", required = true) BigDecimal amount,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "currency", required = false) String currency,
            @RequestParam(value = "type", required = false) String type,
            @RequestParam(value = "firstDate", required = false) DateTime firstDate,
            HttpServletRequest request) throws Exception {
        // These attributes are set before the guest check, so they are already on the request if
        // that check throws.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /pos/installments");
        // PosError is the error type for installments, data and preview; receivePayment uses
        // PaymentError and the device-confirmation and OTP endpoints use the generic Error model.
        request.setAttribute("errorType", PosError.class);
        ServletHelper.denyGuest(request);
        // The values are copied one by one into a fresh holder so the implementation receives a
        // single object; a null optional value is copied as null.
        final CalculateReceivePaymentInstallmentsParams params = new CalculateReceivePaymentInstallmentsParams();
        params.from = from;
        params.count = count;
        params.amount = amount;
        params.fields = fields;
        params.currency = currency;
        params.type = type;
        params.firstDate = firstDate;
        return impl.calculateReceivePaymentInstallments(params);
    }

    public static final String DATA_FOR_RECEIVE_PAYMENT = "/pos/data-for-pos";

    /**
     * Here from and type are optional, unlike the installments endpoint where from is required.
     */
    @RequestMapping(value = "/pos/data-for-pos", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<DataForTransaction> dataForReceivePayment(
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestParam(value = "from", required = false) String from,
            @RequestParam(value = "type", required = false) String type,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /pos/data-for-pos");
        request.setAttribute("errorType", PosError.class);
        ServletHelper.denyGuest(request);
        return impl.dataForReceivePayment(fields, from, type);
    }

    public static final String PREVIEW_RECEIVE_PAYMENT = "/pos/preview";

    /**
     * Accepts only a JSON body, and a missing body is rejected because required is true; the same
     * PerformPayment shape is used by the receive, OTP and device-confirmation endpoints.
     */
    @RequestMapping(value = "/pos/preview", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<PaymentPreview> previewReceivePayment(
            @RequestBody(required = true) PerformPayment performPayment,
            @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /pos/preview");
        request.setAttribute("errorType", PosError.class);
        ServletHelper.denyGuest(request);
        return impl.previewReceivePayment(performPayment, fields);
    }

    public static final String RECEIVE_PAYMENT = "/pos";

    /**
     * The confirmation password comes from a header rather than the body, and when the header is
     * absent the implementation receives null.
     */
    @RequestMapping(value = "/pos", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<Transaction> receivePayment(
            @RequestBody(required = true) PerformPayment performPayment,
            @RequestParam(value = "fields", required = false) List<String> fields,
            @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /pos");
        // This is the only handler that names PaymentError as its error body type.
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);
        return impl.receivePayment(performPayment, fields, confirmationPassword);
    }

    public static final String RECEIVE_PAYMENT_CREATE_DEVICE_CONFIRMATION = "/pos/device-confirmations";

    /**
     * Can answer as plain text or JSON, which matches the String return type.
     */
    @RequestMapping(value = "/pos/device-confirmations", produces = { MediaType.TEXT_PLAIN_VALUE, MediaType.APPLICATION_JSON_VALUE }, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<String> receivePaymentCreateDeviceConfirmation(
            @RequestBody(required = true) PerformPayment performPayment,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /pos/device-confirmations");
        // Written fully qualified because a bare Error would resolve to java.lang.Error.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.receivePaymentCreateDeviceConfirmation(performPayment);
    }

    public static final String RECEIVE_PAYMENT_DELETE_DEVICE_CONFIRMATION = "/pos/device-confirmations/{id}";

    /**
     * Holds the values bound for the delete endpoint; ID must stay equal to the {id} placeholder,
     * because the path variable annotation below uses this constant.
     */
    public static class ReceivePaymentDeleteDeviceConfirmationParams {
        public String id;
        public static final String ID = "id";

        public String payer;
        public static final String PAYER = "payer";

        public String currency;
        public static final String CURRENCY = "currency";

        public String type;
        public static final String TYPE = "type";
    }

    /**
     * Shares its path with the view endpoint and is told apart from it only by the DELETE method;
     * payer is required there as well.
     */
    @RequestMapping(value = "/pos/device-confirmations/{id}", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.DELETE)
    public ResponseEntity<Void> receivePaymentDeleteDeviceConfirmation(
            @PathVariable(ReceivePaymentDeleteDeviceConfirmationParams.ID) String id,
            @RequestParam(value = "payer", required = true) String payer,
            @RequestParam(value = "currency", required = false) String currency,
            @RequestParam(value = "type", required = false) String type,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE /pos/device-confirmations/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        final ReceivePaymentDeleteDeviceConfirmationParams params = new ReceivePaymentDeleteDeviceConfirmationParams();
        params.id = id;
        params.payer = payer;
        params.currency = currency;
        params.type = type;
        return impl.receivePaymentDeleteDeviceConfirmation(params);
    }

    public static final String RECEIVE_PAYMENT_DEVICE_CONFIRMATION_QR_CODE = "/pos/device-confirmations/{id}/qr-code";

    /**
     * Returns the image as a stream and can produce PNG or JSON, so the client's Accept header
     * selects which is used.
     */
    @RequestMapping(value = "/pos/device-confirmations/{id}/qr-code", produces = { MediaType.IMAGE_PNG_VALUE, MediaType.APPLICATION_JSON_VALUE }, method = RequestMethod.GET)
    public ResponseEntity<InputStream> receivePaymentDeviceConfirmationQrCode(
            @PathVariable("id") String id,
            @RequestParam(value = "payer", required = true) String payer,
            @RequestParam(value = "size", required = false) ImageSizeEnum size,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /pos/device-confirmations/{id}/qr-code");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // size is optional and is passed on as null when the query omits it.
        return impl.receivePaymentDeviceConfirmationQrCode(id, payer, size);
    }

    public static final String RECEIVE_PAYMENT_OTP = "/pos/otp";

    /**
     * medium is converted from the query string into a SendMediumEnum constant, and a value that
     * matches no constant fails binding before this method runs.
     */
    @RequestMapping(value = "/pos/otp", produces = MediaType.APPLICATION_JSON_VALUE, consumes = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.POST)
    public ResponseEntity<Void> receivePaymentOtp(
            @RequestParam(value = "medium", required = true) SendMediumEnum medium,
            @RequestBody(required = true) PerformPayment performPayment,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /pos/otp");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.receivePaymentOtp(medium, performPayment);
    }

    /**
     * Holds the same path as RECEIVE_PAYMENT_DELETE_DEVICE_CONFIRMATION; only the HTTP method
     * separates the two endpoints.
     */
    public static final String RECEIVE_PAYMENT_VIEW_DEVICE_CONFIRMATION = "/pos/device-confirmations/{id}";

    /**
     * Has the same fields and name constants as the delete holder but is kept as a separate type
     * for the view endpoint.
     */
    public static class ReceivePaymentViewDeviceConfirmationParams {
        public String id;
        public static final String ID = "id";

        public String payer;
        public static final String PAYER = "payer";

        public String currency;
        public static final String CURRENCY = "currency";

        public String type;
        public static final String TYPE = "type";
    }

    @RequestMapping(value = "/pos/device-confirmations/{id}", produces = MediaType.APPLICATION_JSON_VALUE, method = RequestMethod.GET)
    public ResponseEntity<DeviceConfirmationView> receivePaymentViewDeviceConfirmation(
            @PathVariable(ReceivePaymentViewDeviceConfirmationParams.ID) String id,
            @RequestParam(value = "payer", required = true) String payer,
            @RequestParam(value = "currency", required = false) String currency,
            @RequestParam(value = "type", required = false) String type,
            HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /pos/device-confirmations/{id}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // As with delete, the path id and the query values are bundled into one holder before
        // delegating.
        final ReceivePaymentViewDeviceConfirmationParams params = new ReceivePaymentViewDeviceConfirmationParams();
        params.id = id;
        params.payer = payer;
        params.currency = currency;
        params.type = type;
        return impl.receivePaymentViewDeviceConfirmation(params);
    }

}
