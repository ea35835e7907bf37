/*
 * Converts installment data both ways between the banking model objects (VOs, queries, search
 * data) and the REST model classes that API clients send and receive. Public to* methods each
 * convert one object. The private generic new* factories fill the fields that sibling types share,
 * so overview and regular variants differ only in their extra fields. Nested parts such as users,
 * groups, fees, transfer directions and transactions go to the injected sibling helpers, and
 * statuses go through the two enum switches. The class holds no state beyond those injected
 * helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.IInstallmentSearchData;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentLocatorVO;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentPreviewVO;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.BaseInstallmentDataForSearch;
import org.alnovel.server.rest.model.BaseInstallmentQueryFilters;
import org.alnovel.server.rest.model.BaseInstallmentResult;
import org.alnovel.server.rest.model.Installment;
import org.alnovel.server.rest.model.InstallmentDataForSearch;
import org.alnovel.server.rest.model.InstallmentOverviewDataForSearch;
import org.alnovel.server.rest.model.InstallmentOverviewQueryFilters;
import org.alnovel.server.rest.model.InstallmentOverviewResult;
import org.alnovel.server.rest.model.InstallmentPreview;
import org.alnovel.server.rest.model.InstallmentQueryFilters;
import org.alnovel.server.rest.model.InstallmentResult;
import org.alnovel.server.rest.model.InstallmentStatusEnum;
import org.alnovel.server.rest.model.InstallmentView;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class InstallmentsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private PaymentsApiHelper paymentsApiHelper;
    /**
     * Injected lazily: Spring supplies a proxy and resolves the real TransactionsApiHelper bean on
     * the first method call rather than when this helper is built.
     */
    @Autowired
    @Lazy
    private TransactionsApiHelper transactionsApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * Null in, null out. All field copying lives in newInstallment, so InstallmentView shares
     * exactly the same base fields.
     */
    public Installment toInstallment(final InstallmentVO vo) {
        if (vo == null) {
            return null;
        }
        return newInstallment(Installment.class, vo);
    }

    /**
     * There is no null check on either argument. The locator is whatever ModelHelper.voFromString
     * yields for the raw installment string, and the password is stored as given.
     */
    public InstallmentActionDTO toInstallmentActionDTO(final String installment, final String confirmationPassword) {
        final InstallmentActionDTO dto = new InstallmentActionDTO();
        dto.setInstallment(ModelHelper.voFromString(InstallmentLocatorVO.class, installment));
        dto.setConfirmationPassword(confirmationPassword);
        return dto;
    }

    /**
     * Unlike the overview variant this has no null guard, so data must be non-null. The user is
     * filled only when the account owner is a UserVO; any other owner kind leaves it unset. The
     * query must be an InstallmentQuery or null (null gives null filters); any other type makes
     * the cast throw ClassCastException.
     */
    public InstallmentDataForSearch toInstallmentDataForSearch(final InstallmentSearchData data) {
        final InstallmentDataForSearch result = newInstallmentDataForSearch(InstallmentDataForSearch.class, data);
        if (data.getAccountOwner() instanceof UserVO) {
            result.setUser(usersApiHelper.toUser((UserVO) data.getAccountOwner()));
        }
        result.setQuery(toInstallmentQueryFilters((InstallmentQuery) data.getQuery()));
        return result;
    }

    public InstallmentOverviewDataForSearch toInstallmentOverviewDataForSearch(final InstallmentOverviewSearchData data) {
        if (data == null) {
            return null;
        }
        final InstallmentOverviewDataForSearch result = newInstallmentDataForSearch(InstallmentOverviewDataForSearch.class, data);
        // A null period list counts as empty. Each period is appended to the result's own list, so
        // that list must already exist after instantiation.
        CollectionHelper.orEmpty(data.getPreselectedPeriods()).stream()
                .map(apiHelper::toPreselectedPeriod)
                .forEach(result.getPreselectedPeriods()::add);
        // The cast requires the search data to carry an InstallmentOverviewQuery; null passes
        // through and gives null filters.
        result.setQuery(toInstallmentOverviewQueryFilters((InstallmentOverviewQuery) data.getQuery()));
        return result;
    }

    /**
     * Each id list becomes VOs collected into a Set, so duplicate ids collapse and input order is
     * lost. A missing list becomes an empty set rather than null.
     */
    public InstallmentOverviewQuery toInstallmentOverviewQuery(final InstallmentOverviewQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        final InstallmentOverviewQuery query = newBaseInstallmentQuery(InstallmentOverviewQuery.class, filters);
        query.setCurrencies(CollectionHelper.orEmpty(filters.getCurrencies()).stream()
                .map(c -> ModelHelper.voFromString(CurrencyVO.class, c))
                .collect(Collectors.toSet()));
        query.setFromAccounts(CollectionHelper.orEmpty(filters.getFromAccountTypes()).stream()
                .map(c -> ModelHelper.voFromString(AccountTypeVO.class, c))
                .collect(Collectors.toSet()));
        query.setToAccounts(CollectionHelper.orEmpty(filters.getToAccountTypes()).stream()
                .map(c -> ModelHelper.voFromString(AccountTypeVO.class, c))
                .collect(Collectors.toSet()));
        return query;
    }

    /**
     * Reverse of toInstallmentOverviewQuery: each VO becomes its internal name or id string. The
     * strings are appended to the filters' lists in the source sets' iteration order.
     */
    public InstallmentOverviewQueryFilters toInstallmentOverviewQueryFilters(final InstallmentOverviewQuery query) {
        if (query == null) {
            return null;
        }
        final InstallmentOverviewQueryFilters filters = newBaseInstallmentQueryFilters(InstallmentOverviewQueryFilters.class, query);
        CollectionHelper.orEmpty(query.getCurrencies()).stream()
                .map(ModelHelper::internalNameOrId)
                .forEach(filters.getCurrencies()::add);
        CollectionHelper.orEmpty(query.getFromAccounts()).stream()
                .map(ModelHelper::internalNameOrId)
                .forEach(filters.getFromAccountTypes()::add);
        CollectionHelper.orEmpty(query.getToAccounts()).stream()
                .map(ModelHelper::internalNameOrId)
                .forEach(filters.getToAccountTypes()::add);
        return filters;
    }

    public InstallmentOverviewResult toInstallmentOverviewResult(final InstallmentResultVO vo) {
        if (vo == null) {
            return null;
        }
        final InstallmentOverviewResult result = newBaseInstallmentResult(InstallmentOverviewResult.class, vo);
        // The nested transaction is converted with false as the second argument, the same value
        // that toInstallmentResult passes.
        result.setTransaction(transactionsApiHelper.toTransactionOverviewResult(vo.getTransaction(), false));
        return result;
    }

    /**
     * Number and due date are copied directly, both amounts go through apiHelper.getAmount, and
     * each fee goes through PaymentsApiHelper. A null fee list leaves the preview's fees empty.
     */
    public InstallmentPreview toInstallmentPreview(final InstallmentPreviewVO vo) {
        if (vo == null) {
            return null;
        }
        final InstallmentPreview preview = new InstallmentPreview();
        preview.setNumber(vo.getNumber());
        preview.setDueDate(vo.getDueDate());
        preview.setMainAmount(apiHelper.getAmount(vo.getMainAmount()));
        preview.setTotalAmount(apiHelper.getAmount(vo.getTotalAmount()));
        CollectionHelper.orEmpty(vo.getFees()).stream()
                .map(paymentsApiHelper::toFeePreview)
                .forEach(preview.getFees()::add);
        return preview;
    }

    /**
     * Null filters give null even when owner is set. Unlike the overview query, account types are
     * converted in a single vosFromString call rather than streamed into a Set.
     */
    public InstallmentQuery toInstallmentQuery(final String owner, final InstallmentQueryFilters filters) {
        if (filters == null) {
            return null;
        }
        final InstallmentQuery query = newBaseInstallmentQuery(InstallmentQuery.class, filters);
        query.setOwner(ModelHelper.accountOwner(owner));
        query.setDirection(transfersApiHelper.toTransferDirection(filters.getDirection()));
        query.setAccountTypes(ModelHelper.vosFromString(AccountTypeVO.class, filters.getAccountTypes()));
        return query;
    }

    /**
     * Direction is converted back through TransfersApiHelper, and account types become internal
     * name or id strings. A null type set leaves the list empty.
     */
    public InstallmentQueryFilters toInstallmentQueryFilters(final InstallmentQuery query) {
        if (query == null) {
            return null;
        }
        final InstallmentQueryFilters filters = newBaseInstallmentQueryFilters(InstallmentQueryFilters.class, query);
        filters.setDirection(transfersApiHelper.toTransferDirectionEnum(query.getDirection()));
        CollectionHelper.orEmpty(query.getAccountTypes()).stream()
                .map(ModelHelper::internalNameOrId)
                .forEach(filters.getAccountTypes()::add);
        return filters;
    }

    /**
     * There is no null guard here, so callers must pass a non-null vo. Its transaction is
     * converted with the same false flag that the overview result uses.
     */
    public InstallmentResult toInstallmentResult(final InstallmentResultVO vo) {
        final InstallmentResult result = newBaseInstallmentResult(InstallmentResult.class, vo);
        result.setTransaction(transactionsApiHelper.toTransactionResult(vo.getTransaction(), false));
        return result;
    }

    /**
     * Maps each REST status constant to the model constant of the same name. Null returns null,
     * and any constant not listed in the switch also falls through to null.
     */
    public InstallmentStatus toInstallmentStatus(final InstallmentStatusEnum status) {
        if (status != null) {
            switch (status) {
                case BLOCKED:
                    return InstallmentStatus.BLOCKED;
                case CANCELED:
                    return InstallmentStatus.CANCELED;
                case FAILED:
                    return InstallmentStatus.FAILED;
                case PROCESSED:
                    return InstallmentStatus.PROCESSED;
                case SCHEDULED:
                    return InstallmentStatus.SCHEDULED;
                case SETTLED:
                    return InstallmentStatus.SETTLED;
            }
        }
        return null;
    }

    /**
     * Inverse of toInstallmentStatus with the same rules: a null or unlisted constant gives null.
     */
    public InstallmentStatusEnum toInstallmentStatusEnum(final InstallmentStatus status) {
        if (status != null) {
            switch (status) {
                case BLOCKED:
                    return InstallmentStatusEnum.BLOCKED;
                case CANCELED:
                    return InstallmentStatusEnum.CANCELED;
                case FAILED:
                    return InstallmentStatusEnum.FAILED;
                case PROCESSED:
                    return InstallmentStatusEnum.PROCESSED;
                case SCHEDULED:
                    return InstallmentStatusEnum.SCHEDULED;
                case SETTLED:
                    return InstallmentStatusEnum.SETTLED;
            }
        }
        return null;
    }

    /**
     * Starts from the common installment fields, then adds who acted (through UsersApiHelper) and
     * the transfer id, date and transaction number. The id is passed through ApiHelper.toId.
     */
    public InstallmentView toInstallmentView(final InstallmentVO vo) {
        if (vo == null) {
            return null;
        }
        final InstallmentView installment = newInstallment(InstallmentView.class, vo);
        installment.setBy(usersApiHelper.toUser(vo.getBy()));
        installment.setTransferId(ApiHelper.toId(vo.getTransferId()));
        installment.setTransferDate(vo.getTransferDate());
        installment.setTransferTransactionNumber(vo.getTransferTransactionNumber());
        return installment;
    }

    /**
     * TransactionsApiHelper copies the base transaction filters first, then statuses are mapped
     * into a Set. A null status list gives an empty set, and a null element becomes a null entry
     * in it. filters must be non-null; both callers check this first.
     */
    private <Q extends BaseInstallmentQuery> Q newBaseInstallmentQuery(final Class<Q> type, final BaseInstallmentQueryFilters filters) {
        final Q query = transactionsApiHelper.newAbstractTransactionQuery(type, filters);
        query.setStatuses(CollectionHelper.orEmpty(filters.getStatuses()).stream()
                .map(this::toInstallmentStatus)
                .collect(Collectors.toSet()));
        return query;
    }

    /**
     * Mirror of newBaseInstallmentQuery. It appends to the filters' own statuses list, so that
     * list must be non-null once TransactionsApiHelper has built the filters.
     */
    private <F extends BaseInstallmentQueryFilters> F newBaseInstallmentQueryFilters(final Class<F> type, final BaseInstallmentQuery query) {
        final F filters = transactionsApiHelper.newBaseTransactionOrInstallmentQueryFilters(type, query);
        CollectionHelper.orEmpty(query.getStatuses()).stream()
                .map(this::toInstallmentStatusEnum)
                .forEach(filters.getStatuses()::add);
        return filters;
    }

    /**
     * vo is read directly, so it must be non-null. apiHelper.newEntity sets the entity base
     * fields; the rest are copied one by one, with the status converted and the transfer id passed
     * through ApiHelper.toId.
     */
    private <R extends BaseInstallmentResult> R newBaseInstallmentResult(final Class<R> type, final InstallmentResultVO vo) {
        final R result = apiHelper.newEntity(type, vo);
        result.setStatus(toInstallmentStatusEnum(vo.getStatus()));
        result.setNumber(vo.getNumber());
        result.setTotalInstallments(vo.getTotalInstallments());
        result.setDueDate(vo.getDueDate());
        result.setAmount(vo.getAmount());
        result.setTransferId(ApiHelper.toId(vo.getTransferId()));
        result.setTransferDate(vo.getTransferDate());
        result.setTransferTransactionNumber(vo.getTransferTransactionNumber());
        return result;
    }

    /**
     * Shared by toInstallment and toInstallmentView. Both null-check vo before calling, and this
     * method reads it directly.
     */
    private <I extends Installment> I newInstallment(final Class<I> type, final InstallmentVO vo) {
        final I installment = apiHelper.newEntity(type, vo);
        installment.setNumber(vo.getNumber());
        installment.setAmount(vo.getAmount());
        installment.setDueDate(vo.getDueDate());
        installment.setStatus(toInstallmentStatusEnum(vo.getStatus()));
        return installment;
    }

    /**
     * Creates the result reflectively through ClassHelper and fills only the fields common to both
     * search data types; orEmpty turns each null source list into nothing added. The model's
     * visible natures become the result's visible kinds, and every target list must already exist.
     */
    private <D extends BaseInstallmentDataForSearch> D newInstallmentDataForSearch(final Class<D> type, final IInstallmentSearchData data) {
        final D result = ClassHelper.instantiate(type);
        CollectionHelper.orEmpty(data.getManagedGroups()).stream()
                .map(groupsApiHelper::toGroup)
                .forEach(result.getGroups()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream()
                .map(apiHelper::toExportFormat)
                .forEach(result.getExportFormats()::add);
        CollectionHelper.orEmpty(data.getAccountTypes()).stream()
                .map(accountsApiHelper::toAccountType)
                .forEach(result.getAccountTypes()::add);
        result.setCanViewAuthorized(data.isCanViewAuthorized());
        CollectionHelper.orEmpty(data.getVisibleNatures()).stream()
                .map(transactionsApiHelper::toTransactionKind)
                .forEach(result.getVisibleKinds()::add);
        return result;
    }

}
