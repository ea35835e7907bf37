/*
 * Holds a record linked by a custom field value: the full RecordVO sits under the RECORD property,
 * beside the id, name and internal name kept by LinkedEntityVO.
 */
package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.records.RecordVO;

/**
 * A record linked by a custom field value.
 */
public class LinkedRecordVO extends LinkedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed key through which getRecord and setRecord store the record, so neither needs a cast.
     */
    public static final BasicProperty<RecordVO, LinkedRecordVO> RECORD = new BasicProperty<RecordVO, LinkedRecordVO>(
            "record", RecordVO.class, LinkedRecordVO.class);

    public LinkedRecordVO() {
    }

    public LinkedRecordVO(final Long id) {
        super(id);
    }

    public RecordVO getRecord() {
        return get(RECORD);
    }

    public void setRecord(final RecordVO record) {
        set(RECORD, record);
    }
}
