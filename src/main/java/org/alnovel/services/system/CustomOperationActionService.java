package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.operations.CustomOperationActionDTO;
import org.alnovel.model.system.operations.CustomOperationActionData;
import org.alnovel.model.system.operations.CustomOperationActionDataParams;
import org.alnovel.model.system.operations.CustomOperationActionVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for custom operation action operations
 */
public interface CustomOperationActionService extends CRUDService<CustomOperationActionDTO, CustomOperationActionData, CustomOperationActionDataParams> {

    /**
     * Lists the custom operation action for the given owner operation
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomOperationActionVO> list(CustomOperationVO ownerOperation) throws FrameworkException;
}
