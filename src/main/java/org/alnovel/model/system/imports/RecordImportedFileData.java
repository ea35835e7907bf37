/*
 * Extends ImportedFileData with a list of RecordTypeVO, the same element type that
 * RecordImportedFileDTO stores singly in TYPE, read and written through the inherited get and set.
 */
package org.alnovel.model.system.imports;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for importing records: the record types to choose from.
 */
public class RecordImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<RecordTypeVO, RecordImportedFileData> TYPES = new ListProperty<RecordTypeVO, RecordImportedFileData>(
            "types", RecordTypeVO.class, RecordImportedFileData.class);

    public List<RecordTypeVO> getTypes() {
        return get(TYPES);
    }

    public void setTypes(final List<RecordTypeVO> types) {
        set(TYPES, types);
    }
}
