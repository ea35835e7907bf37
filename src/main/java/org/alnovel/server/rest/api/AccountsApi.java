/*
 * Serves seven GET endpoints for accounts, account history and user balances, and passes each
 * request on to the injected AccountsApiImpl. Every handler works in the same order: it stores its
 * operation pattern and the error model class on the request, calls the guest guard, and then
 * delegates. Four handlers have long filter lists, so they first copy every bound argument into a
 * nested holder and pass that single object on. The other three pass their few arguments directly.
 * Nothing here validates or defaults a value, so an absent query parameter stays null all the way
 * to the delegate.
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

import org.alnovel.server.rest.model.AccountHistoryOrderByEnum;
import org.alnovel.server.rest.model.AccountHistoryResult;
import org.alnovel.server.rest.model.AccountWithHistoryStatus;
import org.alnovel.server.rest.model.AccountWithStatus;
import org.alnovel.server.rest.model.DataForAccountHistory;
import org.alnovel.server.rest.model.DataForUserBalancesSearch;
import org.alnovel.server.rest.model.TransferDirectionEnum;
import org.alnovel.server.rest.model.TransferKind;
import org.alnovel.server.rest.model.UserAddressResultEnum;
import org.alnovel.server.rest.model.UserWithBalanceResult;
import org.alnovel.server.rest.model.UsersWithBalanceOrderByEnum;
import org.alnovel.server.rest.model.UsersWithBalanceSummary;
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
 * This is a Spring MVC controller whose handlers return ResponseEntity, so the body goes through
 * the message converters and the delegate decides the status and headers, even without a
 * REST-specific stereotype. The class-level produces value makes JSON the only representation
 * offered. Spring therefore refuses a request whose Accept header excludes application/json before
 * any handler body runs. The swagger annotations only feed the generated API description and do
 * not change binding, routing or validation.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Accounts", description = "the Accounts API")
public class AccountsApi {

/**
 * Spring sets this delegate by field injection after it constructs the controller. An instance
 * made with new outside the container keeps it null, and the first call would then fail at the
 * delegate call, after the attributes and the guard have already run. Every handler ends in
 * exactly one call on this field, so its method signatures must stay in step with the argument
 * lists and the holder classes in this controller.
 */
@Autowired private AccountsApiImpl impl;

  /**
   * These route patterns are public so that other code can use the same strings the mappings use.
   * In the owner-prefixed patterns, the `{owner:.*}` regex lets the segment take any characters,
   * dots included, so a value such as an e-mail address or a quoted `'1234567890` reaches the
   * handler whole. The restOperation literal inside each handler repeats its pattern by hand, so a
   * change here has to be copied there as well.
   */
  public static final String GET_ACCOUNT_HISTORY_DATA_BY_OWNER_AND_TYPE = "/{owner:.*}/accounts/{accountType}/data-for-history";
  /**
   * This pattern has three segments with the literal `accounts` in the middle. A path such as
   * `/accounts/accounts/user-balances` fits both this pattern (owner `accounts`, type
   * `user-balances`) and SEARCH_USERS_WITH_BALANCES (type `accounts`), so Spring's ordering of
   * matching patterns decides which handler gets it.
   */
  public static final String GET_ACCOUNT_STATUS_BY_OWNER_AND_TYPE = "/{owner:.*}/accounts/{accountType}";
  /**
   * Like LIST_ACCOUNTS_BY_OWNER, this pattern has two segments. Its second segment is the fixed
   * `data-for-user-balances` where that one needs `accounts`, so the two never match the same
   * path, whatever the first segment holds.
   */
  public static final String GET_USER_BALANCES_DATA = "/accounts/data-for-user-balances";
  /**
   * This pattern has four segments, as do the history and data-for-history patterns. Its last
   * literal, `summary`, differs from `history` and `data-for-history`, so none of those can claim
   * a summary request even when the owner segment is the word `accounts`.
   */
  public static final String GET_USER_BALANCES_SUMMARY = "/accounts/{accountType}/user-balances/summary";
  /**
   * For `/self/accounts` the owner binds to "self", and for `/system/accounts` it binds to
   * "system". Neither keyword is interpreted here; they reach listAccountsByOwner as plain
   * strings.
   */
  public static final String LIST_ACCOUNTS_BY_OWNER = "/{owner:.*}/accounts";
  /**
   * The owner and type variables sit in the same positions as in
   * GET_ACCOUNT_STATUS_BY_OWNER_AND_TYPE. Only the trailing `history` segment separates the
   * history search from the status lookup, so both accept the same filter parameters at different
   * depths.
   */
  public static final String SEARCH_ACCOUNT_HISTORY = "/{owner:.*}/accounts/{accountType}/history";
  /**
   * This is the search path. Its one-variable `/accounts/{accountType}` prefix is shared with
   * GET_USER_BALANCES_SUMMARY, which only adds the `summary` segment, so the two differ by exactly
   * one trailing literal.
   */
  public static final String SEARCH_USERS_WITH_BALANCES = "/accounts/{accountType}/user-balances";
  
  @ApiOperation(value = "Returns data for searching an account history by owner and type", notes = "Returns configuration data for searching entries in a specific account\nhistory, as well as status information for that account information.\n", response = DataForAccountHistory.class, authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The data for searching account history"),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = GET_ACCOUNT_HISTORY_DATA_BY_OWNER_AND_TYPE, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForAccountHistory> getAccountHistoryDataByOwnerAndType(
          @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n"  ,required=true ) @PathVariable("owner") String owner,
          @ApiParam(value = "The internal name or id of the account type"  ,required=true ) @PathVariable("accountType") String accountType,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,HttpServletRequest request)
        throws Exception{
      // The operation pattern goes on the request first, so it is already present if the guard or
      // the delegate throws. The string is a literal copy of
      // GET_ACCOUNT_HISTORY_DATA_BY_OWNER_AND_TYPE rather than a reference to it.
      request.setAttribute("restOperation", "GET /{owner:.*}/accounts/{accountType}/data-for-history");
      // Records the model class for error bodies on this request. Every handler sets it at the
      // same point, before the guard, for the same reason as the operation tag.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // The guard runs after both attributes and before any delegation, so a request it rejects
      // never reaches impl. Moving the delegate call above it would let the account lookup run
      // first.
      ServletHelper.denyGuest(request);
          // Owner and account type go on as raw strings, and resolving `self`, `system`, ids or
          // internal names is left to the delegate. An absent `fields` arrives as null, which the
          // parameter contract treats as returning all fields. `fields=a,b.b1` arrives split on
          // the comma as ["a", "b.b1"]. The delegate's ResponseEntity is returned unchanged.
          return impl.getAccountHistoryDataByOwnerAndType(owner, accountType, fields);
    }
    
    /**
     * Plain holder for the status query. Every field is public and mutable, and each is null when
     * its query parameter was not sent, because every query parameter of this handler is optional.
     * Each constant next to a field spells that field's name, which is also the query parameter
     * name, so code can name a criterion without repeating the literal. The fields are the same as
     * in SearchAccountHistoryParams except that this holder has no orderBy; they are separate
     * types, so one cannot stand in for the other.
     */
    public static class GetAccountStatusByOwnerAndTypeParams {
        /**
         * Owner text exactly as it appeared in the path segment, for example "self", "system" or a
         * numeric id.
         */
        public String owner;
        public static final String OWNER="owner";
        public String accountType;
        public static final String ACCOUNT_TYPE="accountType";
        /**
         * Field selection list. `fields=a,-b` binds to ["a", "-b"], and null means no selection
         * was sent.
         */
        public List<String> fields;
        public static final String FIELDS="fields";
        /**
         * Access client references as the client sent them. They are not resolved here, so an
         * unknown id or token is only detected downstream.
         */
        public List<String> accessClients;
        public static final String ACCESS_CLIENTS="accessClients";
        /**
         * The lower bound comes first and the upper bound second. `amountRange=10,50` binds to
         * [10, 50], and a single `10` binds to [10], which means only a lower bound. Nothing
         * checks that the list has at most two entries or that the first entry does not exceed the
         * second.
         */
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE="amountRange";
        /**
         * Broker and `by` are single references, unlike the list-valued filters nearby. The
         * parameter docs say they count only for administrators, but nothing here checks the
         * caller's role.
         */
        public String broker;
        public static final String BROKER="broker";
        public String by;
        public static final String BY="by";
        public List<String> channels;
        public static final String CHANNELS="channels";
        /**
         * A Boolean wrapper rather than boolean, so that three states survive binding: null means
         * no filter, true means only charged-back transfers, false means only transfers that were
         * not charged back.
         */
        public Boolean chargedBack;
        public static final String CHARGED_BACK="chargedBack";
        /**
         * Each element is one `name:value` criterion. Spring splits the query value on commas, so
         * `customFields=a:1,b:2` gives two elements, while pipes such as `a:x|y` stay inside one
         * element.
         */
        public List<String> customFields;
        public static final String CUSTOM_FIELDS="customFields";
        /**
         * Uses the same two-slot layout as amountRange, with the earliest date first and the
         * latest second.
         */
        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD="datePeriod";
        /**
         * Bound by enum conversion. A value outside the enum fails conversion before the handler
         * body runs, so neither request attribute is set for that request.
         */
        public TransferDirectionEnum direction;
        public static final String DIRECTION="direction";
        /**
         * Transfer ids to leave out of the result, kept as strings so their format is interpreted
         * downstream.
         */
        public List<String> excludedIds;
        public static final String EXCLUDED_IDS="excludedIds";
        public List<String> groups;
        public static final String GROUPS="groups";
        /**
         * Documented as meaningful only with at least one access client. Nothing here ties it to
         * accessClients, so the holder can carry it with that list null.
         */
        public Boolean includeGeneratedByAccessClient;
        public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT="includeGeneratedByAccessClient";
        /**
         * Zero-based page number, left null when absent. The documented defaults of page 0 and 40
         * rows are not applied here, so the consumer has to supply them.
         */
        public Integer page;
        public static final String PAGE="page";
        /**
         * Requested rows per page, or null. There is no upper clamp at this layer, so a value such
         * as 10000 reaches the consumer unchanged.
         */
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";
        /**
         * Each status is an id or a `flow.status` name such as `loan.open`. The dot is not split
         * here; it stays inside the element.
         */
        public List<String> statuses;
        public static final String STATUSES="statuses";
        public String transactionNumber;
        public static final String TRANSACTION_NUMBER="transactionNumber";
        public List<String> transferFilters;
        public static final String TRANSFER_FILTERS="transferFilters";
        /**
         * Each element is converted to the enum separately, so one unrecognised kind in
         * `transferKinds=payment,xyz` fails the whole request before the body runs.
         */
        public List<TransferKind> transferKinds;
        public static final String TRANSFER_KINDS="transferKinds";
        public List<String> transferTypes;
        public static final String TRANSFER_TYPES="transferTypes";
        /**
         * Counterparty reference. It is a single value, so filtering by several users at once is
         * not possible through this holder.
         */
        public String user;
        public static final String USER="user";
    }

  /**
   * Returns the status of one account together with history-dependent figures shaped by the same
   * filters as the history search. All twenty-one query parameters are optional. Anything Spring
   * cannot convert, such as a bad direction, transfer kind, number or date, is rejected before
   * this body runs.
   */
  @ApiOperation(value = "Returns the status of an account by owner and type", notes = "Returns the account status for a specific account. The account type may be either the identifier or internal name. The status will contain both instant status information, that is, the same fields as `AccountStatus`, plus status that depend on the input parameters, such as those defined in `AccountWithHistoryStatus`. The actual data inside the result depend on the configuration, in the `Account status indicators` option, which is used to limit the amount of data returned.\n", response = AccountWithHistoryStatus.class, authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The account"),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = GET_ACCOUNT_STATUS_BY_OWNER_AND_TYPE, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<AccountWithHistoryStatus> getAccountStatusByOwnerAndType(
          @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n"  ,required=true ) @PathVariable("owner") String owner,
          @ApiParam(value = "The account type"  ,required=true ) @PathVariable("accountType") String accountType,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
        @ApiParam(value = "References to access clients (id or token) used to perform / receive the  transfer.\n"  ) @RequestParam(value = "accessClients", required = false)  List<String> accessClients,
        @ApiParam(value = "The minimum / maximum amount. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "amountRange", required = false)  List<BigDecimal> amountRange,
        @ApiParam(value = "Reference to the broker of users involved in transfers. Is only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "broker", required = false)  String broker,
        @ApiParam(value = "Reference to the user that was authenticated when the transfer was performed. Is only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "by", required = false)  String by,
        @ApiParam(value = "Reference to the channel used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "channels", required = false)  List<String> channels,
        @ApiParam(value = "When set to either `true` will only return transfers that were charged-back. When set to `false`, will only return transfers that were not charged-back. When left blank will not filter by this creterion.\n"  ) @RequestParam(value = "chargedBack", required = false)  Boolean chargedBack,
        @ApiParam(value = "Transaction custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=rank:bronze|silver,documentDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `rank` is either `bronze` or `silver`, and whose `documentDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=documentDate:|2001-12-31`.\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a partial-match search using the dynamic value label. In this case a single value, prefixed or enclosed by single quotes should be used. For example: `customFields=dynamic:'business` or `customFields=dynamic:'business'`.\n      \n"  ) @RequestParam(value = "customFields", required = false)  List<String> customFields,
        @ApiParam(value = "The minimum / maximum transfer date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "datePeriod", required = false)  List<DateTime> datePeriod,
        @ApiParam(value = "Indicates whether from an account POV a transfer is a credit or debit Possible values are:\n* credit: The transfer impacts the balance positively\n* debit: The transfer impacts the balance negatively\n" , allowableValues="{values=[credit, debit]}"  ) @RequestParam(value = "direction", required = false)  TransferDirectionEnum direction,
        @ApiParam(value = "List of transfers ids to be excluded from the result.\n"  ) @RequestParam(value = "excludedIds", required = false)  List<String> excludedIds,
        @ApiParam(value = "Reference to the user group used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "groups", required = false)  List<String> groups,
        @ApiParam(value = "Flag indicating whether to include or not the generated transfer. Only valid if there is at least one access client specified. For example if a `ticket` or `paymentRequest` was processed then a new transfer will be generated.\n"  ) @RequestParam(value = "includeGeneratedByAccessClient", required = false)  Boolean includeGeneratedByAccessClient,
        @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n"  ) @RequestParam(value = "page", required = false)  Integer page,
        @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n"  ) @RequestParam(value = "pageSize", required = false)  Integer pageSize,
        @ApiParam(value = "Transfer statuses used as search criteria. Each array element should be either the identifier or the status qualified internal name, composed by flow internal name, a dot, and the status internal name. For example, `loan.open` would be a valid internal name.\n"  ) @RequestParam(value = "statuses", required = false)  List<String> statuses,
        @ApiParam(value = "The transaction number of the matching transfer\n"  ) @RequestParam(value = "transactionNumber", required = false)  String transactionNumber,
        @ApiParam(value = "Reference to the transfer filters, which filters transfers by type. May be either the internal id or qualified transfer filter internal name, in the format `accountType.transferFilter`.\n"  ) @RequestParam(value = "transferFilters", required = false)  List<String> transferFilters,
        @ApiParam(value = "Indicates the reason the transfer was created Possible values for each array element are:\n* accountFee: A transfer generated by an account fee charge\n* chargeback: A transfer which is a chargeback of another transfer\n* import: An imported transfer\n* initialCredit: A transfer which is the initial credit for a newly created account\n* payment: A transfer generated by a direct payment or accepting a webshop order\n* recurringPayment: A transfer generated when processing a recurring payment\n* scheduledPaymentInstallment: A transfer generated when processing a scheduled payment installment\n* transferFee: A transfer generated by a transfer fee charge\n"  ) @RequestParam(value = "transferKinds", required = false)  List<TransferKind> transferKinds,
        @ApiParam(value = "Reference to the transfer types for filter. May be either the internal id or qualified transfer type internal name, in the format `accountType.transferType`.\n"  ) @RequestParam(value = "transferTypes", required = false)  List<String> transferTypes,
        @ApiParam(value = "Reference a user that should have either received / performed the transfer.\n"  ) @RequestParam(value = "user", required = false)  String user, HttpServletRequest request)
        throws Exception{
      // The operation tag is a literal copy of GET_ACCOUNT_STATUS_BY_OWNER_AND_TYPE. It is set
      // before the guard so that it is already present if the guard or the delegate throws.
      request.setAttribute("restOperation", "GET /{owner:.*}/accounts/{accountType}");
      // Records the error model class in the same position as in every other handler.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // The guard runs before the holder is built, so a request it rejects does no copying and no
      // delegate work.
      ServletHelper.denyGuest(request);
          // A new holder is made on every call. Spring controllers default to singleton scope, so
          // keeping the request's criteria in a local object keeps concurrent requests apart.
          GetAccountStatusByOwnerAndTypeParams $params = new GetAccountStatusByOwnerAndTypeParams();
        // The path values are copied first, followed by fields and then the query criteria in
        // declaration order. Each assignment copies a reference, so the lists in the holder are
        // the same instances the binder produced.
        $params.owner = owner;
        $params.accountType = accountType;
        $params.fields = fields;
        // A field the handler forgets to copy stays null in the holder, and the delegate would see
        // that filter as not sent. Each parameter added to the signature therefore needs its own
        // assignment here.
        $params.accessClients = accessClients;
        $params.amountRange = amountRange;
        $params.broker = broker;
        $params.by = by;
        $params.channels = channels;
        $params.chargedBack = chargedBack;
        $params.customFields = customFields;
        $params.datePeriod = datePeriod;
        $params.direction = direction;
        $params.excludedIds = excludedIds;
        $params.groups = groups;
        $params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
        // Page and page size are copied as they were bound, possibly null. No default is filled in
        // at this step.
        $params.page = page;
        $params.pageSize = pageSize;
        $params.statuses = statuses;
        $params.transactionNumber = transactionNumber;
        $params.transferFilters = transferFilters;
        $params.transferKinds = transferKinds;
        $params.transferTypes = transferTypes;
        $params.user = user;
      // Only the holder is passed on. The delegate's ResponseEntity, with whatever status it
      // chose, is returned as is.
      return impl.getAccountStatusByOwnerAndType($params);
    }
    
  /**
   * Returns the configuration needed before the other user-balances operations can be called,
   * including the account types whose id or name those operations expect in their path. There is
   * no path variable, and `fields` is the only query input.
   */
  @ApiOperation(value = "Returns data for searching users together with their balances", notes = "Returns configuration data for searching users together with their\nbalances. The account types are returned, and the account type needs\nto be passed in the other `user-balances` operations.\n", response = DataForUserBalancesSearch.class, authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The data for searching users with balances"),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = GET_USER_BALANCES_DATA, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<DataForUserBalancesSearch> getUserBalancesData(
        
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,HttpServletRequest request)
        throws Exception{
      // The operation tag is a literal copy of GET_USER_BALANCES_DATA, stored before the guard.
      request.setAttribute("restOperation", "GET /accounts/data-for-user-balances");
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // As in every handler, the guard comes after the attributes and before the delegate, so a
      // rejected caller never gets the configuration data.
      ServletHelper.denyGuest(request);
          // The field selection is the only argument. Null means no selection, and the comma-split
          // list otherwise.
          return impl.getUserBalancesData(fields);
    }
    
    /**
     * Holder for the balance summary query. It has the same field set as
     * SearchUsersWithBalancesParams except for orderBy, which a summary does not take. Every field
     * is null when its query parameter was not sent, and each constant repeats the field name,
     * which is also the query parameter name.
     */
    public static class GetUserBalancesSummaryParams {
        public String accountType;
        public static final String ACCOUNT_TYPE="accountType";
        public List<String> fields;
        public static final String FIELDS="fields";
        /**
         * The earliest and latest activation dates. The docs say this counts only for
         * administrators or managing brokers, but no role check happens here.
         */
        public List<DateTime> activationPeriod;
        public static final String ACTIVATION_PERIOD="activationPeriod";
        /**
         * Bound from the enum's values. An unknown value fails conversion, and an absent one stays
         * null, which the docs treat as returning no addresses.
         */
        public UserAddressResultEnum addressResult;
        public static final String ADDRESS_RESULT="addressResult";
        /**
         * The lower bound comes first. Because the element type is Integer, a fractional bound
         * such as `10.5` fails conversion, whereas the history holders accept fractions in
         * amountRange through BigDecimal.
         */
        public List<Integer> balanceRange;
        public static final String BALANCE_RANGE="balanceRange";
        /**
         * Broker references by id or principal. mainBrokerOnly, further down, narrows the match to
         * users whose main broker is one of these.
         */
        public List<String> brokers;
        public static final String BROKERS="brokers";
        public List<DateTime> creationPeriod;
        public static final String CREATION_PERIOD="creationPeriod";
        /**
         * A list of ids or internal names for groups or group sets, left unresolved at this layer.
         */
        public List<String> groups;
        public static final String GROUPS="groups";
        /**
         * Boolean wrappers, so that "not sent" (null) stays distinct from an explicit false.
         */
        public Boolean includeGroup;
        public static final String INCLUDE_GROUP="includeGroup";
        public Boolean includeGroupSet;
        public static final String INCLUDE_GROUP_SET="includeGroupSet";
        /**
         * Free text, passed on as a single string and not split on commas.
         */
        public String keywords;
        public static final String KEYWORDS="keywords";
        /**
         * The last incoming, last login and last outgoing periods each follow the same
         * lower-first, upper-second layout as the other period lists.
         */
        public List<DateTime> lastIncomingTransferPeriod;
        public static final String LAST_INCOMING_TRANSFER_PERIOD="lastIncomingTransferPeriod";
        public List<DateTime> lastLoginPeriod;
        public static final String LAST_LOGIN_PERIOD="lastLoginPeriod";
        public List<DateTime> lastOutgoingTransferPeriod;
        public static final String LAST_OUTGOING_TRANSFER_PERIOD="lastOutgoingTransferPeriod";
        /**
         * Wrapper types let each coordinate be absent. Neither value is range-checked here, so a
         * latitude of 200 reaches the consumer unchanged.
         */
        public Double latitude;
        public static final String LATITUDE="latitude";
        public Double longitude;
        public static final String LONGITUDE="longitude";
        public Boolean mainBrokerOnly;
        public static final String MAIN_BROKER_ONLY="mainBrokerOnly";
        /**
         * Documented as accepted only when both latitude and longitude are given. No pairing check
         * happens here, so the holder can carry a distance while both coordinates are null.
         */
        public Double maxDistance;
        public static final String MAX_DISTANCE="maxDistance";
        /**
         * Documented to need exactly two elements. The size is not checked here, so
         * `mediumBalanceRange=100` reaches the consumer as the one-element list [100].
         */
        public List<Integer> mediumBalanceRange;
        public static final String MEDIUM_BALANCE_RANGE="mediumBalanceRange";
        /**
         * The negative-since period uses the same two-slot layout as the other period lists.
         */
        public List<DateTime> negativeSincePeriod;
        public static final String NEGATIVE_SINCE_PERIOD="negativeSincePeriod";
        /**
         * Page and page size are null when absent. The documented defaults are not applied in this
         * holder.
         */
        public Integer page;
        public static final String PAGE="page";
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";
        /**
         * Each element is one `name:value` criterion. Spring splits on commas, so
         * `profileFields=rank:bronze|silver,city:X` gives two elements, and a value that itself
         * contains a comma would be cut into separate elements.
         */
        public List<String> profileFields;
        public static final String PROFILE_FIELDS="profileFields";
        /**
         * Both user lists may be set together. How an exclusion combines with an inclusion list is
         * decided by the consumer, not here.
         */
        public List<String> usersToExclude;
        public static final String USERS_TO_EXCLUDE="usersToExclude";
        public List<String> usersToInclude;
        public static final String USERS_TO_INCLUDE="usersToInclude";
    }

  /**
   * Returns totals for each balance level, plus an overall total, for users matching the filters
   * on one account type. The account type is the only path variable, and every other input is an
   * optional query parameter bound before the body runs.
   */
  @ApiOperation(value = "Returns summarized information for the user balances search", notes = "Returns summaries for each balance level (if ranges are defined in either\naccount type or filter), as well as the total summary.\n", response = UsersWithBalanceSummary.class, authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The summary of user balances matching the parameters"),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = GET_USER_BALANCES_SUMMARY, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<UsersWithBalanceSummary> getUserBalancesSummary(
          @ApiParam(value = "The account type\n"  ,required=true ) @PathVariable("accountType") String accountType,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
        @ApiParam(value = "The minimum / maximum user activation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "activationPeriod", required = false)  List<DateTime> activationPeriod,
        @ApiParam(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n* primary: The primary (default) user address is returned\n" , allowableValues="{values=[all, nearest, none, primary]}"  ) @RequestParam(value = "addressResult", required = false)  UserAddressResultEnum addressResult,
        @ApiParam(value = "The minimum and / or maximum balance for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "balanceRange", required = false)  List<Integer> balanceRange,
        @ApiParam(value = "Either id or a principal (login name, e-mail, etc) for brokers\n"  ) @RequestParam(value = "brokers", required = false)  List<String> brokers,
        @ApiParam(value = "The minimum / maximum user creation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "creationPeriod", required = false)  List<DateTime> creationPeriod,
        @ApiParam(value = "Either id or internal names of groups / group sets\n"  ) @RequestParam(value = "groups", required = false)  List<String> groups,
        @ApiParam(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n"  ) @RequestParam(value = "includeGroup", required = false)  Boolean includeGroup,
        @ApiParam(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n"  ) @RequestParam(value = "includeGroupSet", required = false)  Boolean includeGroupSet,
        @ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n"  ) @RequestParam(value = "keywords", required = false)  String keywords,
        @ApiParam(value = "The minimum / maximum date of the last incoming transfer for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastIncomingTransferPeriod", required = false)  List<DateTime> lastIncomingTransferPeriod,
        @ApiParam(value = "The minimum / maximum user last login date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastLoginPeriod", required = false)  List<DateTime> lastLoginPeriod,
        @ApiParam(value = "The minimum / maximum date of the last outgoing transfer for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastOutgoingTransferPeriod", required = false)  List<DateTime> lastOutgoingTransferPeriod,
        @ApiParam(value = "The reference latitude for distance searches\n"  ) @RequestParam(value = "latitude", required = false)  Double latitude,
        @ApiParam(value = "The reference longitude for distance searches\n"  ) @RequestParam(value = "longitude", required = false)  Double longitude,
        @ApiParam(value = "When set to `true`, will match only users that have the brokers as set in the `brokers` parameter as main broker. \n"  ) @RequestParam(value = "mainBrokerOnly", required = false)  Boolean mainBrokerOnly,
        @ApiParam(value = "Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.\n"  ) @RequestParam(value = "maxDistance", required = false)  Double maxDistance,
        @ApiParam(value = "An array with 2 elements, describing the lower and upper medium balance bounds. If not specified, the range defined in the account type will be used. If that one is also not defined, there will be no definitions for balance levels. Both bounds need to be set as 2 element in the array, or it won't be considered.\n"  ) @RequestParam(value = "mediumBalanceRange", required = false)  List<Integer> mediumBalanceRange,
        @ApiParam(value = "The minimum / maximum negative-since date for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "negativeSincePeriod", required = false)  List<DateTime> negativeSincePeriod,
        @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n"  ) @RequestParam(value = "page", required = false)  Integer page,
        @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n"  ) @RequestParam(value = "pageSize", required = false)  Integer pageSize,
        @ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n"  ) @RequestParam(value = "profileFields", required = false)  List<String> profileFields,
        @ApiParam(value = "Indicated the users to be excluded from the result\n"  ) @RequestParam(value = "usersToExclude", required = false)  List<String> usersToExclude,
        @ApiParam(value = "Indicated the users to be included in the result.  Any other user not present in this list will be excluded from the result.\n"  ) @RequestParam(value = "usersToInclude", required = false)  List<String> usersToInclude, HttpServletRequest request)
        throws Exception{
      // The operation tag is a literal copy of GET_USER_BALANCES_SUMMARY, set before anything can
      // throw.
      request.setAttribute("restOperation", "GET /accounts/{accountType}/user-balances/summary");
      // Records the error model class, as every handler does.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // A rejected caller leaves before the holder is built or any summary is computed.
      ServletHelper.denyGuest(request);
          // A new holder is made per request, so that concurrent summary calls do not share
          // criteria through the singleton controller.
          GetUserBalancesSummaryParams $params = new GetUserBalancesSummaryParams();
        // The account type path variable is copied first. Every later assignment copies a query
        // value as bound, null included.
        $params.accountType = accountType;
        $params.fields = fields;
        $params.activationPeriod = activationPeriod;
        $params.addressResult = addressResult;
        // The balance bounds keep their bound order, and index 0 stays the lower bound.
        $params.balanceRange = balanceRange;
        $params.brokers = brokers;
        $params.creationPeriod = creationPeriod;
        $params.groups = groups;
        $params.includeGroup = includeGroup;
        $params.includeGroupSet = includeGroupSet;
        $params.keywords = keywords;
        $params.lastIncomingTransferPeriod = lastIncomingTransferPeriod;
        $params.lastLoginPeriod = lastLoginPeriod;
        $params.lastOutgoingTransferPeriod = lastOutgoingTransferPeriod;
        // Latitude, longitude and maxDistance are copied separately, with no check that they are
        // given together.
        $params.latitude = latitude;
        $params.longitude = longitude;
        $params.mainBrokerOnly = mainBrokerOnly;
        $params.maxDistance = maxDistance;
        // The medium balance range is copied as bound, whatever its length.
        $params.mediumBalanceRange = mediumBalanceRange;
        $params.negativeSincePeriod = negativeSincePeriod;
        // Page and page size pass through unchanged, possibly null.
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.usersToExclude = usersToExclude;
        $params.usersToInclude = usersToInclude;
      // Only the holder goes to the delegate, and its ResponseEntity is returned unchanged.
      return impl.getUserBalancesSummary($params);
    }
    
  /**
   * Lists every account of one owner, with a status for each. The body is a JSON array, as
   * declared by responseContainer. Besides the owner path variable, the only input is the field
   * selection.
   */
  @ApiOperation(value = "Lists accounts of the given owner with their statuses", notes = "Lists all visible accounts of the given user, or system accounts if the owner 'system' is used. Each account has status information, like the current balance, avaliable balance and so on. However, the returned data depend on the configuration, in the `Account status indicators` option, which is used to limit the amount of data returned.\n", response = AccountWithStatus.class, responseContainer = "List", authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The accounts with their statuses."),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = LIST_ACCOUNTS_BY_OWNER, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<AccountWithStatus>> listAccountsByOwner(
          @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n"  ,required=true ) @PathVariable("owner") String owner,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,HttpServletRequest request)
        throws Exception{
      // The operation tag is a literal copy of LIST_ACCOUNTS_BY_OWNER, stored before the guard.
      request.setAttribute("restOperation", "GET /{owner:.*}/accounts");
      // Records the error model class at the same point as the other handlers.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // The guard runs before the owner is looked at, so a rejected caller learns nothing about
      // whether the owner exists.
      ServletHelper.denyGuest(request);
          // Passes the owner exactly as it appeared in the path, for example "self", "system" or
          // an id, along with the field selection, and returns the delegate's list response as is.
          return impl.listAccountsByOwner(owner, fields);
    }
    
    /**
     * Holder for the account history search. It has the same criteria as
     * GetAccountStatusByOwnerAndTypeParams plus orderBy. Fields are public, mutable and null when
     * their parameter was not sent, and each constant repeats its field's name, which is also the
     * query parameter name.
     */
    public static class SearchAccountHistoryParams {
        /**
         * Owner and account type are copied from the path and are never null, because both path
         * variables are required.
         */
        public String owner;
        public static final String OWNER="owner";
        public String accountType;
        public static final String ACCOUNT_TYPE="accountType";
        public List<String> fields;
        public static final String FIELDS="fields";
        public List<String> accessClients;
        public static final String ACCESS_CLIENTS="accessClients";
        /**
         * The lower bound comes first and the upper second. `amountRange=5,20` binds to [5, 20].
         * Entry count and order are not checked at this layer.
         */
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE="amountRange";
        public String broker;
        public static final String BROKER="broker";
        public String by;
        public static final String BY="by";
        public List<String> channels;
        public static final String CHANNELS="channels";
        /**
         * A three-state filter: null means no filter, true keeps only charged-back transfers,
         * false keeps only those not charged back.
         */
        public Boolean chargedBack;
        public static final String CHARGED_BACK="chargedBack";
        /**
         * One `name:value` criterion per element after Spring's comma split, with pipe-separated
         * alternatives kept inside the element.
         */
        public List<String> customFields;
        public static final String CUSTOM_FIELDS="customFields";
        /**
         * The earliest transfer date comes first and the latest second, using the same layout as
         * amountRange.
         */
        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD="datePeriod";
        /**
         * An enum value. Anything other than its constants fails conversion before the handler
         * runs.
         */
        public TransferDirectionEnum direction;
        public static final String DIRECTION="direction";
        public List<String> excludedIds;
        public static final String EXCLUDED_IDS="excludedIds";
        public List<String> groups;
        public static final String GROUPS="groups";
        /**
         * Only meaningful with access clients, according to the parameter docs. No pairing with
         * accessClients is enforced here.
         */
        public Boolean includeGeneratedByAccessClient;
        public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT="includeGeneratedByAccessClient";
        /**
         * The sort order, present only in this history holder and not in the status holder. Null
         * means the request gave no order, and the consumer picks one.
         */
        public AccountHistoryOrderByEnum orderBy;
        public static final String ORDER_BY="orderBy";
        /**
         * Zero-based page number. Null is passed on unchanged, with no default applied here.
         */
        public Integer page;
        public static final String PAGE="page";
        /**
         * Requested page size, possibly null. The configured maximum mentioned in the docs is not
         * applied here.
         */
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";
        /**
         * Status references, each an id or a `flow.status` name.
         */
        public List<String> statuses;
        public static final String STATUSES="statuses";
        public String transactionNumber;
        public static final String TRANSACTION_NUMBER="transactionNumber";
        public List<String> transferFilters;
        public static final String TRANSFER_FILTERS="transferFilters";
        /**
         * Each kind is converted separately, and one bad element fails the whole request.
         */
        public List<TransferKind> transferKinds;
        public static final String TRANSFER_KINDS="transferKinds";
        public List<String> transferTypes;
        public static final String TRANSFER_TYPES="transferTypes";
        /**
         * A single counterparty reference, or null.
         */
        public String user;
        public static final String USER="user";
    }

  /**
   * Returns one page of history entries for the account selected by owner and type, as a JSON
   * array. The inputs are the same filter set as the status endpoint plus an ordering choice. All
   * query parameters are optional, and conversion failures stop the request before the body runs.
   */
  @ApiOperation(value = "Search an account history", notes = "Returns a page of account history entries for a specific account,\naccording to the given criteria\n", response = AccountHistoryResult.class, responseContainer = "List", authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The account history entries matching the criteria"),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = SEARCH_ACCOUNT_HISTORY, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<AccountHistoryResult>> searchAccountHistory(
          @ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user;\n* `system` for data that belongs to the system.\n"  ,required=true ) @PathVariable("owner") String owner,
          @ApiParam(value = "The account type"  ,required=true ) @PathVariable("accountType") String accountType,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
        @ApiParam(value = "References to access clients (id or token) used to perform / receive the  transfer.\n"  ) @RequestParam(value = "accessClients", required = false)  List<String> accessClients,
        @ApiParam(value = "The minimum / maximum amount. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "amountRange", required = false)  List<BigDecimal> amountRange,
        @ApiParam(value = "Reference to the broker of users involved in transfers. Is only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "broker", required = false)  String broker,
        @ApiParam(value = "Reference to the user that was authenticated when the transfer was performed. Is only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "by", required = false)  String by,
        @ApiParam(value = "Reference to the channel used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "channels", required = false)  List<String> channels,
        @ApiParam(value = "When set to either `true` will only return transfers that were charged-back. When set to `false`, will only return transfers that were not charged-back. When left blank will not filter by this creterion.\n"  ) @RequestParam(value = "chargedBack", required = false)  Boolean chargedBack,
        @ApiParam(value = "Transaction custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=rank:bronze|silver,documentDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `rank` is either `bronze` or `silver`, and whose `documentDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=documentDate:|2001-12-31`.\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a partial-match search using the dynamic value label. In this case a single value, prefixed or enclosed by single quotes should be used. For example: `customFields=dynamic:'business` or `customFields=dynamic:'business'`.\n      \n"  ) @RequestParam(value = "customFields", required = false)  List<String> customFields,
        @ApiParam(value = "The minimum / maximum transfer date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "datePeriod", required = false)  List<DateTime> datePeriod,
        @ApiParam(value = "Indicates whether from an account POV a transfer is a credit or debit Possible values are:\n* credit: The transfer impacts the balance positively\n* debit: The transfer impacts the balance negatively\n" , allowableValues="{values=[credit, debit]}"  ) @RequestParam(value = "direction", required = false)  TransferDirectionEnum direction,
        @ApiParam(value = "List of transfers ids to be excluded from the result.\n"  ) @RequestParam(value = "excludedIds", required = false)  List<String> excludedIds,
        @ApiParam(value = "Reference to the user group used to perform / receive the transfer. Only taken into account if authenticated as administrator.\n"  ) @RequestParam(value = "groups", required = false)  List<String> groups,
        @ApiParam(value = "Flag indicating whether to include or not the generated transfer. Only valid if there is at least one access client specified. For example if a `ticket` or `paymentRequest` was processed then a new transfer will be generated.\n"  ) @RequestParam(value = "includeGeneratedByAccessClient", required = false)  Boolean includeGeneratedByAccessClient,
        @ApiParam(value = "Contains the possible 'order by' values when searching for transfers  Possible values are:\n* amountAsc: The result is ordered by amount descendant\n* amountDesc: The result is ordered by amount descendant\n* dateAsc: The result is ordered by date ascendant\n* dateDesc: The result is ordered by date descendant\n" , allowableValues="{values=[amountAsc, amountDesc, dateAsc, dateDesc]}"  ) @RequestParam(value = "orderBy", required = false)  AccountHistoryOrderByEnum orderBy,
        @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n"  ) @RequestParam(value = "page", required = false)  Integer page,
        @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n"  ) @RequestParam(value = "pageSize", required = false)  Integer pageSize,
        @ApiParam(value = "Transfer statuses used as search criteria. Each array element should be either the identifier or the status qualified internal name, composed by flow internal name, a dot, and the status internal name. For example, `loan.open` would be a valid internal name.\n"  ) @RequestParam(value = "statuses", required = false)  List<String> statuses,
        @ApiParam(value = "The transaction number of the matching transfer\n"  ) @RequestParam(value = "transactionNumber", required = false)  String transactionNumber,
        @ApiParam(value = "Reference to the transfer filters, which filters transfers by type. May be either the internal id or qualified transfer filter internal name, in the format `accountType.transferFilter`.\n"  ) @RequestParam(value = "transferFilters", required = false)  List<String> transferFilters,
        @ApiParam(value = "Indicates the reason the transfer was created Possible values for each array element are:\n* accountFee: A transfer generated by an account fee charge\n* chargeback: A transfer which is a chargeback of another transfer\n* import: An imported transfer\n* initialCredit: A transfer which is the initial credit for a newly created account\n* payment: A transfer generated by a direct payment or accepting a webshop order\n* recurringPayment: A transfer generated when processing a recurring payment\n* scheduledPaymentInstallment: A transfer generated when processing a scheduled payment installment\n* transferFee: A transfer generated by a transfer fee charge\n"  ) @RequestParam(value = "transferKinds", required = false)  List<TransferKind> transferKinds,
        @ApiParam(value = "Reference to the transfer types for filter. May be either the internal id or qualified transfer type internal name, in the format `accountType.transferType`.\n"  ) @RequestParam(value = "transferTypes", required = false)  List<String> transferTypes,
        @ApiParam(value = "Reference a user that should have either received / performed the transfer.\n"  ) @RequestParam(value = "user", required = false)  String user, HttpServletRequest request)
        throws Exception{
      // The operation tag is a literal copy of SEARCH_ACCOUNT_HISTORY, stored before the guard and
      // the delegate.
      request.setAttribute("restOperation", "GET /{owner:.*}/accounts/{accountType}/history");
      // Records the error model class, as the other handlers do.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // A rejected caller never reaches the holder or the history query.
      ServletHelper.denyGuest(request);
          // A new holder is made per request, so criteria do not leak between concurrent searches
          // on the shared controller.
          SearchAccountHistoryParams $params = new SearchAccountHistoryParams();
        // Path values are copied first and query criteria follow in declaration order. Each
        // assignment copies a reference rather than duplicating a list.
        $params.owner = owner;
        $params.accountType = accountType;
        $params.fields = fields;
        $params.accessClients = accessClients;
        // The amount bounds keep the order in which they were bound, with index 0 as the lower
        // bound.
        $params.amountRange = amountRange;
        $params.broker = broker;
        $params.by = by;
        $params.channels = channels;
        $params.chargedBack = chargedBack;
        $params.customFields = customFields;
        $params.datePeriod = datePeriod;
        $params.direction = direction;
        $params.excludedIds = excludedIds;
        $params.groups = groups;
        $params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
        // This is the one assignment the status handler does not have. The swagger allowableValues
        // text only documents the choices; rejection of other values comes from enum conversion.
        $params.orderBy = orderBy;
        // Page and size are copied as bound, null when absent.
        $params.page = page;
        $params.pageSize = pageSize;
        $params.statuses = statuses;
        $params.transactionNumber = transactionNumber;
        $params.transferFilters = transferFilters;
        $params.transferKinds = transferKinds;
        $params.transferTypes = transferTypes;
        $params.user = user;
      // Only the holder is passed on, and the delegate's list response is returned unchanged.
      return impl.searchAccountHistory($params);
    }
    
    /**
     * Holder for the user-balances search. It has the same criteria as
     * GetUserBalancesSummaryParams plus orderBy. Every field is null when its query parameter was
     * not sent, and each constant repeats its field's name, which matches the query parameter
     * name.
     */
    public static class SearchUsersWithBalancesParams {
        public String accountType;
        public static final String ACCOUNT_TYPE="accountType";
        public List<String> fields;
        public static final String FIELDS="fields";
        /**
         * The activation, creation, last-login and transfer periods each hold the lower date first
         * and the upper date second.
         */
        public List<DateTime> activationPeriod;
        public static final String ACTIVATION_PERIOD="activationPeriod";
        /**
         * An enum chosen from the address result values. Null means the request did not ask for
         * addresses.
         */
        public UserAddressResultEnum addressResult;
        public static final String ADDRESS_RESULT="addressResult";
        /**
         * Integer bounds, so a fractional balance bound fails conversion at binding.
         */
        public List<Integer> balanceRange;
        public static final String BALANCE_RANGE="balanceRange";
        public List<String> brokers;
        public static final String BROKERS="brokers";
        public List<DateTime> creationPeriod;
        public static final String CREATION_PERIOD="creationPeriod";
        public List<String> groups;
        public static final String GROUPS="groups";
        /**
         * Boolean wrappers that keep "not sent" apart from false.
         */
        public Boolean includeGroup;
        public static final String INCLUDE_GROUP="includeGroup";
        public Boolean includeGroupSet;
        public static final String INCLUDE_GROUP_SET="includeGroupSet";
        public String keywords;
        public static final String KEYWORDS="keywords";
        public List<DateTime> lastIncomingTransferPeriod;
        public static final String LAST_INCOMING_TRANSFER_PERIOD="lastIncomingTransferPeriod";
        public List<DateTime> lastLoginPeriod;
        public static final String LAST_LOGIN_PERIOD="lastLoginPeriod";
        public List<DateTime> lastOutgoingTransferPeriod;
        public static final String LAST_OUTGOING_TRANSFER_PERIOD="lastOutgoingTransferPeriod";
        /**
         * The latitude and longitude wrappers allow absence, and no range check happens here.
         */
        public Double latitude;
        public static final String LATITUDE="latitude";
        public Double longitude;
        public static final String LONGITUDE="longitude";
        public Boolean mainBrokerOnly;
        public static final String MAIN_BROKER_ONLY="mainBrokerOnly";
        /**
         * Documented to need both coordinates, but the holder may carry it without them.
         */
        public Double maxDistance;
        public static final String MAX_DISTANCE="maxDistance";
        /**
         * Documented as a two-element range. Its length is not checked here.
         */
        public List<Integer> mediumBalanceRange;
        public static final String MEDIUM_BALANCE_RANGE="mediumBalanceRange";
        public List<DateTime> negativeSincePeriod;
        public static final String NEGATIVE_SINCE_PERIOD="negativeSincePeriod";
        /**
         * The ordering choice, converted to the enum at binding. Null means no order was
         * requested.
         */
        public UsersWithBalanceOrderByEnum orderBy;
        public static final String ORDER_BY="orderBy";
        /**
         * Zero-based page number, null when absent, with no default applied here.
         */
        public Integer page;
        public static final String PAGE="page";
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";
        /**
         * One `name:value` criterion per comma-separated element, with pipes kept inside each
         * element.
         */
        public List<String> profileFields;
        public static final String PROFILE_FIELDS="profileFields";
        /**
         * The exclude and include lists are carried separately, and their interaction is left to
         * the consumer.
         */
        public List<String> usersToExclude;
        public static final String USERS_TO_EXCLUDE="usersToExclude";
        public List<String> usersToInclude;
        public static final String USERS_TO_INCLUDE="usersToInclude";
    }

  /**
   * Returns one page of users with their balances in the given account type, as a JSON array.
   * Inputs are the summary filters plus an ordering choice. Conversion errors in any typed
   * parameter reject the request before the body runs.
   */
  @ApiOperation(value = "Searches for users together with balance information", notes = "Returns the users, together with their balances\n", response = UserWithBalanceResult.class, responseContainer = "List", authorizations = {
      @Authorization(value="session"),      @Authorization(value="basic"),      @Authorization(value="accessClient")    })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The users together with their balances"),
      
      @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
      
      @ApiResponse(code = 403, message = "Permission denied for such operation"),
      
      @ApiResponse(code = 404, message = "An expected data was not found"),
      
      @ApiResponse(code = 500, message = "Unexpected error") })
  
	@RequestMapping(value = SEARCH_USERS_WITH_BALANCES, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<UserWithBalanceResult>> searchUsersWithBalances(
          @ApiParam(value = "The account type\n"  ,required=true ) @PathVariable("accountType") String accountType,
        @ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n"  ) @RequestParam(value = "fields", required = false)  List<String> fields,
        @ApiParam(value = "The minimum / maximum user activation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "activationPeriod", required = false)  List<DateTime> activationPeriod,
        @ApiParam(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n* primary: The primary (default) user address is returned\n" , allowableValues="{values=[all, nearest, none, primary]}"  ) @RequestParam(value = "addressResult", required = false)  UserAddressResultEnum addressResult,
        @ApiParam(value = "The minimum and / or maximum balance for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "balanceRange", required = false)  List<Integer> balanceRange,
        @ApiParam(value = "Either id or a principal (login name, e-mail, etc) for brokers\n"  ) @RequestParam(value = "brokers", required = false)  List<String> brokers,
        @ApiParam(value = "The minimum / maximum user creation date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "creationPeriod", required = false)  List<DateTime> creationPeriod,
        @ApiParam(value = "Either id or internal names of groups / group sets\n"  ) @RequestParam(value = "groups", required = false)  List<String> groups,
        @ApiParam(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n"  ) @RequestParam(value = "includeGroup", required = false)  Boolean includeGroup,
        @ApiParam(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n"  ) @RequestParam(value = "includeGroupSet", required = false)  Boolean includeGroupSet,
        @ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n"  ) @RequestParam(value = "keywords", required = false)  String keywords,
        @ApiParam(value = "The minimum / maximum date of the last incoming transfer for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastIncomingTransferPeriod", required = false)  List<DateTime> lastIncomingTransferPeriod,
        @ApiParam(value = "The minimum / maximum user last login date. Only taken into account if searching as administrator or managing broker. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastLoginPeriod", required = false)  List<DateTime> lastLoginPeriod,
        @ApiParam(value = "The minimum / maximum date of the last outgoing transfer for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "lastOutgoingTransferPeriod", required = false)  List<DateTime> lastOutgoingTransferPeriod,
        @ApiParam(value = "The reference latitude for distance searches\n"  ) @RequestParam(value = "latitude", required = false)  Double latitude,
        @ApiParam(value = "The reference longitude for distance searches\n"  ) @RequestParam(value = "longitude", required = false)  Double longitude,
        @ApiParam(value = "When set to `true`, will match only users that have the brokers as set in the `brokers` parameter as main broker. \n"  ) @RequestParam(value = "mainBrokerOnly", required = false)  Boolean mainBrokerOnly,
        @ApiParam(value = "Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.\n"  ) @RequestParam(value = "maxDistance", required = false)  Double maxDistance,
        @ApiParam(value = "An array with 2 elements, describing the lower and upper medium balance bounds. If not specified, the range defined in the account type will be used. If that one is also not defined, there will be no definitions for balance levels. Both bounds need to be set as 2 element in the array, or it won't be considered.\n"  ) @RequestParam(value = "mediumBalanceRange", required = false)  List<Integer> mediumBalanceRange,
        @ApiParam(value = "The minimum / maximum negative-since date for users to be returned. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n"  ) @RequestParam(value = "negativeSincePeriod", required = false)  List<DateTime> negativeSincePeriod,
        @ApiParam(value = "Contains the possible 'order by' values when searching for users with balances  Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* balanceAsc: User are ordered by balance, lower balances first.\n* balanceDesc: User are ordered by balance, higher balances first.\n" , allowableValues="{values=[alphabeticallyAsc, alphabeticallyDesc, balanceAsc, balanceDesc]}"  ) @RequestParam(value = "orderBy", required = false)  UsersWithBalanceOrderByEnum orderBy,
        @ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n"  ) @RequestParam(value = "page", required = false)  Integer page,
        @ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n"  ) @RequestParam(value = "pageSize", required = false)  Integer pageSize,
        @ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n"  ) @RequestParam(value = "profileFields", required = false)  List<String> profileFields,
        @ApiParam(value = "Indicated the users to be excluded from the result\n"  ) @RequestParam(value = "usersToExclude", required = false)  List<String> usersToExclude,
        @ApiParam(value = "Indicated the users to be included in the result.  Any other user not present in this list will be excluded from the result.\n"  ) @RequestParam(value = "usersToInclude", required = false)  List<String> usersToInclude, HttpServletRequest request)
        throws Exception{
      // The operation tag is a literal copy of SEARCH_USERS_WITH_BALANCES, set before the guard.
      request.setAttribute("restOperation", "GET /accounts/{accountType}/user-balances");
      // Records the error model class, as every handler does.
      request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
      // A rejected caller leaves before the holder is filled or any user data is read.
      ServletHelper.denyGuest(request);
          // A new holder per request keeps each search's criteria off the shared controller
          // instance.
          SearchUsersWithBalancesParams $params = new SearchUsersWithBalancesParams();
        // The account type path variable is copied first, followed by each query value in
        // declaration order, nulls included.
        $params.accountType = accountType;
        $params.fields = fields;
        $params.activationPeriod = activationPeriod;
        $params.addressResult = addressResult;
        $params.balanceRange = balanceRange;
        $params.brokers = brokers;
        $params.creationPeriod = creationPeriod;
        $params.groups = groups;
        $params.includeGroup = includeGroup;
        $params.includeGroupSet = includeGroupSet;
        $params.keywords = keywords;
        $params.lastIncomingTransferPeriod = lastIncomingTransferPeriod;
        $params.lastLoginPeriod = lastLoginPeriod;
        $params.lastOutgoingTransferPeriod = lastOutgoingTransferPeriod;
        // Coordinates and distance are copied independently, with no check that they appear
        // together.
        $params.latitude = latitude;
        $params.longitude = longitude;
        $params.mainBrokerOnly = mainBrokerOnly;
        $params.maxDistance = maxDistance;
        $params.mediumBalanceRange = mediumBalanceRange;
        $params.negativeSincePeriod = negativeSincePeriod;
        // The one assignment the summary handler lacks.
        $params.orderBy = orderBy;
        // Page and size pass through as bound, without defaults.
        $params.page = page;
        $params.pageSize = pageSize;
        $params.profileFields = profileFields;
        $params.usersToExclude = usersToExclude;
        $params.usersToInclude = usersToInclude;
      // The holder is the only argument, and the delegate's list response is returned unchanged.
      return impl.searchUsersWithBalances($params);
    }
    
}
