package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for transfer fee operations
 */
public interface TransferFeeService extends CRUDService<TransferFeeDTO, TransferFeeData, TransferTypeVO> {

    /**
     * Lists the transfer fee for the given transfer type
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferFeeVO> list(TransferTypeVO transferType);

    /**
     * Lists the possible generated transfer types
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferTypeWithCurrencyVO> listPossibleGeneratedTransferTypes(TransferFeeDTO params) throws FrameworkException;
}
