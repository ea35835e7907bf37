package org.alnovel.services.banking;

import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for transfer type operations
 */
public interface TransferTypeService extends CRUDService<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    /**
     * Searches the transfer type for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<TransferTypeVO> search(TransferTypeQuery params);
}
