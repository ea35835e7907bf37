/*
 * Holds what is needed to refer to and run a custom operation: its label, icon, scope, result type
 * and whether it can run directly. Each is a typed property on the bean inherited from
 * ConfigurationEntityVO. The getters and setters read and write only through these property
 * constants, and the subclasses in this package add their own properties the same way.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Reference to a custom operation, with what is needed to run it.
 */
public class CustomOperationVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CustomOperationVO> LABEL = new BasicProperty<String, CustomOperationVO>(
            "label", String.class, CustomOperationVO.class);
    public static final BasicProperty<String, CustomOperationVO> ICON = new BasicProperty<String, CustomOperationVO>(
            "icon", String.class, CustomOperationVO.class);
    public static final BasicProperty<CustomOperationScope, CustomOperationVO> SCOPE = new BasicProperty<CustomOperationScope, CustomOperationVO>(
            "scope", CustomOperationScope.class, CustomOperationVO.class);
    public static final BasicProperty<CustomOperationResultType, CustomOperationVO> RESULT_TYPE = new BasicProperty<CustomOperationResultType, CustomOperationVO>(
            "resultType", CustomOperationResultType.class, CustomOperationVO.class);
    public static final BasicProperty<Boolean, CustomOperationVO> CAN_RUN_DIRECTLY = new BasicProperty<Boolean, CustomOperationVO>(
            "canRunDirectly", Boolean.class, CustomOperationVO.class, false);

    public CustomOperationVO() {
    }

    public CustomOperationVO(final Long id) {
        super(id);
    }

    public String getIcon() {
        return get(ICON);
    }

    public String getLabel() {
        return get(LABEL);
    }

    public CustomOperationResultType getResultType() {
        return get(RESULT_TYPE);
    }

    public CustomOperationScope getScope() {
        return get(SCOPE);
    }

    /**
     * Unboxes the stored Boolean into a primitive, so the value must not be null when read. The
     * property is declared with false as its last argument, and the setter takes a primitive
     * boolean.
     */
    public boolean isCanRunDirectly() {
        return get(CAN_RUN_DIRECTLY);
    }

    public void setCanRunDirectly(final boolean canRunDirectly) {
        set(CAN_RUN_DIRECTLY, canRunDirectly);
    }

    public void setIcon(final String icon) {
        set(ICON, icon);
    }

    public void setLabel(final String label) {
        set(LABEL, label);
    }

    public void setResultType(final CustomOperationResultType resultType) {
        set(RESULT_TYPE, resultType);
    }

    public void setScope(final CustomOperationScope scope) {
        set(SCOPE, scope);
    }

    /**
     * Fully qualified name of this class, held as a plain string. It has to be kept in step by
     * hand if the class is renamed or moved.
     */
    public static final String CLASS_NAME = "org.alnovel.model.system.operations.CustomOperationVO";
}
