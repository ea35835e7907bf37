/*
 * Describes a section of a record type: the record type it belongs to and the custom fields
 * selected for it, each kept under a static property constant. The selected fields are a Set, so a
 * field appears at most once per section. RecordSectionData carries the list of all custom fields
 * alongside an instance of this class.
 */
package org.alnovel.model.users.recordsections;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Holds the fields of a section which groups custom fields of a record type.
 */
public class RecordSectionDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Points back to the owning type as a RecordTypeVO, not a full RecordTypeDTO.
     */
    public static final BasicProperty<RecordTypeVO, RecordSectionDTO> RECORD_TYPE = new BasicProperty<RecordTypeVO, RecordSectionDTO>("recordType",
            RecordTypeVO.class, RecordSectionDTO.class);
    public static final SetProperty<CustomFieldVO, RecordSectionDTO> SELECTED_FIELDS = new SetProperty<CustomFieldVO, RecordSectionDTO>("selectedFields",
            CustomFieldVO.class, RecordSectionDTO.class);

    public RecordTypeVO getRecordType() {
        return get(RECORD_TYPE);
    }

    public Set<CustomFieldVO> getSelectedFields() {
        return get(SELECTED_FIELDS);
    }

    public void setRecordType(final RecordTypeVO recordType) {
        set(RECORD_TYPE, recordType);
    }

    public void setSelectedFields(final Set<CustomFieldVO> selectedFields) {
        set(SELECTED_FIELDS, selectedFields);
    }
}
