package org.alnovel.rpc.users;

import org.alnovel.model.users.contactinfos.ContactInfoImageVO;
import org.alnovel.rpc.system.BaseOwnedImageRpcService;

/**
 * Calls the contact info image service from the browser client
 */
public class ContactInfoImageRpcService extends BaseOwnedImageRpcService<ContactInfoImageVO> {

    private static ContactInfoImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactInfoImageRpcService get() {
        if (instance == null) {
            // Built on the first call and reused. The image type comes from the ContactInfoImageVO
            // type argument.
            instance = new ContactInfoImageRpcService("contactInfoImageService");
        }
        return instance;
    }

    protected ContactInfoImageRpcService(final String serviceName) {
        super(serviceName);
    }
}
