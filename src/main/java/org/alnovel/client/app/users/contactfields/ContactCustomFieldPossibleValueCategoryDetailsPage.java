/*
 * Specializes the shared possible-value category details page for contact fields by handing it the
 * contact category RPC service, fetched once per page instance.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.system.fields.BaseCustomFieldPossibleValueCategoryDetailsPage;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.ContactCustomFieldPossibleValueCategoryRpcService;

public class ContactCustomFieldPossibleValueCategoryDetailsPage extends BaseCustomFieldPossibleValueCategoryDetailsPage {

	/**
	 * Same service class that ContactCustomFieldDetailsPage returns from
	 * getPossibleValueCategoryService.
	 */
	private ContactCustomFieldPossibleValueCategoryRpcService contactCustomFieldPossibleValueCategoryRpcService = ContactCustomFieldPossibleValueCategoryRpcService.get();
	
	@Override
	protected BaseCustomFieldPossibleValueCategoryRpcService getService() {
		return contactCustomFieldPossibleValueCategoryRpcService;
	}

}
