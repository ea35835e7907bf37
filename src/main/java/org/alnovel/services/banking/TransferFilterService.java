package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterDTO;
import org.alnovel.model.banking.transferfilters.TransferFilterData;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for transfer filter operations
 */
public interface TransferFilterService extends CRUDService<TransferFilterDTO, TransferFilterData, AccountTypeVO> {

    /**
     * Lists the transfer filter for the given from account type
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferFilterWithAccountTypeVO> list(AccountTypeVO fromAccountType, AccountTypeVO toAccountType) throws FrameworkException;

    /**
     * Searches the transfer filter for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransferFilterVO> search(TransferFilterQuery query);
}
