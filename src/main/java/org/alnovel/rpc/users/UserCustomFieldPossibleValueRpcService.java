package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the user custom field possible value service from the browser client
 */
public class UserCustomFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    private static UserCustomFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserCustomFieldPossibleValueRpcService get() {
        if (instance == null) {
            // This class adds no calls of its own; it only supplies its service name and the
            // shared instance.
            instance = new UserCustomFieldPossibleValueRpcService("userCustomFieldPossibleValueService");
        }
        return instance;
    }

    protected UserCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
