package org.alnovel.rpc.contentmanagement;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the document custom field possible value category service from the browser client
 */
public class DocumentCustomFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    /**
     * Null until the first get(); every later caller shares this instance.
     */
    private static DocumentCustomFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static DocumentCustomFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            // All behaviour comes from the base class. Only this service name sets which remote
            // service is called.
            instance = new DocumentCustomFieldPossibleValueCategoryRpcService("documentCustomFieldPossibleValueCategoryService");
        }
        return instance;
    }

    protected DocumentCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
