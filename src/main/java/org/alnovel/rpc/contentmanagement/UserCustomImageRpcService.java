/*
 * Gives the browser client one shared proxy for the remote service named "userCustomImageService".
 * get() creates it lazily with that name, and getListData sends a user locator through the
 * inherited invoke call, expecting a UserCustomImagesListData result for the callback.
 */
package org.alnovel.rpc.contentmanagement;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.users.UserCustomImageVO;
import org.alnovel.model.users.users.UserCustomImagesListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.system.BaseCustomImageRpcService;

/**
 * Calls the user custom image service from the browser client
 */
public class UserCustomImageRpcService extends BaseCustomImageRpcService<UserCustomImageVO, Long> {

    private static UserCustomImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserCustomImageRpcService get() {
        if (instance == null) {
            instance = new UserCustomImageRpcService("userCustomImageService");
        }
        return instance;
    }

    protected UserCustomImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final UserLocatorVO userVO, final RpcCallback<? super UserCustomImagesListData> callback) {
        // Null is passed as the element class because the result is a single object, not a Page or
        // List.
        return invoke("getListData", UserCustomImagesListData.class, null, callback, userVO);
    }
}
