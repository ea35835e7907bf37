/*
 * Declares the option lists that a transaction search is filled from: access clients, account
 * types, channels, managed groups, operators, period presets and transfer filters. Both
 * PaymentRequestSearchOverviewData and TransferSearchData implement it, so code can fill or read
 * either one the same way. The interface fixes only the getters and setters; each implementor
 * chooses how the lists are stored.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;

/**
 * Itrans search data.
 */
public interface ITransSearchData {

    List<AccessClientDetailedVO> getAccessClients();

    List<AccountTypeWithCurrencyVO> getAccountTypes();

    List<ChannelVO> getChannels();

    List<BasicGroupVO> getManagedGroups();

    List<OperatorVO> getOperators();

    List<PeriodPreselectorOptionData> getPreselectedPeriods();

    /**
     * The wildcard lets an implementation return a list of any TransferFilterVO subtype.
     */
    List<? extends TransferFilterVO> getTransferFilters();

    void setAccessClients(List<AccessClientDetailedVO> accessClients);

    void setAccountTypes(List<AccountTypeWithCurrencyVO> accountTypes);

    void setChannels(List<ChannelVO> channels);

    void setManagedGroups(List<BasicGroupVO> managedGroups);

    void setOperators(List<OperatorVO> operators);

    void setPreselectedPeriods(List<PeriodPreselectorOptionData> preselectedPeriods);

    /**
     * Accepts a list of any TransferFilterVO subtype, to match the getter's wildcard.
     */
    void setTransferFilters(List<? extends TransferFilterVO> transferFilters);
}
