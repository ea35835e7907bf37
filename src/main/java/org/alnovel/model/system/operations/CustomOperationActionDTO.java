/*
 * Links two custom operations: the owner whose result offers the action, and the operation the
 * action runs. It also holds the set of parameter mappings between their form fields. Each part is
 * a bean property read and written through its getter and setter.
 */
package org.alnovel.model.system.operations;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.SetProperty;

/**
 * Holds an action of a custom operation: another operation which may be run from its result, with the parameters passed to it.
 */
public class CustomOperationActionDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * OWNER_OPERATION and ACTION_OPERATION share the CustomOperationVO type, so the compiler
     * cannot catch the two being swapped; only the property names tell them apart.
     */
    public static final BasicProperty<CustomOperationVO, CustomOperationActionDTO> OWNER_OPERATION = new BasicProperty<CustomOperationVO, CustomOperationActionDTO>(
            "ownerOperation", CustomOperationVO.class, CustomOperationActionDTO.class);
    public static final BasicProperty<CustomOperationVO, CustomOperationActionDTO> ACTION_OPERATION = new BasicProperty<CustomOperationVO, CustomOperationActionDTO>(
            "actionOperation", CustomOperationVO.class, CustomOperationActionDTO.class);
    /**
     * A SetProperty, so parameters carry no order and no duplicates by equals. Each element pairs
     * an owner field with an action field.
     */
    public static final SetProperty<CustomOperationActionParemeterDTO, CustomOperationActionDTO> PARAMETERS = new SetProperty<CustomOperationActionParemeterDTO, CustomOperationActionDTO>(
            "parameters", CustomOperationActionParemeterDTO.class, CustomOperationActionDTO.class);

    public CustomOperationVO getActionOperation() {
        return get(ACTION_OPERATION);
    }

    public CustomOperationVO getOwnerOperation() {
        return get(OWNER_OPERATION);
    }

    public Set<CustomOperationActionParemeterDTO> getParameters() {
        return get(PARAMETERS);
    }

    public void setActionOperation(final CustomOperationVO actionOperation) {
        set(ACTION_OPERATION, actionOperation);
    }

    public void setOwnerOperation(final CustomOperationVO ownerOperation) {
        set(OWNER_OPERATION, ownerOperation);
    }

    public void setParameters(final Set<CustomOperationActionParemeterDTO> parameters) {
        set(PARAMETERS, parameters);
    }
}
