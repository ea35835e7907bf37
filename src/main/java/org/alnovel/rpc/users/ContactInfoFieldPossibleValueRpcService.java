package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the contact info field possible value service from the browser client
 */
public class ContactInfoFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    private static ContactInfoFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactInfoFieldPossibleValueRpcService get() {
        if (instance == null) {
            // Built on the first call only. Later calls return this same instance and its service
            // name.
            instance = new ContactInfoFieldPossibleValueRpcService("contactInfoFieldPossibleValueService");
        }
        return instance;
    }

    protected ContactInfoFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
