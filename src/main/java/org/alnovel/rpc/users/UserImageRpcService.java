package org.alnovel.rpc.users;

import org.alnovel.model.users.users.UserImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

/**
 * Calls the user image service from the browser client
 */
public class UserImageRpcService extends BaseOwnedImageRpcService<UserImageVO> {

    private static UserImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static UserImageRpcService get() {
        if (instance == null) {
            // All calls are inherited; this class only binds the image type and its service name.
            instance = new UserImageRpcService("userImageService");
        }
        return instance;
    }

    protected UserImageRpcService(final String serviceName) {
        super(serviceName);
    }
}
