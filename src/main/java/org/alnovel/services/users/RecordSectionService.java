package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for record section operations
 */
public interface RecordSectionService extends CRUDService<RecordSectionDTO, RecordSectionData, RecordTypeVO> {

    /**
     * Lists the record section for the given record type
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordSectionVO> list(RecordTypeVO recordType) throws FrameworkException;

    /**
     * Moves the record section with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void move(Long id, boolean up) throws FrameworkException;
}
