/*
 * Adds a list of record types, stored under its own TYPES list key, to the user record search data
 * it extends; nothing else is added.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for searching records of several user record types by their shared fields.
 */
public class SharedRecordFieldsSearchData extends UserRecordSearchData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<RecordTypeVO, SharedRecordFieldsSearchData> TYPES = new ListProperty<RecordTypeVO, SharedRecordFieldsSearchData>("types",
            RecordTypeVO.class, SharedRecordFieldsSearchData.class);

    public List<RecordTypeVO> getTypes() {
        return get(TYPES);
    }

    public void setTypes(final List<RecordTypeVO> types) {
        set(TYPES, types);
    }
}
