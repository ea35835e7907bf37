package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.services.users.RecordService;

/**
 * Internal record operations used by other services, such as counts, single-form lookups and plain
 * listings by type and owner.
 */
public interface RecordServiceLocal extends CRUDServiceLocal<Record, RecordDTO, RecordData, RecordDataParams>,
        RecordService {

    /**
     * Attribute names for a record's owning user and its record type.
     */
    static final String ATTR_USER = "user";
    static final String ATTR_RECORD_TYPE = "recordType";

    /**
     * Returns if the given record type can be changed to the single form results layout
     */
    boolean canChangeToSingleForm(RecordType recordType);

    /**
     * Returns the records count by system record type
     */
    int getRecordsCount(SystemRecordType recordType);

    /**
     * Returns the records count by user record type and user
     */
    int getRecordsCount(UserRecordType recordType, User user);

    /**
     * List the records count by record type and user.
     */
    List<RecordTypeCountVO> getRecordTypeCount(User user);

    /**
     * Returns the user record types for general search
     */
    List<UserRecordType> getSharedSearchableRecordTypes();

    /**
     * Returns the single form record based on the record type
     */
    SystemRecord getSingleFormRecord(SystemRecordType recordType);

    /**
     * Returns the single form record based on the record type and the user
     */
    UserRecord getSingleFormRecord(UserRecordType recordType, User user);

    /**
     * Returns the system record types count
     */
    List<RecordTypeCountVO> getSystemRecordTypeCount();

    /**
     * Returns the existing records for given system record type
     */
    List<SystemRecord> listSystem(final SystemRecordType recordType);

    /**
     * Returns the existing records for given user record type and owner
     */
    List<UserRecord> listUser(final UserRecordType recordType, final User user);

}
