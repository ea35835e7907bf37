/*
 * Maps eight HTTP routes about installments onto methods of an injected InstallmentsApiImpl and
 * does no business work itself. Every handler runs the same steps in the same order. It stores the
 * request, an operation label and the error model class as request attributes, runs
 * ServletHelper.denyGuest, then delegates. The search and export handlers first copy their many
 * optional query parameters into a new params object for each call and pass that one object on.
 * The data-for-search, process and settle handlers pass their few arguments straight through.
 * Search, export and data-for-search each come as an owner form and an overview form without the
 * owner segment.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.InstallmentDataForSearch;
import org.alnovel.server.rest.model.InstallmentOverviewDataForSearch;
import org.alnovel.server.rest.model.InstallmentOverviewResult;
import org.alnovel.server.rest.model.InstallmentResult;
import org.alnovel.server.rest.model.InstallmentStatusEnum;
import org.alnovel.server.rest.model.TransOrderByEnum;
import org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum;
import org.alnovel.server.rest.model.TransactionKind;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.server.rest.model.TransferDirectionEnum;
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

@Controller
@RequestMapping(produces = "application/json")
public class InstallmentsApi {

    /**
     * This is the single delegate for every handler. It is injected once and shared by all
     * requests, so the only state built per request in this class is the local params objects.
     */
    @Autowired
    private InstallmentsApiImpl impl;

    /**
     * Path templates of the eight operations, kept as public constants. They write the owner
     * segment as plain {owner}, while the mappings below use {owner:.*}, so the two differ in the
     * pattern applied to that segment.
     */
    public static final String EXPORT_INSTALLMENTS = "/{owner}/installments/export/{format}";
    public static final String EXPORT_INSTALLMENTS_OVERVIEW = "/installments/export/{format}";
    public static final String GET_INSTALLMENTS_DATA_FOR_SEARCH = "/{owner}/installments/data-for-search";
    public static final String GET_INSTALLMENTS_OVERVIEW_DATA_FOR_SEARCH = "/installments/data-for-search";
    public static final String PROCESS_INSTALLMENT = "/installments/{key}/process";
    /**
     * The owner route needs one more path segment before installments, so a request for
     * /installments alone can only reach the overview handler mapped to the next template.
     */
    public static final String SEARCH_INSTALLMENTS = "/{owner}/installments";
    public static final String SEARCH_INSTALLMENTS_OVERVIEW = "/installments";
    /**
     * Process and settle have no owner form and address the installment by key alone. They share
     * the /installments/{key} prefix and differ only in the last segment and in what they return:
     * a Transfer for process, no body for settle.
     */
    public static final String SETTLE_INSTALLMENT = "/installments/{key}/settle";

    /*
     ==================================================
     export installments
     ==================================================
    */
    public static class ExportInstallmentsParams {
        /**
         * Holds every input of the owner export and is filled field by field in
         * exportInstallments, then handed to the impl as one object. A field stays null when the
         * client omits the parameter, because no defaults are applied in this class.
         */
        public String owner;
        public static final String OWNER = "owner";
        /**
         * format comes from the path, not the query, so it is always bound when the handler is
         * reached, unlike the optional query fields.
         */
        public String format;
        public static final String FORMAT = "format";
        /**
         * List fields receive every value of a repeated query parameter. Spring also splits one
         * comma-separated value, so ?accessClients=a,b and ?accessClients=a&accessClients=b both
         * give [a, b].
         */
        public List<String> accessClients;
        public static final String ACCESS_CLIENTS = "accessClients";
        public List<String> accountTypes;
        public static final String ACCOUNT_TYPES = "accountTypes";
        /**
         * Binds like the other lists: ?amountRange=10&amountRange=50 arrives as [10, 50] of
         * BigDecimal. Nothing here checks how many values there are or in what order they come.
         */
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE = "amountRange";
        public String authorizationPerformedBy;
        public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
        public List<TransactionAuthorizationStatusEnum> authorizationStatuses;
        public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
        /**
         * Boolean wrappers instead of primitives keep three states: true, false, or null when the
         * parameter is absent.
         */
        public Boolean authorized;
        public static final String AUTHORIZED = "authorized";
        public String broker;
        public static final String BROKER = "broker";
        public List<String> brokers;
        public static final String BROKERS = "brokers";
        public String by;
        public static final String BY = "by";
        public List<String> channels;
        public static final String CHANNELS = "channels";
        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD = "datePeriod";
        /**
         * direction exists only in the owner forms; the two overview params classes have no such
         * field.
         */
        public TransferDirectionEnum direction;
        public static final String DIRECTION = "direction";
        public List<String> excludedIds;
        public static final String EXCLUDED_IDS = "excludedIds";
        public Boolean fromCurrentAccessClient;
        public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
        public List<String> groups;
        public static final String GROUPS = "groups";
        public Boolean includeGeneratedByAccessClient;
        public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
        public List<TransactionKind> kinds;
        public static final String KINDS = "kinds";
        public TransOrderByEnum orderBy;
        public static final String ORDER_BY = "orderBy";
        /**
         * Paging values pass through untouched. Null, zero or negative numbers reach the impl as
         * sent, since no range check happens in this class.
         */
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        /**
         * Enum lists are converted from their string values by Spring before the handler runs. A
         * value that cannot be converted fails binding, so the body below, including the attribute
         * setup, is never entered.
         */
        public List<InstallmentStatusEnum> statuses;
        public static final String STATUSES = "statuses";
        public String transactionNumber;
        public static final String TRANSACTION_NUMBER = "transactionNumber";
        public List<String> transferFilters;
        public static final String TRANSFER_FILTERS = "transferFilters";
        public List<String> transferTypes;
        public static final String TRANSFER_TYPES = "transferTypes";
        public String user;
        public static final String USER = "user";
    }

    /**
     * Exports the installments returned by the search with the given parameters.
     */
    @RequestMapping(value = "/{owner:.*}/installments/export/{format}", produces = {"*/*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportInstallments(@PathVariable("owner") String owner, @PathVariable("format") String format, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "accountTypes", required = false) List<String> accountTypes, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "direction", required = false) TransferDirectionEnum direction, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "statuses", required = false) List<InstallmentStatusEnum> statuses, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // The label is a fixed string per handler in template form, not the concrete path, so two
        // requests for different owners carry the same label.
        request.setAttribute("restOperation", "GET /{owner}/installments/export/{format}");
        // All three attributes are stored before denyGuest, so they are already on the request if
        // that check or the impl call throws. The name Error is fully qualified because the bare
        // name would resolve to the implicitly imported java.lang.Error.
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // initialize params
        ExportInstallmentsParams params = new ExportInstallmentsParams();
        // Copying is one-to-one and by reference: the params object holds the same list instances
        // Spring built for the arguments.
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
        params.transferTypes = transferTypes;
        // Every parameter in the signature has to be copied here. A field added to
        // ExportInstallmentsParams but not assigned would reach the impl as null with no error.
        params.user = user;
        // call api impl
        return impl.exportInstallments(params);
    }

    /*
     ==================================================
     export installments overview
     ==================================================
    */
    public static class ExportInstallmentsOverviewParams {
        /**
         * Overview counterpart of ExportInstallmentsParams, built the same way in
         * exportInstallmentsOverview. It has no owner or direction, replaces accountTypes with
         * fromAccountTypes and toAccountTypes, and adds currencies.
         */
        public String format;
        public static final String FORMAT = "format";
        public List<String> accessClients;
        public static final String ACCESS_CLIENTS = "accessClients";
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE = "amountRange";
        public String authorizationPerformedBy;
        public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
        public List<TransactionAuthorizationStatusEnum> authorizationStatuses;
        public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
        public Boolean authorized;
        public static final String AUTHORIZED = "authorized";
        public String broker;
        public static final String BROKER = "broker";
        public List<String> brokers;
        public static final String BROKERS = "brokers";
        public String by;
        public static final String BY = "by";
        public List<String> channels;
        public static final String CHANNELS = "channels";
        /**
         * currencies, like the other list filters, is null when absent and otherwise holds the raw
         * strings. Nothing here checks that they name known currencies.
         */
        public List<String> currencies;
        public static final String CURRENCIES = "currencies";
        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD = "datePeriod";
        public List<String> excludedIds;
        public static final String EXCLUDED_IDS = "excludedIds";
        /**
         * fromAccountTypes and the later toAccountTypes take the place of the single accountTypes
         * list of the owner form. They are bound and copied independently, so either, both or
         * neither may be set.
         */
        public List<String> fromAccountTypes;
        public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
        public Boolean fromCurrentAccessClient;
        public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
        public List<String> groups;
        public static final String GROUPS = "groups";
        public Boolean includeGeneratedByAccessClient;
        public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
        public List<TransactionKind> kinds;
        public static final String KINDS = "kinds";
        public TransOrderByEnum orderBy;
        public static final String ORDER_BY = "orderBy";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public List<InstallmentStatusEnum> statuses;
        public static final String STATUSES = "statuses";
        public List<String> toAccountTypes;
        public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
        public String transactionNumber;
        public static final String TRANSACTION_NUMBER = "transactionNumber";
        public List<String> transferFilters;
        public static final String TRANSFER_FILTERS = "transferFilters";
        public List<String> transferTypes;
        public static final String TRANSFER_TYPES = "transferTypes";
        public String user;
        public static final String USER = "user";
    }

    /**
     * Exports the installments returned by the search with the given parameters.
     */
    @RequestMapping(value = "/installments/export/{format}", produces = {"*/*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportInstallmentsOverview(@PathVariable("format") String format, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "currencies", required = false) List<String> currencies, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "fromAccountTypes", required = false) List<String> fromAccountTypes, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "statuses", required = false) List<InstallmentStatusEnum> statuses, @RequestParam(value = "toAccountTypes", required = false) List<String> toAccountTypes, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // The doc comment matches that of exportInstallments. Of the three attributes stored, this
        // label is the only one that differs between the two export operations.
        request.setAttribute("restOperation", "GET /installments/export/{format}");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // initialize params
        ExportInstallmentsOverviewParams params = new ExportInstallmentsOverviewParams();
        // format is the only path value in the overview export. With no owner argument, which
        // installments are exported depends entirely on the filters below and on the impl.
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
        params.toAccountTypes = toAccountTypes;
        params.transactionNumber = transactionNumber;
        params.transferFilters = transferFilters;
        params.transferTypes = transferTypes;
        // As with the owner export, the impl's ResponseEntity is returned unchanged, so its
        // status, headers and stream body reach the client exactly as the impl built them.
        params.user = user;
        // call api impl
        return impl.exportInstallmentsOverview(params);
    }

    /**
     * Returns the data for searching installments
     */
    @RequestMapping(value = "/{owner:.*}/installments/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<InstallmentDataForSearch> getInstallmentsDataForSearch(@PathVariable("owner") String owner, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // data-for-search takes no filters, only the owner and an optional fields list. Both are
        // passed straight to the impl without building a params object.
        request.setAttribute("restOperation", "GET /{owner}/installments/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // call api impl
        return impl.getInstallmentsDataForSearch(owner, fields);
    }

    /**
     * Returns the data for searching installments (overview)
     */
    @RequestMapping(value = "/installments/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<InstallmentOverviewDataForSearch> getInstallmentsOverviewDataForSearch(@RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // The overview variant drops the owner, so the impl receives only fields, which is null
        // when the client sends none.
        request.setAttribute("restOperation", "GET /installments/data-for-search");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // call api impl
        return impl.getInstallmentsOverviewDataForSearch(fields);
    }

    /**
     * Processes an installment
     */
    @RequestMapping(value = "/installments/{key}/process", produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Transfer> processInstallment(@PathVariable("key") String key, @RequestParam(value = "fields", required = false) List<String> fields, @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // A POST whose confirmation password travels in a request header instead of the query
        // string. When the header is missing the impl gets null, so whether a password is required
        // is decided in the impl, not here.
        request.setAttribute("restOperation", "POST /installments/{key}/process");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // call api impl
        return impl.processInstallment(key, fields, confirmationPassword);
    }

    /*
     ==================================================
     search for installments
     ==================================================
    */
    public static class SearchInstallmentsParams {
        /**
         * Params of the owner search. It has the same filter set as ExportInstallmentsParams, with
         * fields in place of format, since this call returns a JSON list instead of a stream.
         */
        public String owner;
        public static final String OWNER = "owner";
        /**
         * fields is forwarded as received. Whatever shaping of the result it drives happens in the
         * impl.
         */
        public List<String> fields;
        public static final String FIELDS = "fields";
        public List<String> accessClients;
        public static final String ACCESS_CLIENTS = "accessClients";
        public List<String> accountTypes;
        public static final String ACCOUNT_TYPES = "accountTypes";
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE = "amountRange";
        public String authorizationPerformedBy;
        public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
        public List<TransactionAuthorizationStatusEnum> authorizationStatuses;
        public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
        public Boolean authorized;
        public static final String AUTHORIZED = "authorized";
        public String broker;
        public static final String BROKER = "broker";
        public List<String> brokers;
        public static final String BROKERS = "brokers";
        public String by;
        public static final String BY = "by";
        public List<String> channels;
        public static final String CHANNELS = "channels";
        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD = "datePeriod";
        public TransferDirectionEnum direction;
        public static final String DIRECTION = "direction";
        public List<String> excludedIds;
        public static final String EXCLUDED_IDS = "excludedIds";
        public Boolean fromCurrentAccessClient;
        public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
        public List<String> groups;
        public static final String GROUPS = "groups";
        public Boolean includeGeneratedByAccessClient;
        public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
        public List<TransactionKind> kinds;
        public static final String KINDS = "kinds";
        public TransOrderByEnum orderBy;
        public static final String ORDER_BY = "orderBy";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public List<InstallmentStatusEnum> statuses;
        public static final String STATUSES = "statuses";
        public String transactionNumber;
        public static final String TRANSACTION_NUMBER = "transactionNumber";
        public List<String> transferFilters;
        public static final String TRANSFER_FILTERS = "transferFilters";
        public List<String> transferTypes;
        public static final String TRANSFER_TYPES = "transferTypes";
        public String user;
        public static final String USER = "user";
    }

    /**
     * Search for installments.
     */
    @RequestMapping(value = "/{owner:.*}/installments", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<InstallmentResult>> searchInstallments(@PathVariable("owner") String owner, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "accountTypes", required = false) List<String> accountTypes, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "direction", required = false) TransferDirectionEnum direction, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "statuses", required = false) List<InstallmentStatusEnum> statuses, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // Label for the owner search. The list the impl returns is passed back as is; this class
        // adds no paging headers or wrapping.
        request.setAttribute("restOperation", "GET /{owner}/installments");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // initialize params
        SearchInstallmentsParams params = new SearchInstallmentsParams();
        // Apart from fields taking the place of format, the copy sequence matches
        // exportInstallments field for field.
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
        params.fromCurrentAccessClient = fromCurrentAccessClient;
        params.groups = groups;
        params.includeGeneratedByAccessClient = includeGeneratedByAccessClient;
        params.kinds = kinds;
        params.orderBy = orderBy;
        params.page = page;
        params.pageSize = pageSize;
        // skipTotalCount is copied like any other Boolean. Whether a total is counted, and what
        // null means, is left to the impl.
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;
        params.transactionNumber = transactionNumber;
        params.transferFilters = transferFilters;
        params.transferTypes = transferTypes;
        params.user = user;
        // call api impl
        return impl.searchInstallments(params);
    }

    /*
     ==================================================
     search for installments (overview)
     ==================================================
    */
    public static class SearchInstallmentsOverviewParams {
        /**
         * Overview search params: the overview export's filter set with fields instead of format,
         * and no owner or direction.
         */
        public List<String> fields;
        public static final String FIELDS = "fields";
        public List<String> accessClients;
        public static final String ACCESS_CLIENTS = "accessClients";
        public List<BigDecimal> amountRange;
        public static final String AMOUNT_RANGE = "amountRange";
        public String authorizationPerformedBy;
        public static final String AUTHORIZATION_PERFORMED_BY = "authorizationPerformedBy";
        public List<TransactionAuthorizationStatusEnum> authorizationStatuses;
        public static final String AUTHORIZATION_STATUSES = "authorizationStatuses";
        public Boolean authorized;
        public static final String AUTHORIZED = "authorized";
        public String broker;
        public static final String BROKER = "broker";
        public List<String> brokers;
        public static final String BROKERS = "brokers";
        public String by;
        public static final String BY = "by";
        public List<String> channels;
        public static final String CHANNELS = "channels";
        public List<String> currencies;
        public static final String CURRENCIES = "currencies";
        public List<DateTime> datePeriod;
        public static final String DATE_PERIOD = "datePeriod";
        public List<String> excludedIds;
        public static final String EXCLUDED_IDS = "excludedIds";
        public List<String> fromAccountTypes;
        public static final String FROM_ACCOUNT_TYPES = "fromAccountTypes";
        public Boolean fromCurrentAccessClient;
        public static final String FROM_CURRENT_ACCESS_CLIENT = "fromCurrentAccessClient";
        public List<String> groups;
        public static final String GROUPS = "groups";
        public Boolean includeGeneratedByAccessClient;
        public static final String INCLUDE_GENERATED_BY_ACCESS_CLIENT = "includeGeneratedByAccessClient";
        public List<TransactionKind> kinds;
        public static final String KINDS = "kinds";
        public TransOrderByEnum orderBy;
        public static final String ORDER_BY = "orderBy";
        public Integer page;
        public static final String PAGE = "page";
        public Integer pageSize;
        public static final String PAGE_SIZE = "pageSize";
        public Boolean skipTotalCount;
        public static final String SKIP_TOTAL_COUNT = "skipTotalCount";
        public List<InstallmentStatusEnum> statuses;
        public static final String STATUSES = "statuses";
        public List<String> toAccountTypes;
        public static final String TO_ACCOUNT_TYPES = "toAccountTypes";
        public String transactionNumber;
        public static final String TRANSACTION_NUMBER = "transactionNumber";
        public List<String> transferFilters;
        public static final String TRANSFER_FILTERS = "transferFilters";
        public List<String> transferTypes;
        public static final String TRANSFER_TYPES = "transferTypes";
        public String user;
        public static final String USER = "user";
    }

    /**
     * Search for installments (overview).
     */
    @RequestMapping(value = "/installments", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<InstallmentOverviewResult>> searchInstallmentsOverview(@RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "accessClients", required = false) List<String> accessClients, @RequestParam(value = "amountRange", required = false) List<BigDecimal> amountRange, @RequestParam(value = "authorizationPerformedBy", required = false) String authorizationPerformedBy, @RequestParam(value = "authorizationStatuses", required = false) List<TransactionAuthorizationStatusEnum> authorizationStatuses, @RequestParam(value = "authorized", required = false) Boolean authorized, @RequestParam(value = "broker", required = false) String broker, @RequestParam(value = "brokers", required = false) List<String> brokers, @RequestParam(value = "by", required = false) String by, @RequestParam(value = "channels", required = false) List<String> channels, @RequestParam(value = "currencies", required = false) List<String> currencies, @RequestParam(value = "datePeriod", required = false) List<DateTime> datePeriod, @RequestParam(value = "excludedIds", required = false) List<String> excludedIds, @RequestParam(value = "fromAccountTypes", required = false) List<String> fromAccountTypes, @RequestParam(value = "fromCurrentAccessClient", required = false) Boolean fromCurrentAccessClient, @RequestParam(value = "groups", required = false) List<String> groups, @RequestParam(value = "includeGeneratedByAccessClient", required = false) Boolean includeGeneratedByAccessClient, @RequestParam(value = "kinds", required = false) List<TransactionKind> kinds, @RequestParam(value = "orderBy", required = false) TransOrderByEnum orderBy, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "statuses", required = false) List<InstallmentStatusEnum> statuses, @RequestParam(value = "toAccountTypes", required = false) List<String> toAccountTypes, @RequestParam(value = "transactionNumber", required = false) String transactionNumber, @RequestParam(value = "transferFilters", required = false) List<String> transferFilters, @RequestParam(value = "transferTypes", required = false) List<String> transferTypes, @RequestParam(value = "user", required = false) String user, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // /installments is also the prefix of the process and settle routes. Those are POSTs with
        // two more segments, so they never compete with this GET.
        request.setAttribute("restOperation", "GET /installments");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // initialize params
        SearchInstallmentsOverviewParams params = new SearchInstallmentsOverviewParams();
        // Copying mirrors exportInstallmentsOverview, with fields taking the place of format.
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
        params.toAccountTypes = toAccountTypes;
        params.transactionNumber = transactionNumber;
        params.transferFilters = transferFilters;
        params.transferTypes = transferTypes;
        params.user = user;
        // call api impl
        return impl.searchInstallmentsOverview(params);
    }

    /**
     * Settles an installment
     */
    @RequestMapping(value = "/installments/{key}/settle", produces = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> settleInstallment(@PathVariable("key") String key, @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword, HttpServletRequest request) throws Exception {
        // initialize operation invocation
        request.setAttribute("request", request);
        // Like process it takes only the key and the optional confirmationPassword header, but it
        // has no fields parameter. Its ResponseEntity<Void> carries no body on success, so the
        // outcome is shown by status and headers alone.
        request.setAttribute("restOperation", "POST /installments/{key}/settle");
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        // check guest
        ServletHelper.denyGuest(request);
        // call api impl
        return impl.settleInstallment(key, confirmationPassword);
    }
}
