/*
 * Picks the page for a banking submodule and loads its code on demand through GWT code splitting.
 * The submodules fall into two groups, each tied to one split point. The first group holds the
 * currency, account type, fee, authorization level and role, transfer setting and voucher
 * configuration pages. The second holds the account, transfer, transaction, voucher and
 * authorization pages. When a group's code fragment arrives, onSuccess passes the submodule, the
 * page token, the callback and every instantiator of that group to the inherited instantiate.
 */
package org.alnovel.client.app.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.banking.accountfees.AccountFeesPageInstantiator;
import org.alnovel.client.app.banking.accounts.AccountsPageInstantiator;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageInstantiator;
import org.alnovel.client.app.banking.authorizationlevels.AuthorizationLevelsPageInstantiator;
import org.alnovel.client.app.banking.authorizationroles.AuthorizationRolesPageInstantiator;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageInstantiator;
import org.alnovel.client.app.banking.currencies.CurrenciesPageInstantiator;
import org.alnovel.client.app.banking.transactionfields.TransactionFieldsPageInstantiator;
import org.alnovel.client.app.banking.transactions.TransactionsPageInstantiator;
import org.alnovel.client.app.banking.transferfees.TransferFeesPageInstantiator;
import org.alnovel.client.app.banking.transferfilters.TransferFiltersPageInstantiator;
import org.alnovel.client.app.banking.transfers.TransfersPageInstantiator;
import org.alnovel.client.app.banking.transferstatus.TransferStatusPageInstantiator;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageInstantiator;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageInstantiator;
import org.alnovel.client.app.banking.vouchers.VouchersPageInstantiator;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.banking.BankingSubmodule;

public class BankingPageFactory extends AbstractPageFactory<BankingSubmodule> {

    public BankingPageFactory() {
        // The superclass is given the enum type whose constants reach build.
        super(BankingSubmodule.class);
    }

    @Override
    protected void build(final BankingSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        // Each case belongs to exactly one group, so its instantiator loads with the rest of that
        // group. A new submodule needs both a case label and its instantiator in that case's list,
        // or it falls through to the default and throws.
        switch (submodule) {
            case ACCOUNT_FEES:
            case ACCOUNT_TYPES:
            case AUTHORIZATION_LEVELS:
            case AUTHORIZATION_ROLES:
            case CURRENCIES:
            case TRANSACTION_FIELDS:
            case TRANSFER_FEES:
            case TRANSFER_FILTERS:
            case TRANSFER_STATUS:
            case TRANSFER_TYPES:
            case VOUCHER_CONFIGURATIONS:
                // The class literal names the split point, so all eleven submodules above share
                // one fragment. GWT downloads it once, and later pages in the group reuse it.
                GWT.runAsync(CurrenciesPageInstantiator.class, new AbstractRunAsyncCallback() {
                    public void onSuccess() {
                        // All eleven instantiators of the group are handed over, not only the one
                        // matching submodule; instantiate is left to choose among them.
                        instantiate(submodule, pageToken, callback, CurrenciesPageInstantiator.instance(), AccountTypesPageInstantiator.instance(), AccountFeesPageInstantiator.instance(), AuthorizationLevelsPageInstantiator.instance(), AuthorizationRolesPageInstantiator.instance(),
                                TransferFeesPageInstantiator.instance(), TransferFiltersPageInstantiator.instance(), TransferTypesPageInstantiator.instance(), TransactionFieldsPageInstantiator.instance(), TransferStatusPageInstantiator.instance(),
                                VoucherConfigurationsPageInstantiator.instance());
                    }
                });
                break;
            case ACCOUNTS:
            case AUTHORIZATIONS:
            case TRANSACTIONS:
            case TRANSFERS:
            case VOUCHER_TYPES:
            case VOUCHERS:
                // A second split point for the six operational submodules, so their code loads
                // apart from the configuration pages.
                GWT.runAsync(AccountsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    public void onSuccess() {
                        // The six instantiators here match the six case labels above.
                        instantiate(submodule, pageToken, callback, AccountsPageInstantiator.instance(), TransfersPageInstantiator.instance(), TransactionsPageInstantiator.instance(),
                                VoucherTypesPageInstantiator.instance(), VouchersPageInstantiator.instance(), AuthorizationsPageInstantiator.instance());
                    }
                });
                break;
            default:
                // Reached only for a constant listed in neither group.
                throw new IllegalStateException();
        }
    }
}
