/*
 * Gathers what is needed to show or edit one record. That covers the wrapped RecordDTO (given
 * through the EntityData type parameter), the record type, a display text, the detailed field
 * definitions, and which of those fields may be edited. It also holds whether removal is allowed
 * and the custom operations available. The record's values stay in the DTO, while this class
 * carries what may be done with them.
 */
package org.alnovel.model.users.records;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for viewing, creating or editing a record.
 */
public class RecordData extends EntityData<RecordDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordData> RECORD_TYPE = new BasicProperty<RecordTypeVO, RecordData>("recordType", RecordTypeVO.class,
            RecordData.class);
    public static final BasicProperty<String, RecordData> DISPLAY = new BasicProperty<String, RecordData>("display", String.class, RecordData.class);
    /**
     * Field definitions in list order. Editability is not a flag on each field but a separate set
     * of ids, so checking whether a field is editable means looking up its id in
     * EDITABLE_FIELD_IDS.
     */
    public static final ListProperty<RecordCustomFieldDetailedVO, RecordData> FIELDS = new ListProperty<RecordCustomFieldDetailedVO, RecordData>("fields",
            RecordCustomFieldDetailedVO.class, RecordData.class);
    /**
     * Held as a Set, so an id is present at most once no matter how often it is added.
     */
    public static final SetProperty<Long, RecordData> EDITABLE_FIELD_IDS = new SetProperty<Long, RecordData>("editableFieldIds", Long.class, RecordData.class);
    /**
     * Built with false as the fourth argument; isCanRemove unboxes the stored value into a
     * primitive boolean.
     */
    public static final BasicProperty<Boolean, RecordData> CAN_REMOVE = new BasicProperty<Boolean, RecordData>("canRemove", Boolean.class, RecordData.class, false);
    public static final ListProperty<CustomOperationVO, RecordData> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, RecordData>("customOperations",
            CustomOperationVO.class, RecordData.class);

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public String getDisplay() {
        return get(DISPLAY);
    }

    public Set<Long> getEditableFieldIds() {
        return get(EDITABLE_FIELD_IDS);
    }

    public List<RecordCustomFieldDetailedVO> getFields() {
        return get(FIELDS);
    }

    public RecordTypeVO getRecordType() {
        return get(RECORD_TYPE);
    }

    public boolean isCanRemove() {
        return get(CAN_REMOVE);
    }

    public void setCanRemove(final boolean canRemove) {
        set(CAN_REMOVE, canRemove);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setDisplay(final String display) {
        set(DISPLAY, display);
    }

    public void setEditableFieldIds(final Set<Long> editableFieldIds) {
        set(EDITABLE_FIELD_IDS, editableFieldIds);
    }

    public void setFields(final List<RecordCustomFieldDetailedVO> fields) {
        set(FIELDS, fields);
    }

    public void setRecordType(final RecordTypeVO recordType) {
        set(RECORD_TYPE, recordType);
    }
}
