/*
 * Exposes the transfer REST endpoints: charging back a transfer, fetching data for configuring a
 * search, searching transfers across accounts, and viewing one transfer. Every handler runs the
 * same steps in the same order. It stores an operation label and an error model class as request
 * attributes, calls ServletHelper.denyGuest on the request, and then passes its arguments to the
 * injected TransfersApiImpl. The ResponseEntity that the implementation builds is returned
 * unchanged. The search handler is the only one that reshapes its input: it packs its many
 * optional query parameters into a SearchTransfersParams holder before it delegates.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.AccountHistoryOrderByEnum;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.TransferDataForSearch;
import org.alnovel.server.rest.model.TransferKind;
import org.alnovel.server.rest.model.TransferResult;
import org.alnovel.server.rest.model.TransferView;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring registers this class as a controller. Each method mapping below declares its own produces
 * list, and that list takes precedence over this class-level default. This is how the chargeback
 * endpoint can also offer plain text.
 */
@Api(value = "/Transfers", description = "the Transfers API")
@Controller
@RequestMapping(produces = "application/json")
public class TransfersApi {

    /**
     * The controller holds no logic of its own beyond preparing the request, so any change to what
     * an endpoint computes belongs in this injected implementation.
     */
    @Autowired
    private TransfersApiImpl impl;

    public static final String CHARGEBACK_TRANSFER = "/transfers/{key}/chargeback";
    /**
     * This literal path and the {key} template share the /transfers prefix. Spring prefers a
     * literal segment over a variable one, so GET /transfers/data-for-search reaches
     * getTransferDataForSearch rather than viewTransfer with a key of "data-for-search".
     */
    public static final String GET_TRANSFER_DATA_FOR_SEARCH = "/transfers/data-for-search";
    public static final String SEARCH_TRANSFERS = "/transfers";
    public static final String VIEW_TRANSFER = "/transfers/{key}";

    /**
     * Handles POST on the chargeback path. The key is forwarded as raw text and may be either an
     * id or a transaction number. The confirmation password is read from an optional header, so it
     * arrives as null when the header is absent, and it is passed on as null without any check
     * here. The body of a successful response is the new transaction id as a string, which is why
     * text/plain is offered alongside JSON.
     */
    @io.swagger.annotations.ApiOperation(value = "Perform the chargeback of a transfer", notes = "The chargeback generates a new transaction with `kind` = `chargeback`. A new transfer is generated with the same from / to, and negative amount. This will effectively return the amount to the original account. Only top-level transfers can be charged back. For example, a transfer used to charge a fee cannot be charged back. Also, the hability to chargeback a transfer depends on permissions and configuration like the maximum allowed time for the chargeback. \n", response = String.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient") })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 201, message = "The chargeback id"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "There was an error while creating the chargeback payment\n") })
    @RequestMapping(value = CHARGEBACK_TRANSFER, produces = { "application/json", "text/plain" }, method = RequestMethod.POST)
    public ResponseEntity<String> chargebackTransfer(
            @io.swagger.annotations.ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,
            @io.swagger.annotations.ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword,
            HttpServletRequest request) throws Exception {
        // The label is set before anything else, so it is already on the request while denyGuest
        // and the delegated call run, including when either of them throws.
        request.setAttribute("restOperation", "POST /transfers/{key}/chargeback");
        // Chargeback is the only handler here that registers PaymentError as its error type. The
        // other three register the generic Error model.
        request.setAttribute("errorType", PaymentError.class);
        // This runs before delegation, so if it throws, the implementation is never reached and no
        // chargeback is attempted.
        ServletHelper.denyGuest(request);
        // The implementation's ResponseEntity, with its status, headers and body, is returned
        // exactly as built.
        return impl.chargebackTransfer(key, confirmationPassword);
    }

    /**
     * Handles GET for the search configuration data. Its only input is the optional fields list,
     * which is null when the parameter is absent and is forwarded untouched to control which
     * fields the response includes.
     */
    @io.swagger.annotations.ApiOperation(value = "Returns data for searching transfers over multiple accounts", notes = "Returns configuration data for searching transfers over multiple\naccounts. This operation can only be performed by administrators or\nbrokers over managed users.\n", response = TransferDataForSearch.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient") })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "Transaction details"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = GET_TRANSFER_DATA_FOR_SEARCH, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<TransferDataForSearch> getTransferDataForSearch(
            @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        // Same attribute and guard sequence as the chargeback handler, but registering the generic
        // Error model as the error type.
        request.setAttribute("restOperation", "GET /transfers/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // This call again precedes delegation, so account history data is only loaded after it
        // returns normally.
        ServletHelper.denyGuest(request);
        // Only the field selection is passed on; the data itself is gathered entirely by the
        // implementation.
        return impl.getTransferDataForSearch(fields);
    }

    /**
     * Mutable holder that carries every query parameter of searchTransfers to the implementation
     * as a single object. Each public field is paired with a String constant spelled exactly like
     * its request parameter name. Boxed types such as Boolean and Integer are used so that an
     * omitted parameter stays null instead of becoming false or zero. Nothing in this class
     * validates or normalizes values.
     */
    public static class SearchTransfersParams {
        /**
         * The implementation reads this field twice: once as part of the converted filters, and
         * again to select the fields of each returned page entry.
         */
        public List<String> fields;
        public final static String FIELDS = "fields";

        public List<String> accessClients;
        public final static String ACCESS_CLIENTS = "accessClients";

        /**
         * The bounds arrive as a list in request order. The controller does not check the list's
         * size, so an empty, one-element or longer list is forwarded as is.
         */
        public List<BigDecimal> amountRange;
        public final static String AMOUNT_RANGE = "amountRange";

        public String broker;
        public final static String BROKER = "broker";

        public String by;
        public final static String BY = "by";

        public List<String> channels;
        public final static String CHANNELS = "channels";

        /**
         * This is a three-state filter: true, false, or null when the parameter is left out.
         */
        public Boolean chargedBack;
        public final static String CHARGED_BACK = "chargedBack";

        public String currency;
        public final static String CURRENCY = "currency";

        /**
         * Like amountRange, this holds the bounds in request order without any size or ordering
         * check. Each element is converted from request text to DateTime before the handler runs.
         */
        public List<DateTime> datePeriod;
        public final static String DATE_PERIOD = "datePeriod";

        public List<String> excludedIds;
        public final static String EXCLUDED_IDS = "excludedIds";

        public String fromAccountType;
        public final static String FROM_ACCOUNT_TYPE = "fromAccountType";

        public List<String> groups;
        public final static String GROUPS = "groups";

        /**
         * Stays nullable. No link to accessClients is enforced here, so it is forwarded even when
         * accessClients is null.
         */
        public Boolean includeGeneratedByAccessClient;
        public final static String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";

        /**
         * Spring binds the request text to an enum constant. A value that matches no constant
         * fails conversion before the handler is entered.
         */
        public AccountHistoryOrderByEnum orderBy;
        public final static String ORDER_BY = "orderBy";

        /**
         * Null when absent. No default page number is substituted at this layer.
         */
        public Integer page;
        public final static String PAGE = "page";

        /**
         * Null when absent. Any default or upper limit on the page size is applied elsewhere, not
         * here.
         */
        public Integer pageSize;
        public final static String PAGE_SIZE = "pageSize";

        /**
         * Each element is a raw reference string. For qualified names, the dot-separated form is
         * kept intact and is not split here.
         */
        public List<String> statuses;
        public final static String STATUSES = "statuses";

        public String toAccountType;
        public final static String TO_ACCOUNT_TYPE = "toAccountType";

        public String transactionNumber;
        public final static String TRANSACTION_NUMBER = "transactionNumber";

        public List<String> transferFilters;
        public final static String TRANSFER_FILTERS = "transferFilters";

        /**
         * Each element is converted to a TransferKind by Spring, so an unknown kind fails binding
         * the same way an unknown orderBy does.
         */
        public List<TransferKind> transferKinds;
        public final static String TRANSFER_KINDS = "transferKinds";

        public List<String> transferTypes;
        public final static String TRANSFER_TYPES = "transferTypes";

        public String user;
        public final static String USER = "user";
    }

    /**
     * Handles GET /transfers. Every parameter is optional, so a request with no query string
     * reaches the implementation with a SearchTransfersParams whose fields are all null. Spring
     * binds list parameters such as statuses or transferKinds from either repeated parameters or a
     * single comma-separated value.
     */
    @io.swagger.annotations.ApiOperation(value = "Searches for transfers over multiple accounts", notes = "Searches for transfers over multiple accounts. This operation can\nonly be performed by administrators or brokers over managed users.\n", response = TransferResult.class, responseContainer = "List", authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient") })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "The users together with their balances"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = SEARCH_TRANSFERS, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<TransferResult>> searchTransfers(
            @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,

            @io.swagger.annotations.ApiParam(value = "References to access clients (id or token) used to perform / receive the  transfer.\n") @RequestParam(value = "accessClients", required = false) List<String> accessClients,

            @io.swagger.annotations.ApiParam(value = "The minimum / maximum amount. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange,

            @io.swagger.annotations.ApiParam(value = "Reference to the broker of users involved in transfers. Is only taken into account if authenticated as administrator.\n") @RequestParam(value = "broker", required = false) String broker,

            @io.swagger.annotations.ApiParam(value = "Reference to the user that was authenticated when the transfer was performed. Is only taken into account if authenticated as administrator.\n") @RequestParam(value = "by", required = false) String by,

            @io.swagger.annotations.ApiParam(value = "Reference to the channel used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n") @RequestParam(value = "channels", required = false) List<String> channels,

            @io.swagger.annotations.ApiParam(value = "When set to either `true` will only return transfers that were charged-back. When set to `false`, will only return transfers that were not charged-back. When left blank will not filter by this creterion.\n") @RequestParam(value = "chargedBack", required = false) Boolean chargedBack,

            @io.swagger.annotations.ApiParam(value = "Either id or internal name of the currency\n") @RequestParam(value = "currency", required = false) String currency,

            @io.swagger.annotations.ApiParam(value = "The minimum / maximum transfer date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod,

            @io.swagger.annotations.ApiParam(value = "List of transfers ids to be excluded from the result.\n") @RequestParam(value = "excludedIds", required = false) List<String> excludedIds,

            @io.swagger.annotations.ApiParam(value = "Either id or internal name of the origin account type\n") @RequestParam(value = "fromAccountType", required = false) String fromAccountType,

            @io.swagger.annotations.ApiParam(value = "Reference to the user group used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n") @RequestParam(value = "groups", required = false) List<String> groups,

            @io.swagger.annotations.ApiParam(value = "Flag indicating whether to include or not the generated transfer. Only valid if there is at least one access client specified. For example if a `ticket` or `paymentRequest` was processed then a new transfer will be generated.\n") @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient,

            @io.swagger.annotations.ApiParam(value = "Contains the possible 'order by' values when searching for transfers  Possible values are:\n* amountAsc: The result is ordered by amount descendant\n* amountDesc: The result is ordered by amount descendant\n* dateAsc: The result is ordered by date ascendant\n* dateDesc: The result is ordered by date descendant\n", allowableValues = "{values=[amountAsc, amountDesc, dateAsc, dateDesc]}") @RequestParam(value = "orderBy", required = false) AccountHistoryOrderByEnum orderBy,

            @io.swagger.annotations.ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value = "page", required = false) Integer page,

            @io.swagger.annotations.ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value = "pageSize", required = false) Integer pageSize,

            @io.swagger.annotations.ApiParam(value = "Transfer statuses used as search criteria. Each array element should be either the identifier or the status qualified internal name, composed by flow internal name, a dot, and the status internal name. For example, `loan.open` would be a valid internal name.\n") @RequestParam(value = "statuses", required = false) List<String> statuses,

            @io.swagger.annotations.ApiParam(value = "Either id or internal name of the destination account type\n") @RequestParam(value = "toAccountType", required = false) String toAccountType,

            @io.swagger.annotations.ApiParam(value = "The transaction number of the matching transfer\n") @RequestParam(value = "transactionNumber", required = false) String transactionNumber,

            @io.swagger.annotations.ApiParam(value = "Reference to the transfer filters, which filters transfers by type. May be either the internal id or qualified transfer filter internal name, in the format `accountType.transferFilter`.\n") @RequestParam(value = "transferFilters", required = false) List<String> transferFilters,

            @io.swagger.annotations.ApiParam(value = "Indicates the reason the transfer was created Possible values for each array element are:\n* accountFee: A transfer generated by an account fee charge\n* chargeback: A transfer which is a chargeback of another transfer\n* import: An imported transfer\n* initialCredit: A transfer which is the initial credit for a newly created account\n* payment: A transfer generated by a direct payment or accepting a webshop order\n* recurringPayment: A transfer generated when processing a recurring payment\n* scheduledPaymentInstallment: A transfer generated when processing a scheduled payment installment\n* transferFee: A transfer generated by a transfer fee charge\n") @RequestParam(value = "transferKinds", required = false) List<TransferKind> transferKinds,

            @io.swagger.annotations.ApiParam(value = "Reference to the transfer types for filter. May be either the internal id or qualified transfer type internal name, in the format `accountType.transferType`.\n") @RequestParam(value = "transferTypes", required = false) List<String> transferTypes,

            @io.swagger.annotations.ApiParam(value = "Reference a user that should have either received / performed the transfer.\n") @RequestParam(value = "user", required = false) String user, HttpServletRequest request)
            throws Exception {
        // Sets the same attributes as the other handlers, with the generic Error type, before the
        // guard runs.
        request.setAttribute("restOperation", "GET /transfers");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The guard runs before the holder is built, so a request rejected here never allocates
        // it.
        ServletHelper.denyGuest(request);
        // A new holder is created for each request, so concurrent searches share no parameter
        // state.
        SearchTransfersParams searchParams = new SearchTransfersParams();
        // Each assignment copies one argument into the field of the same name. A parameter added
        // to the method has to be copied here too, or it silently stays null.
        searchParams.fields = fields;
        searchParams.accessClients = accessClients;
        searchParams.amountRange = amountRange;
        searchParams.broker = broker;
        searchParams.by = by;
        searchParams.channels = channels;
        // A null here is kept as null, so it reaches the implementation as "not filtered" rather
        // than being turned into false.
        searchParams.chargedBack = chargedBack;
        searchParams.currency = currency;
        searchParams.datePeriod = datePeriod;
        searchParams.excludedIds = excludedIds;
        searchParams.fromAccountType = fromAccountType;
        searchParams.groups = groups;
        searchParams.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
        searchParams.orderBy = orderBy;
        // Page and page size go through untouched. For example, a request that gives neither
        // parameter yields null for both.
        searchParams.page = page;
        searchParams.pageSize = pageSize;
        searchParams.statuses = statuses;
        searchParams.toAccountType = toAccountType;
        searchParams.transactionNumber = transactionNumber;
        searchParams.transferFilters = transferFilters;
        searchParams.transferKinds = transferKinds;
        searchParams.transferTypes = transferTypes;
        searchParams.user = user;
        // The implementation receives the filled holder and builds the paged response.
        return impl.searchTransfers(searchParams);
    }

    /**
     * Handles GET for a single transfer. As with chargeback, the key can be an id or a transaction
     * number and is forwarded as raw text. The fields list only shapes the JSON output.
     */
    @io.swagger.annotations.ApiOperation(value = "Returns details about a transfer", notes = "Returns details about a transfer.", response = TransferView.class, authorizations = {
            @io.swagger.annotations.Authorization(value = "session"),
            @io.swagger.annotations.Authorization(value = "basic"),
            @io.swagger.annotations.Authorization(value = "accessClient") })
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "Transaction details"),
            @io.swagger.annotations.ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 403, message = "Permission denied for such operation"),
            @io.swagger.annotations.ApiResponse(code = 404, message = "An expected data was not found"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "Unexpected error") })
    @RequestMapping(value = VIEW_TRANSFER, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<TransferView> viewTransfer(
            @io.swagger.annotations.ApiParam(value = "Either the id or transaction number", required = true) @PathVariable("key") String key,

            @io.swagger.annotations.ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value = "fields", required = false) List<String> fields,
            HttpServletRequest request) throws Exception {
        // The label repeats VIEW_TRANSFER as a literal string.
        request.setAttribute("restOperation", "GET /transfers/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The guard runs before any transfer is looked up.
        ServletHelper.denyGuest(request);
        // Both the key and the field selection are passed unchanged.
        return impl.viewTransfer(key, fields);
    }

}
