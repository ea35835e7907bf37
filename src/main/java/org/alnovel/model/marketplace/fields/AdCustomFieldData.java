package org.alnovel.model.marketplace.fields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing an advertisement custom field.
 */
public class AdCustomFieldData extends CustomFieldData<AdCustomFieldDTO> {

    /**
     * Adds nothing beyond binding CustomFieldData to AdCustomFieldDTO.
     */
    private static final long serialVersionUID = 1L;
}
