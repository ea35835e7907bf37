package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the record custom field possible value service from the browser client
 */
public class RecordCustomFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    private static RecordCustomFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static RecordCustomFieldPossibleValueRpcService get() {
        if (instance == null) {
            // Built on the first call only. Later calls return this same instance and its service
            // name.
            instance = new RecordCustomFieldPossibleValueRpcService("recordCustomFieldPossibleValueService");
        }
        return instance;
    }

    protected RecordCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
