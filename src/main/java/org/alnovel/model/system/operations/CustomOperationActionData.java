/*
 * Form data for editing one action. It extends EntityData for CustomOperationActionDTO and holds
 * the owner and action operations as CustomOperationWithParametersVO, not the plain
 * CustomOperationVO references the DTO carries.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * Data for editing an action of a custom operation.
 */
public class CustomOperationActionData extends EntityData<CustomOperationActionDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * These use the same property names as in CustomOperationActionDTO, but they are declared on
     * this class with a different value type, so they are separate descriptors from the DTO's.
     */
    public static final BasicProperty<CustomOperationWithParametersVO, CustomOperationActionData> OWNER_OPERATION = new BasicProperty<CustomOperationWithParametersVO, CustomOperationActionData>(
            "ownerOperation", CustomOperationWithParametersVO.class, CustomOperationActionData.class);
    public static final BasicProperty<CustomOperationWithParametersVO, CustomOperationActionData> ACTION_OPERATION = new BasicProperty<CustomOperationWithParametersVO, CustomOperationActionData>(
            "actionOperation", CustomOperationWithParametersVO.class, CustomOperationActionData.class);

    public CustomOperationWithParametersVO getActionOperation() {
        return get(ACTION_OPERATION);
    }

    public CustomOperationWithParametersVO getOwnerOperation() {
        return get(OWNER_OPERATION);
    }

    public void setActionOperation(final CustomOperationWithParametersVO actionOperation) {
        set(ACTION_OPERATION, actionOperation);
    }

    public void setOwnerOperation(final CustomOperationWithParametersVO ownerOperation) {
        set(OWNER_OPERATION, ownerOperation);
    }
}
