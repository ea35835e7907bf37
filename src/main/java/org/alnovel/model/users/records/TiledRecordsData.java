/*
 * Extends the record data with the list of existing records and a flag for whether new ones may be
 * created, so one object carries both the record form data and the records shown with it.
 */
package org.alnovel.model.users.records;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * Data for a record type shown as tiles: a record form together with the existing records.
 */
public class TiledRecordsData extends RecordData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<RecordVO, TiledRecordsData> RESULTS = new ListProperty<RecordVO, TiledRecordsData>("results", RecordVO.class,
            TiledRecordsData.class);
    public static final BasicProperty<Boolean, TiledRecordsData> CAN_CREATE_NEW = new BasicProperty<Boolean, TiledRecordsData>("canCreateNew", Boolean.class,
            TiledRecordsData.class, false);

    public List<RecordVO> getResults() {
        return get(RESULTS);
    }

    public boolean isCanCreateNew() {
        return get(CAN_CREATE_NEW);
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        set(CAN_CREATE_NEW, canCreateNew);
    }

    /**
     * Copies the incoming list into a new ArrayList<RecordVO>, which lets callers pass a list of a
     * RecordVO subclass such as SystemRecordVO. A null argument is stored as null rather than as
     * an empty list.
     */
    public void setResults(final List<? extends RecordVO> results) {
        set(RESULTS, results == null ? null : new ArrayList<RecordVO>(results));
    }
}
