package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the contact info field possible value category service from the browser client
 */
public class ContactInfoFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    private static ContactInfoFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactInfoFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            // Built on the first call only. Later calls return this same instance, bound to this
            // service name.
            instance = new ContactInfoFieldPossibleValueCategoryRpcService("contactInfoFieldPossibleValueCategoryService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can reuse the inherited calls under another service name.
     */
    protected ContactInfoFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
