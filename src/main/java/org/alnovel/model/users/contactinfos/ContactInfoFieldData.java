package org.alnovel.model.users.contactinfos;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing a custom field of contact informations.
 */
public class ContactInfoFieldData extends CustomFieldData<ContactInfoFieldDTO> {

    /**
     * Only binds CustomFieldData to ContactInfoFieldDTO and declares no properties.
     */
    private static final long serialVersionUID = 1L;
}
