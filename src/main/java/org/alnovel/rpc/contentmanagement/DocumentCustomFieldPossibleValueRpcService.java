package org.alnovel.rpc.contentmanagement;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the document custom field possible value service from the browser client
 */
public class DocumentCustomFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    /**
     * Null until the first get(); after that this one instance is always returned.
     */
    private static DocumentCustomFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static DocumentCustomFieldPossibleValueRpcService get() {
        if (instance == null) {
            // The base class supplies every call. This name alone decides the target service.
            instance = new DocumentCustomFieldPossibleValueRpcService("documentCustomFieldPossibleValueService");
        }
        return instance;
    }

    protected DocumentCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
