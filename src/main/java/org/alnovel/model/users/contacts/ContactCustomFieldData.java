package org.alnovel.model.users.contacts;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing a custom field of contacts.
 */
public class ContactCustomFieldData extends CustomFieldData<ContactCustomFieldDTO> {

    /**
     * Only binds CustomFieldData to ContactCustomFieldDTO and declares no properties.
     */
    private static final long serialVersionUID = 1L;
}
