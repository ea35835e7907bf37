/*
 * Carries one permission entry that ties a record type and one of its custom fields to four
 * independent flags: view, create, edit and remove. Each static BasicProperty names a key and
 * value class, and the getters and setters pass that descriptor to the inherited get and set, so
 * all state lives in the base bean rather than in fields of this class. The flags are exposed as
 * primitive boolean, unboxed from the stored Boolean values.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Holds what a product grants over a field of records of a type.
 */
public class ProductRecordFieldDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The record type and the custom field together identify which field the four flags apply to;
     * they are the only non-Boolean properties and, unlike the flags, carry no trailing false
     * argument.
     */
    public static final BasicProperty<RecordTypeVO, ProductRecordFieldDTO> RECORD_TYPE = new BasicProperty<RecordTypeVO, ProductRecordFieldDTO>("recordType",
            RecordTypeVO.class, ProductRecordFieldDTO.class);
    public static final BasicProperty<CustomFieldVO, ProductRecordFieldDTO> CUSTOM_FIELD = new BasicProperty<CustomFieldVO, ProductRecordFieldDTO>("customField",
            CustomFieldVO.class, ProductRecordFieldDTO.class);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> VIEW = new BasicProperty<Boolean, ProductRecordFieldDTO>("view", Boolean.class,
            ProductRecordFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> CREATE = new BasicProperty<Boolean, ProductRecordFieldDTO>("create", Boolean.class,
            ProductRecordFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> EDIT = new BasicProperty<Boolean, ProductRecordFieldDTO>("edit", Boolean.class,
            ProductRecordFieldDTO.class, false);
    public static final BasicProperty<Boolean, ProductRecordFieldDTO> REMOVE = new BasicProperty<Boolean, ProductRecordFieldDTO>("remove", Boolean.class,
            ProductRecordFieldDTO.class, false);

    public CustomFieldVO getCustomField() {
        return get(CUSTOM_FIELD);
    }

    public RecordTypeVO getRecordType() {
        return get(RECORD_TYPE);
    }

    /**
     * Returns the stored CREATE value unboxed to boolean; a null stored value would make the
     * unboxing throw NullPointerException.
     */
    public boolean isCreate() {
        return get(CREATE);
    }

    public boolean isEdit() {
        return get(EDIT);
    }

    public boolean isRemove() {
        return get(REMOVE);
    }

    public boolean isView() {
        return get(VIEW);
    }

    public void setCreate(final boolean create) {
        set(CREATE, create);
    }

    public void setCustomField(final CustomFieldVO customField) {
        set(CUSTOM_FIELD, customField);
    }

    public void setEdit(final boolean edit) {
        set(EDIT, edit);
    }

    public void setRecordType(final RecordTypeVO recordType) {
        set(RECORD_TYPE, recordType);
    }

    public void setRemove(final boolean remove) {
        set(REMOVE, remove);
    }

    public void setView(final boolean view) {
        set(VIEW, view);
    }
}
