package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operationfields.CustomOperationFieldDTO;
import org.alnovel.model.system.operationfields.CustomOperationFieldData;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;

/**
 * Service for custom operation field operations
 */
public interface CustomOperationFieldService extends BaseCustomFieldService<CustomOperationFieldDTO, CustomOperationFieldData, CustomOperationVO> {

    /**
     * Lists the custom operation field for the given cusom operation VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list(CustomOperationVO cusomOperationVO);
}
