package org.alnovel.services.banking;

import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for account type operations
 */
public interface AccountTypeService extends CRUDService<AccountTypeDTO, AccountTypeData, AccountTypeNature> {

    /**
     * Searches the account type for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountTypeWithCurrencyVO> search(AccountTypeQuery query);
}
