package org.alnovel.rpc.banking;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Calls the transaction custom field possible value category service from the browser client
 */
public class TransactionCustomFieldPossibleValueCategoryRpcService extends BaseCustomFieldPossibleValueCategoryRpcService {

    /**
     * All operations come from the base class. This subclass only binds them to the service name
     * given in get(), so that string is all that sets it apart.
     */
    private static TransactionCustomFieldPossibleValueCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransactionCustomFieldPossibleValueCategoryRpcService get() {
        if (instance == null) {
            instance = new TransactionCustomFieldPossibleValueCategoryRpcService("transactionCustomFieldPossibleValueCategoryService");
        }
        return instance;
    }

    protected TransactionCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }
}
