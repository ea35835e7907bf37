package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.RecordTypeWithMenuVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for record type operations
 */
public interface RecordTypeService extends CRUDService<RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    /**
     * Lists the record type entries
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordTypeVO> list();

    /**
     * Lists the record types for general search
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordTypeWithMenuVO> listRecordTypesForGeneralSearch() throws FrameworkException;
}
