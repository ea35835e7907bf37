/*
 * Exposes the transaction REST endpoints as Spring MVC GET handlers that do no business work
 * themselves: each handler stores the same three attributes on the servlet request, calls
 * ServletHelper.denyGuest, then passes its inputs to the injected TransactionsApiImpl and returns
 * that ResponseEntity unchanged. Single-key endpoints pass their arguments straight through. The
 * four search and export endpoints first copy every bound query parameter into a matching nested
 * params class, so the implementation receives one object instead of dozens of arguments. The only
 * shared state is the injected impl; all per-request data travels in method arguments and request
 * attributes.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ExternalPaymentStatusEnum;
import org.alnovel.server.rest.model.PaymentRequestStatusEnum;
import org.alnovel.server.rest.model.RecurringPaymentStatusEnum;
import org.alnovel.server.rest.model.ScheduledPaymentStatusEnum;
import org.alnovel.server.rest.model.TicketStatusEnum;
import org.alnovel.server.rest.model.TransOrderByEnum;
import org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum;
import org.alnovel.server.rest.model.TransactionDataForSearch;
import org.alnovel.server.rest.model.TransactionKind;
import org.alnovel.server.rest.model.TransactionOverviewDataForSearch;
import org.alnovel.server.rest.model.TransactionOverviewResult;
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
 * Spring registers this as a controller, and the class-level produces value makes JSON the default
 * response type for every mapping below that does not set its own.
 */
@Controller
@RequestMapping(produces = "application/json")
public class TransactionsApi {

	/**
	 * The implementation every handler delegates to. It is the only instance state, injected once
	 * by Spring and shared by all concurrent requests, so handlers here hold nothing per request
	 * in fields.
	 */
	@Autowired
	private TransactionsApiImpl impl;


	/**
	 * Template of the single-transaction export path; the mapping below uses this constant
	 * directly, and the same template text appears in the restOperation attribute.
	 */
	public static final String EXPORT_TRANSACTION = "/transactions/{key}/export/{format}";

    /**
     * Export a transaction
     */
    @RequestMapping(value = EXPORT_TRANSACTION, produces = { "*/*", "application/json" }, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportTransaction(@PathVariable("key") String key, @PathVariable("format") String format, HttpServletRequest request) throws Exception {
        // The request stores itself under the name "request", so any code that later reads
        // attributes by name can reach the request object without it being passed along.
        request.setAttribute("request", request);
        // Records which operation is running as method plus path template, not the concrete URL;
        // for a call to /transactions/abc/export/pdf the value is still the template with {key}
        // and {format}.
        request.setAttribute("restOperation", "GET /transactions/{key}/export/{format}");
        // Records the model class to use as this operation's error type; it is the same Error
        // class in every handler of this controller.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // The check runs after the three attributes are set, so they are already on the request if
        // it throws, and before delegation, so impl is never reached when it throws.
        ServletHelper.denyGuest(request);
		// Key and format go to impl exactly as taken from the path; nothing is caught here, so any
		// exception from impl propagates out through the declared throws Exception to Spring.
		return impl.exportTransaction(key, format);

    }

    /**
     * Holder for every input of exportTransactions. Each public field carries one bound value, and
     * the constant after it holds the query or path parameter name, letting code refer to a
     * parameter by name without a string literal.
     */
    public static class ExportTransactionsParams {

		/**
		 * Owner path segment as matched by the {owner:.*} pattern; never null here, since path
		 * variables are required by default.
		 */
		public java.lang.String owner;
		public static final String OWNER = "owner";
		public java.lang.String format;
		public static final String FORMAT = "format";
		/**
		 * List-valued fields are null when the parameter is absent, because every query parameter
		 * is bound with required set to false; Spring also fills a list from a repeated parameter
		 * or a comma-separated value.
		 */
		public java.util.List<java.lang.String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		public java.util.List<java.lang.String> accountTypes;
		public static final String ACCOUNT_TYPES = "accountTypes";
		/**
		 * Decimal values bound as BigDecimal, so a value that is not a number fails at binding,
		 * before the handler runs.
		 */
		public java.util.List<java.math.BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public java.lang.String authorizationPerformedBy;
		public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
		public java.util.List<org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum> authorizationStatuses;
		public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
		/**
		 * Boolean wrappers keep three states: null when the parameter is absent, or true or false
		 * when given. Code reading these fields must null-check before unboxing to avoid a
		 * NullPointerException.
		 */
		public java.lang.Boolean authorized;
		public static final String AUTHORIZED = "authorized";
		public java.lang.String broker;
		public static final String BROKER = "broker";
		public java.util.List<java.lang.String> brokers;
		public static final String BROKERS = "brokers";
		public java.lang.String by;
		public static final String BY = "by";
		public java.util.List<java.lang.String> channels;
		public static final String CHANNELS = "channels";
		/**
		 * Each element is converted from text to DateTime during binding, so an unparsable value
		 * rejects the request before any handler code runs.
		 */
		public java.util.List<org.alnovel.utils.DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		/**
		 * A single enum value, unlike the list-valued status fields; Spring matches the text
		 * against the enum constant names.
		 */
		public org.alnovel.server.rest.model.TransferDirectionEnum direction;
		public static final String DIRECTION = "direction";
		public java.util.List<java.lang.String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public java.util.List<org.alnovel.server.rest.model.ExternalPaymentStatusEnum> externalPaymentStatuses;
		public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";
		public java.lang.Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public java.util.List<java.lang.String> groups;
		public static final String GROUPS = "groups";
		public java.lang.Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public java.util.List<org.alnovel.server.rest.model.TransactionKind> kinds;
		public static final String KINDS = "kinds";
		public org.alnovel.server.rest.model.TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		/**
		 * Paging inputs arrive as Integer wrappers and stay null when not sent; no defaults or
		 * bounds are applied in this class or in the handler that fills it.
		 */
		public java.lang.Integer page;
		public static final String PAGE = "page";
		public java.lang.Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public java.util.List<org.alnovel.utils.DateTime> paymentRequestExpiration;
		public static final String PAYMENT_REQUEST_EXPIRATION = "paymentRequestExpiration";
		public java.util.List<org.alnovel.server.rest.model.PaymentRequestStatusEnum> paymentRequestStatuses;
		public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";
		public java.util.List<org.alnovel.server.rest.model.RecurringPaymentStatusEnum> recurringPaymentStatuses;
		public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";
		public java.util.List<org.alnovel.server.rest.model.ScheduledPaymentStatusEnum> scheduledPaymentStatuses;
		public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";
		/**
		 * Another nullable Boolean passed through untouched; its effect, if any, is decided in
		 * impl.
		 */
		public java.lang.Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public java.util.List<org.alnovel.server.rest.model.TicketStatusEnum> ticketStatuses;
		public static final String TICKET_STATUSES = "ticketStatuses";
		public java.lang.String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public java.util.List<java.lang.String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public java.util.List<java.lang.String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public java.lang.String user;
		public static final String USER = "user";

    }

	/**
	 * Plain template of the owner export path; the mapping below spells the owner segment as
	 * {owner:.*} instead, while the restOperation attribute uses this plain form.
	 */
	public static final String EXPORT_TRANSACTIONS = "/{owner}/transactions/export/{format}";

    /**
     * Export transactions of the given owner
     */
    @RequestMapping(value = "/{owner:.*}/transactions/export/{format}", produces = { "*/*", "application/json" }, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportTransactions(@PathVariable("owner") String owner, @PathVariable("format") String format, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "accountTypes", required = false) List<String> accountTypes, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "direction", required = false) TransferDirectionEnum direction, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "externalPaymentStatuses", required = false) List<ExternalPaymentStatusEnum> externalPaymentStatuses, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "paymentRequestExpiration", required = false) List<DateTime> paymentRequestExpiration, @RequestParam(value = "paymentRequestStatuses", required = false) List<PaymentRequestStatusEnum> paymentRequestStatuses, @RequestParam(value = "recurringPaymentStatuses", required = false) List<RecurringPaymentStatusEnum> recurringPaymentStatuses, @RequestParam(value = "scheduledPaymentStatuses", required = false) List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "ticketStatuses", required = false) List<TicketStatusEnum> ticketStatuses, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // Same three attributes and the same order as the other handlers; only the restOperation
        // text differs.
        request.setAttribute("request", request);
        // The stored text omits the :.* pattern, matching the EXPORT_TRANSACTIONS constant rather
        // than the literal mapping string.
        request.setAttribute("restOperation", "GET /{owner}/transactions/export/{format}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs before the params object is built, so a rejected request skips all the copying
        // below.
        ServletHelper.denyGuest(request);
		// A fresh params object per request; it is not shared between calls, so impl may read it
		// without concern for other requests.
		ExportTransactionsParams params = new ExportTransactionsParams();
		// Each assignment copies a reference, not the list contents; impl sees the very lists
		// Spring bound. Every method parameter is assigned to the field of the same name, so a new
		// query parameter needs a new field, constant, method parameter and assignment to reach
		// impl.
		params.owner = owner;
		params.format = format;
		params.accessClients = accessClients;
		params.accountTypes = accountTypes;
		params.amountRange = amountRange;
		params.authorizationPerformedBy = authorizationPerformedBy;
		params.authorizationStatuses = authorizationStatuses;
		params.authorized = authorized;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.datePeriod = datePeriod;
		params.direction = direction;
		params.excludedIds = excludedIds;
		params.externalPaymentStatuses = externalPaymentStatuses;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.paymentRequestExpiration = paymentRequestExpiration;
		params.paymentRequestStatuses = paymentRequestStatuses;
		params.recurringPaymentStatuses = recurringPaymentStatuses;
		params.scheduledPaymentStatuses = scheduledPaymentStatuses;
		params.skipTotalCount = skipTotalCount;
		params.ticketStatuses = ticketStatuses;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferTypes = transferTypes;
		params.user = user;
		// The whole filter set reaches impl as one object; the handler does no validation of
		// ranges, paging or combinations of filters.
		return impl.exportTransactions(params);

    }

    /**
     * Input holder for the overview export. Compared with ExportTransactionsParams it has no
     * owner, accountTypes or direction fields, and adds currencies, fromAccountTypes,
     * toAccountTypes and pendingMyAuthorization.
     */
    public static class ExportTransactionsOverviewParams {

		/**
		 * Format comes from the path, so it is always present; every other field may be null.
		 */
		public java.lang.String format;
		public static final String FORMAT = "format";
		public java.util.List<java.lang.String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		public java.util.List<java.math.BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public java.lang.String authorizationPerformedBy;
		public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
		public java.util.List<org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum> authorizationStatuses;
		public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
		public java.lang.Boolean authorized;
		public static final String AUTHORIZED = "authorized";
		public java.lang.String broker;
		public static final String BROKER = "broker";
		public java.util.List<java.lang.String> brokers;
		public static final String BROKERS = "brokers";
		public java.lang.String by;
		public static final String BY = "by";
		public java.util.List<java.lang.String> channels;
		public static final String CHANNELS = "channels";
		/**
		 * List of currency identifiers as plain strings; they are not checked or resolved here.
		 */
		public java.util.List<java.lang.String> currencies;
		public static final String CURRENCIES = "currencies";
		public java.util.List<org.alnovel.utils.DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		public java.util.List<java.lang.String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public java.util.List<org.alnovel.server.rest.model.ExternalPaymentStatusEnum> externalPaymentStatuses;
		public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";
		/**
		 * Account types filtered on the source side; toAccountTypes, further down, is its
		 * counterpart, and both replace the single accountTypes list used in the owner-scoped
		 * classes.
		 */
		public java.util.List<java.lang.String> fromAccountTypes;
		public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
		public java.lang.Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public java.util.List<java.lang.String> groups;
		public static final String GROUPS = "groups";
		public java.lang.Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public java.util.List<org.alnovel.server.rest.model.TransactionKind> kinds;
		public static final String KINDS = "kinds";
		public org.alnovel.server.rest.model.TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		public java.lang.Integer page;
		public static final String PAGE = "page";
		public java.lang.Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public java.util.List<org.alnovel.utils.DateTime> paymentRequestExpiration;
		public static final String PAYMENT_REQUEST_EXPIRATION = "paymentRequestExpiration";
		public java.util.List<org.alnovel.server.rest.model.PaymentRequestStatusEnum> paymentRequestStatuses;
		public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";
		/**
		 * Nullable Boolean also accepted by the overview data-for-search endpoint, which passes it
		 * to impl as a separate argument rather than in a params object.
		 */
		public java.lang.Boolean pendingMyAuthorization;
		public static final String PENDING_MY_AUTHORIZATION = "pendingMyAuthorization";
		public java.util.List<org.alnovel.server.rest.model.RecurringPaymentStatusEnum> recurringPaymentStatuses;
		public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";
		public java.util.List<org.alnovel.server.rest.model.ScheduledPaymentStatusEnum> scheduledPaymentStatuses;
		public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";
		public java.lang.Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public java.util.List<org.alnovel.server.rest.model.TicketStatusEnum> ticketStatuses;
		public static final String TICKET_STATUSES = "ticketStatuses";
		/**
		 * Account types on the target side; null when the parameter is not sent.
		 */
		public java.util.List<java.lang.String> toAccountTypes;
		public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
		public java.lang.String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public java.util.List<java.lang.String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public java.util.List<java.lang.String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public java.lang.String user;
		public static final String USER = "user";

    }

	/**
	 * Path has no owner segment, so this export takes no owner argument, unlike the owner-scoped
	 * export.
	 */
	public static final String EXPORT_TRANSACTIONS_OVERVIEW = "/transactions/export/{format}";

    /**
     * Export transactions overview for the given criteria
     */
    @RequestMapping(value = EXPORT_TRANSACTIONS_OVERVIEW, produces = { "*/*", "application/json" }, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportTransactionsOverview(@PathVariable("format") String format, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "currencies", required = false) List<String> currencies, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "externalPaymentStatuses", required = false) List<ExternalPaymentStatusEnum> externalPaymentStatuses, @RequestParam(value = "fromAccountTypes", required = false) List<String> fromAccountTypes, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "paymentRequestExpiration", required = false) List<DateTime> paymentRequestExpiration, @RequestParam(value = "paymentRequestStatuses", required = false) List<PaymentRequestStatusEnum> paymentRequestStatuses, @RequestParam(value = "pendingMyAuthorization", required = false) Boolean pendingMyAuthorization, @RequestParam(value = "recurringPaymentStatuses", required = false) List<RecurringPaymentStatusEnum> recurringPaymentStatuses, @RequestParam(value = "scheduledPaymentStatuses", required = false) List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "ticketStatuses", required = false) List<TicketStatusEnum> ticketStatuses, @RequestParam(value = "toAccountTypes", required = false) List<String> toAccountTypes, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // Attribute setup identical to the owner export apart from the restOperation text.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /transactions/export/{format}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Guest check again precedes building the params object and the call to impl.
        ServletHelper.denyGuest(request);
		// Field assignments below follow the order of the method's parameters; a parameter that is
		// bound but never assigned would reach impl as null, so each one has a line here.
		ExportTransactionsOverviewParams params = new ExportTransactionsOverviewParams();
		params.format = format;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.authorizationPerformedBy = authorizationPerformedBy;
		params.authorizationStatuses = authorizationStatuses;
		params.authorized = authorized;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.currencies = currencies;
		params.datePeriod = datePeriod;
		params.excludedIds = excludedIds;
		params.externalPaymentStatuses = externalPaymentStatuses;
		params.fromAccountTypes = fromAccountTypes;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.paymentRequestExpiration = paymentRequestExpiration;
		params.paymentRequestStatuses = paymentRequestStatuses;
		// Only the two overview holders carry this flag; the owner-scoped holders have no such
		// field.
		params.pendingMyAuthorization = pendingMyAuthorization;
		params.recurringPaymentStatuses = recurringPaymentStatuses;
		params.scheduledPaymentStatuses = scheduledPaymentStatuses;
		params.skipTotalCount = skipTotalCount;
		params.ticketStatuses = ticketStatuses;
		params.toAccountTypes = toAccountTypes;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferTypes = transferTypes;
		params.user = user;
		// The export body and headers come entirely from impl; this method adds nothing to the
		// response.
		return impl.exportTransactionsOverview(params);

    }

	/**
	 * Path for the data behind the owner-scoped search form; the mapping below again uses the
	 * {owner:.*} form of the owner segment.
	 */
	public static final String GET_TRANSACTIONS_DATA_FOR_SEARCH = "/{owner}/transactions/data-for-search";

    /**
     * Get transactions data-for-search
     * Return the data for the transactions search form
     */
    @RequestMapping(value = "/{owner:.*}/transactions/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<TransactionDataForSearch> getTransactionsDataForSearch(@PathVariable("owner") String owner, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // Same attribute sequence as every other handler, so the request carries the operation
        // name before the guest check.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{owner}/transactions/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Rejection here means impl.getTransactionsDataForSearch is never called for that request.
        ServletHelper.denyGuest(request);
		// Owner and the optional fields list are passed directly with no params object; fields is
		// null when the query parameter is absent.
		return impl.getTransactionsDataForSearch(owner, fields);

    }

	/**
	 * Path for the overview search form data, without an owner segment.
	 */
	public static final String GET_TRANSACTIONS_OVERVIEW_DATA_FOR_SEARCH = "/transactions/data-for-search";

    /**
     * Get transactions overview data-for-search
     * Return the data for the transaction overview search form
     */
    @RequestMapping(value = GET_TRANSACTIONS_OVERVIEW_DATA_FOR_SEARCH, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<TransactionOverviewDataForSearch> getTransactionsOverviewDataForSearch(@RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "pendingMyAuthorization", required = false) Boolean pendingMyAuthorization, HttpServletRequest request) throws Exception {
        // Records the operation under its own path template, so it is not confused with the
        // owner-scoped data-for-search operation.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /transactions/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
		// Takes two loose arguments, fields and pendingMyAuthorization, both null when not sent,
		// instead of a params holder.
		return impl.getTransactionsOverviewDataForSearch(fields, pendingMyAuthorization);

    }

    /**
     * Input holder for the owner-scoped search. It matches ExportTransactionsParams except that
     * fields replaces format, since the result is a JSON list rather than an exported file.
     */
    public static class SearchTransactionsParams {

		public java.lang.String owner;
		public static final String OWNER = "owner";
		/**
		 * Names which fields the caller asks for; null when absent, and the handler does not check
		 * the names.
		 */
		public java.util.List<java.lang.String> fields;
		public static final String FIELDS = "fields";
		public java.util.List<java.lang.String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		public java.util.List<java.lang.String> accountTypes;
		public static final String ACCOUNT_TYPES = "accountTypes";
		public java.util.List<java.math.BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public java.lang.String authorizationPerformedBy;
		public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
		public java.util.List<org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum> authorizationStatuses;
		public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
		public java.lang.Boolean authorized;
		public static final String AUTHORIZED = "authorized";
		public java.lang.String broker;
		public static final String BROKER = "broker";
		public java.util.List<java.lang.String> brokers;
		public static final String BROKERS = "brokers";
		public java.lang.String by;
		public static final String BY = "by";
		public java.util.List<java.lang.String> channels;
		public static final String CHANNELS = "channels";
		public java.util.List<org.alnovel.utils.DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		public org.alnovel.server.rest.model.TransferDirectionEnum direction;
		public static final String DIRECTION = "direction";
		public java.util.List<java.lang.String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public java.util.List<org.alnovel.server.rest.model.ExternalPaymentStatusEnum> externalPaymentStatuses;
		public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";
		public java.lang.Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public java.util.List<java.lang.String> groups;
		public static final String GROUPS = "groups";
		public java.lang.Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public java.util.List<org.alnovel.server.rest.model.TransactionKind> kinds;
		public static final String KINDS = "kinds";
		public org.alnovel.server.rest.model.TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		public java.lang.Integer page;
		public static final String PAGE = "page";
		public java.lang.Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public java.util.List<org.alnovel.utils.DateTime> paymentRequestExpiration;
		public static final String PAYMENT_REQUEST_EXPIRATION = "paymentRequestExpiration";
		public java.util.List<org.alnovel.server.rest.model.PaymentRequestStatusEnum> paymentRequestStatuses;
		public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";
		public java.util.List<org.alnovel.server.rest.model.RecurringPaymentStatusEnum> recurringPaymentStatuses;
		public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";
		public java.util.List<org.alnovel.server.rest.model.ScheduledPaymentStatusEnum> scheduledPaymentStatuses;
		public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";
		public java.lang.Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public java.util.List<org.alnovel.server.rest.model.TicketStatusEnum> ticketStatuses;
		public static final String TICKET_STATUSES = "ticketStatuses";
		public java.lang.String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public java.util.List<java.lang.String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public java.util.List<java.lang.String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public java.lang.String user;
		public static final String USER = "user";

    }

	/**
	 * Owner-scoped search path; it ends at /transactions, so it does not overlap the
	 * /{owner}/transactions/export/{format} and data-for-search paths, which have more segments.
	 */
	public static final String SEARCH_TRANSACTIONS = "/{owner}/transactions";

    /**
     * Search transactions of the given owner
     */
    @RequestMapping(value = "/{owner:.*}/transactions", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<TransactionResult>> searchTransactions(@PathVariable("owner") String owner, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "accountTypes", required = false) List<String> accountTypes, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "direction", required = false) TransferDirectionEnum direction, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "externalPaymentStatuses", required = false) List<ExternalPaymentStatusEnum> externalPaymentStatuses, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "paymentRequestExpiration", required = false) List<DateTime> paymentRequestExpiration, @RequestParam(value = "paymentRequestStatuses", required = false) List<PaymentRequestStatusEnum> paymentRequestStatuses, @RequestParam(value = "recurringPaymentStatuses", required = false) List<RecurringPaymentStatusEnum> recurringPaymentStatuses, @RequestParam(value = "scheduledPaymentStatuses", required = false) List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "ticketStatuses", required = false) List<TicketStatusEnum> ticketStatuses, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // Attributes are set first so that a failure in the guest check or in impl still finds the
        // operation recorded on the request.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /{owner}/transactions");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);
		// Built only after the guest check passes; it is filled field by field with no defaults.
		SearchTransactionsParams params = new SearchTransactionsParams();
		params.owner = owner;
		params.fields = fields;
		params.accessClients = accessClients;
		params.accountTypes = accountTypes;
		params.amountRange = amountRange;
		params.authorizationPerformedBy = authorizationPerformedBy;
		params.authorizationStatuses = authorizationStatuses;
		params.authorized = authorized;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.datePeriod = datePeriod;
		params.direction = direction;
		params.excludedIds = excludedIds;
		params.externalPaymentStatuses = externalPaymentStatuses;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.paymentRequestExpiration = paymentRequestExpiration;
		params.paymentRequestStatuses = paymentRequestStatuses;
		params.recurringPaymentStatuses = recurringPaymentStatuses;
		params.scheduledPaymentStatuses = scheduledPaymentStatuses;
		params.skipTotalCount = skipTotalCount;
		params.ticketStatuses = ticketStatuses;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferTypes = transferTypes;
		params.user = user;
		// Returns impl's list of results as the JSON body; paging values are passed to impl
		// unchanged.
		return impl.searchTransactions(params);

    }

    /**
     * Input holder for the overview search. It mirrors ExportTransactionsOverviewParams with
     * fields in place of format.
     */
    public static class SearchTransactionsOverviewParams {

		/**
		 * Null unless the caller sends the fields parameter; passed on unchanged.
		 */
		public java.util.List<java.lang.String> fields;
		public static final String FIELDS = "fields";
		public java.util.List<java.lang.String> accessClients;
		public static final String ACCESS_CLIENTS = "accessClients";
		public java.util.List<java.math.BigDecimal> amountRange;
		public static final String AMOUNT_RANGE = "amountRange";
		public java.lang.String authorizationPerformedBy;
		public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
		public java.util.List<org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum> authorizationStatuses;
		public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
		public java.lang.Boolean authorized;
		public static final String AUTHORIZED = "authorized";
		public java.lang.String broker;
		public static final String BROKER = "broker";
		public java.util.List<java.lang.String> brokers;
		public static final String BROKERS = "brokers";
		public java.lang.String by;
		public static final String BY = "by";
		public java.util.List<java.lang.String> channels;
		public static final String CHANNELS = "channels";
		public java.util.List<java.lang.String> currencies;
		public static final String CURRENCIES = "currencies";
		public java.util.List<org.alnovel.utils.DateTime> datePeriod;
		public static final String DATE_PERIOD = "datePeriod";
		public java.util.List<java.lang.String> excludedIds;
		public static final String EXCLUDED_IDS = "excludedIds";
		public java.util.List<org.alnovel.server.rest.model.ExternalPaymentStatusEnum> externalPaymentStatuses;
		public static final String EXTERNAL_PAYMENT_STATUSES = "externalPaymentStatuses";
		public java.util.List<java.lang.String> fromAccountTypes;
		public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
		public java.lang.Boolean fromCurrentAccessClient;
		public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
		public java.util.List<java.lang.String> groups;
		public static final String GROUPS = "groups";
		public java.lang.Boolean includeGeneratedByAccessClient;
		public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
		public java.util.List<org.alnovel.server.rest.model.TransactionKind> kinds;
		public static final String KINDS = "kinds";
		public org.alnovel.server.rest.model.TransOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";
		public java.lang.Integer page;
		public static final String PAGE = "page";
		public java.lang.Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";
		public java.util.List<org.alnovel.utils.DateTime> paymentRequestExpiration;
		public static final String PAYMENT_REQUEST_EXPIRATION = "paymentRequestExpiration";
		public java.util.List<org.alnovel.server.rest.model.PaymentRequestStatusEnum> paymentRequestStatuses;
		public static final String PAYMENT_REQUEST_STATUSES = "paymentRequestStatuses";
		/**
		 * Same nullable flag as in the overview export holder, so both overview operations accept
		 * the same filter.
		 */
		public java.lang.Boolean pendingMyAuthorization;
		public static final String PENDING_MY_AUTHORIZATION = "pendingMyAuthorization";
		public java.util.List<org.alnovel.server.rest.model.RecurringPaymentStatusEnum> recurringPaymentStatuses;
		public static final String RECURRING_PAYMENT_STATUSES = "recurringPaymentStatuses";
		public java.util.List<org.alnovel.server.rest.model.ScheduledPaymentStatusEnum> scheduledPaymentStatuses;
		public static final String SCHEDULED_PAYMENT_STATUSES = "scheduledPaymentStatuses";
		public java.lang.Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
		public java.util.List<org.alnovel.server.rest.model.TicketStatusEnum> ticketStatuses;
		public static final String TICKET_STATUSES = "ticketStatuses";
		public java.util.List<java.lang.String> toAccountTypes;
		public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
		public java.lang.String transactionNumber;
		public static final String TRANSACTION_NUMBER = "transactionNumber";
		public java.util.List<java.lang.String> transferFilters;
		public static final String TRANSFER_FILTERS = "transferFilters";
		public java.util.List<java.lang.String> transferTypes;
		public static final String TRANSFER_TYPES = "transferTypes";
		public java.lang.String user;
		public static final String USER = "user";

    }

	/**
	 * The shortest path of the controller; the other /transactions paths below it have extra
	 * segments, so it matches only the bare collection URL.
	 */
	public static final String SEARCH_TRANSACTIONS_OVERVIEW = "/transactions";

    /**
     * Search transactions (overview)
     */
    @RequestMapping(value = SEARCH_TRANSACTIONS_OVERVIEW, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<TransactionOverviewResult>> searchTransactionsOverview(@RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "currencies", required = false) List<String> currencies, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "externalPaymentStatuses", required = false) List<ExternalPaymentStatusEnum> externalPaymentStatuses, @RequestParam(value = "fromAccountTypes", required = false) List<String> fromAccountTypes, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "paymentRequestExpiration", required = false) List<DateTime> paymentRequestExpiration, @RequestParam(value = "paymentRequestStatuses", required = false) List<PaymentRequestStatusEnum> paymentRequestStatuses, @RequestParam(value = "pendingMyAuthorization", required = false) Boolean pendingMyAuthorization, @RequestParam(value = "recurringPaymentStatuses", required = false) List<RecurringPaymentStatusEnum> recurringPaymentStatuses, @RequestParam(value = "scheduledPaymentStatuses", required = false) List<ScheduledPaymentStatusEnum> scheduledPaymentStatuses, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "ticketStatuses", required = false) List<TicketStatusEnum> ticketStatuses, @RequestParam(value = "toAccountTypes", required = false) List<String> toAccountTypes, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // Same three attributes as elsewhere; restOperation is the only value that changes between
        // handlers.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /transactions");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Guest check before any params are copied, as in the other search handlers.
        ServletHelper.denyGuest(request);
		// One holder per call, filled from the bound parameters below in the same order as the
		// method's signature.
		SearchTransactionsOverviewParams params = new SearchTransactionsOverviewParams();
		params.fields = fields;
		params.accessClients = accessClients;
		params.amountRange = amountRange;
		params.authorizationPerformedBy = authorizationPerformedBy;
		params.authorizationStatuses = authorizationStatuses;
		params.authorized = authorized;
		params.broker = broker;
		params.brokers = brokers;
		params.by = by;
		params.channels = channels;
		params.currencies = currencies;
		params.datePeriod = datePeriod;
		params.excludedIds = excludedIds;
		params.externalPaymentStatuses = externalPaymentStatuses;
		params.fromAccountTypes = fromAccountTypes;
		params.fromCurrentAccessClient = fromCurrentAccessClient;
		params.groups = groups;
		params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
		params.kinds = kinds;
		params.orderBy = orderBy;
		params.page = page;
		params.pageSize = pageSize;
		params.paymentRequestExpiration = paymentRequestExpiration;
		params.paymentRequestStatuses = paymentRequestStatuses;
		params.pendingMyAuthorization = pendingMyAuthorization;
		params.recurringPaymentStatuses = recurringPaymentStatuses;
		params.scheduledPaymentStatuses = scheduledPaymentStatuses;
		params.skipTotalCount = skipTotalCount;
		params.ticketStatuses = ticketStatuses;
		params.toAccountTypes = toAccountTypes;
		params.transactionNumber = transactionNumber;
		params.transferFilters = transferFilters;
		params.transferTypes = transferTypes;
		params.user = user;
		// The overview result list from impl is returned as is; this method does not filter, sort
		// or page it.
		return impl.searchTransactionsOverview(params);

    }

	/**
	 * Single-transaction path; the key segment is taken as text and given to impl without parsing.
	 */
	public static final String VIEW_TRANSACTION = "/transactions/{key}";

    /**
     * Get transaction
     * Return information about a transaction
     */
    @RequestMapping(value = VIEW_TRANSACTION, produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<TransactionView> viewTransaction(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // Same attribute setup as the export by key, with a different operation text.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET /transactions/{key}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // Runs before impl.viewTransaction, so a rejected request never looks up the key.
        ServletHelper.denyGuest(request);
		// Key and the optional fields list go straight to impl; whatever it returns or throws is
		// passed back to Spring.
		return impl.viewTransaction(key, fields);

    }

}
