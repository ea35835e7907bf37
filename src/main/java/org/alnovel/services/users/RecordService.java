package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for record operations
 */
public interface RecordService extends CRUDService<RecordDTO, RecordData, RecordDataParams> {

    /**
     * Exports the record to CSV
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream exportToCSV(RecordQuery query);

    /**
     * Returns the record type count
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordTypeCountVO> getRecordTypeCount(InternalAccountOwner owner) throws FrameworkException;

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecordSearchData getSearchData(RecordTypeVO recordTypeVO, UserLocatorVO locator);

    /**
     * Returns the shared fields search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SharedRecordFieldsSearchData getSharedFieldsSearchData();

    /**
     * Returns the tiled records data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TiledRecordsData getTiledRecordsData(RecordTypeVO recordTypeVO, UserLocatorVO locator);

    /**
     * Loads the VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecordVO loadVO(Long id) throws FrameworkException;

    /**
     * Searches the record for the given query
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<RecordVO> search(RecordQuery query) throws QueryParseException;
}
