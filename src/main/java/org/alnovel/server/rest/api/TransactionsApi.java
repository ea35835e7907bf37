/*
 * Serves three GET endpoints for transactions as JSON: the data used to build a transaction search
 * for an account owner, the search itself, and the details of one transaction. Each handler first
 * stores an operation label and an error model class on the request, then calls
 * ServletHelper.denyGuest, and only then delegates to the injected TransactionsApiImpl, returning
 * its ResponseEntity unchanged. The search handler copies its owner path variable and twenty query
 * parameters into a SearchTransactionsParams object instead of passing them one by one, so the
 * implementation receives a single argument. The class keeps no state of its own beyond the
 * injected implementation.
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

import org.alnovel.server.rest.model.ExternalPaymentStatusEnum;
import org.alnovel.server.rest.model.PaymentRequestStatusEnum;
import org.alnovel.server.rest.model.RecurringPaymentStatusEnum;
import org.alnovel.server.rest.model.ScheduledPaymentStatusEnum;
import org.alnovel.server.rest.model.TicketStatusEnum;
import org.alnovel.server.rest.model.TransactionDataForSearch;
import org.alnovel.server.rest.model.TransactionKind;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.rest.model.TransferDirectionEnum;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The class-level mapping sets only the JSON media type and no path prefix, so each method's path
 * constant is the whole route relative to where the dispatcher is mounted.
 */
@Controller
@RequestMapping(produces = {"application/json"})
@Api(value = "/Transactions", description = "the Transactions API")
public class TransactionsApi  {
    // All business work happens in this injected component. A Spring controller is a singleton by
    // default, so this field is shared by every concurrent request and is only read here.
    @Autowired
    private TransactionsApiImpl impl;
  // Used as an annotation value, so it must stay a compile-time constant. The `.*` pattern on
  // owner lets the segment contain dots, such as an e-mail address, which a plain variable could
  // lose to suffix matching. Values such as self or system pass through as plain strings.
  public static final String GET_TRANSACTIONS_DATA_FOR_SEARCH = "/{owner:.*}/transactions/data-for-search";
  
    // These Swagger annotations only describe the operation for generated documentation. The
    // listed authorizations and response codes are not enforced by this method.
    @ApiOperation(value = "Returns data for searching transactions of an account owner", notes = "Returns data which can be used to filter a transaction search", response = TransactionDataForSearch.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Data for searching transactions of an account owner"),
        
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        
        @ApiResponse(code = 404, message = "An expected data was not found"),
        
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_TRANSACTIONS_DATA_FOR_SEARCH, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<TransactionDataForSearch> getTransactionsDataForSearch(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n",required=true ) @PathVariable("owner") String owner,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,HttpServletRequest request) throws Exception {
      // This literal repeats the HTTP method and path by hand and is not derived from
      // GET_TRANSACTIONS_DATA_FOR_SEARCH, so it has to be edited together with the mapping.
      request.setAttribute("restOperation", "GET /{owner:.*}/transactions/data-for-search");
      // Stored before the guest check, so the attribute is already on the request if denyGuest or
      // the delegation throws. The method declares throws Exception, so any such exception
      // propagates to Spring's exception handling.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // Runs before delegation, so whatever this call does with a guest request takes effect
      // before the implementation is reached.
      ServletHelper.denyGuest(request);
        // Owner is passed as the raw path string. Fields is null when the query parameter is
        // absent; when present, Spring splits a comma-separated value such as a,b.b1 into list
        // elements.
        return impl.getTransactionsDataForSearch(owner, fields );
    }
  // Mutable holder for one search request, with public fields and no logic. searchTransactions
  // fills it field by field, and the implementation converts it with ClassHelper.convert into
  // TransactionQueryFilters. Each string constant holds exactly its field's name, so renaming a
  // field means changing that constant's value too.
  public static class SearchTransactionsParams {
    /**
     * Comes from the path, not the query string. The implementation also reads it directly and
     * passes it to toTransactionQuery separately from the converted filters.
     */
    public String owner;
    public static final String OWNER = "owner";
    /**
     * Shapes the response rather than filtering results; the implementation passes p.fields to
     * pageResponse.
     */
    public List<String> fields;
    public static final String FIELDS = "fields";
    /**
     * Like every list field here, this is null rather than empty when the parameter is absent.
     */
    public List<String> accessClients;
    public static final String ACCESS_CLIENTS = "accessClients";
    public List<String> accountTypes;
    public static final String ACCOUNT_TYPES = "accountTypes";
    public String broker;
    public static final String BROKER = "broker";
    public String by;
    public static final String BY = "by";
    public List<String> channels;
    public static final String CHANNELS = "channels";
    /**
     * Bound from the request as given. No check in this class limits the list to two elements or
     * orders its bounds.
     */
    public List<DateTime> datePeriod;
    public static final String DATE_PERIOD = "datePeriod";
    /**
     * Bound from request text to an enum constant. A value that matches no constant fails
     * conversion before the handler body runs, and the same holds for each element of the status
     * and kind lists.
     */
    public TransferDirectionEnum direction;
    public static final String DIRECTION = "direction";
    public List<ExternalPaymentStatusEnum> externalPaymentStatuses;
    public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";
    public List<String> groups;
    public static final String GROUPS = "groups";
    public List<TransactionKind> kinds;
    public static final String KINDS = "kinds";
    /**
     * Boxed so that an absent parameter stays null. No default or upper bound is applied in this
     * class.
     */
    public Integer page;
    public static final String PAGE = "page";
    public Integer pageSize;
    public static final String PAGE_SIZE = "pageSize";
    public List<PaymentRequestStatusEnum> paymentRequestStatuses;
    public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";
    public List<RecurringPaymentStatusEnum> recurringPaymentStatuses;
    public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";
    public List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses;
    public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";
    public List<TicketStatusEnum> ticketStatuses;
    public static final String TICKET_STATUSES = "ticketStatuses";
    /**
     * A single string, matched as one value, unlike the list-valued references around it.
     */
    public String transactionNumber;
    public static final String TRANSACTION_NUMBER = "transactionNumber";
    public List<String> transferTypes;
    public static final String TRANSFER_TYPES = "transferTypes";
    /**
     * A single reference rather than a list, kept apart from owner, which names whose transactions
     * are searched.
     */
    public String user;
    public static final String USER = "user";
  }
  // Compile-time constant for the annotation. It shares the owner pattern with the data-for-search
  // route, and the literal at the start of searchTransactions has to match it.
  public static final String SEARCH_TRANSACTIONS = "/{owner:.*}/transactions";
  
    // The response is documented as a list container of TransactionResult; the actual body comes
    // from the implementation's page response.
    @ApiOperation(value = "Searches transactions of an account owner", notes = "Returns the transactions of a given account owner that match the\nspecified criteria. Each result will will be relative to this owner.\nThe amount may be positive or negative, depending on whether this\nowner has performed or received the transaction.\n", response = TransactionResult.class, responseContainer = "List", authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "The transaction entries matching the criteria"),
        
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        
        @ApiResponse(code = 404, message = "An expected data was not found"),
        
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = SEARCH_TRANSACTIONS, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<List<TransactionResult>> searchTransactions(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n",required=true ) @PathVariable("owner") String owner,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,@ApiParam(value = "References to access clients (id or token) used to perform / receive  the transfer.\n" ) @RequestParam(value = "accessClients", required = false) List<String> accessClients,@ApiParam(value = "The account types\n" ) @RequestParam(value = "accountTypes", required = false) List<String> accountTypes,@ApiParam(value = "Reference to the broker of users involved in transfers. Is only taken into account if authenticated as administrator.\n" ) @RequestParam(value = "broker", required = false) String broker,@ApiParam(value = "Reference to the user that was authenticated when the transfer was performed. Is only taken into account if authenticated as administrator.\n" ) @RequestParam(value = "by", required = false) String by,@ApiParam(value = "Reference to the channel used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n" ) @RequestParam(value = "channels", required = false) List<String> channels,@ApiParam(value = "The minimum / maximum transaction date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n" ) @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod,@ApiParam(value = "Indicates whether from an account POV a transfer is a credit or debit Possible values are:\n* credit: The transfer impacts the balance positively\n* debit: The transfer impacts the balance negatively\n", allowableValues = "{values=[credit, debit]}" ) @RequestParam(value = "direction", required = false) TransferDirectionEnum direction,@ApiParam(value = "The status of an external payment Possible values for each array element are:\n* canceled: The external payment was canceled\n* expired: The external payment has expired without the destination user activation\n* failed: The external payment has failed processing\n* pending: The external payment is pending, awaiting the destination user to be activated in Alnovel\n* processed: The external payment was processed, and the destination payment was created\n" ) @RequestParam(value = "externalPaymentStatuses", required = false) List<ExternalPaymentStatusEnum> externalPaymentStatuses,@ApiParam(value = "Reference to the user group used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n" ) @RequestParam(value = "groups", required = false) List<String> groups,@ApiParam(value = "The kind of a transaction  Possible values for each array element are:\n* chargeback: Chargeback of a given transfer\n* externalPayment: A payment to an external user\n* import: An imported transaction\n* order: Transaction generated by confirming an order\n* payment: A direct payment\n* paymentRequest: A request for another user to accept a payment \n* recurringPayment: A payment which is processed again periodically\n* scheduledPayment: A scheduled payment which is either a payment scheduled for a future date or has multiple installments\n* ticket: A payment whose the payer is unknown\n" ) @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds,@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n" ) @RequestParam(value = "page", required = false) Integer page,@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n" ) @RequestParam(value = "pageSize", required = false) Integer pageSize,@ApiParam(value = "The status of a payment request Possible values for each array element are:\n* canceled: The payment request was canceled\n* denied: The payment request was denied by the receiver\n* expired: The payment request has expired - the received did not respond until the expiration date\n* open: The payment request is open and can be accepted\n* processed: The payment request was processed, and either a direct or scheduled payment was created from it\n* scheduled: The payment request has been accepted, and scheduled for processing on a future date\n" ) @RequestParam(value = "paymentRequestStatuses", required = false) List<PaymentRequestStatusEnum> paymentRequestStatuses,@ApiParam(value = "The status of a recurring payment Possible values for each array element are:\n* canceled: The recurring payment was manually canceled\n* closed: The recurring payment is closed, as the last scheduled occurrence was processed\n* open: The recurring payment is open, as there are more future occurrences\n" ) @RequestParam(value = "recurringPaymentStatuses", required = false) List<RecurringPaymentStatusEnum> recurringPaymentStatuses,@ApiParam(value = "The status of a scheduled payment Possible values for each array element are:\n* blocked: The scheduled payment is blocked - won't have any installment processed until being unblocked again\n* canceled: The scheduled payment, as well as all open installments were canceled\n* closed: The scheduled payment is closed\n* open: The scheduled payment has open installments\n" ) @RequestParam(value = "scheduledPaymentStatuses", required = false) List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses,@ApiParam(value = "The status of a ticket Possible values for each array element are:\n* approved: The ticket was approved by the payer and is waiting to be processed by the receiver to generate the payment\n* canceled: The ticket was canceled by the receiver before being approved\n* expired: The ticket has expired without being approved by a payer or canceled by the receiver until the expiration date\n* open: The ticket was created, but not approved yet\n* processed: The ticket was approved and processed and the payment was generated\n" ) @RequestParam(value = "ticketStatuses", required = false) List<TicketStatusEnum> ticketStatuses,@ApiParam(value = "The transaction number of the matching transfer\n" ) @RequestParam(value = "transactionNumber", required = false) String transactionNumber,@ApiParam(value = "Reference to the transfer types for filter. May be either the internal id or qualified transfer type internal name, in the format `accountType.transferType`.\n" ) @RequestParam(value = "transferTypes", required = false) List<String> transferTypes,@ApiParam(value = "Reference a user that should have either received / performed the transfer.\n" ) @RequestParam(value = "user", required = false) String user,HttpServletRequest request) throws Exception {
      // Same label convention as the other handlers; the literal is not tied to
      // SEARCH_TRANSACTIONS and must be updated with it.
      request.setAttribute("restOperation", "GET /{owner:.*}/transactions");
      // Set before the guest check so the error type is present even if the request fails there.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // Guest rejection, if any, happens before the params object is built or the search runs.
      ServletHelper.denyGuest(request);
        // A new holder per request, so concurrent searches never share filter state.
        SearchTransactionsParams params = new SearchTransactionsParams(); 
      // Every one of the 21 fields is assigned exactly once below. A field added to
      // SearchTransactionsParams but not assigned here would stay null and silently act as an
      // absent filter.
      params.owner = owner;
      params.fields = fields;
      params.accessClients = accessClients;
      params.accountTypes = accountTypes;
      params.broker = broker;
      params.by = by;
      params.channels = channels;
      // The bound list is shared as is, not copied.
      params.datePeriod = datePeriod;
      params.direction = direction;
      params.externalPaymentStatuses = externalPaymentStatuses;
      params.groups = groups;
      params.kinds = kinds;
      // Null page and pageSize are passed through unchanged for the implementation to handle.
      params.page = page;
      params.pageSize = pageSize;
      params.paymentRequestStatuses = paymentRequestStatuses;
      params.recurringPaymentStatuses = recurringPaymentStatuses;
      params.scheduledPaymentStatuses = scheduledPaymentStatuses;
      params.ticketStatuses = ticketStatuses;
      params.transactionNumber = transactionNumber;
      params.transferTypes = transferTypes;
      params.user = user;
        // The whole holder goes to the implementation, which reads owner and fields itself and
        // converts the rest.
        return impl.searchTransactions(params);
    }
  // Unlike the search routes, this path carries no owner. The key is either an id or a transaction
  // number and is resolved in the implementation by ModelHelper.voFromString.
  public static final String VIEW_TRANSACTION = "/transactions/{key}";
  
    // Documentation only, as for the other operations; the single TransactionView response type
    // matches the method's return type.
    @ApiOperation(value = "Returns details about a transaction", notes = "Returns details about a transaction.", response = TransactionView.class, authorizations = {
        @Authorization(value="session"),
        @Authorization(value="basic"),
        @Authorization(value="accessClient")
         })
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Transaction details"),
        
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        
        @ApiResponse(code = 404, message = "An expected data was not found"),
        
        @ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = VIEW_TRANSACTION, produces = {"application/json"}, method = RequestMethod.GET)
    public ResponseEntity<TransactionView> viewTransaction(@ApiParam(value = "Either the id or transaction number",required=true ) @PathVariable("key") String key,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" ) @RequestParam(value = "fields", required = false) List<String> fields,HttpServletRequest request) throws Exception {
      // The hand-written label must follow VIEW_TRANSACTION if that path changes.
      request.setAttribute("restOperation", "GET /transactions/{key}");
      // Placed before denyGuest so the error type is already on the request if that call throws.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // Guest handling runs before the key is resolved or any transaction data is loaded.
      ServletHelper.denyGuest(request);
        // The raw key string is passed on, so any id or number parsing happens in the
        // implementation.
        return impl.viewTransaction(key, fields );
    }

}
