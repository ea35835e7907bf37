/*
 * Client-side proxy for the product service, extending CRUDRpcService with ProductNature as its
 * third type and adding search support. getSearchData needs no arguments, and search sends a
 * ProductQuery and expects a page of ProductVO. get creates one instance named "productService" on
 * first use.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the product service from the browser client
 */
public class ProductRpcService extends CRUDRpcService<ProductDTO, ProductData, ProductNature> {

    /**
     * Null until get is first called; afterwards every caller gets this one proxy.
     */
    private static ProductRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ProductRpcService get() {
        if (instance == null) {
            instance = new ProductRpcService("productService");
        }
        return instance;
    }

    protected ProductRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final RpcCallback<? super ProductSearchData> callback) {
        return invoke("getSearchData", ProductSearchData.class, null, callback);
    }

    /**
     * Searches the product for the given params
     */
    public AlnovelRequest search(final ProductQuery params, final RpcCallback<? super Page<ProductVO>> callback) {
        // ProductVO.class gives the element type that the raw Page.class cannot carry.
        return invoke("search", Page.class, ProductVO.class, callback, params);
    }
}
