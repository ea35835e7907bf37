package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordfields.RecordCustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseCustomFieldService;

/**
 * Service for record custom field operations
 */
public interface RecordCustomFieldService extends BaseCustomFieldService<RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> {

    /**
     * Links the shared
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void linkShared(RecordTypeVO recordType, CustomFieldVO field) throws FrameworkException;

    /**
     * Lists the record custom field for the given record type
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordCustomFieldVO> list(RecordTypeVO recordType);

    /**
     * Lists the shared
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> listShared();

    /**
     * Saves the order on type
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOrderOnType(RecordTypeVO type, List<CustomFieldVO> customFields) throws FrameworkException;

    /**
     * Unlinks the shared
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void unlinkShared(RecordTypeVO recordType, CustomFieldVO field) throws FrameworkException;
}
