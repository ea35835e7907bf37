package org.alnovel.rpc.system;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryDTO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the base custom field possible value category service from the browser client
 */
public abstract class BaseCustomFieldPossibleValueCategoryRpcService extends CRUDRpcService<CustomFieldPossibleValueCategoryDTO, CustomFieldPossibleValueCategoryData, CustomFieldVO> {

    /**
     * Abstract with a protected constructor: each subclass supplies its own service name, and
     * every method here then calls that service.
     */
    protected BaseCustomFieldPossibleValueCategoryRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Moves the category one position up or down
     */
    public AlnovelRequest move(final Long categoryId, final boolean up, final RpcCallback<? super Void> callback) {
        // The id and the flag are sent in this order; true moves one position up, false one down.
        return invoke("move", Void.class, null, callback, categoryId, up);
    }

    /**
     * Saves the given categories
     */
    public AlnovelRequest saveCategories(final List<CustomFieldPossibleValueCategoryDTO> categoriesVO, final RpcCallback<? super Void> callback) {
        return invoke("saveCategories", Void.class, null, callback, categoriesVO);
    }

    /**
     * Saves the order of the categories with the given ids
     */
    public AlnovelRequest saveOrder(final List<Long> customFieldCategoryIds, final RpcCallback<? super Void> callback) {
        // The ids are sent in list order as one argument.
        return invoke("saveOrder", Void.class, null, callback, customFieldCategoryIds);
    }
}
