package org.alnovel.model.system.operationfields;

import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * Holds a form parameter of a custom operation.
 */
public class CustomOperationFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;
}
