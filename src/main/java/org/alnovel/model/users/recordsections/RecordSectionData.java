/*
 * Wraps a RecordSectionDTO in EntityData and adds the list of all custom fields as CustomFieldVO
 * entries. This is the same element type as RecordSectionDTO.SELECTED_FIELDS, so entries from the
 * two can be compared directly.
 */
package org.alnovel.model.users.recordsections;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data for editing a section of a record type.
 */
public class RecordSectionData extends EntityData<RecordSectionDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomFieldVO, RecordSectionData> ALL_CUSTOM_FIELDS = new ListProperty<CustomFieldVO, RecordSectionData>("allCustomFields",
            CustomFieldVO.class, RecordSectionData.class);

    public List<CustomFieldVO> getAllCustomFields() {
        return get(ALL_CUSTOM_FIELDS);
    }

    public void setAllCustomFields(final List<CustomFieldVO> allCustomFields) {
        set(ALL_CUSTOM_FIELDS, allCustomFields);
    }
}
