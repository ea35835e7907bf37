package org.alnovel.impl.system;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Group;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * Exposes the user account balance calculation so it can be called outside the report flow.
 */
public interface FinancialSubReportsTestableHandler extends FinancialSubReportsHandler {

    /**
     * Calculates the total amount for all transactions from / to the given user
     * account type for at give date of given user groups
     */
    CurrencyAmountDTO getBalanceForUserAccountType(UserAccountType accountType, Set<? extends Group> groups, Date date);
}
