/*
 * Represents a record for reading and listing: its type, a display text, the creation and
 * last-modification user and date, and its custom field values. It mirrors RecordDTO, but adds
 * DISPLAY and holds CustomFieldValueVO entries instead of DTOs. Unlike RecordDTO it is concrete
 * and can be built from an id alone. SystemRecordVO extends it without adding fields, and
 * TiledRecordsData keeps a list of it as results.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * Value object for a record.
 */
public class RecordVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<RecordTypeVO, RecordVO> TYPE = new BasicProperty<RecordTypeVO, RecordVO>("type", RecordTypeVO.class, RecordVO.class);
    /**
     * Text used to show the record; RecordDTO has no such key, while RecordData carries its own
     * DISPLAY.
     */
    public static final BasicProperty<String, RecordVO> DISPLAY = new BasicProperty<String, RecordVO>("display", String.class, RecordVO.class);
    public static final BasicProperty<DateTime, RecordVO> CREATION_DATE = new BasicProperty<DateTime, RecordVO>("creationDate", DateTime.class, RecordVO.class);
    public static final BasicProperty<UserVO, RecordVO> CREATED_BY = new BasicProperty<UserVO, RecordVO>("createdBy", UserVO.class, RecordVO.class);
    public static final BasicProperty<DateTime, RecordVO> LAST_MODIFIED_DATE = new BasicProperty<DateTime, RecordVO>("lastModifiedDate", DateTime.class, RecordVO.class);
    public static final BasicProperty<UserVO, RecordVO> MODIFIED_BY = new BasicProperty<UserVO, RecordVO>("modifiedBy", UserVO.class, RecordVO.class);
    /**
     * Holds the values as CustomFieldValueVO, where RecordDTO's matching key holds
     * CustomFieldValueDTO.
     */
    public static final ListProperty<CustomFieldValueVO, RecordVO> CUSTOM_VALUES = new ListProperty<CustomFieldValueVO, RecordVO>("customValues",
            CustomFieldValueVO.class, RecordVO.class);

    public RecordVO() {
    }

    /**
     * Passes the id to EntityVO, so an existing record can be referred to by id without setting
     * any of its other values.
     */
    public RecordVO(final Long id) {
        super(id);
    }

    public UserVO getCreatedBy() {
        return get(CREATED_BY);
    }

    public DateTime getCreationDate() {
        return get(CREATION_DATE);
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public String getDisplay() {
        return get(DISPLAY);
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

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public void setDisplay(final String display) {
        set(DISPLAY, display);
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
