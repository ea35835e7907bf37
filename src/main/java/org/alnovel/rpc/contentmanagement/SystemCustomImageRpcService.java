/*
 * Gives browser code one shared client for the remote system custom image service, built on
 * BaseCustomImageRpcService with SystemCustomImageVO and Long as type arguments. It adds two
 * argument-free reads, one for accessible image categories and one for search data, and a call
 * that saves a category for an id. Each forwards to invoke with the remote method name, the result
 * class, null for the element class and the callback.
 */
package org.alnovel.rpc.contentmanagement;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.rpc.system.BaseCustomImageRpcService;

/**
 * Calls the system custom image service from the browser client
 */
public class SystemCustomImageRpcService extends BaseCustomImageRpcService<SystemCustomImageVO, Long> {

    private static SystemCustomImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static SystemCustomImageRpcService get() {
        if (instance == null) {
            instance = new SystemCustomImageRpcService("systemCustomImageService");
        }
        return instance;
    }

    protected SystemCustomImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the accessible image categories
     */
    public AlnovelRequest getAccessibleImageCategories(final RpcCallback<? super AccessibleSystemImageCategoriesData> callback) {
        return invoke("getAccessibleImageCategories", AccessibleSystemImageCategoriesData.class, null, callback);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super SystemCustomImagesSearchData> callback) {
        return invoke("getSearchData", SystemCustomImagesSearchData.class, null, callback);
    }

    /**
     * Saves the category
     */
    public AlnovelRequest saveCategory(final Long id, final SystemImageCategoryVO systemImageCategoryVO, final RpcCallback<? super Void> callback) {
        // The id is sent before the SystemImageCategoryVO, and the result class is Void, so no
        // value is expected back.
        return invoke("saveCategory", Void.class, null, callback, id, systemImageCategoryVO);
    }
}
