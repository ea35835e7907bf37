/*
 * Supplies the shared possible-value details page with the contact info field possible-value RPC
 * service; the service is obtained once at construction, and that same instance answers every
 * getService call.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactInfoFieldPossibleValueRpcService;

public class ContactInfoFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {
    private ContactInfoFieldPossibleValueRpcService contactCustomFieldPossibleValueRpcService = ContactInfoFieldPossibleValueRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueRpcService getService() {
        return contactCustomFieldPossibleValueRpcService;
    }
}
