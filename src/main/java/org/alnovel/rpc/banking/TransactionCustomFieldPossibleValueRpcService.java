package org.alnovel.rpc.banking;

import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;

/**
 * Calls the transaction custom field possible value service from the browser client
 */
public class TransactionCustomFieldPossibleValueRpcService extends BaseCustomFieldPossibleValueRpcService {

    /**
     * Adds no operations of its own. Everything is inherited and aimed at the service named in
     * get(), so that string alone sets the target.
     */
    private static TransactionCustomFieldPossibleValueRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransactionCustomFieldPossibleValueRpcService get() {
        if (instance == null) {
            instance = new TransactionCustomFieldPossibleValueRpcService("transactionCustomFieldPossibleValueService");
        }
        return instance;
    }

    protected TransactionCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }
}
