/*
 * Request bean naming a custom operation and the parameter names that already have values. The
 * getters and setters read and write the two static property descriptors through Bean's get and
 * set rather than through fields.
 */
package org.alnovel.model.system.operations;

import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.SetProperty;

/**
 * Identifies the custom operation to run, and the names of the parameters already given.
 */
public class RunCustomOperationDataParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, RunCustomOperationDataParams> CUSTOM_OPERATION = new BasicProperty<CustomOperationVO, RunCustomOperationDataParams>(
            "customOperation", CustomOperationVO.class, RunCustomOperationDataParams.class);
    /**
     * Holds parameter names as a set, so each name appears at most once; only the names are kept
     * here, not the values given for them.
     */
    public static final SetProperty<String, RunCustomOperationDataParams> PARAMETERS_WITH_VALUES = new SetProperty<String, RunCustomOperationDataParams>(
            "parametersWithValues", String.class, RunCustomOperationDataParams.class);

    public CustomOperationVO getCustomOperation() {
        return get(CUSTOM_OPERATION);
    }

    public Set<String> getParametersWithValues() {
        return get(PARAMETERS_WITH_VALUES);
    }

    public void setCustomOperation(final CustomOperationVO customOperation) {
        set(CUSTOM_OPERATION, customOperation);
    }

    public void setParametersWithValues(final Set<String> parametersWithValues) {
        set(PARAMETERS_WITH_VALUES, parametersWithValues);
    }
}
