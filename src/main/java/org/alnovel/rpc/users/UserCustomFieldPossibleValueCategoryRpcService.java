package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the user custom field possible value category service from the browser client
 */
public class UserCustomFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    private static UserCustomFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserCustomFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            // This class adds no calls of its own; it only supplies its service name and the
            // shared instance.
            instance = new UserCustomFieldPossibleValueCategoryRpcService("userCustomFieldPossibleValueCategoryService");
        }
        return instance;
    }

    /**
     * Protected so a subclass may pass another service name; other code uses get.
     */
    protected UserCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
