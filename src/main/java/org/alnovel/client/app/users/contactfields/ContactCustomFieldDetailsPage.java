/*
 * Configures the shared custom-field details page for contact fields. It supplies the contact
 * field RPC service, the contact-specific form, and the anchors and RPC services for possible
 * values and their categories. It also supplies the heading texts for new and existing fields.
 * Every method overrides a base-class hook, and the only state held is the one service reference.
 */
package org.alnovel.client.app.users.contactfields;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.fields.BaseCustomFieldDetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.contacts.ContactCustomFieldDTO;
import org.alnovel.model.users.contacts.ContactCustomFieldData;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactCustomFieldPossibleValueCategoryRpcService;
import org.alnovel.rpc.users.ContactCustomFieldPossibleValueRpcService;
import org.alnovel.rpc.users.ContactCustomFieldRpcService;
import org.alnovel.utils.Submodule;

public class ContactCustomFieldDetailsPage extends BaseCustomFieldDetailsPage<ContactCustomFieldDTO, ContactCustomFieldData, Void, ContactCustomFieldForm> {

	/**
	 * Fetched once when the page is created and returned by getService, while the two
	 * possible-value services are fetched again on each call.
	 */
	private ContactCustomFieldRpcService contactCustomFieldRpcService = ContactCustomFieldRpcService.get();

	@Override
	public PageAnchor<?> getPossibleValueCategoryDetailsAnchor() {
		return ContactFieldsPageAnchor.POSSIBLE_VALUE_CATEGORY_DETAILS;
	}

	@Override
	public BaseCustomFieldPossibleValueCategoryRpcService getPossibleValueCategoryService() {
		return ContactCustomFieldPossibleValueCategoryRpcService.get();
	}

	@Override
	public PageAnchor<?> getPossibleValueDetailsAnchor() {
		return ContactFieldsPageAnchor.POSSIBLE_VALUE_DETAILS;
	}

	@Override
	public BaseCustomFieldPossibleValueRpcService getPossibleValueService() {
		return ContactCustomFieldPossibleValueRpcService.get();
	}

	@Override
	public ContactCustomFieldRpcService getService() {
		return contactCustomFieldRpcService;
	}
	
	@Override
	public Submodule requiredTranslation() {
		// Both the general fields translations and the contact fields translations are needed, so
		// the two submodules are combined into one requirement.
		return Submodules.aggregate(SystemSubmodule.FIELDS, UsersSubmodule.CONTACT_FIELDS);
	}
	
	@Override
	protected ContactCustomFieldForm createForm(ContactCustomFieldData data) {
		return new ContactCustomFieldForm(data);
	}

	/**
	 * New contact fields take no extra parameters, so the Void type argument is met with null.
	 */
	@Override
	protected Void getDataParamsForNew() {
		return null;
	}
	
	@Override
	protected String resolveHeadingForDetails() {
		return message(UsersKeys.ContactFields.HEADING_DETAILS);
	}
	
	@Override
	protected String resolveHeadingForNew() {
		return message(UsersKeys.ContactFields.HEADING_NEW);
	}
}
