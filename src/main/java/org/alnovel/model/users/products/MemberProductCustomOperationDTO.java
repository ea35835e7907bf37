/*
 * Pairs one custom operation with three on-or-off grants, as one entry of the customOperations
 * List in MemberProductDTO. All four values are static BasicProperty descriptors read and written
 * through the get and set inherited from EntityDTO.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Holds what a member product grants over a custom operation.
 */
public class MemberProductCustomOperationDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, MemberProductCustomOperationDTO> CUSTOM_OPERATION =
            new BasicProperty<CustomOperationVO, MemberProductCustomOperationDTO>("customOperation", CustomOperationVO.class, MemberProductCustomOperationDTO.class);
    /**
     * The three Boolean descriptors take an extra false argument, which CUSTOM_OPERATION does not.
     */
    public static final BasicProperty<Boolean, MemberProductCustomOperationDTO> ENABLED = new BasicProperty<Boolean, MemberProductCustomOperationDTO>("enabled",
            Boolean.class, MemberProductCustomOperationDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductCustomOperationDTO> RUN = new BasicProperty<Boolean, MemberProductCustomOperationDTO>("run",
            Boolean.class, MemberProductCustomOperationDTO.class, false);
    public static final BasicProperty<Boolean, MemberProductCustomOperationDTO> RUN_ON_OTHERS = new BasicProperty<Boolean, MemberProductCustomOperationDTO>("runOnOthers",
            Boolean.class, MemberProductCustomOperationDTO.class, false);

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    /**
     * The Boolean from get is unboxed to a primitive boolean, so a null there would throw
     * NullPointerException; isRun and isRunOnOthers work the same way.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isRun() {
        return get(RUN);
    }

    public boolean isRunOnOthers() {
        return get(RUN_ON_OTHERS);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    /**
     * The primitive argument is autoboxed to Boolean for set, so this setter can never store null.
     */
    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setRun(final boolean run) {
        set(RUN, run);
    }

    public void setRunOnOthers(final boolean runOnOthers) {
        set(RUN_ON_OTHERS, runOnOthers);
    }
}
