/*
 * Translates transaction data in both directions between the REST API model and the internal
 * banking model. Incoming request filters become domain queries, and domain queries, search data,
 * results and detailed records become API filters, search metadata, result rows and views. Both
 * directions are built in layers: a base method fills the fields shared by every transaction-like
 * type, and each more specific method calls the one below it before adding its own fields. For
 * example, newAbstractTransQuery feeds newAbstractTransactionQuery, which feeds
 * newTransactionQuery, and newTrans feeds newTransaction, which toTransaction and
 * toTransactionView use. Enum mapping methods sit between the two models and are used by every
 * layer. The component keeps no state of its own beyond the injected helper beans it delegates to
 * for users, accounts, transfers and the other payment variants.
 */
package org.alnovel.server.rest.helpers;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.EntityVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationDTO;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transactions.AbstractTransactionQuery;
import org.alnovel.model.banking.transactions.BaseInternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BasePaymentPreviewVO;
import org.alnovel.model.banking.transactions.BasePaymentTypeData;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.ChargebackVO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.ExternalPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ExternalPaymentResultVO;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.ITransactionSearchData;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.PaymentRequestStatus;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.RecurringPaymentPreviewVO;
import org.alnovel.model.banking.transactions.RecurringPaymentResultVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentPreviewVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentResultVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketResultVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransVO;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AccountKind;
import org.alnovel.server.rest.model.AccountWithOwner;
import org.alnovel.server.rest.model.BaseTransDataForSearch;
import org.alnovel.server.rest.model.BaseTransQueryFilters;
import org.alnovel.server.rest.model.BaseTransactionDataForSearch;
import org.alnovel.server.rest.model.BaseTransactionOrInstallmentQueryFilters;
import org.alnovel.server.rest.model.BaseTransactionQueryFilters;
import org.alnovel.server.rest.model.BaseTransactionResult;
import org.alnovel.server.rest.model.DataForTransaction;
import org.alnovel.server.rest.model.ExternalPaymentStatusEnum;
import org.alnovel.server.rest.model.IdentificationMethodEnum;
import org.alnovel.server.rest.model.InternalTransactionPreview;
import org.alnovel.server.rest.model.MaturityPolicyEnum;
import org.alnovel.server.rest.model.PaymentFeedbacksPermissions;
import org.alnovel.server.rest.model.PaymentPreview;
import org.alnovel.server.rest.model.PaymentRequestPermissions;
import org.alnovel.server.rest.model.PaymentRequestSchedulingEnum;
import org.alnovel.server.rest.model.PaymentRequestStatusEnum;
import org.alnovel.server.rest.model.PendingPaymentActionParams;
import org.alnovel.server.rest.model.PerformInternalTransaction;
import org.alnovel.server.rest.model.PerformTransaction;
import org.alnovel.server.rest.model.Trans;
import org.alnovel.server.rest.model.TransOrderByEnum;
import org.alnovel.server.rest.model.Transaction;
import org.alnovel.server.rest.model.TransactionAuthorization;
import org.alnovel.server.rest.model.TransactionAuthorizationActionEnum;
import org.alnovel.server.rest.model.TransactionAuthorizationLevelData;
import org.alnovel.server.rest.model.TransactionAuthorizationPermissions;
import org.alnovel.server.rest.model.TransactionAuthorizationStatusEnum;
import org.alnovel.server.rest.model.TransactionAuthorizationTypeEnum;
import org.alnovel.server.rest.model.TransactionDataForSearch;
import org.alnovel.server.rest.model.TransactionKind;
import org.alnovel.server.rest.model.TransactionOverviewDataForSearch;
import org.alnovel.server.rest.model.TransactionOverviewQueryFilters;
import org.alnovel.server.rest.model.TransactionOverviewResult;
import org.alnovel.server.rest.model.TransactionPreview;
import org.alnovel.server.rest.model.TransactionQueryFilters;
import org.alnovel.server.rest.model.TransactionResult;
import org.alnovel.server.rest.model.TransactionSubjectsEnum;
import org.alnovel.server.rest.model.TransactionTypeData;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so a single instance serves all callers. Its fields are
 * injected collaborators that no method here reassigns, so concurrent calls share nothing mutable
 * through this class.
 */
@Component
public class TransactionsApiHelper {

    /**
     * Generic conversions used throughout: entity and query construction, ids, date and decimal
     * ranges, custom field values, field selection on responses, and URIs under the API root.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Used only when building result rows for scheduled payments, to convert their first and first
     * open installments.
     */
    @Autowired
    private InstallmentsApiHelper installmentsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    /**
     * Account-side conversions: account kinds and owners, transfer types, currencies and account
     * types.
     */
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private TicketsApiHelper ticketsApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    /**
     * Used only to build the payment preview shown inside a ticket view.
     */
    @Autowired
    private PaymentsApiHelper paymentsApiHelper;
    @Autowired
    private PaymentFeedbacksApiHelper paymentFeedbacksApiHelper;
    @Autowired
    private ScheduledPaymentsApiHelper scheduledPaymentsApiHelper;
    @Autowired
    private RecurringPaymentsApiHelper recurringPaymentsApiHelper;
    /**
     * Used only to convert the OIDC client attached to a payment in the detailed view.
     */
    @Autowired
    private OidcApiHelper oidcApiHelper;

    /**
     * Returns the value used to address the transaction in URIs. The transaction number wins when
     * present; otherwise the id is converted with ApiHelper.toId. For example, a VO with number
     * null and id 42 yields ApiHelper.toId(42). The VO must be non-null, because
     * getTransactionNumber is called on it directly.
     */
    public String getKey(final TransactionVO vo) {
        String key = vo.getTransactionNumber();
        if (key == null) {
            // Without a transaction number, use the id
            key = ApiHelper.toId(vo.getId());
        }
        return key;
    }

    /**
     * Second layer of the filters-to-query conversion. It lets newAbstractTransQuery fill the
     * shared transaction filters, then adds the kind and authorization criteria that transactions
     * and installments share.
     */
    public <Q extends AbstractTransactionQuery> Q newAbstractTransactionQuery(final Class<Q> type, final BaseTransactionOrInstallmentQueryFilters filters) {
        final Q query = this.newAbstractTransQuery(type, filters);
        // Each kind is mapped through toTransactionNature and collected into a set, so repeated
        // kinds such as [PAYMENT, PAYMENT] give a single PAYMENT nature. A null kinds list gives
        // an empty set through orEmpty.
        query.setNatures(CollectionHelper.orEmpty(filters.getKinds()).stream().map(this::toTransactionNature).collect(Collectors.toSet()));
        query.setAuthorized(filters.getAuthorized());
        query.setAuthorizationPerformedBy((BasicUserVO) ModelHelper.voFromString(BasicUserVO.class, filters.getAuthorizationPerformedBy()));
        // Authorization statuses follow the same pattern. For example, the API value PENDING
        // becomes PENDING_AUTHORIZATION in the query.
        query.setAuthorizationStatuses(CollectionHelper.orEmpty(filters.getAuthorizationStatuses()).stream().map(this::toTransactionAuthorizationStatus).collect(Collectors.toSet()));
        // This assignment runs after the one two lines above and replaces it, so the value left on
        // the query is the one resolved as a UserVO reference from the same string.
        query.setAuthorizationPerformedBy((BasicUserVO) ModelHelper.voFromString(UserVO.class, filters.getAuthorizationPerformedBy()));
        return query;
    }

    /**
     * Base layer of the filters-to-query conversion, shared by every transaction and installment
     * query. It obtains the query from apiHelper.newQuery and then copies each common filter.
     * String references are resolved to VOs through ModelHelper, and range objects are converted
     * by apiHelper.
     */
    public <Q extends AbstractTransQuery> Q newAbstractTransQuery(final Class<Q> type, final BaseTransQueryFilters filters) {
        // The query's concrete type comes from the caller, so subclasses such as TransactionQuery
        // reach this point already instantiated with their own type.
        final Q query = this.apiHelper.newQuery(type, filters);
        query.setPeriod(this.apiHelper.toDatePeriodDTO(filters.getDatePeriod()));
        query.setTransferFilters(ModelHelper.vosFromString(TransferFilterVO.class, filters.getTransferFilters()));
        query.setTransferTypes(ModelHelper.vosFromString(TransferTypeVO.class, filters.getTransferTypes()));
        query.setTransactionNumber(filters.getTransactionNumber());
        query.setUser((UserVO) ModelHelper.voFromString(UserVO.class, filters.getUser()));
        query.setGroups(ModelHelper.vosFromString(BasicGroupVO.class, filters.getGroups()));
        query.setBy((BasicUserVO) ModelHelper.voFromString(UserVO.class, filters.getBy()));
        if (StringHelper.isNotBlank(filters.getBroker())) {
            // A single broker takes precedence over the brokers list
            query.setBrokers(Collections.singleton((UserVO) ModelHelper.voFromString(UserVO.class, filters.getBroker())));
        } else {
            // When no single broker is given, each entry in brokers is resolved on its own. A null
            // list gives an empty set rather than null.
            query.setBrokers(CollectionHelper.orEmpty(filters.getBrokers()).stream().map(b -> (UserVO) ModelHelper.voFromString(UserVO.class, b)).collect(Collectors.toSet()));
        }
        query.setChannels(ModelHelper.vosFromString(ChannelVO.class, filters.getChannels()));
        query.setAccessClients(ModelHelper.vosFromString(AccessClientLocatorVO.class, filters.getAccessClients()));
        // Boolean.TRUE.equals turns an absent flag into false instead of failing on null, so
        // omitting the parameter means the flag is off.
        query.setIncludeGeneratedByAccessClient(Boolean.TRUE.equals(filters.getIncludeGeneratedByAccessClient()));
        // Excluded ids arrive as strings from the API and are coerced to Long values for the
        // query.
        query.setExcludedIds(CoercionHelper.coerceSet(Long.class, filters.getExcludedIds()));
        query.setFromCurrentAccessClient(Boolean.TRUE.equals(filters.getFromCurrentAccessClient()));
        query.setAmount(this.apiHelper.toDecimalRangeDTO(filters.getAmountRange()));
        // A null order stays null, because toTransactionOrderBy returns null for null input.
        query.setOrderBy(this.toTransactionOrderBy(filters.getOrderBy()));
        return query;
    }

    /**
     * Reverse of newAbstractTransactionQuery: it turns a domain query back into API filters, for
     * example to echo the applied query in search data. The base filters are filled first by
     * newBaseTransQueryFilters.
     */
    public <QF extends BaseTransactionOrInstallmentQueryFilters> QF newBaseTransactionOrInstallmentQueryFilters(final Class<QF> type, final AbstractTransactionQuery query) {
        final QF filters = this.newBaseTransQueryFilters(type, query);
        // Values are appended to the lists already present on the new filters object. The getters
        // must therefore return mutable, non-null lists, or the add calls fail.
        CollectionHelper.orEmpty(query.getNatures()).stream().map(this::toTransactionKind).forEach(filters.getKinds()::add);
        filters.setAuthorizationPerformedBy(ModelHelper.stringOrIdFromVO(query.getAuthorizationPerformedBy()));
        CollectionHelper.orEmpty(query.getAuthorizationStatuses()).stream().map(this::toTransactionAuthorizationStatusEnum).forEach(filters.getAuthorizationStatuses()::add);
        filters.setAuthorized(query.getAuthorized());
        return filters;
    }

    /**
     * Builds the shared search metadata that clients use to render filter choices: transfer
     * filters, channels, managed groups, preselected periods and export formats. The result object
     * is created reflectively from the given class, so subclasses reuse this base and add their
     * own fields afterwards.
     */
    public <D extends BaseTransDataForSearch> D newBaseTransDataForSearch(final Class<D> type, final ITransSearchData data) {
        final D result = ClassHelper.instantiate(type);
        // Managed groups are written to the result's groups list. Each list is filled by
        // appending, so a null source list just leaves the target list as it was created.
        CollectionHelper.orEmpty(data.getTransferFilters()).stream().map(this.accountsApiHelper::toTransferFilter).forEach(result.getTransferFilters()::add);
        CollectionHelper.orEmpty(data.getChannels()).stream().map(this.apiHelper::toReference).forEach(result.getChannels()::add);
        CollectionHelper.orEmpty(data.getManagedGroups()).stream().map(this.groupsApiHelper::toGroup).forEach(result.getGroups()::add);
        CollectionHelper.orEmpty(data.getPreselectedPeriods()).stream().map(this.apiHelper::toPreselectedPeriod).forEach(result.getPreselectedPeriods()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(this.apiHelper::toExportFormat).forEach(result.getExportFormats()::add);
        return result;
    }

    /**
     * Base layer of the query-to-filters conversion, mirroring newAbstractTransQuery field by
     * field. Entity references are turned back into internal names or ids, so the filters can be
     * sent to a client and parsed again later.
     */
    public <QF extends BaseTransQueryFilters> QF newBaseTransQueryFilters(final Class<QF> type, final AbstractTransQuery query) {
        final QF filters = this.apiHelper.newQueryFilters(type, query);
        filters.setDatePeriod(this.apiHelper.toFilter(query.getPeriod()));
        CollectionHelper.orEmpty(query.getTransferFilters()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getTransferFilters()::add);
        CollectionHelper.orEmpty(query.getTransferTypes()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getTransferTypes()::add);
        filters.setTransactionNumber(query.getTransactionNumber());
        filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
        CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getGroups()::add);
        filters.setBy(ModelHelper.stringOrIdFromVO(query.getBy()));
        // Both the single broker (the first element of the set) and the full list are written out.
        // When parsed back, newAbstractTransQuery lets the single broker take precedence over the
        // list.
        filters.setBroker(ModelHelper.stringOrIdFromVO((EntityVO) CollectionHelper.first(query.getBrokers())));
        filters.setBrokers(CollectionHelper.orEmpty(query.getBrokers()).stream().map(ModelHelper::stringOrIdFromVO).collect(Collectors.toList()));
        CollectionHelper.orEmpty(query.getChannels()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getChannels()::add);
        CollectionHelper.orEmpty(query.getAccessClients()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getAccessClients()::add);
        filters.setIncludeGeneratedByAccessClient(query.isIncludeGeneratedByAccessClient());
        // Excluded ids go back to their API string form through ApiHelper.toId, the reverse of the
        // coercion done when parsing.
        CollectionHelper.orEmpty(query.getExcludedIds()).stream().map(ApiHelper::toId).forEach(filters.getExcludedIds()::add);
        filters.setFromCurrentAccessClient(query.isFromCurrentAccessClient());
        filters.setAmountRange(this.apiHelper.toDecimalRangeList(query.getAmount()));
        // Order is mapped back with toTransOrderByEnum. Null stays null.
        filters.setOrderBy(this.toTransOrderByEnum(query.getOrderBy()));
        return filters;
    }

    /**
     * Base layer for any transaction-like API object. It fills the identity fields through
     * apiHelper.newEntity, then display, number, date, amount, type, currency and both account
     * ends. newTransaction builds on it for full transactions.
     */
    public <T extends Trans> T newTrans(final Class<T> type, final TransVO vo) {
        final T trans = this.apiHelper.newEntity(type, vo);
        trans.setDisplay(vo.getDisplay());
        trans.setTransactionNumber(vo.getTransactionNumber());
        trans.setDate(vo.getDate());
        // Amount and currency both come from the same currency amount: the first keeps the value
        // and the second keeps the currency reference.
        trans.setAmount(this.apiHelper.getAmount(vo.getCurrencyAmount()));
        trans.setType(this.accountsApiHelper.toTransferType(vo.getType()));
        trans.setCurrency(this.accountsApiHelper.toCurrency(vo.getCurrencyAmount()));
        // Both ends keep the VO's from and to as they are. The swap for payment requests and
        // tickets happens only later, in newTransaction, for the derived kind and user fields.
        trans.setFrom(this.accountsApiHelper.toAccountWithOwner(vo.getFrom()));
        trans.setTo(this.accountsApiHelper.toAccountWithOwner(vo.getTo()));
        return trans;
    }

    /**
     * Third layer of the query-to-filters conversion. It adds the status filters of each payment
     * variant on top of newBaseTransactionOrInstallmentQueryFilters. Each status set is mapped by
     * the helper that owns that variant's enums.
     */
    public <QF extends BaseTransactionQueryFilters> QF newTransactionQueryFilters(final Class<QF> type, final BaseTransactionQuery query) {
        final QF filters = this.newBaseTransactionOrInstallmentQueryFilters(type, query);
        CollectionHelper.orEmpty(query.getExternalPaymentStatuses()).stream().map(this::toExternalPaymentStatusEnum).forEach(filters.getExternalPaymentStatuses()::add);
        CollectionHelper.orEmpty(query.getRecurringPaymentStatuses()).stream().map(this.recurringPaymentsApiHelper::toRecurringPaymentStatusEnum).forEach(filters.getRecurringPaymentStatuses()::add);
        filters.setPaymentRequestExpiration(this.apiHelper.toFilter(query.getPaymentRequestExpiration()));
        CollectionHelper.orEmpty(query.getPaymentRequestStatuses()).stream().map(this::toPaymentRequestStatusEnum).forEach(filters.getPaymentRequestStatuses()::add);
        CollectionHelper.orEmpty(query.getScheduledPaymentStatuses()).stream().map(this.scheduledPaymentsApiHelper::toScheduledPaymentStatusEnum).forEach(filters.getScheduledPaymentStatuses()::add);
        CollectionHelper.orEmpty(query.getTicketStatuses()).stream().map(this.ticketsApiHelper::toTicketStatusEnum).forEach(filters.getTicketStatuses()::add);
        return filters;
    }

    /**
     * Form data for creating a ticket: the payment types available, the accounts, and the selected
     * type's details. No recipient fields are filled, because the ticket is not tied to a known
     * payer at this point.
     */
    public DataForTransaction toDataForTransaction(final CreateTicketData data) {
        final DataForTransaction result = new DataForTransaction();
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(this.accountsApiHelper::toTransferTypeWithCurrency).forEach(result.getPaymentTypes()::add);
        CollectionHelper.orEmpty(data.getAccounts()).stream().map(this.accountsApiHelper::toAccountWithStatus).forEach(result.getAccounts()::add);
        result.setPaymentTypeData(this.toTransactionTypeData(data.getPaymentTypeData()));
        return result;
    }

    /**
     * Form data for performing a payment. The base part holds the destination and the payment
     * types. Source accounts, the source owner, recipient-choice options and principal types are
     * added only for the richer PerformPaymentData subtype. Fields that do not apply are set to
     * null, not left as empty lists.
     */
    public DataForTransaction toDataForTransaction(final PerformPaymentToOwnerData data) {
        final DataForTransaction result = new DataForTransaction();
        result.setToKind(this.accountsApiHelper.toAccountKind(data.getTo()));
        result.setToUser(this.accountsApiHelper.toUser(data.getTo()));
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(this.accountsApiHelper::toTransferTypeWithCurrency).forEach(result.getPaymentTypes()::add);
        result.setPaymentTypeData(this.toTransactionTypeData(data.getPaymentTypeData()));
        // For any other PerformPaymentToOwnerData, pData stays null, and every branch below that
        // needs it is skipped.
        final PerformPaymentData pData = data instanceof PerformPaymentData ? (PerformPaymentData) data : null;
        if (pData != null) {
            CollectionHelper.orEmpty(pData.getAccounts()).stream().map(this.accountsApiHelper::toAccountWithStatus).forEach(result.getAccounts()::add);
            result.setFromKind(this.accountsApiHelper.toAccountKind(pData.getFrom()));
            result.setFromUser(this.accountsApiHelper.toUser(pData.getFrom()));
            // Autocomplete, contacts, allowed users and QR scanning are only filled when no
            // destination is fixed, since they are ways of picking one.
            if (pData.getTo() == null) {
                result.setAllowAutocomplete(pData.isAllowAutocomplete());
                result.setAllowContacts(pData.isAllowContacts());
                CollectionHelper.orEmpty(pData.getAllowedUsers()).stream().map(this.usersApiHelper::toUser).forEach(result.getAllowedUsers()::add);
                result.setAllowScanQrCode(pData.isAllowScanQrCode());
            }
        }
        // With a fixed destination there is no recipient to identify, so principal types are set
        // to null instead of being left as the empty list.
        if (data.getTo() != null) {
            result.setPrincipalTypes(null);
        } else if (pData != null && pData.getPrincipalTypes() != null) {
            CollectionHelper.orEmpty(pData.getPrincipalTypes()).stream().map(this.authApiHelper::toPrincipalTypeInput).forEach(result.getPrincipalTypes()::add);
            result.setDefaultPrincipalType(ModelHelper.internalNameOrId(pData.getDefaultPrincipalType()));
            result.setDefaultIdMethod(this.toIdentificationMethodEnum(pData.getDefaultIdMethod()));
        }
        // Allowed users become null when none were added, whether the list was empty in the source
        // or was never filled because a destination was fixed.
        if (CollectionHelper.isEmpty(result.getAllowedUsers())) {
            result.setAllowedUsers(null);
        }
        return result;
    }

    /**
     * Form data for receiving a payment. Unlike the perform variant, every option is copied
     * without conditions, because the receiver always has to identify the payer. No payment type
     * data is set here.
     */
    public DataForTransaction toDataForTransaction(final ReceivePaymentData data) {
        final DataForTransaction result = new DataForTransaction();
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(this.accountsApiHelper::toTransferTypeWithCurrency).forEach(result.getPaymentTypes()::add);
        CollectionHelper.orEmpty(data.getAccounts()).stream().map(this.accountsApiHelper::toAccountWithStatus).forEach(result.getAccounts()::add);
        result.setAllowAutocomplete(data.isAllowAutocomplete());
        result.setAllowContacts(data.isAllowContacts());
        CollectionHelper.orEmpty(data.getPrincipalTypes()).stream().map(this.authApiHelper::toPrincipalTypeInput).forEach(result.getPrincipalTypes()::add);
        result.setDefaultPrincipalType(ModelHelper.internalNameOrId(data.getDefaultPrincipalType()));
        result.setDefaultIdMethod(this.toIdentificationMethodEnum(data.getDefaultIdMethod()));
        result.setAllowScanQrCode(data.isAllowScanQrCode());
        return result;
    }

    /**
     * Form data for receiving from a user who is already known. The source kind is therefore
     * always USER, and the user comes straight from the data without going through the account
     * owner conversion.
     */
    public DataForTransaction toDataForTransaction(final ReceivePaymentFromUserData data) {
        final DataForTransaction result = new DataForTransaction();
        result.setFromKind(AccountKind.USER);
        result.setFromUser(this.usersApiHelper.toUser(data.getFrom()));
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(this.accountsApiHelper::toTransferTypeWithCurrency).forEach(result.getPaymentTypes()::add);
        result.setPaymentTypeData(this.toTransactionTypeData(data.getPaymentTypeData()));
        return result;
    }

    /**
     * Form data for requesting a payment. The payee fills the from fields and the payer fills the
     * to fields, so from is the requester and to is the party asked to pay.
     */
    public DataForTransaction toDataForTransaction(final RequestPaymentData data) {
        final DataForTransaction result = new DataForTransaction();
        result.setFromKind(this.accountsApiHelper.toAccountKind(data.getPayee()));
        result.setFromUser(this.accountsApiHelper.toUser(data.getPayee()));
        result.setToKind(this.accountsApiHelper.toAccountKind(data.getPayer()));
        result.setToUser(this.accountsApiHelper.toUser(data.getPayer()));
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream().map(this.accountsApiHelper::toTransferTypeWithCurrency).forEach(result.getPaymentTypes()::add);
        result.setPaymentTypeData(this.toTransactionTypeData(data.getPaymentTypeData()));
        CollectionHelper.orEmpty(data.getAccounts()).stream().map(this.accountsApiHelper::toAccountWithStatus).forEach(result.getAccounts()::add);
        // Autocomplete and contacts are offered only while the payer still has to be chosen.
        if (data.getPayer() == null) {
            result.setAllowAutocomplete(data.isAllowAutocomplete());
            result.setAllowContacts(data.isAllowContacts());
        }
        // Same rule as for performing a payment: with a known payer, principal types become null.
        // Otherwise they are filled only when the data provides them.
        if (data.getPayer() != null) {
            result.setPrincipalTypes(null);
        } else if (data != null && data.getPrincipalTypes() != null) {
            CollectionHelper.orEmpty(data.getPrincipalTypes()).stream().map(this.authApiHelper::toPrincipalTypeInput).forEach(result.getPrincipalTypes()::add);
            result.setDefaultPrincipalType(ModelHelper.internalNameOrId(data.getDefaultPrincipalType()));
            result.setDefaultIdMethod(this.toIdentificationMethodEnum(data.getDefaultIdMethod()));
        }
        // Payment requests never expose an allowed users list, so the field is always null.
        result.setAllowedUsers(null);
        return result;
    }

    /**
     * Form data that carries only the ticket's payment type details. Accounts, principal types and
     * payment types are set to null because a ticket payment offers none of those choices.
     */
    public DataForTransaction toDataForTransaction(final TicketPaymentTypeData data) {
        final DataForTransaction result = new DataForTransaction();
        result.setPaymentTypeData(this.toTransactionTypeData(data));
        result.setAccounts(null);
        result.setPrincipalTypes(null);
        result.setPaymentTypes(null);
        return result;
    }

    /**
     * Maps the API status to the domain status name for name. Null input yields null, and so does
     * any constant without a case.
     */
    public ExternalPaymentStatus toExternalPaymentStatus(final ExternalPaymentStatusEnum status) {
        if (status != null) {
            switch (status) {
                case PENDING:
                    return ExternalPaymentStatus.PENDING;
                case PROCESSED:
                    return ExternalPaymentStatus.PROCESSED;
                case EXPIRED:
                    return ExternalPaymentStatus.EXPIRED;
                case CANCELED:
                    return ExternalPaymentStatus.CANCELED;
                case FAILED:
                    return ExternalPaymentStatus.FAILED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toExternalPaymentStatus, with the same null handling.
     */
    public ExternalPaymentStatusEnum toExternalPaymentStatusEnum(final ExternalPaymentStatus status) {
        if (status != null) {
            switch (status) {
                case PENDING:
                    return ExternalPaymentStatusEnum.PENDING;
                case PROCESSED:
                    return ExternalPaymentStatusEnum.PROCESSED;
                case EXPIRED:
                    return ExternalPaymentStatusEnum.EXPIRED;
                case CANCELED:
                    return ExternalPaymentStatusEnum.CANCELED;
                case FAILED:
                    return ExternalPaymentStatusEnum.FAILED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Maps the three identification methods one to one. Null or an unlisted method yields null.
     */
    public IdentificationMethodEnum toIdentificationMethodEnum(final IdentificationMethod method) {
        if (method != null) {
            switch (method) {
                case AUTOCOMPLETE:
                    return IdentificationMethodEnum.AUTOCOMPLETE;
                case CONTACTS:
                    return IdentificationMethodEnum.CONTACTS;
                case PRINCIPAL_TYPE:
                    return IdentificationMethodEnum.PRINCIPAL_TYPE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Maps the maturity policies one to one, returning null for null or unlisted input.
     */
    public MaturityPolicyEnum toMaturityPolicyEnum(final MaturityPolicy policy) {
        if (policy != null) {
            switch (policy) {
                case ALWAYS:
                    return MaturityPolicyEnum.ALWAYS;
                case HISTORY:
                    return MaturityPolicyEnum.HISTORY;
                case ZERO:
                    return MaturityPolicyEnum.ZERO;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds an OK response with the transaction location
     */
    public ResponseEntity<Transaction> toOkResponseTransaction(final List<String> fields, final TransactionVO vo) {
        // Same body and location as toResponseTransaction, but the status is 200 OK with a
        // Location header instead of 201 Created.
        return this.doToResponseTransaction(fields, vo, false);
    }

    /**
     * Folds scheduling types into the coarser API enum. FUTURE_DATE and MULTIPLE_INSTALLMENTS both
     * become SCHEDULED, so the result cannot be reversed. The type must be non-null, since a Java
     * switch on null throws NullPointerException.
     */
    public PaymentRequestSchedulingEnum toPaymentRequestSchedulingEnum(final SchedulingType type) {
        switch (type) {
            case FUTURE_DATE:
                return PaymentRequestSchedulingEnum.SCHEDULED;
            case MULTIPLE_INSTALLMENTS:
                return PaymentRequestSchedulingEnum.SCHEDULED;
            case NOT_SCHEDULED:
                return PaymentRequestSchedulingEnum.DIRECT;
            case RECURRING:
                return PaymentRequestSchedulingEnum.RECURRING;
            default:
                return null;
        }
    }

    /**
     * Maps the six request statuses name for name. Null or an unlisted constant yields null.
     */
    public PaymentRequestStatus toPaymentRequestStatus(final PaymentRequestStatusEnum status) {
        if (status != null) {
            switch (status) {
                case OPEN:
                    return PaymentRequestStatus.OPEN;
                case PROCESSED:
                    return PaymentRequestStatus.PROCESSED;
                case SCHEDULED:
                    return PaymentRequestStatus.SCHEDULED;
                case CANCELED:
                    return PaymentRequestStatus.CANCELED;
                case DENIED:
                    return PaymentRequestStatus.DENIED;
                case EXPIRED:
                    return PaymentRequestStatus.EXPIRED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toPaymentRequestStatus. It is also used for result rows and views, so any new
     * domain status must be added here to appear in the API.
     */
    public PaymentRequestStatusEnum toPaymentRequestStatusEnum(final PaymentRequestStatus status) {
        if (status != null) {
            switch (status) {
                case OPEN:
                    return PaymentRequestStatusEnum.OPEN;
                case PROCESSED:
                    return PaymentRequestStatusEnum.PROCESSED;
                case SCHEDULED:
                    return PaymentRequestStatusEnum.SCHEDULED;
                case CANCELED:
                    return PaymentRequestStatusEnum.CANCELED;
                case DENIED:
                    return PaymentRequestStatusEnum.DENIED;
                case EXPIRED:
                    return PaymentRequestStatusEnum.EXPIRED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds a created response with the transaction location
     */
    public ResponseEntity<Transaction> toResponseTransaction(final List<String> fields, final TransactionVO vo) {
        // Delegates with returnAsCreated set to true, giving a 201 response whose Location points
        // at the transaction's key.
        return this.doToResponseTransaction(fields, vo, true);
    }

    /**
     * Builds a minimal reference from raw parts. It returns null unless both id and nature are
     * present; the transaction number may be null and is copied as is.
     */
    public Transaction toTransaction(final Long id, final TransactionNature nature, final String transactionNumber) {
        if (id != null && nature != null) {
            final Transaction tx = new Transaction();
            tx.setId(ApiHelper.toId(id));
            tx.setKind(this.toTransactionKind(nature));
            tx.setTransactionNumber(transactionNumber);
            return tx;
        }
        return null;
    }

    /**
     * Null-tolerant entry point for the full transaction conversion, used for nested transactions
     * such as the one a payment request produced.
     */
    public Transaction toTransaction(final TransactionVO vo) {
        if (vo == null) {
            return null;
        }
        return this.newTransaction(Transaction.class, vo);
    }

    /**
     * Converts one entry of a transaction's authorization history: the action taken, who took it,
     * when, at which level, and the comments. Null input gives null.
     */
    public TransactionAuthorization toTransactionAuthorization(final TransactionAuthorizationVO vo) {
        if (vo == null) {
            return null;
        }
        final TransactionAuthorization auth = this.apiHelper.newEntity(TransactionAuthorization.class, vo);
        auth.setAction(this.toTransactionAuthorizationActionEnum(vo.getAction()));
        auth.setBy(this.usersApiHelper.toUser(vo.getBy()));
        auth.setDate(vo.getDate());
        auth.setLevel(vo.getLevelNumber());
        auth.setComments(vo.getComments());
        return auth;
    }

    /**
     * Maps authorization actions one to one. Null or unlisted input yields null.
     */
    public TransactionAuthorizationActionEnum toTransactionAuthorizationActionEnum(final AuthorizationAction action) {
        if (action != null) {
            switch (action) {
                case AUTHORIZED:
                    return TransactionAuthorizationActionEnum.AUTHORIZED;
                case DENIED:
                    return TransactionAuthorizationActionEnum.DENIED;
                case CANCELED:
                    return TransactionAuthorizationActionEnum.CANCELED;
                case EXPIRED:
                    return TransactionAuthorizationActionEnum.EXPIRED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds the DTO for authorizing, denying or cancelling a pending payment. The key is resolved
     * through ModelHelper.voFromString, just as getKey produced it. The params must be non-null
     * because their comments are read directly.
     */
    public TransactionAuthorizationDTO toTransactionAuthorizationDTO(final String key, final PendingPaymentActionParams params, final String confirmationPassword) {
        final TransactionAuthorizationDTO dto = new TransactionAuthorizationDTO();
        dto.setTransaction(ModelHelper.voFromString(TransactionVO.class, key));
        dto.setComments(params.getComments());
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * Describes who may authorize at the current level, together with the brokers allowed to do
     * it. A null level gives null, and a null broker list gives an empty brokers list.
     */
    public TransactionAuthorizationLevelData toTransactionAuthorizationLevelData(final PaymentAuthorizationLevelData pmtAuthData, final List<UserVO> authorizingBrokers) {
        if (pmtAuthData == null) {
            return null;
        }
        final TransactionAuthorizationLevelData authData = new TransactionAuthorizationLevelData();
        authData.setAllowBroker(pmtAuthData.isAllowBroker());
        authData.setAllowPayer(pmtAuthData.isAllowPayer());
        authData.setAllowReceiver(pmtAuthData.isAllowReceiver());
        authData.setAllowAdmin(pmtAuthData.isAllowAdmin());
        CollectionHelper.orEmpty(authorizingBrokers).stream().map(this.usersApiHelper::toUser).forEach(authData.getBrokers()::add);
        return authData;
    }

    /**
     * The API uses short names while the domain prefixes them. For example, DENIED becomes
     * AUTHORIZATION_DENIED and PENDING becomes PENDING_AUTHORIZATION.
     */
    public TransactionAuthorizationStatus toTransactionAuthorizationStatus(final TransactionAuthorizationStatusEnum authorizationStatus) {
        if (authorizationStatus != null) {
            switch (authorizationStatus) {
                case PENDING:
                    return TransactionAuthorizationStatus.PENDING_AUTHORIZATION;
                case AUTHORIZED:
                    return TransactionAuthorizationStatus.AUTHORIZED;
                case DENIED:
                    return TransactionAuthorizationStatus.AUTHORIZATION_DENIED;
                case CANCELED:
                    return TransactionAuthorizationStatus.AUTHORIZATION_CANCELED;
                case EXPIRED:
                    return TransactionAuthorizationStatus.AUTHORIZATION_EXPIRED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toTransactionAuthorizationStatus. NA has no API counterpart and deliberately maps
     * to null, just like null input.
     */
    public TransactionAuthorizationStatusEnum toTransactionAuthorizationStatusEnum(final TransactionAuthorizationStatus authorizationStatus) {
        if (authorizationStatus != null) {
            switch (authorizationStatus) {
                case PENDING_AUTHORIZATION:
                    return TransactionAuthorizationStatusEnum.PENDING;
                case AUTHORIZED:
                    return TransactionAuthorizationStatusEnum.AUTHORIZED;
                case AUTHORIZATION_DENIED:
                    return TransactionAuthorizationStatusEnum.DENIED;
                case AUTHORIZATION_CANCELED:
                    return TransactionAuthorizationStatusEnum.CANCELED;
                case AUTHORIZATION_EXPIRED:
                    return TransactionAuthorizationStatusEnum.EXPIRED;
                case NA:
                    return null;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * NA and null both map to null, so views of transactions without authorization carry no
     * authorization type.
     */
    public TransactionAuthorizationTypeEnum toTransactionAuthorizationTypeEnum(final TransactionAuthorizationType transactionAuthorizationType) {
        if (transactionAuthorizationType != null) {
            switch (transactionAuthorizationType) {
                case OPERATOR:
                    return TransactionAuthorizationTypeEnum.OPERATOR;
                case LEVEL:
                    return TransactionAuthorizationTypeEnum.LEVEL;
                case NA:
                    return null;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Search metadata for a single owner's transactions. It adds access clients and operators on
     * top of the shared search data, and echoes back the query in filter form.
     */
    public TransactionDataForSearch toTransactionDataForSearch(final TransactionSearchData data) {
        final TransactionDataForSearch result = this.newTransactionDataForSearch(TransactionDataForSearch.class, data);
        // The user is filled only when the account owner is a UserVO. Any other kind of owner
        // leaves it unset.
        if (data.getAccountOwner() instanceof UserVO) {
            result.setUser(this.usersApiHelper.toUser((UserVO) data.getAccountOwner()));
        }
        CollectionHelper.orEmpty(data.getAccessClients()).stream().map(this.apiHelper::toReference).forEach(result.getAccessClients()::add);
        CollectionHelper.orEmpty(data.getOperators()).stream().map(this.usersApiHelper::toUser).forEach(result.getOperators()::add);
        // The cast requires the search data's query to be a TransactionQuery. Any other query type
        // throws ClassCastException.
        result.setQuery(this.toTransactionQueryFilters((TransactionQuery) data.getQuery()));
        return result;
    }

    /**
     * ORDER_PAYMENT is exposed as ORDER; every other nature keeps its name. Null or unlisted input
     * yields null.
     */
    public TransactionKind toTransactionKind(final TransactionNature nature) {
        if (nature != null) {
            switch (nature) {
                case CHARGEBACK:
                    return TransactionKind.CHARGEBACK;
                case EXTERNAL_PAYMENT:
                    return TransactionKind.EXTERNAL_PAYMENT;
                case IMPORT:
                    return TransactionKind.IMPORT;
                case ORDER_PAYMENT:
                    return TransactionKind.ORDER;
                case PAYMENT:
                    return TransactionKind.PAYMENT;
                case PAYMENT_REQUEST:
                    return TransactionKind.PAYMENT_REQUEST;
                case RECURRING_PAYMENT:
                    return TransactionKind.RECURRING_PAYMENT;
                case SCHEDULED_PAYMENT:
                    return TransactionKind.SCHEDULED_PAYMENT;
                case TICKET:
                    return TransactionKind.TICKET;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toTransactionKind, turning ORDER back into ORDER_PAYMENT.
     */
    public TransactionNature toTransactionNature(final TransactionKind kind) {
        if (kind != null) {
            switch (kind) {
                case CHARGEBACK:
                    return TransactionNature.CHARGEBACK;
                case EXTERNAL_PAYMENT:
                    return TransactionNature.EXTERNAL_PAYMENT;
                case IMPORT:
                    return TransactionNature.IMPORT;
                case PAYMENT:
                    return TransactionNature.PAYMENT;
                case PAYMENT_REQUEST:
                    return TransactionNature.PAYMENT_REQUEST;
                case RECURRING_PAYMENT:
                    return TransactionNature.RECURRING_PAYMENT;
                case SCHEDULED_PAYMENT:
                    return TransactionNature.SCHEDULED_PAYMENT;
                case ORDER:
                    return TransactionNature.ORDER_PAYMENT;
                case TICKET:
                    return TransactionNature.TICKET;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The four orders map one to one. Null input yields null, so the query keeps no explicit
     * order.
     */
    public TransactionOrderBy toTransactionOrderBy(final TransOrderByEnum orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case AMOUNT_ASC:
                    return TransactionOrderBy.AMOUNT_ASC;
                case AMOUNT_DESC:
                    return TransactionOrderBy.AMOUNT_DESC;
                case DATE_ASC:
                    return TransactionOrderBy.DATE_ASC;
                case DATE_DESC:
                    return TransactionOrderBy.DATE_DESC;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Search metadata for the transaction overview. It adds the payment types the user can
     * authorize and the overview query in filter form.
     */
    public TransactionOverviewDataForSearch toTransactionOverviewDataForSearch(final TransactionOverviewSearchData data) {
        final TransactionOverviewDataForSearch result = this.newTransactionDataForSearch(TransactionOverviewDataForSearch.class, data);
        // A null source list makes the field null, which is different from an empty list: empty
        // means there are none, while null means the information was not provided.
        if (data.getAuthorizablePaymentTypes() == null) {
            result.setAuthorizablePaymentTypes(null);
        } else {
            data.getAuthorizablePaymentTypes().stream().map(this.accountsApiHelper::toTransferType).forEach(result.getAuthorizablePaymentTypes()::add);
        }
        // The cast requires the query to be a TransactionOverviewQuery, or a ClassCastException is
        // thrown.
        result.setQuery(this.toTransactionOverviewQueryFilters((TransactionOverviewQuery) data.getQuery()));
        return result;
    }

    /**
     * Parses overview filters on top of newTransactionQuery. Currencies and source and destination
     * account types are resolved from strings into sets, so duplicates collapse.
     */
    public TransactionOverviewQuery toTransactionOverviewQuery(final TransactionOverviewQueryFilters filters) {
        final TransactionOverviewQuery query = this.newTransactionQuery(TransactionOverviewQuery.class, filters);
        query.setCurrencies(CollectionHelper.orEmpty(filters.getCurrencies()).stream().map(c -> (CurrencyVO) ModelHelper.voFromString(CurrencyVO.class, c)).collect(Collectors.toSet()));
        query.setFromAccounts(CollectionHelper.orEmpty(filters.getFromAccountTypes()).stream().map(c -> (AccountTypeVO) ModelHelper.voFromString(AccountTypeVO.class, c)).collect(Collectors.toSet()));
        query.setToAccounts(CollectionHelper.orEmpty(filters.getToAccountTypes()).stream().map(c -> (AccountTypeVO) ModelHelper.voFromString(AccountTypeVO.class, c)).collect(Collectors.toSet()));
        // An absent flag counts as false.
        query.setPendingMyAuthorization(Boolean.TRUE.equals(filters.getPendingMyAuthorization()));
        return query;
    }

    /**
     * Reverse of toTransactionOverviewQuery, writing currencies and account types back as internal
     * names or ids.
     */
    public TransactionOverviewQueryFilters toTransactionOverviewQueryFilters(final TransactionOverviewQuery query) {
        final TransactionOverviewQueryFilters filters = this.newTransactionQueryFilters(TransactionOverviewQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getCurrencies()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getCurrencies()::add);
        CollectionHelper.orEmpty(query.getFromAccounts()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getFromAccountTypes()::add);
        CollectionHelper.orEmpty(query.getToAccounts()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getToAccountTypes()::add);
        filters.setPendingMyAuthorization(query.isPendingMyAuthorization());
        return filters;
    }

    /**
     * Builds an overview row that shows both ends of the transaction. With includeDeprecated, the
     * flat kind and user fields are also filled from the converted accounts.
     */
    public TransactionOverviewResult toTransactionOverviewResult(final TransactionResultVO vo, final boolean includeDeprecated) {
        if (vo == null) {
            return null;
        }
        final TransactionOverviewResult result = this.newBaseTransactionResult(TransactionOverviewResult.class, vo);
        result.setFromName(vo.getFromName());
        result.setToName(vo.getToName());
        AccountWithOwner from = null;
        // Each end is converted only when present, so a missing account leaves both the field and
        // the local variable null.
        if (vo.getFrom() != null) {
            from = this.accountsApiHelper.toAccountWithOwner(vo.getFrom());
            result.setFrom(from);
        }
        AccountWithOwner to = null;
        if (vo.getTo() != null) {
            to = this.accountsApiHelper.toAccountWithOwner(vo.getTo());
            result.setTo(to);
        }

        // The swap touches only the local variables, so from and to on the result stay as they are
        // in the VO. For example, a payment request with VO from A and to B keeps from A and to B,
        // but fromKind and fromUser describe B, and toKind and toUser describe A.
        if (includeDeprecated) {
            if (ObjectHelper.isOneOf(result.getKind(), TransactionKind.PAYMENT_REQUEST, TransactionKind.TICKET)) {
                // Payment requests and tickets have from and to swapped
                final AccountWithOwner temp = from;
                from = to;
                to = temp;
            }
            if (from != null) {
                result.setFromKind(from.getKind());
                result.setFromUser(from.getUser());
            }
            if (to != null) {
                result.setToKind(to.getKind());
                result.setToUser(to.getUser());
            }
        }
        return result;
    }

    /**
     * Parses filters for one owner's account history. The owner string is resolved by
     * ModelHelper.accountOwner, and the direction is mapped by the transfers helper.
     */
    public TransactionQuery toTransactionQuery(final String owner, final TransactionQueryFilters filters) {
        final TransactionQuery query = this.newTransactionQuery(TransactionQuery.class, filters);
        query.setOwner(ModelHelper.accountOwner(owner));
        query.setDirection(this.transfersApiHelper.toTransferDirection(filters.getDirection()));
        query.setAccountTypes(ModelHelper.vosFromString(AccountTypeVO.class, filters.getAccountTypes()));
        return query;
    }

    /**
     * Reverse of toTransactionQuery. The owner is not written back because the filters have no
     * field for it.
     */
    public TransactionQueryFilters toTransactionQueryFilters(final TransactionQuery query) {
        final TransactionQueryFilters filters = this.newTransactionQueryFilters(TransactionQueryFilters.class, query);
        filters.setDirection(this.transfersApiHelper.toTransferDirectionEnum(query.getDirection()));
        CollectionHelper.orEmpty(query.getAccountTypes()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getAccountTypes()::add);
        return filters;
    }

    /**
     * Builds a row seen from one account, so only the other party is shown, as related. The
     * deprecated related kind and user are filled only when asked for and when a related account
     * exists.
     */
    public TransactionResult toTransactionResult(final TransactionResultVO vo, final boolean includeDeprecated) {
        if (vo == null) {
            return null;
        }
        final TransactionResult result = this.newBaseTransactionResult(TransactionResult.class, vo);
        final AccountWithOwner related = this.accountsApiHelper.toAccountWithOwner(vo.getRelated());
        result.setRelated(related);
        result.setRelatedName(vo.getRelatedName());
        if (includeDeprecated && related != null) {
            result.setRelatedKind(related.getKind());
            result.setRelatedUser(related.getUser());
        }
        return result;
    }

    /**
     * Maps the four subject values one to one. Null or unlisted input yields null.
     */
    public TransactionSubjectsEnum toTransactionSubjectsEnum(final TransactionSubjects transactionSubjects) {
        if (transactionSubjects != null) {
            switch (transactionSubjects) {
                case BOTH:
                    return TransactionSubjectsEnum.BOTH;
                case FROM:
                    return TransactionSubjectsEnum.FROM;
                case NONE:
                    return TransactionSubjectsEnum.NONE;
                case TO:
                    return TransactionSubjectsEnum.TO;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Describes a payment type for a form. Common fields are filled first, then more fields are
     * added according to the concrete type. Perform and request data are alternatives of the base
     * payment type data, and any other AbstractPaymentTypeData gets only the common fields.
     */
    public TransactionTypeData toTransactionTypeData(final AbstractPaymentTypeData data) {
        if (data == null) {
            return null;
        }
        final TransactionTypeData result = this.apiHelper.newEntity(TransactionTypeData.class, data);
        result.setCurrency(this.accountsApiHelper.toCurrency(data.getCurrency()));
        result.setFixedAmount(data.getFixedAmount());
        result.setDescriptionAvailability(this.apiHelper.toAvailabilityEnum(data.getDescriptionAvailability()));
        CollectionHelper.orEmpty(data.getCustomFields()).stream().map(this.apiHelper::toCustomFieldDetailed).forEach(result.getCustomFields()::add);
        // Installment and recurrence limits exist only on BasePaymentTypeData. The two nested
        // checks are reached only inside this branch.
        if (data instanceof BasePaymentTypeData) {
            final BasePaymentTypeData bData = (BasePaymentTypeData) data;
            result.setMaxInstallments(bData.getMaxInstallments());
            result.setAllowsRecurringPayments(bData.isAllowsRecurringPayments());

            if (data instanceof PerformPaymentTypeData) {
                final PerformPaymentTypeData pData = (PerformPaymentTypeData) data;
                result.setArate(pData.getARate());
                result.setDrate(pData.getDRate());
                result.setDrateCreationValue(pData.getDRateCreationValue());
                result.setLimitedAwaitingAuthorization(pData.isLimitedAwaitingAuthorization());
                result.setMaturityPolicy(this.toMaturityPolicyEnum(pData.getMaturityPolicy()));
                // The winner id is converted to its API string form through ApiHelper.toId.
                result.setMaturityTableWinnerId(ApiHelper.toId(pData.getMaturityTableWinnerId()));
                result.setMaxAmountByMaturityPolicy(this.apiHelper.getAmount(pData.getMaxAmountByMaturityPolicy()));
                result.setNoNegativesMaturityPolicy(pData.isNoNegativesMaturityPolicy());
            } else if (data instanceof RequestPaymentTypeData) {
                final RequestPaymentTypeData rpData = (RequestPaymentTypeData) data;
                result.setDefaultExpirationDate(rpData.getDefaultExpirationDate());
                result.setHideExpirationDate(rpData.isHideExpirationDate());
            }
        }
        return result;
    }

    /**
     * Builds the full view of one transaction. It first converts the detailed VO, then adds
     * permissions and variant parts according to the concrete type of the data. The data must
     * carry a transaction, because the view built for a null one is null and is used right away.
     */
    public TransactionView toTransactionView(final TransactionData data) {
        if (data == null) {
            return null;
        }
        final TransactionDetailedVO vo = data.getTransaction();
        final TransactionView view = this.toTransactionView(vo);
        view.setConfirmationPasswordInput(this.authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));

        view.setUsersWhichCanAddToContacts(this.toTransactionSubjectsEnum(data.getUsersWhichCanAddToContacts()));
        view.setUsersWhichCanViewProfile(this.toTransactionSubjectsEnum(data.getUsersWhichCanViewProfile()));
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(this.apiHelper::toExportFormat).forEach(view.getExportFormats()::add);

        // Authorization, feedback and permissions exist only for payment data. For other data the
        // authorization list is set to null instead of being left empty.
        if (data instanceof BasePaymentData) {
            final BasePaymentData pmtData = (BasePaymentData) data;
            // Authorization permissions are attached only while the transaction is still pending
            // authorization. Once it is decided, the field stays unset.
            if (vo.getAuthorizationStatus() == TransactionAuthorizationStatus.PENDING_AUTHORIZATION) {
                final TransactionAuthorizationPermissions permissions = new TransactionAuthorizationPermissions();
                permissions.setAuthorize(pmtData.isCanAuthorize());
                permissions.setDeny(pmtData.isCanDeny());
                permissions.setCancel(pmtData.isCanCancelAuthorization());
                view.setAuthorizationPermissions(permissions);
            }
            view.setAuthorizationLevelData(this.toTransactionAuthorizationLevelData(pmtData.getAuthorizationLevelData(), pmtData.getAuthorizingBrokers()));
            view.setAuthorizationType(this.toTransactionAuthorizationTypeEnum(pmtData.getAuthorizationType()));
            CollectionHelper.orEmpty(pmtData.getAuthorizations()).stream().map(this::toTransactionAuthorization).forEach(view.getAuthorizations()::add);
            // Feedback content is hidden unless it can be viewed, but the permission object is
            // always attached, so clients can see why it is missing.
            view.setFeedback(pmtData.isCanViewFeedback() ? this.paymentFeedbacksApiHelper.toPaymentFeedback(pmtData.getFeedback()) : null);
            final PaymentFeedbacksPermissions feedbackPermissions = new PaymentFeedbacksPermissions();
            feedbackPermissions.setGive(pmtData.isCanGiveFeedback());
            feedbackPermissions.setReceive(pmtData.isCanReplyFeedback());
            feedbackPermissions.setView(pmtData.isCanViewFeedback());
            view.setFeedbackPermissions(feedbackPermissions);
        } else {
            view.setAuthorizations(null);
        }
        // The transfer view, with its chargeback flag, is added only when the payment produced a
        // transfer. The flag is set after conversion, on the transfer view that was just stored.
        if (data instanceof PaymentData) {
            final PaymentData pmtData = (PaymentData) data;
            if (pmtData.getTransfer() != null) {
                view.setTransfer(this.transfersApiHelper.toTransferView(pmtData.getTransfer()));
                view.getTransfer().setCanChargeback(pmtData.isCanChargeback());
            }
        }
        // Scheduled and recurring data each fill their own part through the matching helper. For
        // every other data type, installments and occurrences are set to null.
        if (data instanceof ScheduledPaymentData) {
            this.scheduledPaymentsApiHelper.fillTransactionView((ScheduledPaymentData) data, view);
        } else {
            view.setInstallments(null);
        }
        if (data instanceof RecurringPaymentData) {
            this.recurringPaymentsApiHelper.fillTransactionView((RecurringPaymentData) data, view);
        } else {
            view.setOccurrences(null);
        }

        if (data instanceof PaymentRequestData) {
            final PaymentRequestData paymentRequestData = (PaymentRequestData) data;
            final PaymentRequestPermissions paymentRequestPermissions = new PaymentRequestPermissions();
            paymentRequestPermissions.setAccept(paymentRequestData.isCanAccept());
            paymentRequestPermissions.setCancel(paymentRequestData.isCanCancel());
            // The API calls the deny action reject, so it is filled from canDeny.
            paymentRequestPermissions.setReject(paymentRequestData.isCanDeny());
            paymentRequestPermissions.setReschedule(paymentRequestData.isCanReschedule());
            paymentRequestPermissions.setChangeExpiration(paymentRequestData.isCanChangeExpirationDate());
            view.setPaymentRequestPermissions(paymentRequestPermissions);
        }

        // A ticket shows the preview of the payment it would create. The preview's currency is
        // cleared there.
        if (data instanceof TicketData) {
            final TicketData ticketData = (TicketData) data;
            final PaymentPreviewVO previewVO = ticketData.getPaymentPreview();
            if (previewVO != null) {
                final PaymentPreview preview = this.paymentsApiHelper.toPaymentPreview(previewVO, null);
                preview.setCurrency(null);
                view.setPreview(preview);
            }
        }
        return view;
    }

    /**
     * Converts a detailed VO into a view. The base transaction fields come from newTransaction,
     * then one branch of the else-if chain adds the fields of its payment variant. Only the first
     * matching type is used, and checks run from scheduled through ticket.
     */
    public TransactionView toTransactionView(final TransactionDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        final TransactionView view = this.newTransaction(TransactionView.class, vo);
        view.setBy(this.usersApiHelper.toUser(vo.getBy()));
        view.setChannel(this.apiHelper.toReference(vo.getChannel()));
        view.setAccessClient(this.apiHelper.toReference(vo.getAccessClient()));
        view.setCustomValues(this.apiHelper.toCustomFieldValuesList(vo.getCustomValues()));

        // These fields apply to every payment subtype and sit outside the chain, so they are added
        // alongside whichever variant branch runs below.
        if (vo instanceof BasePaymentVO) {
            final BasePaymentVO basePaymentVO = (BasePaymentVO) vo;
            view.setReceivedBy(this.usersApiHelper.toUser(basePaymentVO.getReceivedBy()));
            view.setReceived(basePaymentVO.isReceived());
            view.setOidcClient(this.oidcApiHelper.toOidcClient(basePaymentVO.getOidcClient()));
        }

        if (vo instanceof ScheduledPaymentVO) {
            this.scheduledPaymentsApiHelper.fillTransactionView((ScheduledPaymentVO) vo, view);
        } else if (vo instanceof RecurringPaymentVO) {
            this.recurringPaymentsApiHelper.fillTransactionView((RecurringPaymentVO) vo, view);
        } else if (vo instanceof ChargebackVO) {
            final ChargebackVO cbVO = (ChargebackVO) vo;
            view.setOriginalTransfer(this.transfersApiHelper.toTransfer(cbVO.getOriginal()));
            view.setChargebackTransfer(this.transfersApiHelper.toTransfer(cbVO.getChargeback()));
        } else if (vo instanceof PaymentRequestVO) {
            final PaymentRequestVO prVO = (PaymentRequestVO) vo;
            view.setComments(prVO.getComments());
            view.setExpirationDate(prVO.getExpirationDate());
            view.setChangeExpirationDateComments(prVO.getExpirationDateComments());
            view.setPaymentRequestStatus(this.toPaymentRequestStatusEnum(prVO.getStatus()));
            view.setProcessDate(prVO.getProcessDate());
            view.setTransaction(this.toTransaction(prVO.getTransaction()));
            view.setSmsCode(prVO.getSmsCode());
            view.setScheduling(this.toPaymentRequestSchedulingEnum(prVO.getScheduling()));
            // The scheduling must be non-null here, since useInstallments is called on it
            // directly. The same scheduling count fills either the installment fields or the
            // occurrence fields, never both. Other scheduling types leave both unset.
            if (prVO.getScheduling().useInstallments()) {
                view.setInstallmentsCount(prVO.getSchedulingCount());
                view.setFirstInstallmentIsImmediate(prVO.isFirstSchedulingIsImmediate());
            } else if (prVO.getScheduling() == SchedulingType.RECURRING) {
                view.setOccurrencesCount(prVO.getSchedulingCount());
                view.setFirstOccurrenceIsImmediate(prVO.isFirstSchedulingIsImmediate());
            }
        } else if (vo instanceof ExternalPaymentVO) {
            final ExternalPaymentVO epVO = (ExternalPaymentVO) vo;
            view.setExternalPaymentStatus(this.toExternalPaymentStatusEnum(epVO.getStatus()));
            view.setExpirationDate(epVO.getExpirationDate());
            view.setComments(epVO.getComments());
            view.setToPrincipalType(this.apiHelper.toReference(epVO.getToPrincipalType()));
            view.setToPrincipalValue(epVO.getToPrincipalValue());
            view.setTransaction(this.toTransaction(epVO.getPayment()));
            view.setProcessDate(epVO.getProcessDate());
        } else if (vo instanceof TicketVO) {
            final TicketVO tVO = (TicketVO) vo;
            // The status is read through a second cast of vo. It is the same object as tVO.
            view.setTicketStatus(this.ticketsApiHelper.toTicketStatusEnum(((TicketVO) vo).getStatus()));
            view.setExpirationDate(tVO.getExpirationDate());
            view.setProcessDate(tVO.getProcessDate());
            view.setTransaction(this.toTransaction(tVO.getPayment()));
            view.setApproveUrl(tVO.getApproveUrl());
            view.setCancelUrl(tVO.getCancelUrl());
            view.setSuccessUrl(tVO.getSuccessUrl());
            view.setPayee(this.usersApiHelper.toUser(tVO.getPayee()));
            view.setPayer(this.usersApiHelper.toUser(tVO.getPayer()));
            view.setPayerPrincipal(tVO.getPayerPrincipal());
        }
        // Any view that is not a scheduled payment gets null installments instead of an empty
        // list.
        if (!(vo instanceof ScheduledPaymentVO)) {
            view.setInstallments(null);
        }
        return view;
    }

    /**
     * Inverse of toTransactionOrderBy, mapping one to one and returning null for null.
     */
    public TransOrderByEnum toTransOrderByEnum(final TransactionOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case AMOUNT_ASC:
                    return TransOrderByEnum.AMOUNT_ASC;
                case AMOUNT_DESC:
                    return TransOrderByEnum.AMOUNT_DESC;
                case DATE_ASC:
                    return TransOrderByEnum.DATE_ASC;
                case DATE_DESC:
                    return TransOrderByEnum.DATE_DESC;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Shared by the 200 and 201 response builders. The key is computed first, which also requires
     * vo to be non-null. The body is then trimmed to the requested fields by
     * apiHelper.applyFields, and the Location URI is built from the transactions path and the key.
     */
    private ResponseEntity<Transaction> doToResponseTransaction(final List<String> fields, final TransactionVO vo, final boolean returnAsCreated) {
        final String key = this.getKey(vo);
        final Transaction result = this.toTransaction(vo);
        this.apiHelper.applyFields(fields, result);
        if (returnAsCreated) {
            return ResponseEntity.created(this.apiHelper.uriFromApi("transactions", key)).body(result);
        } else {
            return ResponseEntity.ok().location(this.apiHelper.uriFromApi("transactions", key)).body(result);
        }
    }

    /**
     * Fills the row fields shared by plain and overview results, then adds the fields of the first
     * matching result subtype in the else-if chain. The VO's type must be non-null, since its
     * currency is read directly.
     */
    private <R extends BaseTransactionResult> R newBaseTransactionResult(final Class<R> type, final TransactionResultVO vo) {
        final R result = this.apiHelper.newEntity(type, vo);
        result.setKind(this.toTransactionKind(vo.getNature()));
        result.setDate(vo.getDate());
        result.setAmount(vo.getAmount());
        result.setType(this.accountsApiHelper.toTransferType(vo.getType()));
        result.setDescription(vo.getDescription());
        result.setTransactionNumber(vo.getTransactionNumber());
        // The currency is taken from the transfer type's currency, not from a separate field on
        // the result.
        result.setCurrency(ModelHelper.internalNameOrId(vo.getType().getCurrency()));
        result.setAuthorizationStatus(this.toTransactionAuthorizationStatusEnum(vo.getAuthorizationStatus()));

        // Only one variant block runs. For example, a scheduled result gets installment counts and
        // its first installments, while a payment request result gets only its status and
        // expiration.
        if (vo instanceof ScheduledPaymentResultVO) {
            final ScheduledPaymentResultVO scheduled = (ScheduledPaymentResultVO) vo;
            result.setInstallmentCount(scheduled.getInstallmentCount());
            result.setProcessedInstallments(scheduled.getProcessedInstallments());
            result.setScheduledPaymentStatus(this.scheduledPaymentsApiHelper.toScheduledPaymentStatusEnum(scheduled.getStatus()));
            result.setFirstInstallment(this.installmentsApiHelper.toInstallment(scheduled.getFirstInstallment()));
            result.setFirstOpenInstallment(this.installmentsApiHelper.toInstallment(scheduled.getFirstOpenInstallment()));
        } else if (vo instanceof RecurringPaymentResultVO) {
            final RecurringPaymentResultVO recurring = (RecurringPaymentResultVO) vo;
            result.setOccurrencesCount(recurring.getOccurrencesCount());
            result.setLastOccurrenceNumber(recurring.getLastOccurrenceNumber());
            result.setNextOccurrenceDate(recurring.getNextOccurrenceDate());
            result.setRecurringPaymentStatus(this.recurringPaymentsApiHelper.toRecurringPaymentStatusEnum(recurring.getStatus()));
        } else if (vo instanceof PaymentRequestResultVO) {
            final PaymentRequestResultVO pr = (PaymentRequestResultVO) vo;
            result.setPaymentRequestStatus(this.toPaymentRequestStatusEnum(pr.getStatus()));
            result.setExpirationDate(pr.getExpirationDate());
        } else if (vo instanceof TicketResultVO) {
            final TicketResultVO t = (TicketResultVO) vo;
            result.setTicketStatus(this.ticketsApiHelper.toTicketStatusEnum(t.getStatus()));
            result.setExpirationDate(t.getExpirationDate());
        } else if (vo instanceof ExternalPaymentResultVO) {
            final ExternalPaymentResultVO ep = (ExternalPaymentResultVO) vo;
            result.setToPrincipalType(this.apiHelper.toReference(ep.getToPrincipalType()));
            result.setToPrincipalValue(ep.getToPrincipalValue());
            result.setExternalPaymentStatus(this.toExternalPaymentStatusEnum(ep.getStatus()));
            result.setExpirationDate(ep.getExpirationDate());
        }
        return result;
    }

    /**
     * Second layer for full transactions. On top of newTrans it adds names, authorization status,
     * kind, description and the flat kind and user fields for each end.
     */
    private <T extends Transaction> T newTransaction(final Class<T> type, final TransactionVO vo) {
        final T tx = this.newTrans(type, vo);
        tx.setFromName(vo.getFromName());
        tx.setToName(vo.getToName());
        tx.setAuthorizationStatus(this.toTransactionAuthorizationStatusEnum(vo.getAuthorizationStatus()));
        // Only tickets carry a ticket number; other kinds leave it unset.
        if (vo instanceof TicketVO) {
            tx.setTicketNumber(((TicketVO) vo).getTicketNumber());
        }
        tx.setKind(this.toTransactionKind(vo.getNature()));
        if (vo instanceof BasePaymentVO) {
            // For payments the status is read again through the BasePaymentVO getter, and that
            // value replaces the one set above.
            tx.setAuthorizationStatus(this.toTransactionAuthorizationStatusEnum(((BasePaymentVO) vo).getAuthorizationStatus()));
        }
        tx.setDescription(vo.getDescription());
        // Copies are taken into local variables so that the swap below changes only the derived
        // kind and user fields, not the from and to already set by newTrans.
        AccountVO from = vo.getFrom();
        AccountVO to = vo.getTo();

        if (ObjectHelper.isOneOf(tx.getKind(), TransactionKind.PAYMENT_REQUEST, TransactionKind.TICKET)) {
            // Payment requests and tickets have from and to swapped
            final AccountVO temp = from;
            from = to;
            to = temp;
        }
        // A kind is set whenever the account exists, but a user only when its owner is a
        // BasicUserVO. An owner of any other type therefore gets a kind and no user.
        if (from != null) {
            tx.setFromKind(this.accountsApiHelper.toAccountKind(from.getOwner()));
            if (from.getOwner() instanceof BasicUserVO) {
                tx.setFromUser(this.usersApiHelper.toUser((BasicUserVO) from.getOwner()));
            }
        }
        if (to != null) {
            tx.setToKind(this.accountsApiHelper.toAccountKind(to.getOwner()));
            if (to.getOwner() instanceof BasicUserVO) {
                tx.setToUser(this.usersApiHelper.toUser((BasicUserVO) to.getOwner()));
            }
        }
        return tx;
    }

    /**
     * Second layer of the search metadata: account types, whether authorized transactions are
     * visible, and which kinds can be shown, on top of newBaseTransDataForSearch.
     */
    private <D extends BaseTransactionDataForSearch> D newTransactionDataForSearch(final Class<D> type, final ITransactionSearchData data) {
        final D result = this.newBaseTransDataForSearch(type, data);
        CollectionHelper.orEmpty(data.getAccountTypes()).stream().map(this.accountsApiHelper::toAccountType).forEach(result.getAccountTypes()::add);
        result.setCanViewAuthorized(data.isCanViewAuthorized());
        // Visible natures are exposed as kinds through toTransactionKind, so ORDER_PAYMENT appears
        // as ORDER.
        CollectionHelper.orEmpty(data.getVisibleNatures()).stream().map(this::toTransactionKind).forEach(result.getVisibleKinds()::add);
        return result;
    }

    /**
     * Third layer of the filters-to-query conversion. It adds each payment variant's status
     * filters and the request expiration period. Every status list is collected into a set, so a
     * null list becomes an empty set.
     */
    private <Q extends BaseTransactionQuery> Q newTransactionQuery(final Class<Q> type, final BaseTransactionQueryFilters filters) {
        final Q query = this.newAbstractTransactionQuery(type, filters);
        query.setExternalPaymentStatuses(CollectionHelper.orEmpty(filters.getExternalPaymentStatuses()).stream().map(this::toExternalPaymentStatus).collect(Collectors.toSet()));
        query.setRecurringPaymentStatuses(CollectionHelper.orEmpty(filters.getRecurringPaymentStatuses()).stream().map(this.recurringPaymentsApiHelper::toRecurringPaymentStatus).collect(Collectors.toSet()));
        query.setPaymentRequestExpiration(this.apiHelper.toDatePeriodDTO(filters.getPaymentRequestExpiration()));
        query.setPaymentRequestStatuses(CollectionHelper.orEmpty(filters.getPaymentRequestStatuses()).stream().map(this::toPaymentRequestStatus).collect(Collectors.toSet()));
        query.setScheduledPaymentStatuses(CollectionHelper.orEmpty(filters.getScheduledPaymentStatuses()).stream().map(this.scheduledPaymentsApiHelper::toScheduledPaymentStatus).collect(Collectors.toSet()));
        query.setTicketStatuses(CollectionHelper.orEmpty(filters.getTicketStatuses()).stream().map(this.ticketsApiHelper::toTicketStatus).collect(Collectors.toSet()));
        return query;
    }

    <P extends PerformTransaction> P newPerformTransaction(final Class<P> type, final PerformTransactionDTO dto) {
        // Builds the API form of a transaction being performed from its DTO, as used to echo a
        // payment back in a preview. The result is created reflectively from the requested class,
        // and references are written as internal names or ids.
        final P perform = ClassHelper.instantiate(type);
        perform.setAmount(dto.getAmount());
        perform.setDescription(dto.getDescription());
        perform.setCurrency(ModelHelper.internalNameOrId(dto.getCurrency()));
        perform.setType(ModelHelper.internalNameOrId(dto.getType()));
        perform.setCustomValues(this.apiHelper.toCustomFieldValuesMap(dto.getCustomValues()));
        // Internal fields are copied only when both the target and the source are internal types.
        // Otherwise they stay unset and no exception is raised.
        if (perform instanceof PerformInternalTransaction && dto instanceof PerformInternalTransactionDTO) {
            final PerformInternalTransaction iPerform = (PerformInternalTransaction) perform;
            final PerformInternalTransactionDTO iDTO = (PerformInternalTransactionDTO) dto;
            iPerform.setFromName(iDTO.getFromName());
            final InternalAccountOwner subject = iDTO.getSubject();
            // The subject is turned into its API identifier by the accounts helper;
            // newPerformTransactionDTO reverses this with ModelHelper.accountOwner.
            iPerform.setSubject(this.accountsApiHelper.identifier(subject));
            iPerform.setToName(iDTO.getToName());
        }
        return perform;
    }

    <DTO extends PerformTransactionDTO> DTO newPerformTransactionDTO(final Class<DTO> type, final String owner, final String confirmationPassword, final PerformTransaction perform) {
        // Reverse of newPerformTransaction: parses the request body into a DTO for the given
        // owner. The confirmation password is passed separately and is not read from the body.
        final DTO dto = ClassHelper.instantiate(type);
        dto.setOwner(ModelHelper.accountOwner(owner));
        // The amount string is parsed into a BigDecimal by apiHelper.toBigDecimal.
        dto.setAmount(this.apiHelper.toBigDecimal(perform.getAmount()));
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, perform.getCurrency()));
        dto.setType(ModelHelper.voFromString(TransferTypeVO.class, perform.getType()));
        dto.setDescription(perform.getDescription());
        dto.setConfirmationPassword(confirmationPassword);
        dto.setCustomValues(this.apiHelper.toCustomFieldValuesDTO(perform.getCustomValues()));
        // Same rule as in newPerformTransaction: internal fields are copied only when both objects
        // are internal types.
        if (dto instanceof PerformInternalTransactionDTO && perform instanceof PerformInternalTransaction) {
            final PerformInternalTransactionDTO iDTO = (PerformInternalTransactionDTO) dto;
            final PerformInternalTransaction iPerform = (PerformInternalTransaction) perform;
            iDTO.setFromName(iPerform.getFromName());
            iDTO.setSubject(ModelHelper.accountOwner(iPerform.getSubject()));
            iDTO.setToName(iPerform.getToName());
        }
        return dto;
    }

    <P extends TransactionPreview> P newPreview(final Class<P> type, final BasePaymentPreviewVO vo) {
        // Builds a preview from the domain preview VO. The total amount must be non-null, because
        // its currency is read directly. Internal previews also get the destination account and
        // the authorization flag.
        final P preview = ClassHelper.instantiate(type);
        preview.setConfirmationMessage(vo.getConfirmationMessage());
        preview.setConfirmationPasswordInput(this.authApiHelper.toPasswordInput(vo.getConfirmationPasswordInput()));
        preview.setFromAccount(this.accountsApiHelper.toAccountWithOwner(vo.getFromAccount()));
        preview.setTotalAmount(this.apiHelper.getAmount(vo.getTotalAmount()));
        preview.setCurrency(this.accountsApiHelper.toCurrency(vo.getTotalAmount().getCurrency()));
        if (preview instanceof InternalTransactionPreview && vo instanceof BaseInternalPaymentPreviewVO) {
            final InternalTransactionPreview internal = (InternalTransactionPreview) preview;
            final BaseInternalPaymentPreviewVO iVO = (BaseInternalPaymentPreviewVO) vo;
            internal.setToAccount(this.accountsApiHelper.toAccountWithOwner(iVO.getToAccount()));
            internal.setPendingAuthorization(iVO.isPendingAuthorization());
            // Only PaymentPreview has the skip-confirmation flag, so other internal previews such
            // as scheduled or recurring ones never carry it.
            if (preview instanceof PaymentPreview) {
                ((PaymentPreview) preview).setSkipConfirmation(iVO.isSkipConfirmation());
            }
        }

        // Fill the payment type and custom values from the payment being performed
        PerformTransactionDTO perform = null;
        // Exactly four preview VO types are recognized, each exposing its DTO through a different
        // getter. Any other subtype fails with IllegalArgumentException after the fields above
        // have already been filled.
        if (vo instanceof PaymentPreviewVO) {
            perform = ((PaymentPreviewVO) vo).getPayment();
        } else if (vo instanceof ScheduledPaymentPreviewVO) {
            perform = ((ScheduledPaymentPreviewVO) vo).getScheduledPayment();
        } else if (vo instanceof RecurringPaymentPreviewVO) {
            perform = ((RecurringPaymentPreviewVO) vo).getRecurringPayment();
        } else if (vo instanceof ExternalPaymentPreviewVO) {
            perform = ((ExternalPaymentPreviewVO) vo).getPayment();
        } else {
            throw new IllegalArgumentException("Can't get perform dto from preview. Unknown payment preview class: " + vo.getClass().getName());
        }
        // A recognized preview whose DTO is null still returns normally, but without payment type
        // or custom values.
        if (perform != null) {
            preview.setPaymentType(this.accountsApiHelper.toTransferType(perform.getType()));
            preview.setCustomValues(this.apiHelper.toCustomFieldValuesList(perform.getCustomValues()));
        }
        return preview;
    }

}
