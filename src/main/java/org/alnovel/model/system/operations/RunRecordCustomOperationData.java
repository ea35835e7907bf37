/*
 * Extends RunCustomOperationData with the RecordVO the operation applies to, stored under RECORD
 * and read and written through Bean's get and set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.records.RecordVO;

/**
 * Data for running a custom operation for a record.
 */
public class RunRecordCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with this class as owner, so it is separate from the RECORD descriptors in the DTO
     * and params classes.
     */
    public static final BasicProperty<RecordVO, RunRecordCustomOperationData> RECORD = new BasicProperty<RecordVO, RunRecordCustomOperationData>(
            "record", RecordVO.class, RunRecordCustomOperationData.class);

    public RecordVO getRecord() {
        return get(RECORD);
    }

    public void setRecord(final RecordVO record) {
        set(RECORD, record);
    }
}
