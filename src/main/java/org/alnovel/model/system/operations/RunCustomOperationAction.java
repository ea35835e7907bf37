/*
 * Pairs a custom operation reference with a map of string parameters, describing another operation
 * offered as an action on a result. Nothing in this class checks either value.
 */
package org.alnovel.model.system.operations;

import java.util.Map;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.MapProperty;

/**
 * An action offered with the result of a custom operation: an operation to run, with its parameters.
 */
public class RunCustomOperationAction extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomOperationVO, RunCustomOperationAction> ACTION = new BasicProperty<CustomOperationVO, RunCustomOperationAction>(
            "action", CustomOperationVO.class, RunCustomOperationAction.class);
    /**
     * Maps each parameter name to a text value. Keys and values are both declared as String, so
     * any typed value has to be turned into text before it goes in.
     */
    public static final MapProperty<String, String, RunCustomOperationAction> PARAMETERS = new MapProperty<String, String, RunCustomOperationAction>(
            "parameters", String.class, String.class, RunCustomOperationAction.class);

    public CustomOperationVO getAction() {
        return get(ACTION);
    }

    public Map<String, String> getParameters() {
        return get(PARAMETERS);
    }

    public void setAction(final CustomOperationVO action) {
        set(ACTION, action);
    }

    public void setParameters(final Map<String, String> parameters) {
        set(PARAMETERS, parameters);
    }
}
