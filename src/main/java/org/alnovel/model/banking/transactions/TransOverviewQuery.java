/*
 * Read-only view of an overview query: an implementation exposes a currency plus source and
 * destination account types.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Trans overview query.
 */
public interface TransOverviewQuery {

    CurrencyVO getCurrency();

    AccountTypeVO getFromAccount();

    AccountTypeVO getToAccount();
}
