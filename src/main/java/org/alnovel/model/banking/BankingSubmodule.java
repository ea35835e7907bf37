/*
 * Enumerates the banking submodules. The one module() override returns Module.BANKING for every
 * constant, so no constant needs a body of its own.
 */
package org.alnovel.model.banking;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The possible values of banking submodule.
 */
public enum BankingSubmodule implements Submodule {

    ACCOUNTS, ACCOUNT_FEES, ACCOUNT_TYPES, AUTHORIZATIONS, AUTHORIZATION_LEVELS, AUTHORIZATION_ROLES, CURRENCIES, PAY, RATES, TRANSACTIONS, TRANSACTION_FIELDS, TRANSFERS, TRANSFER_FEES, TRANSFER_FILTERS, TRANSFER_STATUS, TRANSFER_TYPES, VOUCHERS, VOUCHER_CONFIGURATIONS, VOUCHER_TYPES;

    @Override
    public Module module() {
        return Module.BANKING;
    }
}
