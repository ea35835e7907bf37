/*
 * Request bean used to load bulk action data. It names the BulkActionNature and can carry a custom
 * operation; both are plain BasicProperty values passed through the inherited get and set.
 */
package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * Parameters used to get the data for running a bulk action.
 */
public class BulkActionDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BulkActionNature, BulkActionDataParams> NATURE = new BasicProperty<BulkActionNature, BulkActionDataParams>("nature",
            BulkActionNature.class, BulkActionDataParams.class);
    /**
     * Pairs with BulkActionNature.CUSTOM_OPERATION, the one nature that builtIn() leaves out.
     */
    public static final BasicProperty<CustomOperationVO, BulkActionDataParams> CUSTOM_OPERATION = new BasicProperty<CustomOperationVO, BulkActionDataParams>("customOperation",
            CustomOperationVO.class, BulkActionDataParams.class);

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public BulkActionNature getNature() {
        return get(NATURE);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setNature(final BulkActionNature nature) {
        set(NATURE, nature);
    }
}
