/*
 * Exposes transfer operations over HTTP by binding path variables and query parameters, then
 * delegating each call to the injected TransfersApiImpl, which builds the whole response entity.
 * Every handler follows the same order: it stores the request, an operation label and an error
 * model class as request attributes, calls ServletHelper.denyGuest, and only then hands its
 * arguments to the impl. The three list-style endpoints copy their many optional query parameters
 * into a per-endpoint params holder, so the impl receives one object instead of some thirty
 * separate arguments. The only state kept here is the injected impl reference.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.CurrencyAmountSummary;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.TransOrderByEnum;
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
 * The class-level produces value makes JSON the default media type, and each method's own produces
 * replaces it; that is how the chargeback and export handlers also offer text/plain or any type.
 */
@Controller
@RequestMapping(produces = "application/json")
public class TransfersApi {

	/**
	 * Set by Spring field injection. Each handler returns this delegate's result as is, with no
	 * wrapping or status change added here.
	 */
	@Autowired
	private TransfersApiImpl impl;

			/**
			 * These path constants repeat the literal in the mapping annotation below rather than
			 * being referenced by it, so the two strings must be changed together to stay equal.
			 */
			public static final String CHARGEBACK_TRANSFER = "/transfers/{key}/chargeback";

	/**
	 * The response can be negotiated as text/plain or JSON. The key is taken straight from the
	 * path, so POST /transfers/abc/chargeback gives key "abc".
	 */
	@RequestMapping(value = "/transfers/{key}/chargeback", method = RequestMethod.POST, produces = {"text/plain", "application/json"})
	public ResponseEntity<String> chargebackTransfer(
			@PathVariable(value="key") String key,
	@RequestHeader(value="confirmationPassword",required=false) String confirmationPassword,
	final HttpServletRequest request) throws Exception {
		// The attributes are set before the guest check and the delegate call, so they are already
		// on the request if either of those throws.
		request.setAttribute("request", request);
		// The label is the HTTP method plus the unexpanded path template, not the concrete URL, so
		// every key records the same value.
		request.setAttribute("restOperation", "POST /transfers/{key}/chargeback");
		// Unlike the other handlers, this one records PaymentError as its error model class
		// instead of the generic Error model.
		request.setAttribute("errorType", PaymentError.class);
		// The confirmation password comes from a header and is optional. It reaches the impl as
		// null when the header is absent.
		ServletHelper.denyGuest(request);
		// Reached only if denyGuest returns normally; an exception from it propagates through this
		// method's throws clause, and the impl is then never called.
		return impl.chargebackTransfer(key, confirmationPassword);
	}

			public static final String EXPORT_TRANSFER = "/transfers/{key}/export/{format}";

	@RequestMapping(value = "/transfers/{key}/export/{format}", method = RequestMethod.GET, produces = {"*/*", "application/json"})
	public ResponseEntity<InputStream> exportTransfer(
			@PathVariable(value="key") String key,
			@PathVariable(value="format") String format,
	final HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /transfers/{key}/export/{format}");
		// The attribute order is the same as in the chargeback handler, but the error type is the
		// generic Error model.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// Both path variables are required by default and both appear in the template, so neither
		// is null here; whether the format is usable is left entirely to the impl.
		return impl.exportTransfer(key, format);
	}

	public static class ExportTransfersParams {
		/**
		 * Comes from a path variable, not the query string, so when the controller fills the
		 * holder this is the one field that is always non-null.
		 */
		public String format;
		public static final String FORMAT = "format";
		public List<String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		/**
		 * Bound from repeated amountRange parameters or one comma-separated value. Each element
		 * must parse as a BigDecimal, or Spring rejects the request before the handler runs.
		 */
		public List<BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public String broker;
		public static final String BROKER = "broker";
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		public String by;
		public static final String BY = "by";
		public List<String> channels;
		public static final String CHANNELS = "channels";
		/**
		 * Boxed types let an absent parameter stay null, so the impl can tell "not given" apart
		 * from false.
		 */
		public Boolean chargedBack;
		public static final String CHARGED_BACK = "chargedBack";
		public List<String> currencies;
		public static final String CURRENCIES = "currencies";
		public String currency;
		public static final String CURRENCY = "currency";
		/**
		 * Neither this list nor amountRange is checked for length or order here; a request may
		 * supply any number of elements.
		 */
		public List<DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		public List<String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public String fromAccountType;
		public static final String FROM_ACCOUNT_TYPE = "fromAccountType";
		public List<String> fromAccountTypes;
		public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
		public Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public List<String> groups;
		public static final String GROUPS = "groups";
		public Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public List<TransferKind> kinds;
		public static final String KINDS = "kinds";
		public TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		/**
		 * page and pageSize are passed through with no range check. For example,
		 * ?page=2&pageSize=20 yields 2 and 20, while omitting them leaves both null.
		 */
		public Integer page;
		public static final String PAGE = "page";
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public List<String> statuses;
		public static final String STATUSES = "statuses";
		public String toAccountType;
		public static final String TO_ACCOUNT_TYPE = "toAccountType";
		public List<String> toAccountTypes;
		public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
		public String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public List<String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public List<TransferKind> transferKinds;
		public static final String TRANSFER_KINDS = "transferKinds";
		public List<String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public String user;
		public static final String USER = "user";
	}

			public static final String EXPORT_TRANSFERS = "/transfers/export/{format}";

	/**
	 * Binds the format path variable plus 29 query parameters, none of them required. Singular and
	 * plural variants such as broker and brokers, or currency and currencies, are separate
	 * parameters, and both are passed on as given.
	 */
	@RequestMapping(value = "/transfers/export/{format}", method = RequestMethod.GET, produces = {"*/*", "application/json"})
	public ResponseEntity<InputStream> exportTransfers(
			@PathVariable(value="format") String format,
	@RequestParam(value="accessClients",required=false) List<String> accessClients,
	@RequestParam(value="amountRange",required=false) List<BigDecimal> amountRange,
	@RequestParam(value="broker",required=false) String broker,
	@RequestParam(value="brokers",required=false) List<String> brokers,
	@RequestParam(value="by",required=false) String by,
	@RequestParam(value="channels",required=false) List<String> channels,
	@RequestParam(value="chargedBack",required=false) Boolean chargedBack,
	@RequestParam(value="currencies",required=false) List<String> currencies,
	@RequestParam(value="currency",required=false) String currency,
	@RequestParam(value="datePeriod",required=false) List<DateTime> datePeriod,
	@RequestParam(value="excludedIds",required=false) List<String> excludedIds,
	@RequestParam(value="fromAccountType",required=false) String fromAccountType,
	@RequestParam(value="fromAccountTypes",required=false) List<String> fromAccountTypes,
	@RequestParam(value="fromCurrentAccessClient",required=false) Boolean fromCurrentAccessClient,
	@RequestParam(value="groups",required=false) List<String> groups,
	@RequestParam(value="includeGeneratedByAccessClient",required=false) Boolean includeGeneratedByAccessClient,
	@RequestParam(value="kinds",required=false) List<TransferKind> kinds,
	@RequestParam(value="orderBy",required=false) TransOrderByEnum orderBy,
	@RequestParam(value="page",required=false) Integer page,
	@RequestParam(value="pageSize",required=false) Integer pageSize,
	@RequestParam(value="skipTotalCount",required=false) Boolean skipTotalCount,
	@RequestParam(value="statuses",required=false) List<String> statuses,
	@RequestParam(value="toAccountType",required=false) String toAccountType,
	@RequestParam(value="toAccountTypes",required=false) List<String> toAccountTypes,
	@RequestParam(value="transactionNumber",required=false) String transactionNumber,
	@RequestParam(value="transferFilters",required=false) List<String> transferFilters,
	@RequestParam(value="transferKinds",required=false) List<TransferKind> transferKinds,
	@RequestParam(value="transferTypes",required=false) List<String> transferTypes,
	@RequestParam(value="user",required=false) String user,
			final HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /transfers/export/{format}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// A fresh holder per request keeps each call's filter values separate from those of any
		// other call.
		ExportTransfersParams params = new ExportTransfersParams();
		// Each assignment copies one argument by reference, so lists reach the impl as the objects
		// Spring bound, and an absent parameter stays null. Dropping any of these lines would
		// silently lose that filter, because the impl sees only the holder.
		params.format = format;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.chargedBack = chargedBack;
		params.currencies = currencies;
		params.currency = currency;
		params.datePeriod = datePeriod;
		params.excludedIds = excludedIds;
		params.fromAccountType = fromAccountType;
		params.fromAccountTypes = fromAccountTypes;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		// kinds and transferKinds are bound and copied as two independent lists. A request that
		// sets only one of them leaves the other null.
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.toAccountType = toAccountType;
		params.toAccountTypes = toAccountTypes;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferKinds = transferKinds;
		params.transferTypes = transferTypes;
		params.user = user;
		// The holder is the impl's only input for this export, and the entity it returns is passed
		// back unchanged.
		return impl.exportTransfers(params);
	}

			public static final String GET_TRANSFER_DATA_FOR_SEARCH = "/transfers/data-for-search";

	/**
	 * fields is the only query parameter. It is forwarded as the delegate's sole argument and is
	 * null when absent.
	 */
	@RequestMapping(value = "/transfers/data-for-search", method = RequestMethod.GET, produces = "application/json")
	public ResponseEntity<TransferDataForSearch> getTransferDataForSearch(
	@RequestParam(value="fields",required=false) List<String> fields,
			final HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /transfers/data-for-search");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// No holder class is used here because only one query parameter is bound.
		return impl.getTransferDataForSearch(fields);
	}

	/**
	 * Has the same shape as ExportTransfersParams but with fields in place of format.
	 * SearchTransfersSummaryParams declares the same members, so a new filter must be added to
	 * both holders and to both handlers' copying code before the impl can see it.
	 */
	public static class SearchTransfersParams {
		/**
		 * Optional and null when the fields parameter is absent, unlike format in the export
		 * holder, which comes from a required path variable.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";
		public List<String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		public List<BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public String broker;
		public static final String BROKER = "broker";
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		public String by;
		public static final String BY = "by";
		public List<String> channels;
		public static final String CHANNELS = "channels";
		public Boolean chargedBack;
		public static final String CHARGED_BACK = "chargedBack";
		public List<String> currencies;
		public static final String CURRENCIES = "currencies";
		public String currency;
		public static final String CURRENCY = "currency";
		public List<DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		public List<String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public String fromAccountType;
		public static final String FROM_ACCOUNT_TYPE = "fromAccountType";
		public List<String> fromAccountTypes;
		public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
		public Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public List<String> groups;
		public static final String GROUPS = "groups";
		public Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public List<TransferKind> kinds;
		public static final String KINDS = "kinds";
		public TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		public Integer page;
		public static final String PAGE = "page";
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public List<String> statuses;
		public static final String STATUSES = "statuses";
		public String toAccountType;
		public static final String TO_ACCOUNT_TYPE = "toAccountType";
		public List<String> toAccountTypes;
		public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
		public String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public List<String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public List<TransferKind> transferKinds;
		public static final String TRANSFER_KINDS = "transferKinds";
		public List<String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public String user;
		public static final String USER = "user";
	}

			public static final String SEARCH_TRANSFERS = "/transfers";

	/**
	 * Paged search that returns TransferResult entries. It takes the export's filters plus fields
	 * and has no path variable.
	 */
	@RequestMapping(value = "/transfers", method = RequestMethod.GET, produces = "application/json")
	public ResponseEntity<List<TransferResult>> searchTransfers(
			
	@RequestParam(value="fields",required=false) List<String> fields,
	@RequestParam(value="accessClients",required=false) List<String> accessClients,
	@RequestParam(value="amountRange",required=false) List<BigDecimal> amountRange,
	@RequestParam(value="broker",required=false) String broker,
	@RequestParam(value="brokers",required=false) List<String> brokers,
	@RequestParam(value="by",required=false) String by,
	@RequestParam(value="channels",required=false) List<String> channels,
	@RequestParam(value="chargedBack",required=false) Boolean chargedBack,
	@RequestParam(value="currencies",required=false) List<String> currencies,
	@RequestParam(value="currency",required=false) String currency,
	@RequestParam(value="datePeriod",required=false) List<DateTime> datePeriod,
	@RequestParam(value="excludedIds",required=false) List<String> excludedIds,
	@RequestParam(value="fromAccountType",required=false) String fromAccountType,
	@RequestParam(value="fromAccountTypes",required=false) List<String> fromAccountTypes,
	@RequestParam(value="fromCurrentAccessClient",required=false) Boolean fromCurrentAccessClient,
	@RequestParam(value="groups",required=false) List<String> groups,
	@RequestParam(value="includeGeneratedByAccessClient",required=false) Boolean includeGeneratedByAccessClient,
	@RequestParam(value="kinds",required=false) List<TransferKind> kinds,
	@RequestParam(value="orderBy",required=false) TransOrderByEnum orderBy,
	@RequestParam(value="page",required=false) Integer page,
	@RequestParam(value="pageSize",required=false) Integer pageSize,
	@RequestParam(value="skipTotalCount",required=false) Boolean skipTotalCount,
	@RequestParam(value="statuses",required=false) List<String> statuses,
	@RequestParam(value="toAccountType",required=false) String toAccountType,
	@RequestParam(value="toAccountTypes",required=false) List<String> toAccountTypes,
	@RequestParam(value="transactionNumber",required=false) String transactionNumber,
	@RequestParam(value="transferFilters",required=false) List<String> transferFilters,
	@RequestParam(value="transferKinds",required=false) List<TransferKind> transferKinds,
	@RequestParam(value="transferTypes",required=false) List<String> transferTypes,
	@RequestParam(value="user",required=false) String user,
			final HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		// Each handler records its own label, so a copied handler that keeps this string would
		// record the wrong operation.
		request.setAttribute("restOperation", "GET /transfers");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// Filled the same way as the export holder. For example, GET
		// /transfers?pageSize=10&chargedBack=true gives pageSize 10 and chargedBack true, with
		// every other field null.
		SearchTransfersParams params = new SearchTransfersParams();
		params.fields = fields;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.chargedBack = chargedBack;
		params.currencies = currencies;
		params.currency = currency;
		params.datePeriod = datePeriod;
		params.excludedIds = excludedIds;
		params.fromAccountType = fromAccountType;
		params.fromAccountTypes = fromAccountTypes;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.toAccountType = toAccountType;
		params.toAccountTypes = toAccountTypes;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferKinds = transferKinds;
		params.transferTypes = transferTypes;
		params.user = user;
		// The list, headers and status of the response all come from the delegate; nothing is
		// added after the call.
		return impl.searchTransfers(params);
	}

	/**
	 * Carries exactly the members of SearchTransfersParams, including page, pageSize and orderBy,
	 * even though its endpoint returns a list of CurrencyAmountSummary rather than transfer
	 * results.
	 */
	public static class SearchTransfersSummaryParams {
		public List<String> fields;
		public static final String FIELDS = "fields";
		public List<String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		public List<BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public String broker;
		public static final String BROKER = "broker";
		public List<String> brokers;
		public static final String BROKERS = "brokers";
		public String by;
		public static final String BY = "by";
		public List<String> channels;
		public static final String CHANNELS = "channels";
		public Boolean chargedBack;
		public static final String CHARGED_BACK = "chargedBack";
		public List<String> currencies;
		public static final String CURRENCIES = "currencies";
		public String currency;
		public static final String CURRENCY = "currency";
		public List<DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		public List<String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public String fromAccountType;
		public static final String FROM_ACCOUNT_TYPE = "fromAccountType";
		public List<String> fromAccountTypes;
		public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
		public Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public List<String> groups;
		public static final String GROUPS = "groups";
		public Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public List<TransferKind> kinds;
		public static final String KINDS = "kinds";
		public TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		public Integer page;
		public static final String PAGE = "page";
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public List<String> statuses;
		public static final String STATUSES = "statuses";
		public String toAccountType;
		public static final String TO_ACCOUNT_TYPE = "toAccountType";
		public List<String> toAccountTypes;
		public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
		public String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public List<String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public List<TransferKind> transferKinds;
		public static final String TRANSFER_KINDS = "transferKinds";
		public List<String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public String user;
		public static final String USER = "user";
	}

			public static final String SEARCH_TRANSFERS_SUMMARY = "/transfers/summary";

	/**
	 * Applies the search's filter set but returns CurrencyAmountSummary entries. The literal path
	 * /transfers/summary takes precedence over the /transfers/{key} template when Spring matches
	 * requests.
	 */
	@RequestMapping(value = "/transfers/summary", method = RequestMethod.GET, produces = "application/json")
	public ResponseEntity<List<CurrencyAmountSummary>> searchTransfersSummary(
			
	@RequestParam(value="fields",required=false) List<String> fields,
	@RequestParam(value="accessClients",required=false) List<String> accessClients,
	@RequestParam(value="amountRange",required=false) List<BigDecimal> amountRange,
	@RequestParam(value="broker",required=false) String broker,
	@RequestParam(value="brokers",required=false) List<String> brokers,
	@RequestParam(value="by",required=false) String by,
	@RequestParam(value="channels",required=false) List<String> channels,
	@RequestParam(value="chargedBack",required=false) Boolean chargedBack,
	@RequestParam(value="currencies",required=false) List<String> currencies,
	@RequestParam(value="currency",required=false) String currency,
	@RequestParam(value="datePeriod",required=false) List<DateTime> datePeriod,
	@RequestParam(value="excludedIds",required=false) List<String> excludedIds,
	@RequestParam(value="fromAccountType",required=false) String fromAccountType,
	@RequestParam(value="fromAccountTypes",required=false) List<String> fromAccountTypes,
	@RequestParam(value="fromCurrentAccessClient",required=false) Boolean fromCurrentAccessClient,
	@RequestParam(value="groups",required=false) List<String> groups,
	@RequestParam(value="includeGeneratedByAccessClient",required=false) Boolean includeGeneratedByAccessClient,
	@RequestParam(value="kinds",required=false) List<TransferKind> kinds,
	@RequestParam(value="orderBy",required=false) TransOrderByEnum orderBy,
	@RequestParam(value="page",required=false) Integer page,
	@RequestParam(value="pageSize",required=false) Integer pageSize,
	@RequestParam(value="skipTotalCount",required=false) Boolean skipTotalCount,
	@RequestParam(value="statuses",required=false) List<String> statuses,
	@RequestParam(value="toAccountType",required=false) String toAccountType,
	@RequestParam(value="toAccountTypes",required=false) List<String> toAccountTypes,
	@RequestParam(value="transactionNumber",required=false) String transactionNumber,
	@RequestParam(value="transferFilters",required=false) List<String> transferFilters,
	@RequestParam(value="transferKinds",required=false) List<TransferKind> transferKinds,
	@RequestParam(value="transferTypes",required=false) List<String> transferTypes,
	@RequestParam(value="user",required=false) String user,
			final HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /transfers/summary");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// Only the holder type and delegate method differ from searchTransfers; the copying is
		// line for line the same, so the two must stay aligned when a filter changes.
		SearchTransfersSummaryParams params = new SearchTransfersSummaryParams();
		params.fields = fields;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.chargedBack = chargedBack;
		params.currencies = currencies;
		params.currency = currency;
		params.datePeriod = datePeriod;
		params.excludedIds = excludedIds;
		params.fromAccountType = fromAccountType;
		params.fromAccountTypes = fromAccountTypes;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.skipTotalCount = skipTotalCount;
		params.statuses = statuses;
		params.toAccountType = toAccountType;
		params.toAccountTypes = toAccountTypes;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferKinds = transferKinds;
		params.transferTypes = transferTypes;
		params.user = user;
		return impl.searchTransfersSummary(params);
	}

			public static final String VIEW_TRANSFER = "/transfers/{key}";

	/**
	 * Requests to /transfers/summary and /transfers/data-for-search match their literal mappings
	 * instead, since Spring ranks a literal path above a template, so those words never arrive
	 * here as a key.
	 */
	@RequestMapping(value = "/transfers/{key}", method = RequestMethod.GET, produces = "application/json")
	public ResponseEntity<TransferView> viewTransfer(
			@PathVariable(value="key") String key,
	@RequestParam(value="fields",required=false) List<String> fields,
			final HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /transfers/{key}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// fields is optional and null when absent. For GET /transfers/abc?fields=id,date, key is
		// "abc" and fields is a two-element list.
		return impl.viewTransfer(key, fields);
	}
}
