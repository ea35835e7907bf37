/*
 * Holds the editable state of a record: its record type, its custom field values, and who created
 * and last modified it and when. Because it implements ModelWithCustomValues with
 * CustomFieldValueDTO, code written for any model with custom values can read and replace the
 * values through getCustomValues and setCustomValues. The class is abstract. SystemRecordDTO
 * extends it without adding fields, and every value lives under a typed property key in the
 * inherited entity store.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Holds the fields of a record, which is a set of custom field values of a record type.
 */
public abstract class RecordDTO extends EntityDTO implements ModelWithCustomValues<CustomFieldValueDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordDTO> TYPE = new BasicProperty<RecordTypeVO, RecordDTO>("type", RecordTypeVO.class, RecordDTO.class);
    /**
     * Declared as a ListProperty with CustomFieldValueDTO as the element class, unlike the
     * single-valued BasicProperty keys around it.
     */
    public static final ListProperty<CustomFieldValueDTO, RecordDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, RecordDTO>("customValues",
            CustomFieldValueDTO.class, RecordDTO.class);
    /**
     * Creation and last modification are tracked as two separate pairs, each made of a DateTime
     * and the UserVO responsible.
     */
    public static final BasicProperty<DateTime, RecordDTO> CREATION_DATE = new BasicProperty<DateTime, RecordDTO>("creationDate", DateTime.class, RecordDTO.class);
    public static final BasicProperty<UserVO, RecordDTO> CREATED_BY = new BasicProperty<UserVO, RecordDTO>("createdBy", UserVO.class, RecordDTO.class);
    public static final BasicProperty<DateTime, RecordDTO> LAST_MODIFIED_DATE = new BasicProperty<DateTime, RecordDTO>("lastModifiedDate", DateTime.class,
            RecordDTO.class);
    public static final BasicProperty<UserVO, RecordDTO> MODIFIED_BY = new BasicProperty<UserVO, RecordDTO>("modifiedBy", UserVO.class, RecordDTO.class);

    public UserVO getCreatedBy() {
        return get(CREATED_BY);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public DateTime getLastModifiedDate() {
        return get(LAST_MODIFIED_DATE);
    }

    public UserVO getModifiedBy() {
        return get(MODIFIED_BY);
    }

    public RecordTypeVO getType() {
        return get(TYPE);
    }

    public void setCreatedBy(final UserVO createdBy) {
        set(CREATED_BY, createdBy);
    }

    public void setCreationDate(final DateTime creationDate) {
        set(CREATION_DATE, creationDate);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setLastModifiedDate(final DateTime lastModifiedDate) {
        set(LAST_MODIFIED_DATE, lastModifiedDate);
    }

    public void setModifiedBy(final UserVO modifiedBy) {
        set(MODIFIED_BY, modifiedBy);
    }

    public void setType(final RecordTypeVO type) {
        set(TYPE, type);
    }
}
