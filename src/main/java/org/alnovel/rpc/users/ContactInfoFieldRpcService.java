/*
 * Client-side proxy for the contact info field service; it adds only a field listing to
 * BaseCustomFieldRpcService, whose third type argument is Void here. get creates the single
 * instance on first use with the name "contactInfoFieldService" and returns that same object on
 * every later call.
 */
package org.alnovel.rpc.users;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.contactinfos.ContactInfoFieldData;
import org.alnovel.rpc.system.BaseCustomFieldRpcService;

/**
 * Calls the contact info field service from the browser client
 */
public class ContactInfoFieldRpcService extends BaseCustomFieldRpcService<ContactInfoFieldDTO, ContactInfoFieldData, Void> {

    private static ContactInfoFieldRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ContactInfoFieldRpcService get() {
        if (instance == null) {
            instance = new ContactInfoFieldRpcService("contactInfoFieldService");
        }
        return instance;
    }

    protected ContactInfoFieldRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the contact info field entries
     */
    public AlnovelRequest list(final RpcCallback<? super List<CustomFieldVO>> callback) {
        // CustomFieldVO.class names the entry type that List.class cannot carry; the remote call
        // takes no arguments beyond the callback.
        return invoke("list", List.class, CustomFieldVO.class, callback);
    }
}
