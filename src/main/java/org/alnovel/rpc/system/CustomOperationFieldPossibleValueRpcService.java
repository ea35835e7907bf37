package org.alnovel.rpc.system;

/**
 * Calls the custom operation field possible value service from the browser client
 */
public class CustomOperationFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    /**
     * Every method comes from the base class; this class only binds them to
     * "customOperationFieldPossibleValueService".
     */
    private static CustomOperationFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomOperationFieldPossibleValueRpcService get() {
        if (instance == null) {
            instance = new CustomOperationFieldPossibleValueRpcService("customOperationFieldPossibleValueService");
        }
        return instance;
    }

    protected CustomOperationFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
