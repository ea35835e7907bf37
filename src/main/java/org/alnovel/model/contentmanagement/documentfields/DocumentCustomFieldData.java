package org.alnovel.model.contentmanagement.documentfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing a form field of a dynamic document.
 */
public class DocumentCustomFieldData extends CustomFieldData<DocumentCustomFieldDTO> {

    /**
     * Only binds CustomFieldData to DocumentCustomFieldDTO; it adds no properties.
     */
    private static final long serialVersionUID = 1L;
}
