/*
 * Client-side proxy for the contact service, extending CRUDRpcService with ContactDataParams as
 * its third type. It adds two calls: getSearchData, which sends the owner's locator, and search,
 * which sends a ContactQuery and expects a page of ContactVO. get creates one instance named
 * "contactService" on first use.
 */
package org.alnovel.rpc.users;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * Calls the contact service from the browser client
 */
public class ContactRpcService extends CRUDRpcService<ContactDTO, ContactData, ContactDataParams> {

    private static ContactRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactRpcService get() {
        // The instance is created only when first requested; later calls return the same object,
        // so every caller shares one proxy.
        if (instance == null) {
            instance = new ContactRpcService("contactService");
        }
        return instance;
    }

    protected ContactRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns the search data
     */
    public AlnovelRequest getSearchData(final UserLocatorVO ownerVO, final RpcCallback<? super ContactSearchData> callback) {
        return invoke("getSearchData", ContactSearchData.class, null, callback, ownerVO);
    }

    /**
     * Searches the contact for the given query
     */
    public AlnovelRequest search(final ContactQuery query, final RpcCallback<? super Page<ContactVO>> callback) {
        // Page.class is raw, so ContactVO.class supplies the element type of the page contents.
        return invoke("search", Page.class, ContactVO.class, callback, query);
    }
}
