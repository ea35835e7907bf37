/*
 * Converts transfer data between the REST models and the banking value objects, in both
 * directions. Query filters become an AccountHistoriesOverviewQuery and back again. Transfer VOs
 * become Transfer, TransferResult or TransferView through the shared newTransfer, which takes the
 * base fields from TransactionsApiHelper and then adds the kind and the statuses. The generic
 * package-level builders at the end add transfer-specific fields on top of the transaction-level
 * ones, so other converters can reuse them. Conversions for accounts, users, operations,
 * installments and auth are handed to the injected helper beans.
 */
package org.alnovel.server.rest.helpers;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.BaseTransferQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounts.TransferSearchData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transfers.ChargebackTransferVO;
import org.alnovel.model.banking.transfers.InstallmentTransferVO;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.utils.ModelHelper;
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
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains helper methods related to {@link TransferVO} and subtypes
 */
@Component
public class TransfersApiHelper {

    /**
     * Source of the generic entity conversions used here: newEntity, toReference and
     * toExportFormat.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    /**
     * Supplies the transaction-level base builders (newTrans, newAbstractTransQuery,
     * newBaseTransQueryFilters, newBaseTransDataForSearch) that each transfer builder here starts
     * from, and the transaction view conversions.
     */
    @Autowired
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private InstallmentsApiHelper installmentsApiHelper;

    /**
     * Builds the base transfer query first, then the plural currency and account-type sets. Each
     * string is turned into a VO by ModelHelper.voFromString, and the raw Set cast lets the
     * collected set be passed to the setters.
     */
    public AccountHistoriesOverviewQuery toAccountHistoriesOverviewQuery(final TransferQueryFilters filters) {
        final AccountHistoriesOverviewQuery query = newBaseTransferQuery(AccountHistoriesOverviewQuery.class, filters);
        query.setCurrencies((Set) CollectionHelper.orEmpty(filters.getCurrencies()).stream().map(c -> ModelHelper.voFromString(CurrencyVO.class, c)).collect(Collectors.toSet()));
        query.setFromAccounts((Set) CollectionHelper.orEmpty(filters.getFromAccountTypes()).stream().map(c -> ModelHelper.voFromString(AccountTypeVO.class, c)).collect(Collectors.toSet()));
        query.setToAccounts((Set) CollectionHelper.orEmpty(filters.getToAccountTypes()).stream().map(c -> ModelHelper.voFromString(AccountTypeVO.class, c)).collect(Collectors.toSet()));
        // A non-blank singular filter replaces the whole plural set built just above, so these
        // checks must stay after it. For example, currencies ["a","b"] plus currency "c" first
        // gives {a,b} and then only {c}.
        if (StringHelper.isNotBlank(filters.getCurrency())) {
            query.setCurrencies(Collections.singleton(ModelHelper.voFromString(CurrencyVO.class, filters.getCurrency())));
        }
        if (StringHelper.isNotBlank(filters.getFromAccountType())) {
            query.setFromAccounts(Collections.singleton(ModelHelper.voFromString(AccountTypeVO.class, filters.getFromAccountType())));
        }
        if (StringHelper.isNotBlank(filters.getToAccountType())) {
            query.setToAccounts(Collections.singleton(ModelHelper.voFromString(AccountTypeVO.class, filters.getToAccountType())));
        }
        return query;
    }

    /**
     * A null VO gives a null Transfer, not an empty one. toTransferView relies on this for its
     * parent, children, chargedBackBy and chargebackOf links.
     */
    public Transfer toTransfer(final TransferVO vo) {
        if (vo == null) {
            return null;
        }
        return newTransfer(Transfer.class, vo);
    }

    /**
     * Builds the base search data, then appends the converted account types and currencies to the
     * lists the result already holds. The query is converted back only when it is an
     * AccountHistoriesOverviewQuery; for any other query type it is not set here.
     */
    public TransferDataForSearch toTransferDataForSearch(final AccountHistoriesOverviewData data) {
        TransferDataForSearch result = newBaseTransferSearchData(TransferDataForSearch.class, data);
        CollectionHelper.orEmpty(data.getAccountTypes()).stream().map(accountsApiHelper::toAccountType).forEach(result.getAccountTypes()::add);
        CollectionHelper.orEmpty(data.getCurrencies()).stream().map(accountsApiHelper::toCurrency).forEach(result.getCurrencies()::add);
        if (data.getQuery() instanceof AccountHistoriesOverviewQuery) {
            result.setQuery(toTransferQueryFilters(((AccountHistoriesOverviewQuery) data.getQuery())));
        }
        return result;
    }

    /**
     * Maps by matching constant. Null input, or a constant the switch does not list, falls through
     * to null.
     */
    public TransferDirection toTransferDirection(final TransferDirectionEnum input) {
        if (input != null) {
            switch (input) {
                case CREDIT: return TransferDirection.CREDIT;
                case DEBIT: return TransferDirection.DEBIT;
            }
        }
        return null;
    }

    /**
     * Inverse of toTransferDirection for CREDIT and DEBIT. Null or unlisted input gives null.
     */
    public TransferDirectionEnum toTransferDirectionEnum(final TransferDirection input) {
        if (input != null) {
            switch (input) {
                case CREDIT: return TransferDirectionEnum.CREDIT;
                case DEBIT: return TransferDirectionEnum.DEBIT;
            }
        }
        return null;
    }

    /**
     * Each listed nature maps to the kind with the same name. Null or an unlisted nature gives
     * null, so callers that collect into sets can end up holding a null element.
     */
    public TransferKind toTransferKind(final TransferNature nature) {
        if (nature != null) {
            switch (nature) {
                case ACCOUNT_FEE:
                    return TransferKind.ACCOUNT_FEE;
                case CHARGEBACK:
                    return TransferKind.CHARGEBACK;
                case IMPORT:
                    return TransferKind.IMPORT;
                case INITIAL_CREDIT:
                    return TransferKind.INITIAL_CREDIT;
                case INSTALLMENT:
                    return TransferKind.INSTALLMENT;
                case PAYMENT:
                    return TransferKind.PAYMENT;
                case TRANSFER_FEE:
                    return TransferKind.TRANSFER_FEE;
            }
        }
        return null;
    }

    /**
     * Inverse of toTransferKind for the seven listed constants, so a kind converted to a nature
     * and back keeps its name. newBaseTransferQuery uses it for the kinds and transferKinds
     * filters.
     */
    public TransferNature toTransferNature(final TransferKind kind) {
        if (kind != null) {
            switch (kind) {
                case ACCOUNT_FEE:
                    return TransferNature.ACCOUNT_FEE;
                case CHARGEBACK:
                    return TransferNature.CHARGEBACK;
                case IMPORT:
                    return TransferNature.IMPORT;
                case INITIAL_CREDIT:
                    return TransferNature.INITIAL_CREDIT;
                case INSTALLMENT:
                    return TransferNature.INSTALLMENT;
                case PAYMENT:
                    return TransferNature.PAYMENT;
                case TRANSFER_FEE:
                    return TransferNature.TRANSFER_FEE;
            }
        }
        return null;
    }

    /**
     * Reverse of toTransferQueryFilters. Each VO becomes its string or id through
     * ModelHelper.stringOrIdFromVO and is added to the filters' own lists.
     */
    public TransferQueryFilters toTransferQueryFilters(final AccountHistoriesOverviewQuery query) {
        TransferQueryFilters filters = newBaseTransferQueryFilters(TransferQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getCurrencies()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getCurrencies()::add);
        CollectionHelper.orEmpty(query.getFromAccounts()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getFromAccountTypes()::add);
        CollectionHelper.orEmpty(query.getToAccounts()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getToAccountTypes()::add);
        // The singular fields are set from CollectionHelper.first of each set, so the filters
        // carry both forms. With two currencies, currencies lists both ids and currency holds only
        // the one first returns.
        if (CollectionHelper.isNotEmpty(query.getCurrencies())) {
            filters.setCurrency(ModelHelper.stringOrIdFromVO(CollectionHelper.first(query.getCurrencies())));
        }
        if (CollectionHelper.isNotEmpty(query.getFromAccounts())) {
            filters.setFromAccountType(ModelHelper.stringOrIdFromVO(CollectionHelper.first(query.getFromAccounts())));
        }
        if (CollectionHelper.isNotEmpty(query.getToAccounts())) {
            filters.setToAccountType(ModelHelper.stringOrIdFromVO(CollectionHelper.first(query.getToAccounts())));
        }
        return filters;
    }

    /**
     * Same as toTransfer but builds the TransferResult type. Null in gives null out.
     */
    public TransferResult toTransferResult(final TransferVO vo) {
        if (vo == null) {
            return null;
        }
        return newTransfer(TransferResult.class, vo);
    }

    /**
     * The flow is attached only as a reference, not as a full flow model.
     */
    public TransferStatus toTransferStatus(final TransferStatusWithFlowVO vo) {
        if (vo == null) {
            return null;
        }
        TransferStatus status = apiHelper.newEntity(TransferStatus.class, vo, true);
        status.setFlow(apiHelper.toReference(vo.getFlow()));
        return status;
    }

    /**
     * Each status of the flow becomes a reference appended to the flow's statuses list.
     */
    public TransferStatusFlow toTransferStatusFlow(final TransferStatusFlowWithStatusesVO vo) {
        if (vo == null) {
            return null;
        }
        TransferStatusFlow flow = apiHelper.newEntity(TransferStatusFlow.class, vo);
        CollectionHelper.orEmpty(vo.getStatuses()).stream().map(apiHelper::toReference).forEach(flow.getStatuses()::add);
        return flow;
    }

    /**
     * Starts from the detailed transfer view, then adds what only ITransData carries: the
     * transaction with its authorizations, per-flow status data, custom operations, chargeback
     * permission, the confirmation password input, the user subjects and the export formats.
     */
    public TransferView toTransferView(final ITransData data) {
        TransferDetailedVO vo = data.getTransfer();
        TransferView view = toTransferView(vo);
        // Authorizations are added to the transaction view's own list, so they are attached only
        // when a transaction exists.
        if (data.getTransaction() != null) {
            TransactionView tx = transactionsApiHelper.toTransactionView(data.getTransaction());
            view.setTransaction(tx);
            CollectionHelper.orEmpty(data.getAuthorizations()).stream().map(transactionsApiHelper::toTransactionAuthorization).forEach(view.getTransaction().getAuthorizations()::add);
        }
        // Adds one flow entry per status of the transfer. Each entry is built from that status's
        // flow together with the log and the manage permission taken from data.
        CollectionHelper.orEmpty(vo.getStatuses()).stream().map(s -> toTransferStatusFlowForView(s, data)).forEach(view.getStatusFlows()::add);
        CollectionHelper.orEmpty(data.getCustomOperations()).stream().map(operationsApiHelper::toOperation).forEach(view.getOperations()::add);
        view.setCanChargeback(data.isCanChargeback());
        view.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        view.setUsersWhichCanAddToContacts(transactionsApiHelper.toTransactionSubjectsEnum(data.getUsersWhichCanAddToContacts()));
        view.setUsersWhichCanViewProfile(transactionsApiHelper.toTransactionSubjectsEnum(data.getUsersWhichCanViewProfile()));
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat).forEach(view.getExportFormats()::add);
        return view;
    }

    /**
     * On top of the shared newTransfer fields, copies both rates and links parent, children and
     * chargedBackBy as plain Transfer summaries, so the linked transfers carry no nested links of
     * their own.
     */
    public TransferView toTransferView(final TransferDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        TransferView transfer = newTransfer(TransferView.class, vo);
        transfer.setArate(vo.getARate());
        transfer.setDrate(vo.getDRate());
        if (vo.getParent() != null) {
            transfer.setParent(toTransfer(vo.getParent()));
        }
        CollectionHelper.orEmpty(vo.getChildren()).stream()
                .map(this::toTransfer)
                .forEach(transfer.getChildren()::add);
        transfer.setChargedBackBy(toTransfer(vo.getChargedBackBy()));
        // The subtypes are checked as an if/else pair. A chargeback gets the transfer it reverses,
        // an installment transfer gets its installment, and any other type gets neither.
        if ((Object) vo instanceof ChargebackTransferVO) {
            ChargebackTransferVO chargeback = (ChargebackTransferVO) (Object) vo;
            transfer.setChargebackOf(toTransfer(chargeback.getChargebackOf()));
        } else if ((Object) vo instanceof InstallmentTransferVO) {
            InstallmentTransferVO installment = (InstallmentTransferVO) (Object) vo;
            transfer.setInstallment(installmentsApiHelper.toInstallment(installment.getInstallment()));
        }
        return transfer;
    }

    /**
     * Shared core for Transfer, TransferResult and TransferView. Base transaction fields come from
     * newTrans, the kind comes from the nature, and each status is converted with a reference to
     * its flow.
     */
    private <T extends Transfer> T newTransfer(final Class<T> type, final TransferVO vo) {
        T transfer = transactionsApiHelper.newTrans(type, vo);
        transfer.setKind(toTransferKind(vo.getNature()));
        CollectionHelper.orEmpty(vo.getStatuses()).stream()
                .map(this::toTransferStatus)
                .forEach(transfer.getStatuses()::add);
        return transfer;
    }

    /**
     * The entity is built from the status's flow, not from the status itself. canManage is true
     * when data's managed flows contain this flow by equals.
     */
    private TransferStatusFlowForTransferView toTransferStatusFlowForView(final TransferStatusWithFlowVO vo, final ITransData data) {
        TransferStatusFlowVO flow = vo.getFlow();
        TransferStatusFlowForTransferView result = apiHelper.newEntity(TransferStatusFlowForTransferView.class, flow, true);
        result.setCanManage(CollectionHelper.orEmpty(data.getManagedStatusFlows()).contains(flow));
        // Log entries are collected from each status log group whose flow equals this one, in
        // stream order. Two groups for the same flow are therefore joined into one log.
        data.getStatusLog().stream().filter(l -> flow.equals(l.getFlow())).forEach(l -> l.getLog().stream().map(this::toTransferStatusLog).forEach(result.getLog()::add));
        return result;
    }

    /**
     * Copies the status reference, date, author and comments. The author is converted through
     * UsersApiHelper.toUser.
     */
    private TransferStatusLog toTransferStatusLog(final TransferStatusLogVO vo) {
        TransferStatusLog log = apiHelper.newEntity(TransferStatusLog.class, vo);
        log.setStatus(apiHelper.toReference(vo.getStatus(), true));
        log.setDate(vo.getDate());
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setComments(vo.getComments());
        return log;
    }

    <Q extends BaseTransferQuery> Q newBaseTransferQuery(final Class<Q> type, final BaseTransferQueryFilters filters) {
        // Layers transfer fields over the transaction query. chargedBack is copied, kinds become
        // natures, and status strings become TransferStatusVOs.
        Q query = transactionsApiHelper.newAbstractTransQuery(type, filters);
        query.setChargedBack(filters.getChargedBack());
        query.setNatures((Set) CollectionHelper.orEmpty(filters.getKinds()).stream().map(this::toTransferNature).collect(Collectors.toSet()));
        query.setStatuses((Set) CollectionHelper.orEmpty(filters.getStatuses()).stream().map(s -> ModelHelper.voFromString(TransferStatusVO.class, s)).collect(Collectors.toSet()));
        // A non-empty transferKinds replaces the natures built from kinds. For example, kinds
        // [PAYMENT] with transferKinds [CHARGEBACK] gives natures {CHARGEBACK}.
        if (CollectionHelper.isNotEmpty(filters.getTransferKinds())) {
            query.setNatures((Set) CollectionHelper.orEmpty(filters.getTransferKinds()).stream().map(this::toTransferNature).collect(Collectors.toSet()));
        }
        return query;
    }

    <F extends BaseTransferQueryFilters> F newBaseTransferQueryFilters(final Class<F> type, final BaseTransferQuery query) {
        // Reverse of newBaseTransferQuery. Natures are always written back into kinds, never into
        // transferKinds, and status VOs become their string or id.
        F filters = transactionsApiHelper.newBaseTransQueryFilters(type, query);
        filters.setChargedBack(query.getChargedBack());
        CollectionHelper.orEmpty(query.getStatuses()).stream().map(ModelHelper::stringOrIdFromVO).forEach(filters.getStatuses()::add);
        CollectionHelper.orEmpty(query.getNatures()).stream().map(this::toTransferKind).forEach(filters.getKinds()::add);
        return filters;
    }

    <D extends BaseTransferDataForSearch> D newBaseTransferSearchData(final Class<D> type, final TransferSearchData data) {
        // Adds each available status flow, converted with references to its statuses, to the base
        // transaction search data.
        D result = transactionsApiHelper.newBaseTransDataForSearch(type, data);
        CollectionHelper.orEmpty(data.getTransferStatusFlows()).stream().map(this::toTransferStatusFlow).forEach(result.getTransferStatusFlows()::add);
        return result;
    }
}
