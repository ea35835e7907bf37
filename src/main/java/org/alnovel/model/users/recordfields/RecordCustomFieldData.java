/*
 * Pairs the editable record custom field DTO, given through the CustomFieldData type parameter,
 * with a max colspan integer. That integer is stored under a key built with 0 as its fourth
 * argument and read back as a primitive int.
 */
package org.alnovel.model.users.recordfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing a custom field of a record type.
 */
public class RecordCustomFieldData extends CustomFieldData<RecordCustomFieldDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Integer, RecordCustomFieldData> MAX_COLSPAN = new BasicProperty<Integer, RecordCustomFieldData>("maxColspan", Integer.class,
            RecordCustomFieldData.class, 0);

    public int getMaxColspan() {
        return get(MAX_COLSPAN);
    }

    public void setMaxColspan(final int maxColspan) {
        set(MAX_COLSPAN, maxColspan);
    }
}
