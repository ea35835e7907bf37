/*
 * Carries the profile field value that a change-field bulk action writes. It adds this value,
 * stored through the FIELD_VALUE descriptor, to the shared BulkActionDTO properties.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * A bulk action which sets the value of a profile field.
 */
public class ChangeFieldValueBulkActionDTO extends BulkActionDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Holds a single CustomFieldValueDTO, so one action carries one field value.
     */
    public static final BasicProperty<CustomFieldValueDTO, ChangeFieldValueBulkActionDTO> FIELD_VALUE =
            new BasicProperty<CustomFieldValueDTO, ChangeFieldValueBulkActionDTO>("fieldValue", CustomFieldValueDTO.class, ChangeFieldValueBulkActionDTO.class);

    public CustomFieldValueDTO getFieldValue() {
        return get(FIELD_VALUE);
    }

    public void setFieldValue(final CustomFieldValueDTO fieldValue) {
        set(FIELD_VALUE, fieldValue);
    }
}
