package org.alnovel.model.users.contactinfos;

import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * Holds the fields of a custom field of contact informations.
 */
public class ContactInfoFieldDTO extends CustomFieldDTO {

    /**
     * Declares no properties beyond those of CustomFieldDTO.
     */
    private static final long serialVersionUID = 1L;
}
