/*
 * Adds the RecordVO to the operation identification inherited from RunCustomOperationDataParams,
 * so the operation, the parameter names already given and the record travel together in one bean.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.records.RecordVO;

/**
 * Identifies a custom operation to run for a record.
 */
public class RunRecordCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordVO, RunRecordCustomOperationDataParams> RECORD = new BasicProperty<RecordVO, RunRecordCustomOperationDataParams>(
            "record", RecordVO.class, RunRecordCustomOperationDataParams.class);

    public RecordVO getRecord() {
        return get(RECORD);
    }

    public void setRecord(final RecordVO record) {
        set(RECORD, record);
    }
}
