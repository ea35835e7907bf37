/*
 * Gives the editor of a record extension point the RecordTypeVO options for
 * RecordExtensionPointDTO.RECORD_TYPES, alongside the groups inherited from
 * ExtensionPointWithGroupData and the nature and scripts from ExtensionPointData.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for editing a record extension point: the record types to choose from.
 */
public class RecordExtensionPointData extends ExtensionPointWithGroupData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<RecordTypeVO, RecordExtensionPointData> RECORD_TYPES = new ListProperty<RecordTypeVO, RecordExtensionPointData>(
            "recordTypes", RecordTypeVO.class, RecordExtensionPointData.class);

    public List<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }
}
