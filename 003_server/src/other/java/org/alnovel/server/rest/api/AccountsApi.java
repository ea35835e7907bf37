/*
 * Exposes account-related HTTP GET endpoints and forwards each one to the injected
 * AccountsApiImpl, which produces every response body and status. Every handler follows the same
 * order: it stores the request, an operation label and the Error model class as request
 * attributes, calls ServletHelper.denyGuest, then either copies every bound path and query value
 * into a per-operation Params holder or passes its few arguments straight to impl. The Params
 * classes hold no logic; each public field is paired with a constant naming the parameter it is
 * bound from. The handlers themselves validate, default and convert nothing beyond what Spring's
 * binding does.
 */
package org.alnovel.server.rest.api;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring MVC handler bean; every method returns a ResponseEntity, so the status, headers and body
 * all come from impl and no view is rendered.
 */
@Controller
@RequestMapping(produces = "application/json")
public class AccountsApi {

	/**
	 * Field-injected delegate that holds all the behaviour behind these routes. Spring sets it
	 * after construction, so the handlers only work on the container-managed instance; on an
	 * object created with new it would still be null and every handler would fail at the impl
	 * call.
	 */
	@Autowired
	private AccountsApiImpl impl;
	
	/**
	 * Value holder for the account-history export, filled field by field in exportAccountHistory
	 * and passed to impl as a single object so the delegate takes one argument instead of the long
	 * list. Fields that the handler leaves unset, or whose optional parameter was absent, stay
	 * null.
	 */
	public static class ExportAccountHistoryParams {
		/**
		 * Taken from the first path segment; the {owner:.*} pattern in the mapping lets this value
		 * keep any dots it contains.
		 */
		public String owner;

		public static final String OWNER = "owner";

		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		public String format;

		public static final String FORMAT = "format";

		/**
		 * Lists are null when the parameter is absent; when present they hold the values in the
		 * order sent, so ?accessClients=a&accessClients=a binds to [a, a] and no duplicates are
		 * removed here.
		 */
		public java.util.List<String> accessClients;

		public static final String ACCESS_CLIENTS = "accessClients";

		/**
		 * Bound as decimals with no check on how many values arrive; a non-numeric entry fails
		 * binding before the handler body runs, so impl only ever sees parsed BigDecimal values or
		 * null.
		 */
		public java.util.List<java.math.BigDecimal> amountRange;

		public static final String AMOUNT_RANGE = "amountRange";

		public String broker;

		public static final String BROKER = "broker";

		public java.util.List<String> brokers;

		public static final String BROKERS = "brokers";

		public String by;

		public static final String BY = "by";

		public java.util.List<String> channels;

		public static final String CHANNELS = "channels";

		/**
		 * Boxed Boolean with three states: ?chargedBack=true gives TRUE, ?chargedBack=false gives
		 * FALSE, and omitting it gives null. Code reading this must not auto-unbox it without a
		 * null check.
		 */
		public Boolean chargedBack;

		public static final String CHARGED_BACK = "chargedBack";

		public java.util.List<String> customFields;

		public static final String CUSTOM_FIELDS = "customFields";

		/**
		 * A list of DateTime values rather than a single instant; how many entries are meaningful
		 * and how they are read is decided by impl, not enforced here.
		 */
		public java.util.List<org.alnovel.utils.DateTime> datePeriod;

		public static final String DATE_PERIOD = "datePeriod";

		public String description;

		public static final String DESCRIPTION = "description";

		/**
		 * Enum-typed filter; a value that cannot be converted to TransferDirectionEnum makes
		 * binding fail, so this field is either a real constant or null.
		 */
		public org.alnovel.server.rest.model.TransferDirectionEnum direction;

		public static final String DIRECTION = "direction";

		public java.util.List<String> excludedIds;

		public static final String EXCLUDED_IDS = "excludedIds";

		public Boolean fromCurrentAccessClient;

		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";

		public java.util.List<String> groups;

		public static final String GROUPS = "groups";

		public Boolean includeGeneratedByAccessClient;

		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";

		/**
		 * kinds and transferKinds are two separate TransferKind lists that are bound and copied
		 * independently; nothing here merges them or checks that they agree.
		 */
		public java.util.List<org.alnovel.server.rest.model.TransferKind> kinds;

		public static final String KINDS = "kinds";

		/**
		 * Sort choice for the export; like the other enum fields it is null when the client sends
		 * none, and impl decides the default order.
		 */
		public org.alnovel.server.rest.model.TransOrderByEnum orderBy;

		public static final String ORDER_BY = "orderBy";

		/**
		 * page and pageSize are boxed Integers left null when omitted. No default, lower bound or
		 * upper bound is applied in this controller, so ?page=0&pageSize=-5 reaches impl as 0 and
		 * -5 unchanged.
		 */
		public Integer page;

		public static final String PAGE = "page";

		public Integer pageSize;

		public static final String PAGE_SIZE = "pageSize";

		/**
		 * Stays null unless supplied; what null means for the total count is impl's decision.
		 */
		public Boolean skipTotalCount;

		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		public java.util.List<String> statuses;

		public static final String STATUSES = "statuses";

		public String transactionNumber;

		public static final String TRANSACTION_NUMBER = "transactionNumber";

		public java.util.List<String> transferFilters;

		public static final String TRANSFER_FILTERS = "transferFilters";

		public java.util.List<org.alnovel.server.rest.model.TransferKind> transferKinds;

		public static final String TRANSFER_KINDS = "transferKinds";

		public java.util.List<String> transferTypes;

		public static final String TRANSFER_TYPES = "transferTypes";

		public String user;

		public static final String USER = "user";

	}

	/**
	 * Plain path template for this operation, written without the .* regex used in the mapping
	 * below. Editing this constant does not move the route, and the restOperation label set in the
	 * handler is yet another separate copy of the same path.
	 */
	public static final String EXPORT_ACCOUNT_HISTORY = "/{owner}/accounts/{accountType}/export/{format}";
		
	@RequestMapping(value = "/{owner:.*}/accounts/{accountType}/export/{format}", produces = { "*/*", "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<java.io.InputStream> exportAccountHistory(
			@PathVariable("owner") String owner,
			@PathVariable("accountType") String accountType,
			@PathVariable("format") String format,
			@RequestParam(value = "accessClients", required = false) java.util.List<String> accessClients,
			@RequestParam(value = "amountRange", required = false) java.util.List<java.math.BigDecimal> amountRange,
			@RequestParam(value = "broker", required = false) String broker,
			@RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
			@RequestParam(value = "by", required = false) String by,
			@RequestParam(value = "channels", required = false) java.util.List<String> channels,
			@RequestParam(value = "chargedBack", required = false) Boolean chargedBack,
			@RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
			@RequestParam(value = "datePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> datePeriod,
			@RequestParam(value = "description", required = false) String description,
			@RequestParam(value = "direction", required = false) org.alnovel.server.rest.model.TransferDirectionEnum direction,
			@RequestParam(value = "excludedIds", required = false) java.util.List<String> excludedIds,
			@RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient,
			@RequestParam(value = "groups", required = false) java.util.List<String> groups,
			@RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient,
			@RequestParam(value = "kinds", required = false) java.util.List<org.alnovel.server.rest.model.TransferKind> kinds,
			@RequestParam(value = "orderBy", required = false) org.alnovel.server.rest.model.TransOrderByEnum orderBy,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) java.util.List<String> statuses,
			@RequestParam(value = "transactionNumber", required = false) String transactionNumber,
			@RequestParam(value = "transferFilters", required = false) java.util.List<String> transferFilters,
			@RequestParam(value = "transferKinds", required = false) java.util.List<org.alnovel.server.rest.model.TransferKind> transferKinds,
			@RequestParam(value = "transferTypes", required = false) java.util.List<String> transferTypes,
			@RequestParam(value = "user", required = false) String user,
			HttpServletRequest request
	) throws Exception {
	
		// These three attributes are set before denyGuest, so they are already on the request if
		// that call throws and the exception propagates out of this method.
		request.setAttribute("request", request);
		// Operation label that mirrors the mapping path without the owner regex; it is a
		// hand-written literal, so changing the mapping does not update it.
		request.setAttribute("restOperation", "GET /{owner}/accounts/{accountType}/export/{format}");
		// Stores the Class object of the REST Error model, not an instance, under the errorType
		// attribute.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs before any parameter is copied and before impl is reached; if it throws, the method
		// exits with that exception and impl.exportAccountHistory is never called.
		ServletHelper.denyGuest(request);
		
		// A fresh holder per request, so concurrent requests never share parameter state even
		// though the controller bean itself is shared.
		ExportAccountHistoryParams params = new ExportAccountHistoryParams();
		
		// Populate parameters
		params.owner = owner;
		// These assignments copy references only; the lists stored in params are the same list
		// objects Spring bound for this call.
		params.accountType = accountType;
		params.format = format;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.chargedBack = chargedBack;
		params.customFields = customFields;
		params.datePeriod = datePeriod;
		params.description = description;
		params.direction = direction;
		params.excludedIds = excludedIds;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferKinds = transferKinds;
		params.transferTypes = transferTypes;
		// Every bound argument except the servlet request is copied into params; the request
		// object itself is not part of the holder.
		params.user = user;
		
		// impl's ResponseEntity, with its status, headers and stream, is returned as is; this
		// method adds no post-processing.
		return impl.exportAccountHistory(params);
	}
	

	/**
	 * Holder for the users-with-balances export. It has the same filter fields as
	 * SearchUsersWithBalancesParams except that it carries format from the path and has no fields
	 * entry.
	 */
	public static class ExportUsersWithBalancesParams {
		/**
		 * Listed first because it is the first path variable in the handler signature; field order
		 * has no effect on binding, which is done by name.
		 */
		public String format;

		public static final String FORMAT = "format";

		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		public java.util.List<String> acceptedAgreements;

		public static final String ACCEPTED_AGREEMENTS = "acceptedAgreements";

		public java.util.List<org.alnovel.utils.DateTime> activationPeriod;

		public static final String ACTIVATION_PERIOD = "activationPeriod";

		public org.alnovel.server.rest.model.UserAddressResultEnum addressResult;

		public static final String ADDRESS_RESULT = "addressResult";

		/**
		 * Integer list, unlike the BigDecimal amountRange of the history holders, so a fractional
		 * bound such as 10.5 fails binding instead of reaching impl.
		 */
		public java.util.List<Integer> balanceRange;

		public static final String BALANCE_RANGE = "balanceRange";

		public java.util.List<String> brokers;

		public static final String BROKERS = "brokers";

		public java.util.List<org.alnovel.utils.DateTime> creationPeriod;

		public static final String CREATION_PERIOD = "creationPeriod";

		public java.util.List<String> groups;

		public static final String GROUPS = "groups";

		public Boolean ignoreProfileFieldsInList;

		public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";

		public Boolean includeGroup;

		public static final String INCLUDE_GROUP = "includeGroup";

		public Boolean includeGroupSet;

		public static final String INCLUDE_GROUP_SET = "includeGroupSet";

		public String keywords;

		public static final String KEYWORDS = "keywords";

		public java.util.List<org.alnovel.utils.DateTime> lastLoginPeriod;

		public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";

		/**
		 * latitude, longitude and maxDistance are independent boxed Doubles; nothing here requires
		 * them to be sent together or checks their ranges, so any subset may arrive with the rest
		 * null.
		 */
		public Double latitude;

		public static final String LATITUDE = "latitude";

		public Double longitude;

		public static final String LONGITUDE = "longitude";

		public Boolean mainBrokerOnly;

		public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";

		public Double maxDistance;

		public static final String MAX_DISTANCE = "maxDistance";

		/**
		 * Integer list bound the same way as balanceRange, with the same rejection of non-integer
		 * entries.
		 */
		public java.util.List<Integer> mediumBalanceRange;

		public static final String MEDIUM_BALANCE_RANGE = "mediumBalanceRange";

		public java.util.List<org.alnovel.utils.DateTime> negativeSincePeriod;

		public static final String NEGATIVE_SINCE_PERIOD = "negativeSincePeriod";

		public java.util.List<String> notAcceptedAgreements;

		public static final String NOT_ACCEPTED_AGREEMENTS = "notAcceptedAgreements";

		/**
		 * Sort choice from its own enum type, distinct from the TransOrderByEnum used by the
		 * history routes; an unconvertible name fails binding before the handler body runs.
		 */
		public org.alnovel.server.rest.model.UsersWithBalanceOrderByEnum orderBy;

		public static final String ORDER_BY = "orderBy";

		public Integer page;

		public static final String PAGE = "page";

		public Integer pageSize;

		public static final String PAGE_SIZE = "pageSize";

		public java.util.List<String> products;

		public static final String PRODUCTS = "products";

		public Boolean productsIndividuallyAssigned;

		public static final String PRODUCTS_INDIVIDUALLY_ASSIGNED = "productsIndividuallyAssigned";

		public java.util.List<String> profileFields;

		public static final String PROFILE_FIELDS = "profileFields";

		public Boolean skipTotalCount;

		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		/**
		 * Statuses bind to UserStatusEnum here, whereas the account-history holders keep their
		 * statuses as plain strings.
		 */
		public java.util.List<org.alnovel.server.rest.model.UserStatusEnum> statuses;

		public static final String STATUSES = "statuses";

		/**
		 * usersToExclude and usersToInclude are separate lists; nothing here checks that they are
		 * disjoint, so the same user may appear in both and impl decides which wins.
		 */
		public java.util.List<String> usersToExclude;

		public static final String USERS_TO_EXCLUDE = "usersToExclude";

		public java.util.List<String> usersToInclude;

		public static final String USERS_TO_INCLUDE = "usersToInclude";

	}

	/**
	 * Unlike the owner-based routes, this constant is used directly as the mapping value, so
	 * changing it moves the endpoint; the restOperation literal in the handler would still need a
	 * matching edit.
	 */
	public static final String EXPORT_USERS_WITH_BALANCES = "/accounts/{accountType}/user-balances/export/{format}";
		
	/**
	 * No owner segment, so no regex is involved. Both path variables are bound by name, which is
	 * why format can precede accountType in the signature even though it comes last in the path.
	 */
	@RequestMapping(value = EXPORT_USERS_WITH_BALANCES, produces = { "*/*", "application/json" }, method = RequestMethod.GET)
	public ResponseEntity<java.io.InputStream> exportUsersWithBalances(
			@PathVariable("format") String format,
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "acceptedAgreements", required = false) java.util.List<String> acceptedAgreements,
			@RequestParam(value = "activationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> activationPeriod,
			@RequestParam(value = "addressResult", required = false) org.alnovel.server.rest.model.UserAddressResultEnum addressResult,
			@RequestParam(value = "balanceRange", required = false) java.util.List<Integer> balanceRange,
			@RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
			@RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
			@RequestParam(value = "groups", required = false) java.util.List<String> groups,
			@RequestParam(value = "ignoreProfileFieldsInList", required = false) Boolean ignoreProfileFieldsInList,
			@RequestParam(value = "includeGroup", required = false) Boolean includeGroup,
			@RequestParam(value = "includeGroupSet", required = false) Boolean includeGroupSet,
			@RequestParam(value = "keywords", required = false) String keywords,
			@RequestParam(value = "lastLoginPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> lastLoginPeriod,
			@RequestParam(value = "latitude", required = false) Double latitude,
			@RequestParam(value = "longitude", required = false) Double longitude,
			@RequestParam(value = "mainBrokerOnly", required = false) Boolean mainBrokerOnly,
			@RequestParam(value = "maxDistance", required = false) Double maxDistance,
			@RequestParam(value = "mediumBalanceRange", required = false) java.util.List<Integer> mediumBalanceRange,
			@RequestParam(value = "negativeSincePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> negativeSincePeriod,
			@RequestParam(value = "notAcceptedAgreements", required = false) java.util.List<String> notAcceptedAgreements,
			@RequestParam(value = "orderBy", required = false) org.alnovel.server.rest.model.UsersWithBalanceOrderByEnum orderBy,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "products", required = false) java.util.List<String> products,
			@RequestParam(value = "productsIndividuallyAssigned", required = false) Boolean productsIndividuallyAssigned,
			@RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) java.util.List<org.alnovel.server.rest.model.UserStatusEnum> statuses,
			@RequestParam(value = "usersToExclude", required = false) java.util.List<String> usersToExclude,
			@RequestParam(value = "usersToInclude", required = false) java.util.List<String> usersToInclude,
			HttpServletRequest request
	) throws Exception {
	
		// Same three attributes as every other handler, set before the guest check; only the
		// restOperation text differs between handlers.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /accounts/{accountType}/user-balances/export/{format}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// As in every handler, the guard runs before the holder is built, so a rejected request
		// never reaches impl.
		ServletHelper.denyGuest(request);
		
		// New holder per call, filled from the bound arguments below.
		ExportUsersWithBalancesParams params = new ExportUsersWithBalancesParams();
		
		// Populate parameters
		params.format = format;
		// accountType is copied right after format, both from path variables that are always
		// present when this route matches.
		params.accountType = accountType;
		params.acceptedAgreements = acceptedAgreements;
		params.activationPeriod = activationPeriod;
		params.addressResult = addressResult;
		params.balanceRange = balanceRange;
		params.brokers = brokers;
		params.creationPeriod = creationPeriod;
		params.groups = groups;
		params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
		params.includeGroup = includeGroup;
		params.includeGroupSet = includeGroupSet;
		params.keywords = keywords;
		params.lastLoginPeriod = lastLoginPeriod;
		params.latitude = latitude;
		params.longitude = longitude;
		params.mainBrokerOnly = mainBrokerOnly;
		params.maxDistance = maxDistance;
		params.mediumBalanceRange = mediumBalanceRange;
		params.negativeSincePeriod = negativeSincePeriod;
		params.notAcceptedAgreements = notAcceptedAgreements;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.products = products;
		params.productsIndividuallyAssigned = productsIndividuallyAssigned;
		params.profileFields = profileFields;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.usersToExclude = usersToExclude;
		params.usersToInclude = usersToInclude;
		
		// Returns impl's stream response unchanged.
		return impl.exportUsersWithBalances(params);
	}
	

	/**
	 * Holder for the balance-history query; it has only six values but is still packaged so impl
	 * receives a single object.
	 */
	public static class GetAccountBalanceHistoryParams {
		public String owner;

		public static final String OWNER = "owner";

		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		/**
		 * Optional list of response fields; null when the client sends none, and passed through
		 * untouched.
		 */
		public java.util.List<String> fields;

		public static final String FIELDS = "fields";

		/**
		 * Optional list of DateTime values; any count is accepted here and impl interprets them.
		 */
		public java.util.List<org.alnovel.utils.DateTime> datePeriod;

		public static final String DATE_PERIOD = "datePeriod";

		/**
		 * intervalUnit and intervalCount are separate optional values; nothing here requires both,
		 * or rejects a zero or negative count such as intervalCount=0.
		 */
		public org.alnovel.server.rest.model.TimeFieldEnum intervalUnit;

		public static final String INTERVAL_UNIT = "intervalUnit";

		public Integer intervalCount;

		public static final String INTERVAL_COUNT = "intervalCount";

	}

	/**
	 * Template without the owner regex; the mapping below spells out its own literal instead of
	 * reusing this constant.
	 */
	public static final String GET_ACCOUNT_BALANCE_HISTORY = "/{owner}/accounts/{accountType}/balances-history";
		
	@RequestMapping(value = "/{owner:.*}/accounts/{accountType}/balances-history", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<org.alnovel.server.rest.model.AccountBalanceHistoryResult> getAccountBalanceHistory(
			@PathVariable("owner") String owner,
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			@RequestParam(value = "datePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> datePeriod,
			@RequestParam(value = "intervalUnit", required = false) org.alnovel.server.rest.model.TimeFieldEnum intervalUnit,
			@RequestParam(value = "intervalCount", required = false) Integer intervalCount,
			HttpServletRequest request
	) throws Exception {
	
		// Request attributes come first, as in the other handlers, so they are in place before
		// denyGuest can throw.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{owner}/accounts/{accountType}/balances-history");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check before the holder is built and before impl is called.
		ServletHelper.denyGuest(request);
		
		// Fresh holder for this request only.
		GetAccountBalanceHistoryParams params = new GetAccountBalanceHistoryParams();
		
		// Populate parameters
		params.owner = owner;
		params.accountType = accountType;
		params.fields = fields;
		params.datePeriod = datePeriod;
		params.intervalUnit = intervalUnit;
		params.intervalCount = intervalCount;
		
		// Delegates with the filled holder and returns impl's result without changes.
		return impl.getAccountBalanceHistory(params);
	}
	

	/**
	 * Constant for the history-support data route; there is no Params class for this operation
	 * because the handler passes its three values straight to impl.
	 */
	public static final String GET_ACCOUNT_HISTORY_DATA_BY_OWNER_AND_TYPE = "/{owner}/accounts/{accountType}/data-for-history";
		
	/**
	 * Requires the literal data-for-history segment after the account type, so it does not overlap
	 * the history, export or balances-history routes that share the same prefix.
	 */
	@RequestMapping(value = "/{owner:.*}/accounts/{accountType}/data-for-history", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<org.alnovel.server.rest.model.DataForAccountHistory> getAccountHistoryDataByOwnerAndType(
			@PathVariable("owner") String owner,
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			HttpServletRequest request
	) throws Exception {
	
		// Same attribute sequence as the holder-based handlers, so error handling sees the same
		// request state whichever route was hit.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{owner}/accounts/{accountType}/data-for-history");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Same guest check before the direct call.
		ServletHelper.denyGuest(request);
		// Arguments are passed positionally, so the order owner, accountType, fields must match
		// impl's signature; owner and accountType are both Strings, so swapping them would still
		// compile.
		return impl.getAccountHistoryDataByOwnerAndType(owner, accountType, fields);
	}
	

	/**
	 * Holder for the account status query. It carries the same transfer filters as the history
	 * search, plus fields, but has no orderBy field, so this route accepts no sort parameter.
	 */
	public static class GetAccountStatusByOwnerAndTypeParams {
		public String owner;

		public static final String OWNER = "owner";

		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		/**
		 * Optional projection list passed through untouched; null when absent.
		 */
		public java.util.List<String> fields;

		public static final String FIELDS = "fields";

		public java.util.List<String> accessClients;

		public static final String ACCESS_CLIENTS = "accessClients";

		public java.util.List<java.math.BigDecimal> amountRange;

		public static final String AMOUNT_RANGE = "amountRange";

		public String broker;

		public static final String BROKER = "broker";

		public java.util.List<String> brokers;

		public static final String BROKERS = "brokers";

		public String by;

		public static final String BY = "by";

		public java.util.List<String> channels;

		public static final String CHANNELS = "channels";

		public Boolean chargedBack;

		public static final String CHARGED_BACK = "chargedBack";

		public java.util.List<String> customFields;

		public static final String CUSTOM_FIELDS = "customFields";

		public java.util.List<org.alnovel.utils.DateTime> datePeriod;

		public static final String DATE_PERIOD = "datePeriod";

		public String description;

		public static final String DESCRIPTION = "description";

		public org.alnovel.server.rest.model.TransferDirectionEnum direction;

		public static final String DIRECTION = "direction";

		public java.util.List<String> excludedIds;

		public static final String EXCLUDED_IDS = "excludedIds";

		public Boolean fromCurrentAccessClient;

		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";

		public java.util.List<String> groups;

		public static final String GROUPS = "groups";

		public Boolean includeGeneratedByAccessClient;

		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";

		public java.util.List<org.alnovel.server.rest.model.TransferKind> kinds;

		public static final String KINDS = "kinds";

		/**
		 * Paging values are present here even without an orderBy; as elsewhere they are boxed and
		 * unchecked, so null, zero or negative values reach impl unchanged.
		 */
		public Integer page;

		public static final String PAGE = "page";

		public Integer pageSize;

		public static final String PAGE_SIZE = "pageSize";

		public Boolean skipTotalCount;

		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		public java.util.List<String> statuses;

		public static final String STATUSES = "statuses";

		public String transactionNumber;

		public static final String TRANSACTION_NUMBER = "transactionNumber";

		public java.util.List<String> transferFilters;

		public static final String TRANSFER_FILTERS = "transferFilters";

		public java.util.List<org.alnovel.server.rest.model.TransferKind> transferKinds;

		public static final String TRANSFER_KINDS = "transferKinds";

		public java.util.List<String> transferTypes;

		public static final String TRANSFER_TYPES = "transferTypes";

		public String user;

		public static final String USER = "user";

	}

	/**
	 * Shortest route that includes an account type; a path with more segments, such as one ending
	 * in /history, never matches it because every segment of the pattern must match.
	 */
	public static final String GET_ACCOUNT_STATUS_BY_OWNER_AND_TYPE = "/{owner}/accounts/{accountType}";
		
	/**
	 * A request to /x/accounts/list-data matches both this pattern and the list-data pattern;
	 * Spring prefers the pattern with fewer URI variables, so such a request goes to
	 * getOwnerAccountsListData and never arrives here with accountType set to list-data.
	 */
	@RequestMapping(value = "/{owner:.*}/accounts/{accountType}", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<org.alnovel.server.rest.model.AccountWithHistoryStatus> getAccountStatusByOwnerAndType(
			@PathVariable("owner") String owner,
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			@RequestParam(value = "accessClients", required = false) java.util.List<String> accessClients,
			@RequestParam(value = "amountRange", required = false) java.util.List<java.math.BigDecimal> amountRange,
			@RequestParam(value = "broker", required = false) String broker,
			@RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
			@RequestParam(value = "by", required = false) String by,
			@RequestParam(value = "channels", required = false) java.util.List<String> channels,
			@RequestParam(value = "chargedBack", required = false) Boolean chargedBack,
			@RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
			@RequestParam(value = "datePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> datePeriod,
			@RequestParam(value = "description", required = false) String description,
			@RequestParam(value = "direction", required = false) org.alnovel.server.rest.model.TransferDirectionEnum direction,
			@RequestParam(value = "excludedIds", required = false) java.util.List<String> excludedIds,
			@RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient,
			@RequestParam(value = "groups", required = false) java.util.List<String> groups,
			@RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient,
			@RequestParam(value = "kinds", required = false) java.util.List<org.alnovel.server.rest.model.TransferKind> kinds,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) java.util.List<String> statuses,
			@RequestParam(value = "transactionNumber", required = false) String transactionNumber,
			@RequestParam(value = "transferFilters", required = false) java.util.List<String> transferFilters,
			@RequestParam(value = "transferKinds", required = false) java.util.List<org.alnovel.server.rest.model.TransferKind> transferKinds,
			@RequestParam(value = "transferTypes", required = false) java.util.List<String> transferTypes,
			@RequestParam(value = "user", required = false) String user,
			HttpServletRequest request
	) throws Exception {
	
		// Attributes are set before the guest check, matching every other handler.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{owner}/accounts/{accountType}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check precedes any copying, so a rejected caller never causes impl to run.
		ServletHelper.denyGuest(request);
		
		// New holder per request.
		GetAccountStatusByOwnerAndTypeParams params = new GetAccountStatusByOwnerAndTypeParams();
		
		// Populate parameters
		params.owner = owner;
		params.accountType = accountType;
		params.fields = fields;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.chargedBack = chargedBack;
		params.customFields = customFields;
		params.datePeriod = datePeriod;
		params.description = description;
		params.direction = direction;
		params.excludedIds = excludedIds;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.page = page;
		params.pageSize = pageSize;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferKinds = transferKinds;
		params.transferTypes = transferTypes;
		// Last field copied; every bound query and path value now sits in params.
		params.user = user;
		
		// Returns impl's AccountWithHistoryStatus response unchanged.
		return impl.getAccountStatusByOwnerAndType(params);
	}
	

	/**
	 * Literal list-data segment; see the precedence note on getAccountStatusByOwnerAndType for why
	 * it is not swallowed by the {accountType} route.
	 */
	public static final String GET_OWNER_ACCOUNTS_LIST_DATA = "/{owner}/accounts/list-data";
		
	/**
	 * The owner regex keeps dotted owner values whole here as on the other owner routes.
	 */
	@RequestMapping(value = "/{owner:.*}/accounts/list-data", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<org.alnovel.server.rest.model.OwnerAccountsListData> getOwnerAccountsListData(
			@PathVariable("owner") String owner,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			HttpServletRequest request
	) throws Exception {
	
		// Same three request attributes as the other handlers.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{owner}/accounts/list-data");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check before delegating.
		ServletHelper.denyGuest(request);
		// Two arguments passed straight through without a holder, in the order owner then fields.
		return impl.getOwnerAccountsListData(owner, fields);
	}
	

	/**
	 * Owner-free route, used directly as the mapping value, so changing this constant moves the
	 * endpoint.
	 */
	public static final String GET_USER_BALANCES_DATA = "/accounts/data-for-user-balances";
		
	/**
	 * Only optional query input, so a request with no parameters at all still matches and reaches
	 * impl with fields null.
	 */
	@RequestMapping(value = GET_USER_BALANCES_DATA, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<org.alnovel.server.rest.model.DataForUserBalancesSearch> getUserBalancesData(
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			HttpServletRequest request
	) throws Exception {
	
		// Attributes set first, as everywhere else.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /accounts/data-for-user-balances");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check precedes the delegate call.
		ServletHelper.denyGuest(request);
		// Single argument passed straight to impl, whose response is returned unchanged.
		return impl.getUserBalancesData(fields);
	}
	

	/**
	 * Holder for the balances summary; identical to SearchUsersWithBalancesParams except that it
	 * has no orderBy field, so the summary route accepts no sort parameter.
	 */
	public static class GetUserBalancesSummaryParams {
		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		/**
		 * Optional projection list, null when absent.
		 */
		public java.util.List<String> fields;

		public static final String FIELDS = "fields";

		public java.util.List<String> acceptedAgreements;

		public static final String ACCEPTED_AGREEMENTS = "acceptedAgreements";

		public java.util.List<org.alnovel.utils.DateTime> activationPeriod;

		public static final String ACTIVATION_PERIOD = "activationPeriod";

		public org.alnovel.server.rest.model.UserAddressResultEnum addressResult;

		public static final String ADDRESS_RESULT = "addressResult";

		public java.util.List<Integer> balanceRange;

		public static final String BALANCE_RANGE = "balanceRange";

		public java.util.List<String> brokers;

		public static final String BROKERS = "brokers";

		public java.util.List<org.alnovel.utils.DateTime> creationPeriod;

		public static final String CREATION_PERIOD = "creationPeriod";

		public java.util.List<String> groups;

		public static final String GROUPS = "groups";

		public Boolean ignoreProfileFieldsInList;

		public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";

		public Boolean includeGroup;

		public static final String INCLUDE_GROUP = "includeGroup";

		public Boolean includeGroupSet;

		public static final String INCLUDE_GROUP_SET = "includeGroupSet";

		public String keywords;

		public static final String KEYWORDS = "keywords";

		public java.util.List<org.alnovel.utils.DateTime> lastLoginPeriod;

		public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";

		public Double latitude;

		public static final String LATITUDE = "latitude";

		public Double longitude;

		public static final String LONGITUDE = "longitude";

		public Boolean mainBrokerOnly;

		public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";

		public Double maxDistance;

		public static final String MAX_DISTANCE = "maxDistance";

		public java.util.List<Integer> mediumBalanceRange;

		public static final String MEDIUM_BALANCE_RANGE = "mediumBalanceRange";

		public java.util.List<org.alnovel.utils.DateTime> negativeSincePeriod;

		public static final String NEGATIVE_SINCE_PERIOD = "negativeSincePeriod";

		public java.util.List<String> notAcceptedAgreements;

		public static final String NOT_ACCEPTED_AGREEMENTS = "notAcceptedAgreements";

		/**
		 * Paging fields are kept even on the summary holder; they are copied as sent and impl
		 * decides whether they affect the result.
		 */
		public Integer page;

		public static final String PAGE = "page";

		public Integer pageSize;

		public static final String PAGE_SIZE = "pageSize";

		public java.util.List<String> products;

		public static final String PRODUCTS = "products";

		public Boolean productsIndividuallyAssigned;

		public static final String PRODUCTS_INDIVIDUALLY_ASSIGNED = "productsIndividuallyAssigned";

		public java.util.List<String> profileFields;

		public static final String PROFILE_FIELDS = "profileFields";

		public Boolean skipTotalCount;

		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		public java.util.List<org.alnovel.server.rest.model.UserStatusEnum> statuses;

		public static final String STATUSES = "statuses";

		public java.util.List<String> usersToExclude;

		public static final String USERS_TO_EXCLUDE = "usersToExclude";

		public java.util.List<String> usersToInclude;

		public static final String USERS_TO_INCLUDE = "usersToInclude";

	}

	/**
	 * Also used directly as the mapping value below.
	 */
	public static final String GET_USER_BALANCES_SUMMARY = "/accounts/{accountType}/user-balances/summary";
		
	/**
	 * Its literal summary segment separates it from the search route, which ends at user-balances,
	 * and from the export route, which has two more segments after user-balances.
	 */
	@RequestMapping(value = GET_USER_BALANCES_SUMMARY, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<org.alnovel.server.rest.model.UsersWithBalanceSummary> getUserBalancesSummary(
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			@RequestParam(value = "acceptedAgreements", required = false) java.util.List<String> acceptedAgreements,
			@RequestParam(value = "activationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> activationPeriod,
			@RequestParam(value = "addressResult", required = false) org.alnovel.server.rest.model.UserAddressResultEnum addressResult,
			@RequestParam(value = "balanceRange", required = false) java.util.List<Integer> balanceRange,
			@RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
			@RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
			@RequestParam(value = "groups", required = false) java.util.List<String> groups,
			@RequestParam(value = "ignoreProfileFieldsInList", required = false) Boolean ignoreProfileFieldsInList,
			@RequestParam(value = "includeGroup", required = false) Boolean includeGroup,
			@RequestParam(value = "includeGroupSet", required = false) Boolean includeGroupSet,
			@RequestParam(value = "keywords", required = false) String keywords,
			@RequestParam(value = "lastLoginPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> lastLoginPeriod,
			@RequestParam(value = "latitude", required = false) Double latitude,
			@RequestParam(value = "longitude", required = false) Double longitude,
			@RequestParam(value = "mainBrokerOnly", required = false) Boolean mainBrokerOnly,
			@RequestParam(value = "maxDistance", required = false) Double maxDistance,
			@RequestParam(value = "mediumBalanceRange", required = false) java.util.List<Integer> mediumBalanceRange,
			@RequestParam(value = "negativeSincePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> negativeSincePeriod,
			@RequestParam(value = "notAcceptedAgreements", required = false) java.util.List<String> notAcceptedAgreements,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "products", required = false) java.util.List<String> products,
			@RequestParam(value = "productsIndividuallyAssigned", required = false) Boolean productsIndividuallyAssigned,
			@RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) java.util.List<org.alnovel.server.rest.model.UserStatusEnum> statuses,
			@RequestParam(value = "usersToExclude", required = false) java.util.List<String> usersToExclude,
			@RequestParam(value = "usersToInclude", required = false) java.util.List<String> usersToInclude,
			HttpServletRequest request
	) throws Exception {
	
		// Same attribute sequence before the guest check.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /accounts/{accountType}/user-balances/summary");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check before the holder is built.
		ServletHelper.denyGuest(request);
		
		// New holder for this call.
		GetUserBalancesSummaryParams params = new GetUserBalancesSummaryParams();
		
		// Populate parameters
		params.accountType = accountType;
		params.fields = fields;
		params.acceptedAgreements = acceptedAgreements;
		params.activationPeriod = activationPeriod;
		params.addressResult = addressResult;
		params.balanceRange = balanceRange;
		params.brokers = brokers;
		params.creationPeriod = creationPeriod;
		params.groups = groups;
		params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
		params.includeGroup = includeGroup;
		params.includeGroupSet = includeGroupSet;
		params.keywords = keywords;
		params.lastLoginPeriod = lastLoginPeriod;
		params.latitude = latitude;
		params.longitude = longitude;
		params.mainBrokerOnly = mainBrokerOnly;
		params.maxDistance = maxDistance;
		params.mediumBalanceRange = mediumBalanceRange;
		params.negativeSincePeriod = negativeSincePeriod;
		params.notAcceptedAgreements = notAcceptedAgreements;
		params.page = page;
		params.pageSize = pageSize;
		params.products = products;
		params.productsIndividuallyAssigned = productsIndividuallyAssigned;
		params.profileFields = profileFields;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.usersToExclude = usersToExclude;
		params.usersToInclude = usersToInclude;
		
		// Delegates with the filled holder and returns the UsersWithBalanceSummary response
		// unchanged.
		return impl.getUserBalancesSummary(params);
	}
	

	/**
	 * Owner's account list route; the constant again omits the regex used in the mapping.
	 */
	public static final String LIST_ACCOUNTS_BY_OWNER = "/{owner}/accounts";
		
	/**
	 * Matches only two-segment paths whose second segment is accounts, so the deeper account
	 * routes are never confused with it.
	 */
	@RequestMapping(value = "/{owner:.*}/accounts", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<java.util.List<org.alnovel.server.rest.model.AccountWithStatus>> listAccountsByOwner(
			@PathVariable("owner") String owner,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			HttpServletRequest request
	) throws Exception {
	
		// Attributes set before the guest check, as in every handler.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{owner}/accounts");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check before delegating.
		ServletHelper.denyGuest(request);
		// Returns the list response as impl builds it; whether it is empty and what status it
		// carries are impl's decision.
		return impl.listAccountsByOwner(owner, fields);
	}
	

	/**
	 * Holder for the paged history search; same fields as ExportAccountHistoryParams plus fields,
	 * and with no format.
	 */
	public static class SearchAccountHistoryParams {
		public String owner;

		public static final String OWNER = "owner";

		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		/**
		 * Optional projection list, null when absent.
		 */
		public java.util.List<String> fields;

		public static final String FIELDS = "fields";

		public java.util.List<String> accessClients;

		public static final String ACCESS_CLIENTS = "accessClients";

		public java.util.List<java.math.BigDecimal> amountRange;

		public static final String AMOUNT_RANGE = "amountRange";

		public String broker;

		public static final String BROKER = "broker";

		public java.util.List<String> brokers;

		public static final String BROKERS = "brokers";

		public String by;

		public static final String BY = "by";

		public java.util.List<String> channels;

		public static final String CHANNELS = "channels";

		public Boolean chargedBack;

		public static final String CHARGED_BACK = "chargedBack";

		public java.util.List<String> customFields;

		public static final String CUSTOM_FIELDS = "customFields";

		public java.util.List<org.alnovel.utils.DateTime> datePeriod;

		public static final String DATE_PERIOD = "datePeriod";

		public String description;

		public static final String DESCRIPTION = "description";

		public org.alnovel.server.rest.model.TransferDirectionEnum direction;

		public static final String DIRECTION = "direction";

		public java.util.List<String> excludedIds;

		public static final String EXCLUDED_IDS = "excludedIds";

		public Boolean fromCurrentAccessClient;

		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";

		public java.util.List<String> groups;

		public static final String GROUPS = "groups";

		public Boolean includeGeneratedByAccessClient;

		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";

		public java.util.List<org.alnovel.server.rest.model.TransferKind> kinds;

		public static final String KINDS = "kinds";

		/**
		 * TransOrderByEnum, the same sort type used by the history export, so both routes accept
		 * the same sort names.
		 */
		public org.alnovel.server.rest.model.TransOrderByEnum orderBy;

		public static final String ORDER_BY = "orderBy";

		/**
		 * Boxed paging values; ?page=2&pageSize=20 binds to 2 and 20, and omitting them leaves
		 * null for impl to default.
		 */
		public Integer page;

		public static final String PAGE = "page";

		public Integer pageSize;

		public static final String PAGE_SIZE = "pageSize";

		public Boolean skipTotalCount;

		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		public java.util.List<String> statuses;

		public static final String STATUSES = "statuses";

		public String transactionNumber;

		public static final String TRANSACTION_NUMBER = "transactionNumber";

		public java.util.List<String> transferFilters;

		public static final String TRANSFER_FILTERS = "transferFilters";

		public java.util.List<org.alnovel.server.rest.model.TransferKind> transferKinds;

		public static final String TRANSFER_KINDS = "transferKinds";

		public java.util.List<String> transferTypes;

		public static final String TRANSFER_TYPES = "transferTypes";

		public String user;

		public static final String USER = "user";

	}

	/**
	 * Template without the owner regex; not referenced by the mapping below.
	 */
	public static final String SEARCH_ACCOUNT_HISTORY = "/{owner}/accounts/{accountType}/history";
		
	/**
	 * Returns a JSON array of AccountHistoryResult; paging values are passed to impl unchanged and
	 * not applied here.
	 */
	@RequestMapping(value = "/{owner:.*}/accounts/{accountType}/history", produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<java.util.List<org.alnovel.server.rest.model.AccountHistoryResult>> searchAccountHistory(
			@PathVariable("owner") String owner,
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			@RequestParam(value = "accessClients", required = false) java.util.List<String> accessClients,
			@RequestParam(value = "amountRange", required = false) java.util.List<java.math.BigDecimal> amountRange,
			@RequestParam(value = "broker", required = false) String broker,
			@RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
			@RequestParam(value = "by", required = false) String by,
			@RequestParam(value = "channels", required = false) java.util.List<String> channels,
			@RequestParam(value = "chargedBack", required = false) Boolean chargedBack,
			@RequestParam(value = "customFields", required = false) java.util.List<String> customFields,
			@RequestParam(value = "datePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> datePeriod,
			@RequestParam(value = "description", required = false) String description,
			@RequestParam(value = "direction", required = false) org.alnovel.server.rest.model.TransferDirectionEnum direction,
			@RequestParam(value = "excludedIds", required = false) java.util.List<String> excludedIds,
			@RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient,
			@RequestParam(value = "groups", required = false) java.util.List<String> groups,
			@RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient,
			@RequestParam(value = "kinds", required = false) java.util.List<org.alnovel.server.rest.model.TransferKind> kinds,
			@RequestParam(value = "orderBy", required = false) org.alnovel.server.rest.model.TransOrderByEnum orderBy,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) java.util.List<String> statuses,
			@RequestParam(value = "transactionNumber", required = false) String transactionNumber,
			@RequestParam(value = "transferFilters", required = false) java.util.List<String> transferFilters,
			@RequestParam(value = "transferKinds", required = false) java.util.List<org.alnovel.server.rest.model.TransferKind> transferKinds,
			@RequestParam(value = "transferTypes", required = false) java.util.List<String> transferTypes,
			@RequestParam(value = "user", required = false) String user,
			HttpServletRequest request
	) throws Exception {
	
		// Same three attributes, set before the guest check.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{owner}/accounts/{accountType}/history");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check before the holder is built.
		ServletHelper.denyGuest(request);
		
		// Fresh holder per request.
		SearchAccountHistoryParams params = new SearchAccountHistoryParams();
		
		// Populate parameters
		params.owner = owner;
		params.accountType = accountType;
		params.fields = fields;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.chargedBack = chargedBack;
		params.customFields = customFields;
		params.datePeriod = datePeriod;
		params.description = description;
		params.direction = direction;
		params.excludedIds = excludedIds;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferKinds = transferKinds;
		params.transferTypes = transferTypes;
		params.user = user;
		
		// Returns impl's list response unchanged.
		return impl.searchAccountHistory(params);
	}
	

	/**
	 * Holder for the paged users-with-balances search; the only one of the three user-balance
	 * holders with both fields and orderBy.
	 */
	public static class SearchUsersWithBalancesParams {
		public String accountType;

		public static final String ACCOUNT_TYPE = "accountType";

		public java.util.List<String> fields;

		public static final String FIELDS = "fields";

		public java.util.List<String> acceptedAgreements;

		public static final String ACCEPTED_AGREEMENTS = "acceptedAgreements";

		public java.util.List<org.alnovel.utils.DateTime> activationPeriod;

		public static final String ACTIVATION_PERIOD = "activationPeriod";

		public org.alnovel.server.rest.model.UserAddressResultEnum addressResult;

		public static final String ADDRESS_RESULT = "addressResult";

		public java.util.List<Integer> balanceRange;

		public static final String BALANCE_RANGE = "balanceRange";

		public java.util.List<String> brokers;

		public static final String BROKERS = "brokers";

		public java.util.List<org.alnovel.utils.DateTime> creationPeriod;

		public static final String CREATION_PERIOD = "creationPeriod";

		public java.util.List<String> groups;

		public static final String GROUPS = "groups";

		public Boolean ignoreProfileFieldsInList;

		public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";

		public Boolean includeGroup;

		public static final String INCLUDE_GROUP = "includeGroup";

		public Boolean includeGroupSet;

		public static final String INCLUDE_GROUP_SET = "includeGroupSet";

		public String keywords;

		public static final String KEYWORDS = "keywords";

		public java.util.List<org.alnovel.utils.DateTime> lastLoginPeriod;

		public static final String LAST_LOGIN_PERIOD = "lastLoginPeriod";

		public Double latitude;

		public static final String LATITUDE = "latitude";

		public Double longitude;

		public static final String LONGITUDE = "longitude";

		public Boolean mainBrokerOnly;

		public static final String MAIN_BROKER_ONLY = "mainBrokerOnly";

		public Double maxDistance;

		public static final String MAX_DISTANCE = "maxDistance";

		public java.util.List<Integer> mediumBalanceRange;

		public static final String MEDIUM_BALANCE_RANGE = "mediumBalanceRange";

		public java.util.List<org.alnovel.utils.DateTime> negativeSincePeriod;

		public static final String NEGATIVE_SINCE_PERIOD = "negativeSincePeriod";

		public java.util.List<String> notAcceptedAgreements;

		public static final String NOT_ACCEPTED_AGREEMENTS = "notAcceptedAgreements";

		/**
		 * Sort choice from UsersWithBalanceOrderByEnum, shared with the export holder; null when
		 * omitted.
		 */
		public org.alnovel.server.rest.model.UsersWithBalanceOrderByEnum orderBy;

		public static final String ORDER_BY = "orderBy";

		public Integer page;

		public static final String PAGE = "page";

		public Integer pageSize;

		public static final String PAGE_SIZE = "pageSize";

		public java.util.List<String> products;

		public static final String PRODUCTS = "products";

		public Boolean productsIndividuallyAssigned;

		public static final String PRODUCTS_INDIVIDUALLY_ASSIGNED = "productsIndividuallyAssigned";

		public java.util.List<String> profileFields;

		public static final String PROFILE_FIELDS = "profileFields";

		public Boolean skipTotalCount;

		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

		public java.util.List<org.alnovel.server.rest.model.UserStatusEnum> statuses;

		public static final String STATUSES = "statuses";

		public java.util.List<String> usersToExclude;

		public static final String USERS_TO_EXCLUDE = "usersToExclude";

		public java.util.List<String> usersToInclude;

		public static final String USERS_TO_INCLUDE = "usersToInclude";

	}

	/**
	 * Used directly as the mapping value, so changing it moves the endpoint.
	 */
	public static final String SEARCH_USERS_WITH_BALANCES = "/accounts/{accountType}/user-balances";
		
	/**
	 * Ends at user-balances, so the summary and export routes, which add further segments, never
	 * match this pattern.
	 */
	@RequestMapping(value = SEARCH_USERS_WITH_BALANCES, produces = "application/json", method = RequestMethod.GET)
	public ResponseEntity<java.util.List<org.alnovel.server.rest.model.UserWithBalanceResult>> searchUsersWithBalances(
			@PathVariable("accountType") String accountType,
			@RequestParam(value = "fields", required = false) java.util.List<String> fields,
			@RequestParam(value = "acceptedAgreements", required = false) java.util.List<String> acceptedAgreements,
			@RequestParam(value = "activationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> activationPeriod,
			@RequestParam(value = "addressResult", required = false) org.alnovel.server.rest.model.UserAddressResultEnum addressResult,
			@RequestParam(value = "balanceRange", required = false) java.util.List<Integer> balanceRange,
			@RequestParam(value = "brokers", required = false) java.util.List<String> brokers,
			@RequestParam(value = "creationPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> creationPeriod,
			@RequestParam(value = "groups", required = false) java.util.List<String> groups,
			@RequestParam(value = "ignoreProfileFieldsInList", required = false) Boolean ignoreProfileFieldsInList,
			@RequestParam(value = "includeGroup", required = false) Boolean includeGroup,
			@RequestParam(value = "includeGroupSet", required = false) Boolean includeGroupSet,
			@RequestParam(value = "keywords", required = false) String keywords,
			@RequestParam(value = "lastLoginPeriod", required = false) java.util.List<org.alnovel.utils.DateTime> lastLoginPeriod,
			@RequestParam(value = "latitude", required = false) Double latitude,
			@RequestParam(value = "longitude", required = false) Double longitude,
			@RequestParam(value = "mainBrokerOnly", required = false) Boolean mainBrokerOnly,
			@RequestParam(value = "maxDistance", required = false) Double maxDistance,
			@RequestParam(value = "mediumBalanceRange", required = false) java.util.List<Integer> mediumBalanceRange,
			@RequestParam(value = "negativeSincePeriod", required = false) java.util.List<org.alnovel.utils.DateTime> negativeSincePeriod,
			@RequestParam(value = "notAcceptedAgreements", required = false) java.util.List<String> notAcceptedAgreements,
			@RequestParam(value = "orderBy", required = false) org.alnovel.server.rest.model.UsersWithBalanceOrderByEnum orderBy,
			@RequestParam(value = "page", required = false) Integer page,
			@RequestParam(value = "pageSize", required = false) Integer pageSize,
			@RequestParam(value = "products", required = false) java.util.List<String> products,
			@RequestParam(value = "productsIndividuallyAssigned", required = false) Boolean productsIndividuallyAssigned,
			@RequestParam(value = "profileFields", required = false) java.util.List<String> profileFields,
			@RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount,
			@RequestParam(value = "statuses", required = false) java.util.List<org.alnovel.server.rest.model.UserStatusEnum> statuses,
			@RequestParam(value = "usersToExclude", required = false) java.util.List<String> usersToExclude,
			@RequestParam(value = "usersToInclude", required = false) java.util.List<String> usersToInclude,
			HttpServletRequest request
	) throws Exception {
	
		// Attributes set before the guest check, matching the other handlers.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /accounts/{accountType}/user-balances");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Guest check before any copying or delegation.
		ServletHelper.denyGuest(request);
		
		// New holder per call.
		SearchUsersWithBalancesParams params = new SearchUsersWithBalancesParams();
		
		// Populate parameters
		params.accountType = accountType;
		params.fields = fields;
		params.acceptedAgreements = acceptedAgreements;
		params.activationPeriod = activationPeriod;
		params.addressResult = addressResult;
		params.balanceRange = balanceRange;
		params.brokers = brokers;
		params.creationPeriod = creationPeriod;
		params.groups = groups;
		params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
		params.includeGroup = includeGroup;
		params.includeGroupSet = includeGroupSet;
		params.keywords = keywords;
		params.lastLoginPeriod = lastLoginPeriod;
		params.latitude = latitude;
		params.longitude = longitude;
		params.mainBrokerOnly = mainBrokerOnly;
		params.maxDistance = maxDistance;
		params.mediumBalanceRange = mediumBalanceRange;
		params.negativeSincePeriod = negativeSincePeriod;
		params.notAcceptedAgreements = notAcceptedAgreements;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.products = products;
		params.productsIndividuallyAssigned = productsIndividuallyAssigned;
		params.profileFields = profileFields;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.usersToExclude = usersToExclude;
		params.usersToInclude = usersToInclude;
		
		// Returns impl's list response unchanged.
		return impl.searchUsersWithBalances(params);
	}
	

}
