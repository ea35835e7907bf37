/*
 * Abstract client-side proxy for services that manage the possible values of a custom field. Each
 * concrete subclass supplies its own service name through the protected constructor. It inherits
 * the create, read, update and delete calls from CRUDRpcService, with
 * CustomFieldPossibleValueDataParams as the data params type, and adds insert, move and search,
 * each sent through invoke.
 */
package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueDataParams;
import org.alnovel.model.system.fields.CustomFieldPossibleValueQuery;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the base custom field possible value service from the browser client
 */
public abstract class BaseCustomFieldPossibleValueRpcService extends CRUDRpcService<CustomFieldPossibleValueDTO, CustomFieldPossibleValueData, CustomFieldPossibleValueDataParams> {

    /**
     * Protected, so only subclasses can create instances; this class has no get() of its own.
     */
    protected BaseCustomFieldPossibleValueRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Inserts the given possible values in the custom field, optionally in a category
     */
    public AlnovelRequest insert(final CustomFieldVO customFieldVO, final CustomFieldPossibleValueCategoryVO customFieldPossibleValueCategoryVO, final List<String> possibleValues, final RpcCallback<? super Void> callback) {
        // The three values are passed by position after the callback, and the List of strings goes
        // as a single varargs element, not spread out.
        return invoke("insert", Void.class, null, callback, customFieldVO, customFieldPossibleValueCategoryVO, possibleValues);
    }

    /**
     * Moves the possible value one position up or down
     */
    public AlnovelRequest move(final Long possibleValueId, final boolean up, final RpcCallback<? super Void> callback) {
        // Only the id and the direction flag are sent, and the result is Void.
        return invoke("move", Void.class, null, callback, possibleValueId, up);
    }

    /**
     * Searches possible values
     */
    public AlnovelRequest search(final CustomFieldPossibleValueQuery query, final RpcCallback<? super Page<CustomFieldPossibleValueVO>> callback) {
        // Page.class is the raw type and CustomFieldPossibleValueVO.class its element type,
        // because the type argument is erased at runtime.
        return invoke("search", Page.class, CustomFieldPossibleValueVO.class, callback, query);
    }
}
