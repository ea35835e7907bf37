package org.alnovel.model.system.operationfields;

import org.alnovel.model.system.fields.CustomFieldData;

/**
 * Data for editing a form parameter of a custom operation.
 */
public class CustomOperationFieldData extends CustomFieldData<CustomOperationFieldDTO> {

    /**
     * Adds nothing to CustomFieldData; the type argument only ties the edited DTO to a custom
     * operation field.
     */
    private static final long serialVersionUID = 1L;
}
