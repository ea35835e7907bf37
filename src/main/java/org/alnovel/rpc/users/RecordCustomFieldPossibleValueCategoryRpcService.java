package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the record custom field possible value category service from the browser client
 */
public class RecordCustomFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    private static RecordCustomFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecordCustomFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            // Built on the first call only. Later calls return this same instance, bound to this
            // service name.
            instance = new RecordCustomFieldPossibleValueCategoryRpcService("recordCustomFieldPossibleValueCategoryService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can reuse the inherited calls under another service name.
     */
    protected RecordCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
