package org.alnovel.services.banking;

import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for account fee operations
 */
public interface AccountFeeService extends CRUDService<AccountFeeDTO, AccountFeeData, AccountTypeVO> {

    /**
     * Searches the account fee for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountFeeVO> search(AccountFeeQuery query);
}
