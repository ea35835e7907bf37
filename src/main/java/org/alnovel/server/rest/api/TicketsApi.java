/*
 * Exposes the ticket and easy-invoice REST operations as Spring MVC handlers and forwards each one
 * to the injected TicketsApiImpl, which builds every response. Each handler follows the same
 * order. It records the operation text and an error model class as request attributes, runs
 * ServletHelper.denyGuest for the ticket POST operations, then delegates the bound path, query,
 * header or body values. Two GET handlers copy their many inputs into small public holder classes
 * instead of passing them one by one. Path templates live in named constants, so each mapping
 * reads its template from one place. The class keeps no state beyond the injected bean.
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

import org.alnovel.server.rest.model.DataForEasyInvoice;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.TicketApprovalResult;
import org.alnovel.server.rest.model.TicketNew;
import org.alnovel.server.rest.model.TicketPreview;
import org.alnovel.server.rest.model.TicketProcessResult;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.rest.model.TransactionView;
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
 * The type-level produces value is overridden by each method's own produces list, as Spring does
 * for method-level mappings, which is how the QR-code handlers can also offer image types.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Tickets", description = "the Tickets API")
public  class  TicketsApi {

/**
 * The single collaborator that does the work: every handler ends in exactly one call to it and
 * returns its ResponseEntity unchanged, so status codes and bodies are decided there. As a field
 * of a default-scoped controller, it is shared by all concurrent requests.
 */
@Autowired
private TicketsApiImpl impl;

public static final String ACCEPT_TICKET = "/tickets/{ticket}/accept";
/**
 * Takes the same inputs as ACCEPT_TICKET (ticket, fields, confirmationPassword), but is mapped to
 * a handler returning TicketApprovalResult instead of Transaction.
 */
public static final String APPROVE_TICKET = "/tickets/{ticket}/approve";
/**
 * Used by cancelTicket, the only ticket POST whose handler takes just the ticket number and no
 * fields list.
 */
public static final String CANCEL_TICKET = "/tickets/{ticket}/cancel";
/**
 * A literal segment with no placeholder. When a GET could match both this and VIEW_TICKET, Spring
 * prefers the more specific literal path, so "data-for-new" is never handed to viewTicket as a
 * ticket number.
 */
public static final String DATA_FOR_NEW_TICKET = "/tickets/data-for-new";
/**
 * The ".*" regex lets the user segment keep dots. A value such as `first.last` binds whole rather
 * than having its last part read as a file extension under suffix pattern matching.
 */
public static final String GET_DATA_FOR_EASY_INVOICE = "/tickets/data-for-easy-invoice/{user:.*}";
/**
 * This path uses the same ".*" regex as GET_DATA_FOR_EASY_INVOICE, so a user value with dots is
 * kept whole. Per the operation's own parameter description, `self` cannot
 * be used here.
 */
public static final String GET_EASY_INVOICE_QR_CODE = "/tickets/easy-invoice-qr-code/{user:.*}";
/**
 * Shares the {ticket} placeholder with the other ticket paths; only GET is mapped to it in this
 * class.
 */
public static final String GET_TICKET_QR_CODE = "/tickets/{ticket}/qr-code";
/**
 * Root collection path: POST creates a ticket from the JSON body, and no GET is mapped to it in
 * this class.
 */
public static final String NEW_TICKET = "/tickets";
/**
 * Mapped with POST like the other ticket actions, so its handler also goes through the guest
 * check.
 */
public static final String PREVIEW_TICKET = "/tickets/{ticket}/preview";
/**
 * The only ticket action that reads an extra query parameter, orderId, which is passed to impl as
 * the third argument.
 */
public static final String PROCESS_TICKET = "/tickets/{ticket}/process";
/**
 * Handled by viewTicket, with fields as the only extra input. Unlike the POST actions on the same
 * template, its handler runs no guest check.
 */
public static final String VIEW_TICKET = "/tickets/{ticket}";


    /**
     * Accept handler: it binds the ticket number, an optional fields list and an optional
     * confirmationPassword header. Spring splits a single comma-separated fields value into list
     * elements, so `?fields=a,b` arrives as ["a", "b"]. The swagger annotations only document the
     * operation; they do not change what Spring executes.
     */
    @ApiOperation(value = "Accepts a ticket by the payer.", notes = "After a successful acceptance a new direct payment from the logged user (i.e the payer) to the user who generated the ticket will be generated ONLY if the ticket doesn't have a `successUrl` nor `successWebhook`. Otherwise the ticket goes to the `approved` status and no  payment is generated. DEPRECATED: use `POST /tickets/{ticket}/approve` instead. \n", response = Transaction.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 201, message = "The created payment, if any."),
        @ApiResponse(code = 204, message = "No content when the payment was not generated."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
@RequestMapping(value = ACCEPT_TICKET, produces = { "application/json" }, method = RequestMethod.POST)
public ResponseEntity<Transaction> acceptTicket(
    @ApiParam(value = "The ticket number", required=true ) @PathVariable("ticket") String ticket,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request) throws Exception{
// The literal repeats the HTTP method and the ACCEPT_TICKET template by hand, so if the constant
// changes, this text does not follow it. It is set first so the attribute already exists if
// denyGuest or impl throws.
request.setAttribute("restOperation", "POST /tickets/{ticket}/accept");
// PaymentError is chosen here and in approve and process, the three operations whose documented
// 500 response is a payment error. Every other handler sets the plain Error class.
request.setAttribute("errorType",org.alnovel.server.rest.model.PaymentError.class);
 // Runs after both attributes are set and before impl. If it rejects the request by throwing, no
 // acceptance is attempted.
 org.alnovel.server.utils.ServletHelper.denyGuest(request);
// Whether a created payment or an empty response comes back is decided by impl; this method adds
// nothing to the result.
return impl.acceptTicket(ticket, fields, confirmationPassword);
}

    /**
     * Approve handler, bound exactly like acceptTicket; the two differ only in the impl method
     * called and the result type.
     */
    @ApiOperation(value = "Approves a ticket by the payer.", notes = "After a successful approval, a new direct payment from the logged user (i.e the payer) to the user who created the ticket will be generated ONLY if the ticket doesn't have a defined `successUrl` nor `successWebhook`, in that case the ticket goes to `processed` status. Otherwise the ticket just goes to the `approved` status and the corresponding payment will be generated only after the ticket is processed by the receiver.\n", response = TicketApprovalResult.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The approval result."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
@RequestMapping(value = APPROVE_TICKET, produces = { "application/json" }, method = RequestMethod.POST)
public ResponseEntity<TicketApprovalResult> approveTicket(
    @ApiParam(value = "The ticket number", required=true ) @PathVariable("ticket") String ticket,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    @ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
    HttpServletRequest request) throws Exception{
// Same ordering as acceptTicket: attributes, guest check, then delegation. Keep that order when
// adding steps, so the attributes are present for anything that fails later.
request.setAttribute("restOperation", "POST /tickets/{ticket}/approve");
request.setAttribute("errorType",org.alnovel.server.rest.model.PaymentError.class);
 org.alnovel.server.utils.ServletHelper.denyGuest(request);
return impl.approveTicket(ticket, fields, confirmationPassword);
}

    /**
     * Cancel handler: the ticket number is its only bound input, so no fields filtering applies to
     * a response the annotations describe as empty.
     */
    @ApiOperation(value = "Cancels a ticket by the receiver.", notes = "Cancels a ticket by the receiver before being approved by the payer. The  logged user must be the ticket's owner.\n", response = Void.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 204, message = "The ticket was canceled. Nothing is returned.\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = CANCEL_TICKET, produces = { "application/json" }, method = RequestMethod.POST)
public ResponseEntity<Void> cancelTicket(
    @ApiParam(value = "The ticket number", required=true ) @PathVariable("ticket") String ticket,
    HttpServletRequest request) throws Exception{
request.setAttribute("restOperation", "POST /tickets/{ticket}/cancel");
// Uses the generic Error class, not PaymentError, since this operation documents no payment
// failure.
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
 org.alnovel.server.utils.ServletHelper.denyGuest(request);
// The ResponseEntity<Void> comes straight from impl; any 204 status is set there, not here.
return impl.cancelTicket(ticket);
}

    /**
     * Creation-data handler: type and payer are both optional and arrive as null when absent. They
     * are passed to impl in the order fields, type, payer.
     */
    @ApiOperation(value = "Returns data for create a new ticket for the logged user.", notes = "", response = DataForTransaction.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for creating a ticket"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = DATA_FOR_NEW_TICKET, produces = { "application/json" }, method = RequestMethod.GET)
public ResponseEntity<DataForTransaction> dataForNewTicket(
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). If no payment type is provided, the possible types will be returned, so the payer can choose.\n") @RequestParam(value = "type", required = false) String type,
    @ApiParam(value = "Will only be used if no specific payment type is given. An identification for the user which will pay the ticket. Is optional, and in most cases, should be left empty. If specified, the returned payment types will take into account those that can be paid by the given user.  \n") @RequestParam(value = "payer", required = false) String payer,
    HttpServletRequest request) throws Exception{
// No denyGuest call follows here, unlike the ticket POST handlers; the method only tags the
// request and delegates.
request.setAttribute("restOperation", "GET /tickets/data-for-new");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
return impl.dataForNewTicket(fields, type, payer);
}
/**
 * Holder passed to impl.getDataForEasyInvoice. Each public field mirrors one bound request value,
 * and each constant spells that value's request parameter name; for example, FIELDS is "fields". A
 * new parameter needs a field, its constant and an assignment in the handler, since nothing copies
 * them automatically.
 */
public static class GetDataForEasyInvoiceParams{
    /**
     * Bound from the {user:.*} path segment. The remaining fields come from optional query
     * parameters and stay null when those are absent.
     */
    public String user;
    public static final String USER="user";
    public List<String> fields;
    public static final String FIELDS="fields";
    /**
     * BigDecimal keeps the decimal text exactly, so an amount of `10.50` reaches impl with scale
     * 2. A value that cannot be parsed fails during binding, before the handler body sets any
     * request attribute.
     */
    public BigDecimal amount;
    public static final String AMOUNT="amount";
    public String type;
    public static final String TYPE="type";
    public String currency;
    public static final String CURRENCY="currency";
    /**
     * Each list element is one `field:value` pair. For example, `customFields=rank:bronze,level:2`
     * arrives as two elements, `rank:bronze` and `level:2`; pipes for multiple values stay inside
     * an element.
     */
    public List<String> customFields;
    public static final String CUSTOM_FIELDS="customFields";
}
    /**
     * Easy-invoice data handler: it takes six inputs and packs them into
     * GetDataForEasyInvoiceParams rather than passing them as separate arguments.
     */
    @ApiOperation(value = "Returns data for an easy invoice to the given user\n", notes = "An easy invoice is a pre-filled payment to an user. Other users can use this for a payment template to that user, with pre-filled data. If an amount is specified, then either there must be only payment types of a single currency to the given user, or either a payment type or currency must be informed.\n", response = DataForEasyInvoice.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The data for easy invoice"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = GET_DATA_FOR_EASY_INVOICE, produces = { "application/json" }, method = RequestMethod.GET)
public ResponseEntity<DataForEasyInvoice> getDataForEasyInvoice(
    @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n", required=true ) @PathVariable("user") String user,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    @ApiParam(value = "The easy invoice amount. If provided and the user has multiple currencies, either `type` or `currency` is required.\n") @RequestParam(value = "amount", required = false) BigDecimal amount,
    @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). Either this or `currency` should be informed if an `amount` was given and the user has multiple currencies.\n") @RequestParam(value = "type", required = false) String type,
    @ApiParam(value = "The currency id or internal name. Either this or `type` should be informed if an `amount` was given and the user has multiple currencies.\n") @RequestParam(value = "currency", required = false) String currency,
    @ApiParam(value = "Custom field values. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, profileFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `rank` is either bronze or silver, and whose `birthDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=birthDate:|2001-12-31`.      \n") @RequestParam(value = "customFields", required = false) List<String> customFields,
    HttpServletRequest request) throws Exception{
// The literal includes the regex part of the template, `{user:.*}`, so it matches
// GET_DATA_FOR_EASY_INVOICE character for character.
request.setAttribute("restOperation", "GET /tickets/data-for-easy-invoice/{user:.*}");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
// A new holder is created per request as a local, so concurrent requests never share one.
final GetDataForEasyInvoiceParams $params = new GetDataForEasyInvoiceParams();
$params.user=user;
$params.fields=fields;
$params.amount=amount;
$params.type=type;
$params.currency=currency;
$params.customFields=customFields;
// This method checks no combination of amount, type and currency; it forwards all six values
// exactly as bound.
return impl.getDataForEasyInvoice($params);
}
/**
 * Same holder pattern as GetDataForEasyInvoiceParams, without fields or customFields but with
 * description and size. SIZE spells the "size" query parameter.
 */
public static class GetEasyInvoiceQrCodeParams{
    public String user;
    public static final String USER="user";
    public BigDecimal amount;
    public static final String AMOUNT="amount";
    public String type;
    public static final String TYPE="type";
    public String currency;
    public static final String CURRENCY="currency";
    public String description;
    public static final String DESCRIPTION="description";
    /**
     * Null when the size query parameter is omitted. A value that cannot be converted to
     * ImageSizeEnum fails during binding, before the handler body runs.
     */
    public ImageSizeEnum size;
    public static final String SIZE="size";
}
    /**
     * Easy-invoice QR-code handler. The declared result is ResponseEntity<Void>, while the
     * produces list offers JSON and three image types, so a request accepting any of those types
     * matches this mapping; the body itself comes from impl.
     */
    @ApiOperation(value = "Returns a QR-code image with the URL for an easy invoice confirmation\n", notes = "The generated QR-code image contains an URL in the form: `<root>/pay?to=<user>&amount=<amount>...`\n", response = Void.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The QR-code image"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = GET_EASY_INVOICE_QR_CODE, produces = { "application/json","image/jpeg","image/gif","image/png" }, method = RequestMethod.GET)
public ResponseEntity<Void> getEasyInvoiceQrCode(
    @ApiParam(value = "The user which will receive the easy invoice. Unlike other cases of user reference, in this case `self` cannot be used, because the URL URL may be shared with others, hence, `self` makes no sense.\n", required=true ) @PathVariable("user") String user,
    @ApiParam(value = "The easy invoice amount. If provided and the user has multiple currencies, either `type` or `currency` is required.\n") @RequestParam(value = "amount", required = false) BigDecimal amount,
    @ApiParam(value = "The payment type id or qualified internal name (in the form `fromAccountType.paymentType`). Either this or `currency` should be informed if an `amount` was given and the user has multiple currencies.\n") @RequestParam(value = "type", required = false) String type,
    @ApiParam(value = "The currency id or internal name. Either this or `type` should be informed if an `amount` was given and the user has multiple currencies.\n") @RequestParam(value = "currency", required = false) String currency,
    @ApiParam(value = "The easy invoice description") @RequestParam(value = "description", required = false) String description,
    @ApiParam(value = "The possible sizes of images. The actual pixel size depends on the configuration in Alnovel Possible values are:\n* large: Full image size\n* medium: Medium thumbnail\n* small: Small thumbnail\n", allowableValues="{values=[large, medium, small]}") @RequestParam(value = "size", required = false) ImageSizeEnum size,
    HttpServletRequest request) throws Exception{
// As in getDataForEasyInvoice, the literal carries the `{user:.*}` regex of its template.
request.setAttribute("restOperation", "GET /tickets/easy-invoice-qr-code/{user:.*}");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
// Copies all six bound values; description and size are the fields this holder adds over the data
// handler's.
final GetEasyInvoiceQrCodeParams $params = new GetEasyInvoiceQrCodeParams();
$params.user=user;
$params.amount=amount;
$params.type=type;
$params.currency=currency;
$params.description=description;
$params.size=size;
// No guest check runs before this delegation.
return impl.getEasyInvoiceQrCode($params);
}

    /**
     * Ticket QR-code handler: it takes only the ticket number and the optional size, and passes
     * them straight to impl without a holder. The sessionToken and accessClientToken query
     * parameters mentioned in the notes are not bound by this method.
     */
    @ApiOperation(value = "Returns the QR-code image for the given ticket only if its status is\n`open`\n", notes = "This request will return the image contents as expected but our api  documentation page (or any other usage of an &lt;img&gt; tag), created  using swagger-ui, generates a second request to include the image in the page. This new (GET) request won't send the authentication parameters and  as this path requires authentication the image will be shown as broken. Optionally, to solve the problem described above and to allow authenticate the user when using sessions, a `sessionToken` or `accessClientToken`  query parameter could be specified.\n", response = Void.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The image content"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = GET_TICKET_QR_CODE, produces = { "application/json","image/jpeg","image/gif","image/png" }, method = RequestMethod.GET)
public ResponseEntity<Void> getTicketQrCode(
    @ApiParam(value = "The ticket number.", required=true ) @PathVariable("ticket") String ticket,
    @ApiParam(value = "The possible sizes of images. The actual pixel size depends on the configuration in Alnovel Possible values are:\n* large: Full image size\n* medium: Medium thumbnail\n* small: Small thumbnail\n", allowableValues="{values=[large, medium, small]}") @RequestParam(value = "size", required = false) ImageSizeEnum size,
    HttpServletRequest request) throws Exception{
request.setAttribute("restOperation", "GET /tickets/{ticket}/qr-code");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
// Two plain arguments are passed, ticket then size; size may be null.
return impl.getTicketQrCode(ticket, size);
}

    /**
     * Creation handler: the TicketNew body is required, so a request without a body fails in
     * binding and never reaches the guest check below.
     */
    @ApiOperation(value = "Creates a new ticket with status `open` for\nthe logged user.\n", notes = "The logged user will be the ticket's owner and then the receiver of the \npayment generated after processing the ticket only if was previously\napproved by the payer.\n", response = Transaction.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 201, message = "The created ticket"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = NEW_TICKET, produces = { "application/json" }, method = RequestMethod.POST)
public ResponseEntity<Transaction> newTicket(
    @ApiParam(value = "The data to create the new ticket" ,required=true )  @RequestBody TicketNew ticket,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request) throws Exception{
// The text is "POST /tickets", the NEW_TICKET template prefixed with the method, as in the other
// handlers.
request.setAttribute("restOperation", "POST /tickets");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
 // The guest check precedes impl.newTicket, so a caller it rejects cannot create a ticket through
 // this method.
 org.alnovel.server.utils.ServletHelper.denyGuest(request);
// The deserialized body is passed as-is along with fields; making the logged user the owner, as
// the notes describe, happens in impl.
return impl.newTicket(ticket, fields);
}

    /**
     * Preview handler: same inputs as viewTicket, but mapped to POST and guarded by denyGuest, and
     * it returns a TicketPreview.
     */
    @ApiOperation(value = "Previews the payment generated by the ticket.\n", notes = "Previews the payment that will be generated if the ticket is approved by a user (i.e the payer). The ticket status must be  `open` and `successUrl` null or  `approved`. The actual balance checking is not  performed in the preview.\n", response = TicketPreview.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The approval preview"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = PREVIEW_TICKET, produces = { "application/json" }, method = RequestMethod.POST)
public ResponseEntity<TicketPreview> previewTicket(
    @ApiParam(value = "The ticket number", required=true ) @PathVariable("ticket") String ticket,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request) throws Exception{
// Error rather than PaymentError is set here, even though the preview concerns a payment; only
// accept, approve and process use PaymentError.
request.setAttribute("restOperation", "POST /tickets/{ticket}/preview");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
 org.alnovel.server.utils.ServletHelper.denyGuest(request);
return impl.previewTicket(ticket, fields);
}

    /**
     * Process handler for the receiver: it adds the optional orderId query parameter to the inputs
     * that approve uses.
     */
    @ApiOperation(value = "Processes a ticket by the receiver.", notes = "Processes an already approved ticket generating a new direct payment from the user who approve the ticket to the logged user (i.e the ticket's creator). A ticket can be processed only if its status is `approved` and the `orderId` (if any) matches the one given at ticket creation. After successfully processing it goes to the final status:  `processed`.\n", response = TicketProcessResult.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The process result"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
@RequestMapping(value = PROCESS_TICKET, produces = { "application/json" }, method = RequestMethod.POST)
public ResponseEntity<TicketProcessResult> processTicket(
    @ApiParam(value = "The ticket number", required=true ) @PathVariable("ticket") String ticket,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    @ApiParam(value = "The order id given at ticket creation. Must be specified only if an `orderId` was given when the ticket was created.  \n") @RequestParam(value = "orderId", required = false) String orderId,
    HttpServletRequest request) throws Exception{
// Attributes come first, as in every handler, so they are on the request before the guest check
// runs.
request.setAttribute("restOperation", "POST /tickets/{ticket}/process");
// PaymentError, as for accept and approve, matches the 500 response documented for payment
// failures.
request.setAttribute("errorType",org.alnovel.server.rest.model.PaymentError.class);
 org.alnovel.server.utils.ServletHelper.denyGuest(request);
// orderId is passed as null when omitted; matching it against the value given at ticket creation
// is not done in this method.
return impl.processTicket(ticket, fields, orderId);
}

    /**
     * Ticket details handler: a read-only GET with no guest check, returning a TransactionView
     * together with the optional fields list.
     */
    @ApiOperation(value = "Returns details about a ticket", notes = "Returns details about a ticket.", response = TransactionView.class)
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Transaction details"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
@RequestMapping(value = VIEW_TICKET, produces = { "application/json" }, method = RequestMethod.GET)
public ResponseEntity<TransactionView> viewTicket(
    @ApiParam(value = "The ticket number", required=true ) @PathVariable("ticket") String ticket,
    @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n")  @RequestParam(value = "fields", required = false) List<String> fields,
    HttpServletRequest request) throws Exception{
request.setAttribute("restOperation", "GET /tickets/{ticket}");
request.setAttribute("errorType",org.alnovel.server.rest.model.Error.class);
// Like every other handler, it returns impl's ResponseEntity unchanged.
return impl.viewTicket(ticket, fields);
}

}
