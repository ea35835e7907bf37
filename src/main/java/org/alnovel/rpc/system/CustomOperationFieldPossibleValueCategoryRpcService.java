package org.alnovel.rpc.system;

/**
 * Calls the custom operation field possible value category service from the browser client
 */
public class CustomOperationFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    /**
     * Every method comes from the base class; this class only binds them to
     * "customOperationFieldPossibleValueCategoryService" through a shared instance.
     */
    private static CustomOperationFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static CustomOperationFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            instance = new CustomOperationFieldPossibleValueCategoryRpcService("customOperationFieldPossibleValueCategoryService");
        }
        return instance;
    }

    protected CustomOperationFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
