/*
 * Client-side proxy for the contact info service, combining the CRUD calls of CRUDRpcService, here
 * with UserLocatorVO as its third type, with one call that fetches the list data for a user. get
 * creates one instance named "contactInfoService" on first use and reuses it.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.contactinfos.ContactInfoDTO;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the contact info service from the browser client
 */
public class ContactInfoRpcService extends CRUDRpcService<ContactInfoDTO, ContactInfoData, UserLocatorVO> {

    private static ContactInfoRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactInfoRpcService get() {
        if (instance == null) {
            instance = new ContactInfoRpcService("contactInfoService");
        }
        return instance;
    }

    protected ContactInfoRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the contact info list data
     */
    public AlnovelRequest getContactInfoListData(final UserLocatorVO locator, final boolean includeCustomOperations, final RpcCallback<? super ContactInfoListData> callback) {
        // Arguments follow the callback in the order locator, includeCustomOperations; the null
        // element class fits a single ContactInfoListData result rather than a collection.
        return invoke("getContactInfoListData", ContactInfoListData.class, null, callback, locator, includeCustomOperations);
    }
}
