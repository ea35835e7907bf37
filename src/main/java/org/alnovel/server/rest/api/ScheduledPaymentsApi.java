/*
 * Exposes six POST endpoints for scheduled payments and their installments. Block, cancel, unblock
 * and settle-remaining act on a whole payment addressed by a key, while process and settle act on
 * one installment addressed by an id. Each handler runs the same steps in order: it records an
 * operation label and the error model class as request attributes, calls ServletHelper.denyGuest,
 * then passes the raw path value and the optional confirmation password to the matching
 * ScheduledPaymentsApiImpl method. It returns that method's ResponseEntity unchanged. Nothing is
 * caught here, so any exception from the helper or the impl leaves the handler as is.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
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

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/ScheduledPayments", description = "the ScheduledPayments API")
public class ScheduledPaymentsApi {

  /**
   * Receives every call only after the request attributes are set and the guest check has run. The
   * controller itself builds no DTOs and calls no services, so the behaviour of each action is
   * decided in the impl.
   */
  @Autowired
  private ScheduledPaymentsApiImpl impl;

  public static final String BLOCK_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/block";
  public static final String CANCEL_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/cancel";
  /**
   * Installment routes have one more path segment than the {key} routes. For example,
   * /scheduled-payments/installments/5/process has four segments, while
   * /scheduled-payments/5/block has three, so a key route can never match an installment URL.
   */
  public static final String PROCESS_SCHEDULED_PAYMENT_INSTALLMENT = "/scheduled-payments/installments/{id}/process";
  public static final String SETTLE_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/settle-remaining";
  public static final String SETTLE_SCHEDULED_PAYMENT_INSTALLMENT = "/scheduled-payments/installments/{id}/settle";
  public static final String UNBLOCK_SCHEDULED_PAYMENT = "/scheduled-payments/{key}/unblock";

  @ApiOperation(value = "Blocks a scheduled payment.", notes = "Blocks a scheduled payment, preventing its installments from being automatically processed. The scheduled payment status must be "
      + "`open`. This action is to be performed by the scheduled payment payer.\n", response = Void.class, authorizations = {
      @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 204, message = "The scheduled payment is blocked and nothing is returned.\n"),
      @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
      @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
  @RequestMapping(value = BLOCK_SCHEDULED_PAYMENT, produces = { "application/json" }, method = RequestMethod.POST)
  public ResponseEntity<Void> blockScheduledPayment(
      @ApiParam(value = "Either the id or transaction number.", required = true) @PathVariable("key") String key,
      @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
      HttpServletRequest request) throws Exception {
    // Both attributes are set before denyGuest, so they are already on the request if the guest
    // check or the impl call throws. The label is the HTTP method plus the mapped template, not
    // the concrete URL, so it is the same for every key.
    request.setAttribute("restOperation", "POST /scheduled-payments/{key}/block");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    // Runs before delegation, so if it throws, the impl and its service call are never reached.
    // The key string is passed on without parsing, so this handler does not decide whether it is
    // an id or a transaction number.
    ServletHelper.denyGuest(request);
    // The confirmationPassword header is optional, so the value is null when the header is absent,
    // and the impl receives that null as is.
    return impl.blockScheduledPayment(key, confirmationPassword);
  }

  @ApiOperation(value = "Cancels a scheduled payment.", notes = "Permanently cancels a scheduled payment. The scheduled payment status must be either "
      + "`open` or `blocked`. This action is to be performed by the scheduled payment payer.\n", response = Void.class, authorizations = {
      @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 204, message = "The scheduled payment is canceled and nothing is returned.\n"),
      @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
      @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
  @RequestMapping(value = CANCEL_SCHEDULED_PAYMENT, produces = { "application/json" }, method = RequestMethod.POST)
  public ResponseEntity<Void> cancelScheduledPayment(
      @ApiParam(value = "Either the id or transaction number.", required = true) @PathVariable("key") String key,
      @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
      HttpServletRequest request) throws Exception {
    // The label names the cancel template. Cancel is documented as accepting open or blocked
    // payments, but this handler checks no status and passes the key on unchanged.
    request.setAttribute("restOperation", "POST /scheduled-payments/{key}/cancel");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(request);
    // Returns whatever the impl builds, which for cancel is an empty 204 response.
    return impl.cancelScheduledPayment(key, confirmationPassword);
  }

  @ApiOperation(value = "Processes a single scheduled payment installment.", notes = "Processes a single installment. The installment status must be either "
      + "`scheduled`,  `failed` or `blocked`. This action is to be performed by the scheduled payment payer.\n", response = Transfer.class, authorizations = {
      @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 201, message = "The installment is processed and the transfer is returned"),
      @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
      @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
  @RequestMapping(value = PROCESS_SCHEDULED_PAYMENT_INSTALLMENT, produces = { "application/json" }, method = RequestMethod.POST)
  public ResponseEntity<Transfer> processScheduledPaymentInstallment(
      @ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
      @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be "
          + "handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be "
          + "handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will "
          + "return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
      @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
      HttpServletRequest request) throws Exception {
    // The label uses the installment template, whose variable is {id} rather than {key}.
    request.setAttribute("restOperation", "POST /scheduled-payments/installments/{id}/process");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    // The guest check comes before the only call in this class that yields a Transfer body and a
    // Location header.
    ServletHelper.denyGuest(request);
    // The fields value is null when the query parameter is omitted. Spring splits a
    // comma-separated value such as a,b.b1 into the list ["a", "b.b1"], and the impl applies that
    // list to the Transfer after conversion.
    return impl.processScheduledPaymentInstallment(id, fields, confirmationPassword);
  }

  @ApiOperation(value = "Settles all remaining installments in a scheduled payment.", notes = "Settles all remaining installments, closing the scheduled payment. The scheduled payment status must be either "
      + "`open` or `blocked`. This action is to be performed by the scheduled payment payee.\n", response = Void.class, authorizations = {
      @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 204, message = "The scheduled payment is closed and nothing is returned.\n"),
      @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
      @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
  @RequestMapping(value = SETTLE_SCHEDULED_PAYMENT, produces = { "application/json" }, method = RequestMethod.POST)
  public ResponseEntity<Void> settleScheduledPayment(
      @ApiParam(value = "Either the id or transaction number.", required = true) @PathVariable("key") String key,
      @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
      HttpServletRequest request) throws Exception {
    // The label ends in settle-remaining, which matches SETTLE_SCHEDULED_PAYMENT rather than the
    // shorter settle used for a single installment.
    request.setAttribute("restOperation", "POST /scheduled-payments/{key}/settle-remaining");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(request);
    // This action is documented as the payee's, unlike block, cancel and unblock, which are the
    // payer's. The handler still applies the same guest check and makes no payer or payee
    // distinction itself.
    return impl.settleScheduledPayment(key, confirmationPassword);
  }

  @ApiOperation(value = "Settles a single scheduled payment installment.", notes = "Settles a single installment. The installment status must be either "
      + "`scheduled`,  `failed` or `blocked`. This action is to be performed by the scheduled payment payee.\n", response = Void.class, authorizations = {
      @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 204, message = "The installment is unblocked and nothing is returned.\n"),
      @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
      @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
  @RequestMapping(value = SETTLE_SCHEDULED_PAYMENT_INSTALLMENT, produces = { "application/json" }, method = RequestMethod.POST)
  public ResponseEntity<Void> settleScheduledPaymentInstallment(
      @ApiParam(value = "The object identification", required = true) @PathVariable("id") String id,
      @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
      HttpServletRequest request) throws Exception {
    // This is the operation label for the single-installment settle route, built on the {id}
    // template.
    request.setAttribute("restOperation", "POST /scheduled-payments/installments/{id}/settle");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(request);
    // Passes no fields list, because the impl returns an empty response and there is nothing to
    // filter.
    return impl.settleScheduledPaymentInstallment(id, confirmationPassword);
  }

  @ApiOperation(value = "Unblocks a scheduled payment.", notes = "Unblocks a previously blocked scheduled payment The scheduled payment status must be "
      + "`blocked`. This action is to be performed by the scheduled payment payer.\n", response = Void.class, authorizations = {
      @Authorization(value = "session"), @Authorization(value = "basic"), @Authorization(value = "accessClient") })
  @ApiResponses(value = {
      @io.swagger.annotations.ApiResponse(code = 204, message = "The scheduled payment is unblocked and nothing is returned.\n"),
      @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
      @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
      @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
  @RequestMapping(value = UNBLOCK_SCHEDULED_PAYMENT, produces = { "application/json" }, method = RequestMethod.POST)
  public ResponseEntity<Void> unblockScheduledPayment(
      @ApiParam(value = "Either the id or transaction number.", required = true) @PathVariable("key") String key,
      @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
      HttpServletRequest request) throws Exception {
    // Unblock mirrors block. Both take the same key and optional password, and they differ only in
    // the label and the impl method reached.
    request.setAttribute("restOperation", "POST /scheduled-payments/{key}/unblock");
    request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(request);
    return impl.unblockScheduledPayment(key, confirmationPassword);
  }

}
