package org.alnovel.rpc.users;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the contact custom field possible value category service from the browser client
 */
public class ContactCustomFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    private static ContactCustomFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactCustomFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            // Built on the first call only. Later calls return this same instance, bound to this
            // service name.
            instance = new ContactCustomFieldPossibleValueCategoryRpcService("contactCustomFieldPossibleValueCategoryService");
        }
        return instance;
    }

    /**
     * Protected so a subclass can reuse the inherited calls under another service name.
     */
    protected ContactCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
