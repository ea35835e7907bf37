/*
 * Lists an action by its id and the operation it runs; unlike CustomOperationActionDTO it has no
 * owner operation and no parameter mappings.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * An action of a custom operation as listed.
 */
public class CustomOperationActionVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, CustomOperationActionVO> ACTION_OPERATION = new BasicProperty<CustomOperationVO, CustomOperationActionVO>(
            "actionOperation", CustomOperationVO.class, CustomOperationActionVO.class);

    public CustomOperationActionVO() {
    }

    /**
     * Passes the id to EntityVO.
     */
    public CustomOperationActionVO(final Long id) {
        super(id);
    }

    public CustomOperationVO getActionOperation() {
        return get(ACTION_OPERATION);
    }

    public void setActionOperation(final CustomOperationVO actionOperation) {
        set(ACTION_OPERATION, actionOperation);
    }
}
