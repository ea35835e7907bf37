/*
 * Supplies the shared possible-value category details page with the contact info field category
 * RPC service, which is fetched once when the page is created and then returned by getService on
 * every call.
 */
package org.alnovel.client.app.users.contactinfofields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.ContactInfoFieldPossibleValueCategoryRpcService;

public class ContactInfoFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {
    private ContactInfoFieldPossibleValueCategoryRpcService contactCustomFieldPossibleValueCategoryRpcService = ContactInfoFieldPossibleValueCategoryRpcService.get();

    @Override
    protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
        return contactCustomFieldPossibleValueCategoryRpcService;
    }
}
