/*
 * Supplies a change-field bulk action with the custom fields whose values can be set. They are
 * stored as a list through the inherited property get and set.
 */
package org.alnovel.model.users.bulkactions;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * Data for running a bulk action which sets the value of a profile field.
 */
public class ChangeFieldValueBulkActionData extends BulkActionData {

    private static final long serialVersionUID = 1L;

    /**
     * Holds detailed field definitions, as opposed to the plain value that
     * ChangeFieldValueBulkActionDTO carries in fieldValue.
     */
    public static final ListProperty<CustomFieldDetailedVO, ChangeFieldValueBulkActionData> CUSTOM_FIELDS =
            new ListProperty<CustomFieldDetailedVO, ChangeFieldValueBulkActionData>("customFields", CustomFieldDetailedVO.class, ChangeFieldValueBulkActionData.class);

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }
}
