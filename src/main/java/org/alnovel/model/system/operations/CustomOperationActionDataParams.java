/*
 * Names the owner and action operations for which action editing data is wanted, as two plain
 * CustomOperationVO references in a bean; it holds no parameter mappings.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Identifies the operations of a new action of a custom operation.
 */
public class CustomOperationActionDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Both properties share the CustomOperationVO type, as in CustomOperationActionDTO, so the
     * getter and setter names are the only guard against mixing up owner and action.
     */
    public static final BasicProperty<CustomOperationVO, CustomOperationActionDataParams> OWNER_OPERATION = new BasicProperty<CustomOperationVO, CustomOperationActionDataParams>(
            "ownerOperation", CustomOperationVO.class, CustomOperationActionDataParams.class);
    public static final BasicProperty<CustomOperationVO, CustomOperationActionDataParams> ACTION_OPERATION = new BasicProperty<CustomOperationVO, CustomOperationActionDataParams>(
            "actionOperation", CustomOperationVO.class, CustomOperationActionDataParams.class);

    public CustomOperationVO getActionOperation() {
        return get(ACTION_OPERATION);
    }

    public CustomOperationVO getOwnerOperation() {
        return get(OWNER_OPERATION);
    }

    public void setActionOperation(final CustomOperationVO actionOperation) {
        set(ACTION_OPERATION, actionOperation);
    }

    public void setOwnerOperation(final CustomOperationVO ownerOperation) {
        set(OWNER_OPERATION, ownerOperation);
    }
}
