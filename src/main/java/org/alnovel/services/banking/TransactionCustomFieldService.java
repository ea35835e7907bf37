package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for transaction custom field operations
 */
public interface TransactionCustomFieldService extends BaseCustomFieldService<TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {

    /**
     * Adds the relation
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void addRelation(TransferTypeVO transferType, CustomFieldVO customField) throws EntityNotFoundException;

    /**
     * Lists the transaction custom field entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransactionCustomFieldDetailedVO> list();

    /**
     * Lists all related
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> listAllRelated(TransferTypeVO transferType) throws FrameworkException, EntityNotFoundException;

    /**
     * Lists the related
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> listRelated(TransferTypeVO transferType) throws EntityNotFoundException;

    /**
     * Removes the relation
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeRelation(TransferTypeVO transferType, CustomFieldVO customField) throws EntityNotFoundException;
}
