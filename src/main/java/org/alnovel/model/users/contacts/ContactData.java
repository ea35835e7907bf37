/*
 * Bundles a ContactDTO, through EntityData, with what editing it needs alongside: detailed custom
 * fields, the ids of fields that may be edited, and custom operations. Each value lives under its
 * own static descriptor and is reached only through the matching getter and setter.
 */
package org.alnovel.model.users.contacts;

import java.util.List;
import java.util.Set;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Data for creating or editing a contact.
 */
public class ContactData extends EntityData<ContactDTO> {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomFieldDetailedVO, ContactData> CUSTOM_FIELDS = new ListProperty<CustomFieldDetailedVO, ContactData>("customFields",
            CustomFieldDetailedVO.class, ContactData.class);
    /**
     * A Set of Long, so each id appears at most once and carries no order. The ids are kept apart
     * from the CUSTOM_FIELDS list, and nothing here checks that each one matches a listed field.
     */
    public static final SetProperty<Long, ContactData> EDITABLE_CUSTOM_FIELD_IDS = new SetProperty<Long, ContactData>("editableCustomFieldIds", Long.class,
            ContactData.class);
    public static final ListProperty<CustomOperationVO, ContactData> CUSTOM_OPERATIONS = new ListProperty<CustomOperationVO, ContactData>("customOperations",
            CustomOperationVO.class, ContactData.class);

    public List<CustomFieldDetailedVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public List<CustomOperationVO> getCustomOperations() {
        return get(CUSTOM_OPERATIONS);
    }

    public Set<Long> getEditableCustomFieldIds() {
        return get(EDITABLE_CUSTOM_FIELD_IDS);
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        set(CUSTOM_OPERATIONS, customOperations);
    }

    public void setEditableCustomFieldIds(final Set<Long> editableCustomFieldIds) {
        set(EDITABLE_CUSTOM_FIELD_IDS, editableCustomFieldIds);
    }
}
