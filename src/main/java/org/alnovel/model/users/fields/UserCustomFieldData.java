package org.alnovel.model.users.fields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing a custom profile field of users.
 */
public class UserCustomFieldData extends CustomFieldData<UserCustomFieldDTO> {

    /**
     * Adds nothing of its own. It fixes the DTO type of CustomFieldData to UserCustomFieldDTO.
     */
    private static final long serialVersionUID = 1L;
}
