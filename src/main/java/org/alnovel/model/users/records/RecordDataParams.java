/*
 * Names what to load before creating or editing a record: the record type and a user locator
 * identifying a user. Both are plain property keys with no default value, and the class has no
 * logic beyond reading and writing them.
 */
package org.alnovel.model.users.records;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters used to get the data for creating or editing a record.
 */
public class RecordDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordDataParams> RECORD_TYPE = new BasicProperty<RecordTypeVO, RecordDataParams>("recordType",
            RecordTypeVO.class, RecordDataParams.class);
    public static final BasicProperty<UserLocatorVO, RecordDataParams> USER = new BasicProperty<UserLocatorVO, RecordDataParams>("user", UserLocatorVO.class,
            RecordDataParams.class);

    public RecordTypeVO getRecordType() {
        return get(RECORD_TYPE);
    }

    public UserLocatorVO getUser() {
        return get(USER);
    }

    public void setRecordType(final RecordTypeVO recordType) {
        set(RECORD_TYPE, recordType);
    }

    public void setUser(final UserLocatorVO user) {
        set(USER, user);
    }
}
