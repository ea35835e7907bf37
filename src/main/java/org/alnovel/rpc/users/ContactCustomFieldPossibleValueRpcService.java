package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the contact custom field possible value service from the browser client
 */
public class ContactCustomFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    private static ContactCustomFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactCustomFieldPossibleValueRpcService get() {
        if (instance == null) {
            // Built on the first call only. Later calls return this same instance and its service
            // name.
            instance = new ContactCustomFieldPossibleValueRpcService("contactCustomFieldPossibleValueService");
        }
        return instance;
    }

    protected ContactCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
