/*
 * Exposes actions on scheduled payments and on their single installments as POST endpoints
 * returning JSON. Whole-payment actions (block, cancel, settle the remaining installments,
 * unblock) address the payment by a key path value, while installment actions (process, settle)
 * take an id. Every handler records the same request attributes, runs the guest check, reads an
 * optional confirmationPassword header and passes the values to ScheduledPaymentsApiImpl. Only
 * processing an installment returns a body, the generated transfer.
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

/**
 * The class-level mapping sets JSON as the response type, and each handler repeats it.
 */
@Controller
@RequestMapping(
produces = "application/json")
public class ScheduledPaymentsApi {

    /**
     * The delegate for every action; this class adds only request bookkeeping and the guest check.
     */
    @Autowired
    private ScheduledPaymentsApiImpl impl;

    /**
     * Path for {@link #blockScheduledPayment}
     */
    public static final String BLOCK_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/block";

    /**
     * Path for {@link #cancelScheduledPayment}
     */
    public static final String CANCEL_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/cancel";

    /**
     * Path for {@link #processScheduledPaymentInstallment}
     */
    public static final String PROCESS_SCHEDULED_PAYMENT_INSTALLMENT = "/scheduled-payments/installments/{id}/process";

    /**
     * Path for {@link #settleScheduledPayment}
     */
    public static final String SETTLE_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/settle-remaining";

    /**
     * Path for {@link #settleScheduledPaymentInstallment}
     */
    public static final String SETTLE_SCHEDULED_PAYMENT_INSTALLMENT = "/scheduled-payments/installments/{id}/settle";

    /**
     * Path for {@link #unblockScheduledPayment}
     */
    public static final String UNBLOCK_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/unblock";

    /**
    * Blocks a scheduled payment
    */
    @RequestMapping(
    value = BLOCK_SCHEDULED_PAYMENT,
    produces = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<Void> blockScheduledPayment(@PathVariable("key") String key, @RequestHeader(
    value = "confirmationPassword",
    required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // The attributes are set first, so they are on the request whatever the guest check or the
        // implementation then does; restOperation records the method and path template, not the
        // concrete key.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /scheduled-payments/{key}/block");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // confirmationPassword comes from a request header, not the body or query, and is null
        // when the header is absent. It is passed on here without any check.
        return impl.blockScheduledPayment(key, confirmationPassword);
    }

    /**
    * Cancels a scheduled payment
    */
    @RequestMapping(
    value = CANCEL_SCHEDULED_PAYMENT,
    produces = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<Void> cancelScheduledPayment(@PathVariable("key") String key, @RequestHeader(
    value = "confirmationPassword",
    required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // Same sequence as blocking; only the operation label and the delegated call differ.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /scheduled-payments/{key}/cancel");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.cancelScheduledPayment(key, confirmationPassword);
    }

    /**
    * Processes a scheduled payment installment, returning the generated transfer
    */
    @RequestMapping(
    value = PROCESS_SCHEDULED_PAYMENT_INSTALLMENT,
    produces = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<Transfer> processScheduledPaymentInstallment(@PathVariable("id") String id, @RequestParam(
    value = "fields",
    required = false) List<String> fields, @RequestHeader(
    value = "confirmationPassword",
    required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // This is the only action here that takes a fields query parameter, since it is the only
        // one that returns a body to shape.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /scheduled-payments/installments/{id}/process");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        // The path id names an installment, not a scheduled payment; the implementation receives
        // it as its installment argument.
        return impl.processScheduledPaymentInstallment(id, fields, confirmationPassword);
    }

    /**
    * Settles all remaining installments of the scheduled payment
    */
    @RequestMapping(
    value = SETTLE_SCHEDULED_PAYMENT,
    produces = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<Void> settleScheduledPayment(@PathVariable("key") String key, @RequestHeader(
    value = "confirmationPassword",
    required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // Addressed by the payment key, unlike settleScheduledPaymentInstallment, which acts on a
        // single installment by id.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /scheduled-payments/{key}/settle-remaining");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.settleScheduledPayment(key, confirmationPassword);
    }

    /**
    * Settles a scheduled payment installment
    */
    @RequestMapping(
    value = SETTLE_SCHEDULED_PAYMENT_INSTALLMENT,
    produces = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<Void> settleScheduledPaymentInstallment(@PathVariable("id") String id, @RequestHeader(
    value = "confirmationPassword",
    required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // Takes an installment id as processing does, but its reply carries no transfer.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /scheduled-payments/installments/{id}/settle");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.settleScheduledPaymentInstallment(id, confirmationPassword);
    }

    /**
    * Unblocks a scheduled payment
    */
    @RequestMapping(
    value = UNBLOCK_SCHEDULED_PAYMENT,
    produces = "application/json",
    method = RequestMethod.POST)
    public ResponseEntity<Void> unblockScheduledPayment(@PathVariable("key") String key, @RequestHeader(
    value = "confirmationPassword",
    required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // Uses the same key and header inputs as blocking and hands them to the unblock call.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST /scheduled-payments/{key}/unblock");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
        return impl.unblockScheduledPayment(key, confirmationPassword);
    }
}
