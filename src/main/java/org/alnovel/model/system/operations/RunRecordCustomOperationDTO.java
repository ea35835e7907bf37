/*
 * Adds a RecordVO under RECORD to what RunCustomOperationDTO already carries. The generic
 * constructor lets a caller build an instance with one property already set.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.users.records.RecordVO;

/**
 * The parameters to run a custom operation for a record.
 */
public class RunRecordCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordVO, RunRecordCustomOperationDTO> RECORD = new BasicProperty<RecordVO, RunRecordCustomOperationDTO>(
            "record", RecordVO.class, RunRecordCustomOperationDTO.class);

    /**
     * This no-argument constructor has to be written out because declaring the generic constructor
     * removes Java's implicit default one.
     */
    public RunRecordCustomOperationDTO() {
    }

    /**
     * Creates a bean with the given property set
     */
    public <T> RunRecordCustomOperationDTO(final Property<T, ? super RunRecordCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public RecordVO getRecord() {
        return get(RECORD);
    }

    public void setRecord(final RecordVO record) {
        set(RECORD, record);
    }
}
