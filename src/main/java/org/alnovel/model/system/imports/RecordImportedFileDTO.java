/*
 * Extends ImportedFileDTO with one more property, the RecordTypeVO of the imported records, stored
 * through the inherited get and set under the key type; every other file detail comes from the
 * parent.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * An imported file of records of a record type.
 */
public class RecordImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordImportedFileDTO> TYPE = new BasicProperty<RecordTypeVO, RecordImportedFileDTO>(
            "type", RecordTypeVO.class, RecordImportedFileDTO.class);

    public RecordTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final RecordTypeVO type) {
        set(TYPE, type);
    }
}
