/*
 * Wraps the remote transaction custom field service for the browser client. It adds calls that
 * link custom fields to transfer types on top of the ones inherited from
 * BaseCustomFieldRpcService. Each call passes the remote method name, result class, element class
 * and callback to invoke, and get hands out one shared instance.
 */
package org.alnovel.rpc.banking;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDTO;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldData;
import org.alnovel.model.banking.transactionfields.TransactionCustomFieldDetailedVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the transaction custom field service from the browser client
 */
public class TransactionCustomFieldRpcService extends BaseCustomFieldRpcService<TransactionCustomFieldDTO, TransactionCustomFieldData, Void> {

    /**
     * Holds the shared instance, which get creates on first use.
     */
    private static TransactionCustomFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static TransactionCustomFieldRpcService get() {
        // The instance is created lazily here with the "transactionCustomFieldService" name.
        if (instance == null) {
            instance = new TransactionCustomFieldRpcService("transactionCustomFieldService");
        }
        return instance;
    }

    protected TransactionCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Adds the relation
     */
    public AlnovelRequest addRelation(final TransferTypeVO transferType, final CustomFieldVO customField, final RpcCallback<? super Void> callback) {
        // The transfer type and custom field are sent in that order, so the server method must
        // take them positionally in the same order.
        return invoke("addRelation", Void.class, null, callback, transferType, customField);
    }

    /**
     * Lists the transaction custom field entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<TransactionCustomFieldDetailedVO>> callback) {
        // A List result passes its element class, here TransactionCustomFieldDetailedVO, because
        // List.class carries no element type.
        return invoke("list", List.class, TransactionCustomFieldDetailedVO.class, callback);
    }

    /**
     * Lists all related
     */
    public AlnovelRequest listAllRelated(final TransferTypeVO transferType, final RpcCallback<? super List<CustomFieldVO>> callback) {
        return invoke("listAllRelated", List.class, CustomFieldVO.class, callback, transferType);
    }

    /**
     * Removes the relation
     */
    public AlnovelRequest removeRelation(final TransferTypeVO transferType, final CustomFieldVO customField, final RpcCallback<? super Void> callback) {
        // Mirrors addRelation with the same argument order and a Void result.
        return invoke("removeRelation", Void.class, null, callback, transferType, customField);
    }
}
