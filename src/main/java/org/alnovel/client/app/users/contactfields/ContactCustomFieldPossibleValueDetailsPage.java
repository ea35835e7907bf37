/*
 * Specializes the shared possible-value details page for contact fields by handing it the contact
 * possible-value RPC service, fetched once per page instance.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactCustomFieldPossibleValueRpcService;

public class ContactCustomFieldPossibleValueDetailsPage extends BaseCustomFieldPossibleValueDetailsPage {

	private ContactCustomFieldPossibleValueRpcService contactCustomFieldPossibleValueRpcService = ContactCustomFieldPossibleValueRpcService.get();
	
	@Override
	protected BaseCustomFieldPossibleValueRpcService getService() {
		return contactCustomFieldPossibleValueRpcService;
	}
	
}
