/*
 * Holds the option lists for a payment request search, each stored through a ListProperty
 * descriptor on the inherited Bean. It implements ITransSearchData, so code written against that
 * interface can fill or read it. It also adds a currencies list that the interface does not
 * declare. These descriptors belong to this class and are separate from the same-named ones in
 * TransferSearchData, even though names and element types match for the shared lists.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * Data for payment request search overview.
 */
public class PaymentRequestSearchOverviewData extends Bean implements ITransSearchData {

    private static final long serialVersionUID = 1L;

    /**
     * Each ListProperty gets the property name, the element type and this owning class. The
     * constants below follow the same pattern.
     */
    public static final ListProperty<AccessClientDetailedVO, PaymentRequestSearchOverviewData> ACCESS_CLIENTS = new ListProperty<AccessClientDetailedVO, PaymentRequestSearchOverviewData>("accessClients", AccessClientDetailedVO.class, PaymentRequestSearchOverviewData.class);
    public static final ListProperty<AccountTypeWithCurrencyVO, PaymentRequestSearchOverviewData> ACCOUNT_TYPES = new ListProperty<AccountTypeWithCurrencyVO, PaymentRequestSearchOverviewData>("accountTypes", AccountTypeWithCurrencyVO.class, PaymentRequestSearchOverviewData.class);
    public static final ListProperty<ChannelVO, PaymentRequestSearchOverviewData> CHANNELS = new ListProperty<ChannelVO, PaymentRequestSearchOverviewData>("channels", ChannelVO.class, PaymentRequestSearchOverviewData.class);
    /**
     * CURRENCIES is the only list here without an interface method, so it can be reached only
     * through this concrete type.
     */
    public static final ListProperty<CurrencyVO, PaymentRequestSearchOverviewData> CURRENCIES = new ListProperty<CurrencyVO, PaymentRequestSearchOverviewData>("currencies", CurrencyVO.class, PaymentRequestSearchOverviewData.class);
    public static final ListProperty<BasicGroupVO, PaymentRequestSearchOverviewData> MANAGED_GROUPS = new ListProperty<BasicGroupVO, PaymentRequestSearchOverviewData>("managedGroups", BasicGroupVO.class, PaymentRequestSearchOverviewData.class);
    public static final ListProperty<OperatorVO, PaymentRequestSearchOverviewData> OPERATORS = new ListProperty<OperatorVO, PaymentRequestSearchOverviewData>("operators", OperatorVO.class, PaymentRequestSearchOverviewData.class);
    public static final ListProperty<PeriodPreselectorOptionData, PaymentRequestSearchOverviewData> PRESELECTED_PERIODS = new ListProperty<PeriodPreselectorOptionData, PaymentRequestSearchOverviewData>("preselectedPeriods", PeriodPreselectorOptionData.class, PaymentRequestSearchOverviewData.class);
    public static final ListProperty<TransferFilterVO, PaymentRequestSearchOverviewData> TRANSFER_FILTERS = new ListProperty<TransferFilterVO, PaymentRequestSearchOverviewData>("transferFilters", TransferFilterVO.class, PaymentRequestSearchOverviewData.class);

    public List<AccessClientDetailedVO> getAccessClients() {
        return get(ACCESS_CLIENTS);
    }

    /**
     * The list goes to set unchanged, with no null or empty check here.
     */
    public void setAccessClients(final List<AccessClientDetailedVO> accessClients) {
        set(ACCESS_CLIENTS, accessClients);
    }

    public List<AccountTypeWithCurrencyVO> getAccountTypes() {
        return get(ACCOUNT_TYPES);
    }

    public void setAccountTypes(final List<AccountTypeWithCurrencyVO> accountTypes) {
        set(ACCOUNT_TYPES, accountTypes);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    /**
     * Not declared in ITransSearchData, so a caller holding only the interface cannot reach the
     * currencies.
     */
    public List<CurrencyVO> getCurrencies() {
        return get(CURRENCIES);
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        set(CURRENCIES, currencies);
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

    /**
     * These are the period preset options offered by the search.
     */
    public List<PeriodPreselectorOptionData> getPreselectedPeriods() {
        return get(PRESELECTED_PERIODS);
    }

    public void setPreselectedPeriods(final List<PeriodPreselectorOptionData> preselectedPeriods) {
        set(PRESELECTED_PERIODS, preselectedPeriods);
    }

    /**
     * The stored list is typed List<TransferFilterVO>, which already matches the wildcard return
     * type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<? extends TransferFilterVO> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    /**
     * The cast is unchecked because generics are erased at runtime. A list of a TransferFilterVO
     * subtype is therefore stored as given and not converted, and the warning is suppressed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setTransferFilters(final List<? extends TransferFilterVO> transferFilters) {
        set(TRANSFER_FILTERS, (List<TransferFilterVO>) transferFilters);
    }
}
