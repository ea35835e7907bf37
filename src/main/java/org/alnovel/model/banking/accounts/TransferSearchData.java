/*
 * Holds the option lists for a transfer search, each stored through a ListProperty descriptor on
 * the inherited Bean. It is exposed through ITransSearchData so it can be handled like
 * PaymentRequestSearchOverviewData, but it adds transfer status flows instead of currencies. The
 * class is abstract, so it is only used through a subclass that inherits these lists and
 * descriptors.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * Data for transfer search.
 */
public abstract class TransferSearchData extends Bean implements ITransSearchData {

    private static final long serialVersionUID = 1L;

    /**
     * These descriptors are bound to TransferSearchData, not to PaymentRequestSearchOverviewData,
     * even where the names and element types match.
     */
    public static final ListProperty<AccessClientDetailedVO, TransferSearchData> ACCESS_CLIENTS = new ListProperty<AccessClientDetailedVO, TransferSearchData>("accessClients", AccessClientDetailedVO.class, TransferSearchData.class);
    public static final ListProperty<AccountTypeWithCurrencyVO, TransferSearchData> ACCOUNT_TYPES = new ListProperty<AccountTypeWithCurrencyVO, TransferSearchData>("accountTypes", AccountTypeWithCurrencyVO.class, TransferSearchData.class);
    public static final ListProperty<ChannelVO, TransferSearchData> CHANNELS = new ListProperty<ChannelVO, TransferSearchData>("channels", ChannelVO.class, TransferSearchData.class);
    public static final ListProperty<BasicGroupVO, TransferSearchData> MANAGED_GROUPS = new ListProperty<BasicGroupVO, TransferSearchData>("managedGroups", BasicGroupVO.class, TransferSearchData.class);
    public static final ListProperty<OperatorVO, TransferSearchData> OPERATORS = new ListProperty<OperatorVO, TransferSearchData>("operators", OperatorVO.class, TransferSearchData.class);
    public static final ListProperty<PeriodPreselectorOptionData, TransferSearchData> PRESELECTED_PERIODS = new ListProperty<PeriodPreselectorOptionData, TransferSearchData>("preselectedPeriods", PeriodPreselectorOptionData.class, TransferSearchData.class);
    /**
     * No ITransSearchData method covers this list; it is read and written only through this class.
     * Each element is a status flow that carries its statuses.
     */
    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferSearchData> TRANSFER_STATUS_FLOWS = new ListProperty<TransferStatusFlowWithStatusesVO, TransferSearchData>("transferStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferSearchData.class);
    /**
     * The element type is the base TransferFilterVO, which is why the interface's wildcard setter
     * needs the cast below.
     */
    public static final ListProperty<TransferFilterVO, TransferSearchData> TRANSFER_FILTERS = new ListProperty<TransferFilterVO, TransferSearchData>("transferFilters", TransferFilterVO.class, TransferSearchData.class);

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

    /**
     * Reachable only through this class or a subclass, not through the interface.
     */
    public List<TransferStatusFlowWithStatusesVO> getTransferStatusFlows() {
        return get(TRANSFER_STATUS_FLOWS);
    }

    /**
     * Replaces the whole list through set; no single flow is added or removed here.
     */
    public void setTransferStatusFlows(final List<TransferStatusFlowWithStatusesVO> transferStatusFlows) {
        set(TRANSFER_STATUS_FLOWS, transferStatusFlows);
    }

    /**
     * Returns the stored List<TransferFilterVO>, which is assignable to the wildcard type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<? extends TransferFilterVO> getTransferFilters() {
        return get(TRANSFER_FILTERS);
    }

    /**
     * This cast is unchecked because of erasure. A subtype list is stored as it is and the warning
     * is suppressed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setTransferFilters(final List<? extends TransferFilterVO> transferFilters) {
        set(TRANSFER_FILTERS, (List<TransferFilterVO>) transferFilters);
    }
}
