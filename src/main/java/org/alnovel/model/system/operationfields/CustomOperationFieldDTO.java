/*
 * Extends a custom field with a reference to the custom operation that owns it, so the field
 * serves as a form parameter of that operation. The reference is stored through the inherited bean
 * property mechanism.
 */
package org.alnovel.model.system.operationfields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Holds a form parameter of a custom operation.
 */
public class CustomOperationFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Single-valued link to the owning operation, held as a CustomOperationVO reference.
     */
    public static final BasicProperty<CustomOperationVO, CustomOperationFieldDTO> CUSTOM_OPERATION =
            new BasicProperty<CustomOperationVO, CustomOperationFieldDTO>("customOperation", CustomOperationVO.class, CustomOperationFieldDTO.class);

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }
}
