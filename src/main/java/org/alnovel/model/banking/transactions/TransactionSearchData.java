/*
 * Holds what a transaction search needs to offer its filters. This includes the owner whose
 * transactions are searched, the selectable account types, channels, access clients, operators,
 * managed groups, transfer filters and preset periods, two permission flags, and the
 * TransactionQuery with the current criteria. Values are stored through Bean get and set, keyed by
 * the static descriptors. The transfer filter accessors are marked @Override with wildcard list
 * types, so they fit a supertype signature while the property itself uses the concrete element
 * type.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * Data for transaction search.
 */
public class TransactionSearchData extends Bean implements ITransSearchData {

    private static final long serialVersionUID = 1L;

    /**
     * List-valued options use ListProperty with an element class, so each getter returns a typed
     * List.
     */
    public static final ListProperty<AccessClientDetailedVO, TransactionSearchData> ACCESS_CLIENTS = new ListProperty<AccessClientDetailedVO, TransactionSearchData>("accessClients", AccessClientDetailedVO.class, TransactionSearchData.class);
    /**
     * Account owner is an InternalAccountOwner, a narrower type than the AccountOwner used on
     * TransactionEntryVO.
     */
    public static final BasicProperty<InternalAccountOwner, TransactionSearchData> ACCOUNT_OWNER = new BasicProperty<InternalAccountOwner, TransactionSearchData>("accountOwner", InternalAccountOwner.class, TransactionSearchData.class);
    /**
     * Account types carry their currency as AccountTypeWithCurrencyVO entries.
     */
    public static final ListProperty<AccountTypeWithCurrencyVO, TransactionSearchData> ACCOUNT_TYPES = new ListProperty<AccountTypeWithCurrencyVO, TransactionSearchData>("accountTypes", AccountTypeWithCurrencyVO.class, TransactionSearchData.class);
    /**
     * Both permission flags are Boolean properties read through primitive getters that unbox the
     * stored value, so a null would throw. Each descriptor passes false as its extra argument.
     */
    public static final BasicProperty<Boolean, TransactionSearchData> CAN_VIEW_AUTHORIZED = new BasicProperty<Boolean, TransactionSearchData>("canViewAuthorized", Boolean.class, TransactionSearchData.class, false);
    public static final BasicProperty<Boolean, TransactionSearchData> CAN_VIEW_SCHEDULED = new BasicProperty<Boolean, TransactionSearchData>("canViewScheduled", Boolean.class, TransactionSearchData.class, false);
    /**
     * Channels, access clients, operators and managed groups are option lists. Nothing here links
     * them to the values chosen in the query.
     */
    public static final ListProperty<ChannelVO, TransactionSearchData> CHANNELS = new ListProperty<ChannelVO, TransactionSearchData>("channels", ChannelVO.class, TransactionSearchData.class);
    public static final ListProperty<BasicGroupVO, TransactionSearchData> MANAGED_GROUPS = new ListProperty<BasicGroupVO, TransactionSearchData>("managedGroups", BasicGroupVO.class, TransactionSearchData.class);
    public static final ListProperty<OperatorVO, TransactionSearchData> OPERATORS = new ListProperty<OperatorVO, TransactionSearchData>("operators", OperatorVO.class, TransactionSearchData.class);
    /**
     * Preset periods are PeriodPreselectorOptionData entries kept as a list alongside the other
     * options.
     */
    public static final ListProperty<PeriodPreselectorOptionData, TransactionSearchData> PRESELECTED_PERIODS = new ListProperty<PeriodPreselectorOptionData, TransactionSearchData>("preselectedPeriods", PeriodPreselectorOptionData.class, TransactionSearchData.class);
    /**
     * The criteria live in a nested TransactionQuery bean, kept apart from the option lists around
     * it.
     */
    public static final BasicProperty<TransactionQuery, TransactionSearchData> QUERY = new BasicProperty<TransactionQuery, TransactionSearchData>("query", TransactionQuery.class, TransactionSearchData.class);
    /**
     * Declared with the concrete element type TransferFilterVO, while the accessors use wildcard
     * lists.
     */
    public static final ListProperty<TransferFilterVO, TransactionSearchData> TRANSFER_FILTERS = new ListProperty<TransferFilterVO, TransactionSearchData>("transferFilters", TransferFilterVO.class, TransactionSearchData.class);

    public List<AccessClientDetailedVO> getAccessClients() {
        return get(ACCESS_CLIENTS);
    }

    public void setAccessClients(final List<AccessClientDetailedVO> accessClients) {
        set(ACCESS_CLIENTS, accessClients);
    }

    public InternalAccountOwner getAccountOwner() {
        return get(ACCOUNT_OWNER);
    }

    public void setAccountOwner(final InternalAccountOwner accountOwner) {
        set(ACCOUNT_OWNER, accountOwner);
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }

    public boolean isCanViewAuthorized() {
        return get(CAN_VIEW_AUTHORIZED);
    }

    public void setCanViewAuthorized(final boolean canViewAuthorized) {
        set(CAN_VIEW_AUTHORIZED, canViewAuthorized);
    }

    public boolean isCanViewScheduled() {
        return get(CAN_VIEW_SCHEDULED);
    }

    public void setCanViewScheduled(final boolean canViewScheduled) {
        set(CAN_VIEW_SCHEDULED, canViewScheduled);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public List<BasicGroupVO> getManagedGroups() {
        return get(MANAGED_GROUPS);
    }

    public void setManagedGroups(final List<BasicGroupVO> managedGroups) {
        set(MANAGED_GROUPS, managedGroups);
    }

    public List<OperatorVO> getOperators() {
        return get(OPERATORS);
    }

    public void setOperators(final List<OperatorVO> operators) {
        set(OPERATORS, operators);
    }

    public List<PeriodPreselectorOptionData> getPreselectedPeriods() {
        return get(PRESELECTED_PERIODS);
    }

    public void setPreselectedPeriods(final List<PeriodPreselectorOptionData> preselectedPeriods) {
        set(PRESELECTED_PERIODS, preselectedPeriods);
    }

    public TransactionQuery getQuery() {
        return get(QUERY);
    }

    public void setQuery(final TransactionQuery query) {
        set(QUERY, query);
    }

    /**
     * Returning List<TransferFilterVO> as List<? extends TransferFilterVO> is a widening the
     * compiler accepts. Callers can read the elements as TransferFilterVO but cannot add to the
     * list through this type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<? extends TransferFilterVO> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    /**
     * The setter casts the wildcard list to List<TransferFilterVO> to match TRANSFER_FILTERS. The
     * cast is unchecked and erased, so it neither checks nor copies elements at runtime, and later
     * reads through getTransferFilters see the list as plain TransferFilterVO.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setTransferFilters(final List<? extends TransferFilterVO> transferFilters) {
        set(TRANSFER_FILTERS, (List<TransferFilterVO>) transferFilters);
    }
}
