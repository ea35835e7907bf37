/*
 * Client-side proxy for the contact custom field service, extending BaseCustomFieldRpcService with
 * an editable-fields check and a field listing. get hands out one lazily created instance bound to
 * "contactCustomFieldService"; each method forwards a remote method name, result class, element
 * class, callback and arguments to invoke and returns the request it gives back.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the contact custom field service from the browser client
 */
public class ContactCustomFieldRpcService extends BaseCustomFieldRpcService<ContactCustomFieldDTO, ContactCustomFieldData, Void> {

    private static ContactCustomFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactCustomFieldRpcService get() {
        if (instance == null) {
            instance = new ContactCustomFieldRpcService("contactCustomFieldService");
        }
        return instance;
    }

    protected ContactCustomFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Returns whether there are editable fields
     */
    public AlnovelRequest hasEditableFields(final UserLocatorVO ownerVO, final RpcCallback<? super Boolean> callback) {
        return invoke("hasEditableFields", Boolean.class, null, callback, ownerVO);
    }

    /**
     * Lists the contact custom field entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomFieldVO>> callback) {
        // Erasure leaves List.class without its element type, so CustomFieldVO.class is passed
        // separately; no arguments follow the callback.
        return invoke("list", List.class, CustomFieldVO.class, callback);
    }
}
