/*
 * Converts transfer data between the REST model (query filters, search data, transfer views and
 * results, kind, direction and order-by enums) and the banking model's value objects and queries.
 * Incoming TransferQueryFilters become an AccountHistoriesOverviewQuery through
 * newBaseTransferQuery plus the overview-only fields. The reverse path,
 * newBaseTransferQueryFilters and then toTransferQueryFilters, lets toTransferDataForSearch send
 * the active query back to the client. Every transfer shape is built by newTransfer, which fills
 * the shared fields; each public converter then adds its own extras, such as rates, parent and
 * children, status flows with their logs, and permissions. Building entities, references, users,
 * currencies and operations is handed to the injected helper components.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.BaseTransferQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounts.TransferSearchData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AccountHistoryOrderByEnum;
import org.alnovel.server.rest.model.BaseTransferDataForSearch;
import org.alnovel.server.rest.model.BaseTransferQueryFilters;
import org.alnovel.server.rest.model.TransactionView;
import org.alnovel.server.rest.model.Transfer;
import org.alnovel.server.rest.model.TransferDataForSearch;
import org.alnovel.server.rest.model.TransferDirectionEnum;
import org.alnovel.server.rest.model.TransferKind;
import org.alnovel.server.rest.model.TransferQueryFilters;
import org.alnovel.server.rest.model.TransferResult;
import org.alnovel.server.rest.model.TransferStatus;
import org.alnovel.server.rest.model.TransferStatusFlow;
import org.alnovel.server.rest.model.TransferStatusFlowForTransferView;
import org.alnovel.server.rest.model.TransferStatusLog;
import org.alnovel.server.rest.model.TransferView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Helper class for transfers-related methods
 * 
 */
@Component
public class TransfersApiHelper {
    
    /**
     * Collaborating Spring components, one per area (generic entities and references, accounts and
     * currencies, transactions, users, password inputs, groups, custom operations); this class
     * only combines their conversions for transfers.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    /**
     * Fills the fields every transfer query shares through newBaseTransferQuery, then sets the
     * overview-only fields: currency, from and to account types, natures, statuses and
     * chargedBack.
     */
    public AccountHistoriesOverviewQuery toAccountHistoriesOverviewQuery(final TransferQueryFilters filters) {
        final AccountHistoriesOverviewQuery query = newBaseTransferQuery(AccountHistoriesOverviewQuery.class, filters);
        query.setCurrency(ModelHelper.voFromString(CurrencyVO.class, filters.getCurrency()));
        query.setFromAccount(ModelHelper.voFromString(AccountTypeVO.class, filters.getFromAccountType()));
        query.setToAccount(ModelHelper.voFromString(AccountTypeVO.class, filters.getToAccountType()));
        // Kinds and statuses are collected into sets, so a kind or status repeated in the request
        // yields a single entry in the query.
        query.setNatures(CollectionHelper.orEmpty(filters.getTransferKinds())
                .stream().map(this::toTransferNature)
                .collect(Collectors.toSet()));
        query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses())
                .stream().map(s -> ModelHelper.voFromString(TransferStatusVO.class, s))
                .collect(Collectors.toSet()));
        query.setChargedBack(filters.getChargedBack());
        return query;
    }
    
    /**
     * Maps each model ordering to the REST constant of the same name; a null argument gives null,
     * and so does any constant not listed. It is the inverse of toTransactionOrderBy and is used
     * when turning a query back into filters.
     */
    public AccountHistoryOrderByEnum toAccountHistoryOrderByEnum(final TransactionOrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
            case DATE_ASC:
                return AccountHistoryOrderByEnum.DATE_ASC;
            case DATE_DESC:
                return AccountHistoryOrderByEnum.DATE_DESC;
            case AMOUNT_ASC:
                return AccountHistoryOrderByEnum.AMOUNT_ASC;
            case AMOUNT_DESC:
                return AccountHistoryOrderByEnum.AMOUNT_DESC;
            default:
                // This should never happen
                return null;
            }
        }
        return null;
    }
    
    /**
     * Inverse of toAccountHistoryOrderByEnum, used by newBaseTransferQuery; for example
     * AMOUNT_DESC from the request becomes TransactionOrderBy.AMOUNT_DESC, and a missing order
     * stays null.
     */
    public TransactionOrderBy toTransactionOrderBy(final AccountHistoryOrderByEnum orderBy) {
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
                // This should never happen
                return null;
            }
        }
        return null;
    }
    
    /**
     * Null-safe entry to newTransfer for the plain Transfer shape; toTransferView uses it for the
     * parent and children, so those carry only the shared fields.
     */
    public Transfer toTransfer(final TransferVO vo) {
        if (vo == null) {
            return null;
        }
        return newTransfer(Transfer.class, vo);
    }
    
    /**
     * Fills the lists common to all transfer search data first, then adds this screen's account
     * types and currencies.
     */
    public TransferDataForSearch toTransferDataForSearch(AccountHistoriesOverviewData data) {
        final TransferDataForSearch result = newBaseTransferSearchData(TransferDataForSearch.class, data);
        CollectionHelper.orEmpty(data.getAccountTypes()).stream().map(apiHelper::toReference).forEach(result.getAccountTypes()::add);
        CollectionHelper.orEmpty(data.getCurrencies()).stream().map(accountsApiHelper::toCurrency).forEach(result.getCurrencies()::add);
        // The getter's result is passed to toTransferQueryFilters without a cast, so its static
        // type is already AccountHistoriesOverviewQuery. The instanceof test therefore only guards
        // against null: with no query, the result's query stays unset.
        if (data.getQuery() instanceof AccountHistoriesOverviewQuery) {
            result.setQuery(toTransferQueryFilters(data.getQuery()));
        }
        return result;
    }
    
    /**
     * Maps the REST direction to the model direction one to one; null, or an unlisted constant,
     * yields null.
     */
    public TransferDirection toTransferDirection(final TransferDirectionEnum input) {
        if (input != null) {
            switch (input) {
            case CREDIT:
                return TransferDirection.CREDIT;
            case DEBIT:
                return TransferDirection.DEBIT;
            default:
                // Should never happen
                return null;
            }
        }
        return null;
    }
    
    /**
     * Inverse of toTransferDirection, with the same null rule.
     */
    public TransferDirectionEnum toTransferDirectionEnum(final TransferDirection input) {
        if (input != null) {
            switch (input) {
            case CREDIT:
                return TransferDirectionEnum.CREDIT;
            case DEBIT:
                return TransferDirectionEnum.DEBIT;
            default:
                // Should never happen
                return null;
            }
        }
        return null;
    }
    
    /**
     * One-to-one map of the eight model natures onto the REST kinds of the same names;
     * toTransferQueryFilters uses it to send natures back as kinds.
     */
    public TransferKind toTransferKind(final TransferNature transferNature) {
        if (transferNature != null) {
            switch (transferNature) {
            case PAYMENT:
                return TransferKind.PAYMENT;
            case SCHEDULED_PAYMENT_INSTALLMENT:
                return TransferKind.SCHEDULED_PAYMENT_INSTALLMENT;
            case RECURRING_PAYMENT:
                return TransferKind.RECURRING_PAYMENT;
            case CHARGEBACK:
                return TransferKind.CHARGEBACK;
            case INITIAL_CREDIT:
                return TransferKind.INITIAL_CREDIT;
            case TRANSFER_FEE:
                return TransferKind.TRANSFER_FEE;
            case ACCOUNT_FEE:
                return TransferKind.ACCOUNT_FEE;
            case IMPORT:
                return TransferKind.IMPORT;
            default:
                // Should never happen
                return null;
            }
        }
        return null;
    }
    
    /**
     * Inverse of toTransferKind; toAccountHistoriesOverviewQuery uses it to turn each requested
     * kind into a nature.
     */
    public TransferNature toTransferNature(final TransferKind transferKind) {
        if (transferKind != null) {
            switch (transferKind) {
            case ACCOUNT_FEE:
                return TransferNature.ACCOUNT_FEE;
            case CHARGEBACK:
                return TransferNature.CHARGEBACK;
            case IMPORT:
                return TransferNature.IMPORT;
            case INITIAL_CREDIT:
                return TransferNature.INITIAL_CREDIT;
            case PAYMENT:
                return TransferNature.PAYMENT;
            case RECURRING_PAYMENT:
                return TransferNature.RECURRING_PAYMENT;
            case SCHEDULED_PAYMENT_INSTALLMENT:
                return TransferNature.SCHEDULED_PAYMENT_INSTALLMENT;
            case TRANSFER_FEE:
                return TransferNature.TRANSFER_FEE;
            default:
                // Should never happen
                return null;
            }
        }
        return null;
    }
    
    public TransferQueryFilters toTransferQueryFilters(final AccountHistoriesOverviewQuery query) {
        // Reverse of toAccountHistoriesOverviewQuery for currency, account types and natures.
        // Statuses are already set by newBaseTransferQueryFilters.
        final TransferQueryFilters filters = newBaseTransferQueryFilters(TransferQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getNatures()).stream().map(this::toTransferKind).forEach(filters.getTransferKinds()::add);
        // These three calls are the counterparts of the voFromString calls in
        // toAccountHistoriesOverviewQuery, so a query that came from filters echoes back the same
        // currency and account types.
        filters.setCurrency(ModelHelper.stringOrIdFromVO(query.getCurrency()));
        filters.setFromAccountType(ModelHelper.stringOrIdFromVO(query.getFromAccount()));
        filters.setToAccountType(ModelHelper.stringOrIdFromVO(query.getToAccount()));
        return filters;
    }
    
    /**
     * Same as toTransfer but produces the TransferResult shape, which gets the same shared fields
     * from newTransfer.
     */
    public TransferResult toTransferResult(final TransferVO vo) {
        if (vo == null) {
            return null;
        }
        return newTransfer(TransferResult.class, vo);
    }

    /**
     * Builds the status entity and attaches a reference to the flow it belongs to; newTransfer
     * calls this once for each status on a transfer.
     */
    public TransferStatus toTransferStatus(TransferStatusWithFlowVO vo) {
        if (vo == null) {
            return null;
        }
        TransferStatus status = apiHelper.newEntity(TransferStatus.class, vo, true);
        status.setFlow(apiHelper.toReference(vo.getFlow()));
        return status;
    }

    /**
     * Builds the flow entity and adds one reference per status of that flow, for use in the search
     * data's list of status flows.
     */
    public TransferStatusFlow toTransferStatusFlow(TransferStatusFlowWithStatusesVO vo) {
        if (vo == null) {
            return null;
        }
        TransferStatusFlow flow = apiHelper.newEntity(TransferStatusFlow.class, vo);
        CollectionHelper.orEmpty(vo.getStatuses()).stream().map(apiHelper::toReference).forEach(flow.getStatuses()::add);
        return flow;
    }

    /**
     * Builds the detailed view from the transfer, then adds what depends on the viewer and
     * context: the transaction, per-flow status logs, custom operations, chargeback permission,
     * confirmation password input and which users may be added to contacts or have their profile
     * viewed.
     */
    public TransferView toTransferView(ITransData data) {
        TransferDetailedVO vo = data.getTransfer();
        TransferView view = toTransferView(vo);
        // The transaction is optional; the view's transaction is set only when the data holds one.
        if (data.getTransaction() != null) {
            TransactionView tx = transactionsApiHelper.toTransactionView(data.getTransaction());
            view.setTransaction(tx);
        }
        // Adds one status-flow entry per status the transfer holds. Each entry needs the whole
        // data object as well, for its manage flag and its log.
        CollectionHelper.orEmpty(vo.getStatuses()).stream().map(s -> toTransferStatusFlowForView(s, data)).forEach(view.getStatusFlows()::add);
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(view.getOperations()::add);
        view.setCanChargeback(data.isCanChargeback());
        view.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        view.setUsersWhichCanAddToContacts(transactionsApiHelper.toTransactionSubjectsEnum(data.getUsersWhichCanAddToContacts()));
        view.setUsersWhichCanViewProfile(transactionsApiHelper.toTransactionSubjectsEnum(data.getUsersWhichCanViewProfile()));
        return view;
    }
    
    /**
     * Adds the exchange rates and the parent and child links to the shared fields. Parent and
     * children go through toTransfer, so each of them is a plain Transfer with no rates and no
     * nested children.
     */
    public TransferView toTransferView(final TransferDetailedVO vo) {
        if (vo == null) {
            return null;
        }        
        final TransferView transfer = newTransfer(TransferView.class, vo);
        transfer.setARate(vo.getARate());
        transfer.setDRate(vo.getDRate());
        if (vo.getParent() != null) {
            transfer.setParent(toTransfer(vo.getParent()));
        }
        CollectionHelper.orEmpty(vo.getChildren()).stream().map(this::toTransfer).forEach(transfer.getChildren()::add);
        return transfer;
    }
    
    /**
     * The generic type lets every Transfer subclass (Transfer, TransferResult, TransferView) get
     * the same shared fields from one place. Both amount and currency come from the transfer's
     * single currency amount, so they always describe the same value.
     */
    private <T extends Transfer> T newTransfer(final Class<T> type, final TransferVO vo) {
        final T transfer = apiHelper.newEntity(type, vo);
        transfer.setDisplay(vo.getDisplay());
        transfer.setDate(vo.getDate());
        transfer.setAmount(apiHelper.getAmount(vo.getCurrencyAmount()));
        transfer.setType(apiHelper.toReference(vo.getType()));
        transfer.setCurrency(accountsApiHelper.toCurrency(vo.getCurrencyAmount()));
        transfer.setFrom(accountsApiHelper.toAccountWithOwner(vo.getFrom()));
        transfer.setTo(accountsApiHelper.toAccountWithOwner(vo.getTo()));
        transfer.setTransactionNumber(vo.getTransactionNumber());
        // Statuses are added to the list the new instance already holds. The getter is evaluated
        // when the method reference is created, so that list must exist after newEntity, or this
        // line throws.
        CollectionHelper.orEmpty(vo.getStatuses()).stream().map(this::toTransferStatus).forEach(transfer.getStatuses()::add);
        return transfer;
    }

    /**
     * Builds the view entry from the status's flow, not from the status itself. canManage is true
     * only when that flow is equal to one of the flows this user manages.
     */
    private TransferStatusFlowForTransferView toTransferStatusFlowForView(TransferStatusWithFlowVO vo, ITransData data) {
        TransferStatusFlowVO flow = vo.getFlow();
        TransferStatusFlowForTransferView result = apiHelper.newEntity(TransferStatusFlowForTransferView.class, flow, true);
        result.setCanManage(CollectionHelper.orEmpty(data.getManagedStatusFlows()).contains(flow));
        // Log entries are appended from every status-log group whose flow equals this flow, in the
        // order given. If two groups share a flow, their entries end up merged into one list.
        data.getStatusLog().stream().filter(l -> flow.equals(l.getFlow())).forEach(l -> {
            l.getLog().stream().map(this::toTransferStatusLog).forEach(result.getLog()::add);
        });
        return result;
    }

    private TransferStatusLog toTransferStatusLog(TransferStatusLogVO vo) {
        // Maps one log entry: a reference to the status reached, when it changed, the user who
        // changed it and their comments.
        TransferStatusLog log = apiHelper.newEntity(TransferStatusLog.class, vo);
        log.setStatus(apiHelper.toReference(vo.getStatus(), true));
        log.setDate(vo.getDate());
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setComments(vo.getComments());
        return log;
    }

    <Q extends BaseTransferQuery> Q newBaseTransferQuery(final Class<Q> type, final BaseTransferQueryFilters filters) {
        // Fills the fields common to every transfer query. Callers set the subtype's own fields
        // afterwards, as toAccountHistoriesOverviewQuery does for currency, account types, natures
        // and statuses.
        final Q query = apiHelper.newQuery(type, filters);
        query.setPeriod(apiHelper.toDatePeriodDTO(filters.getDatePeriod()));
        query.setTransferFilters(ModelHelper.vosFromString(TransferFilterVO.class, filters.getTransferFilters()));
        query.setTransferTypes(ModelHelper.vosFromString(TransferTypeVO.class, filters.getTransferTypes()));
        query.setTransactionNumber(filters.getTransactionNumber());
        query.setUser(ModelHelper.voFromString(UserVO.class, filters.getUser()));
        query.setGroups(ModelHelper.vosFromString(BasicGroupVO.class, filters.getGroups()));
        query.setBy(ModelHelper.voFromString(UserVO.class, filters.getBy()));
        query.setBroker(ModelHelper.voFromString(UserVO.class, filters.getBroker()));
        query.setChannels(ModelHelper.vosFromString(ChannelVO.class, filters.getChannels()));
        query.setAccessClients(ModelHelper.vosFromString(AccessClientLocatorVO.class, filters.getAccessClients()));
        // A flag that is false or absent both give false here, so including transfers generated by
        // an access client has to be requested explicitly.
        query.setIncludeGeneratedByAccessClient(Boolean.TRUE.equals(filters.getIncludeGeneratedByAccessClient()));
        // Excluded ids in the request are coerced into a set of Long, so repeated ids collapse
        // into one.
        query.setExcludedIds(CoercionHelper.coerceSet(Long.class, filters.getExcludedIds()));
        query.setOrderBy(toTransactionOrderBy(filters.getOrderBy()));
        query.setChargedBack(filters.getChargedBack());
        return query;
    }
    
    <F extends BaseTransferQueryFilters> F newBaseTransferQueryFilters(final Class<F> type, final BaseTransferQuery query) {
        // Reverse of newBaseTransferQuery: it writes each query field back into the REST filters,
        // turning each referenced value object into its string form.
        final F filters = apiHelper.newQueryFilters(type, query);
        filters.setDatePeriod(apiHelper.toFilter(query.getPeriod()));
        CollectionHelper.orEmpty(query.getTransferFilters()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getTransferFilters()::add);
        CollectionHelper.orEmpty(query.getTransferTypes()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getTransferTypes()::add);
        filters.setTransactionNumber(query.getTransactionNumber());
        filters.setUser(ModelHelper.stringOrIdFromVO(query.getUser()));
        CollectionHelper.orEmpty(query.getGroups()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getGroups()::add);
        filters.setBy(ModelHelper.stringOrIdFromVO(query.getBy()));
        filters.setBroker(ModelHelper.stringOrIdFromVO(query.getBroker()));
        CollectionHelper.orEmpty(query.getChannels()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getChannels()::add);
        CollectionHelper.orEmpty(query.getAccessClients()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getAccessClients()::add);
        if (query.isIncludeGeneratedByAccessClient()) {
            filters.setIncludeGeneratedByAccessClient(true);
        }
        // Converts each excluded id back with ApiHelper.toId, the reverse of the coercion in
        // newBaseTransferQuery.
        CollectionHelper.orEmpty(query.getExcludedIds()).stream().map(ApiHelper::toId).forEach(filters.getExcludedIds()::add);
        filters.setOrderBy(toAccountHistoryOrderByEnum(query.getOrderBy()));
        filters.setChargedBack(query.getChargedBack());
        // Statuses are written back here for every query type, but on the way in only
        // toAccountHistoriesOverviewQuery reads them, as the comment in toTransferQueryFilters
        // notes.
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getStatuses()::add);
        return filters;
    }

    <D extends BaseTransferDataForSearch> D newBaseTransferSearchData(final Class<D> type, final TransferSearchData data) {
        // Creates an empty instance of the requested type and fills the lists shared by all
        // transfer search data. Those lists must already exist on the new instance, because each
        // target getter is evaluated before its stream runs.
        final D result = ClassHelper.instantiate(type);
        CollectionHelper.orEmpty(data.getTransferFilters()).stream().map(accountsApiHelper::toTransferFilter).forEach(result.getTransferFilters()::add);
        CollectionHelper.orEmpty(data.getChannels()).stream().map(apiHelper::toReference).forEach(result.getChannels()::add);
        // The user's managed groups fill the result's general groups list, and they are converted
        // as full groups rather than as references.
        CollectionHelper.orEmpty(data.getManagedGroups()).stream().map(groupsApiHelper::toGroup).forEach(result.getGroups()::add);
        CollectionHelper.orEmpty(data.getAccessClients()).stream().map(apiHelper::toReference).forEach(result.getAccessClients()::add);
        CollectionHelper.orEmpty(data.getOperators()).stream().map(usersApiHelper::toUser).forEach(result.getOperators()::add);
        CollectionHelper.orEmpty(data.getPreselectedPeriods()).stream().map(apiHelper::toPreselectedPeriod).forEach(result.getPreselectedPeriods()::add);
        // Status flows go through toTransferStatusFlow, so each one arrives with references to all
        // of its statuses.
        CollectionHelper.orEmpty(data.getTransferStatusFlows()).stream().map(this::toTransferStatusFlow).forEach(result.getTransferStatusFlows()::add);
        return result;
    }

}
