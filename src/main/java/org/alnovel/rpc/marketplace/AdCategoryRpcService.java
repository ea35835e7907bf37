/*
 * Shared client proxy for the "adCategoryService" remote service, adding batch-save, ordering,
 * search and sorting calls to the inherited ones. Each method passes its operation name, expected
 * result class and arguments to invoke, and returns the AlnovelRequest that invoke gives back; the
 * callback receives the result.
 */
package org.alnovel.rpc.marketplace;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.marketplace.categories.AdCategoryDTO;
import org.alnovel.model.marketplace.categories.AdCategoryData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the ad category service from the browser client
 */
public class AdCategoryRpcService extends CRUDRpcService<AdCategoryDTO, AdCategoryData, AdCategoryVO> {

    private static AdCategoryRpcService instance;

    /**
     * Returns the shared instance
     */
    public static AdCategoryRpcService get() {
        if (instance == null) {
            instance = new AdCategoryRpcService("adCategoryService");
        }
        return instance;
    }

    protected AdCategoryRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Saves the categories
     */
    public AlnovelRequest saveCategories(final List<AdCategoryDTO> categories, final RpcCallback<? super Void> callback) {
        // The whole list goes as one argument, and Void.class tells invoke that no result value is
        // expected.
        return invoke("saveCategories", Void.class, null, callback, categories);
    }

    /**
     * Saves the order
     */
    public AlnovelRequest saveOrder(final List<Long> categoryIds, final RpcCallback<? super Void> callback) {
        // Only category ids are sent, not the category objects themselves.
        return invoke("saveOrder", Void.class, null, callback, categoryIds);
    }

    /**
     * Searches the ad category for the given params
     */
    public AlnovelRequest search(final AdCategoryQuery params, final RpcCallback<? super Page<AdCategoryDetailedVO>> callback) {
        // Page.class alone loses its type argument through erasure, so AdCategoryDetailedVO.class
        // is passed as the element class.
        return invoke("search", Page.class, AdCategoryDetailedVO.class, callback, params);
    }

    /**
     * Sorts the alphabetically
     */
    public AlnovelRequest sortAlphabetically(final AdCategoryVO adCategoryVO, final RpcCallback<? super Void> callback) {
        // Takes one category VO as its single argument and expects no result.
        return invoke("sortAlphabetically", Void.class, null, callback, adCategoryVO);
    }
}
