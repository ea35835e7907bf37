/*
 * One mapping inside an action's PARAMETERS set. ACTION_FIELD names the form field of the called
 * operation, and OWNER_FIELD names the owner operation's field that fills it.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * A parameter passed to the operation of an action: a form parameter of that operation, filled from a form parameter of the owner operation.
 */
public class CustomOperationActionParemeterDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Both ends are CustomFieldVO, so the types alone do not say which operation a field belongs
     * to; the property names carry that meaning.
     */
    public static final BasicProperty<CustomFieldVO, CustomOperationActionParemeterDTO> ACTION_FIELD = new BasicProperty<CustomFieldVO, CustomOperationActionParemeterDTO>(
            "actionField", CustomFieldVO.class, CustomOperationActionParemeterDTO.class);
    public static final BasicProperty<CustomFieldVO, CustomOperationActionParemeterDTO> OWNER_FIELD = new BasicProperty<CustomFieldVO, CustomOperationActionParemeterDTO>(
            "ownerField", CustomFieldVO.class, CustomOperationActionParemeterDTO.class);

    public CustomFieldVO getActionField() {
        return get(ACTION_FIELD);
    }

    public CustomFieldVO getOwnerField() {
        return get(OWNER_FIELD);
    }

    public void setActionField(final CustomFieldVO actionField) {
        set(ACTION_FIELD, actionField);
    }

    public void setOwnerField(final CustomFieldVO ownerField) {
        set(OWNER_FIELD, ownerField);
    }
}
