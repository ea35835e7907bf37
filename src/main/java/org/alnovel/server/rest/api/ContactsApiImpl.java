/*
 * Exposes contact operations for the REST layer by turning path and body strings into model
 * objects, calling ContactService or UserService, and wrapping results in responses.
 * Single-contact reads go through contactService.getData or its siblings, then a ContactsApiHelper
 * converter, then ok with the field filter. Searches convert the params object into filters, build
 * a query, and map each page element through a helper in pageResponse. Create and update share
 * ContactsApiHelper.toContactDTO and differ only in which of the id or owner argument is null.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.users.IUserWithFieldsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.ContactsApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.ContactDataForEdit;
import org.alnovel.server.rest.model.ContactDataForNew;
import org.alnovel.server.rest.model.ContactEdit;
import org.alnovel.server.rest.model.ContactListDataForSearch;
import org.alnovel.server.rest.model.ContactListQueryFilters;
import org.alnovel.server.rest.model.ContactNew;
import org.alnovel.server.rest.model.ContactResult;
import org.alnovel.server.rest.model.ContactView;
import org.alnovel.server.rest.model.ContactsQueryFilters;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.users.ContactService;
import org.alnovel.services.users.UserService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ContactsApiImpl extends BaseApiImpl {

	/**
	 * Used only by searchContacts, which searches users rather than contact records.
	 */
	@Autowired
	private UserService userService;
	@Autowired
	private ContactService contactService;
	@Autowired
	private UsersApiHelper usersApiHelper;
	@Autowired
	private ContactsApiHelper contactsApiHelper;

	/**
	 * Older pair-based add: both users arrive as strings, and true is returned whatever save
	 * produced, so callers cannot see the new id.
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public ResponseEntity<Boolean> addContact(String owner, String contact) {
		ContactDTO dto = new ContactDTO();
		dto.setOwner(ModelHelper.voFromString(UserVO.class, owner));
		dto.setContact(ModelHelper.voFromString(UserVO.class, contact));
		contactService.save(dto);
		return ok(true);
	}

	/**
	 * A null id tells toContactDTO to build a new record for the given owner. The saved id is
	 * returned both as the body and as the last segment of the Location URI under "contact-list".
	 */
	public ResponseEntity<String> createContact(String user, ContactNew contact) {
		ContactDTO dto = contactsApiHelper.toContactDTO(null, user, contact);
		String id = ApiHelper.toId(contactService.save(dto));
		return created(apiHelper.uriFromApi("contact-list", id), id);
	}

	/**
	 * Replies 204 with no body once remove returns.
	 */
	public ResponseEntity<Void> deleteContact(String id) {
		contactService.remove(apiHelper.fromId(id));
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<ContactDataForEdit> getContactDataForEdit(String id, List<String> fields) {
		// This assumes getData returns ContactData for a contact id; any other data type would
		// throw ClassCastException here.
		ContactData data = contactService.getData(apiHelper.fromId(id));
		ContactDataForEdit result = contactsApiHelper.toContactDataForEdit(data);
		return ok(result, fields);
	}

	/**
	 * Owner and prospective contact are both parsed as UserLocatorVO, so getDataForNew receives
	 * the pair the form is being prepared for; contactUser is also passed on to the converter.
	 */
	public ResponseEntity<ContactDataForNew> getContactListDataForNew(
			String user, List<String> fields, String contactUser) {
		ContactDataParams params = new ContactDataParams();
		params.setOwner(ModelHelper.voFromString(UserLocatorVO.class, user));
		params.setContact(ModelHelper.voFromString(UserLocatorVO.class, contactUser));
		ContactData data = contactService.getDataForNew(params);
		ContactDataForNew result = contactsApiHelper.toContactDataForNew(contactUser, data);
		return ok(result, fields);
	}

	public ResponseEntity<ContactListDataForSearch> getContactListDataForSearch(String user, List<String> fields) {
		ContactSearchData data = contactService.getSearchData(ModelHelper.voFromString(UserLocatorVO.class, user));
		ContactListDataForSearch result = contactsApiHelper.toContactListDataForSearch(data);
		return ok(result, fields);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public ResponseEntity<Boolean> removeContact(String owner, String contact) {
		boolean removed = contactService.removeByOwnerAndContact(
				ModelHelper.voFromString(UserLocatorVO.class, owner),
				ModelHelper.voFromString(UserLocatorVO.class, contact));
		return ok(removed);
	}

	/**
	 * The same params object feeds both ClassHelper.convert for the filters and the user field for
	 * the query owner; the fields list is applied to every ContactResult in the page.
	 */
	public ResponseEntity<List<ContactResult>> searchContactList(ContactsApi.SearchContactListParams $params) {
		ContactListQueryFilters filters = ClassHelper.convert($params, ContactListQueryFilters.class);
		ContactQuery query = contactsApiHelper.toContactQuery($params.user, filters);
		Page<ContactVO> page = contactService.search(query);
		return pageResponse(page, vo -> contactsApiHelper.toContactResult(vo), $params.fields);
	}

	/**
	 * Searches the users that count as contacts of params.user. Each page element is cast to
	 * IUserWithFieldsVO before usersApiHelper.toUserResult.
	 */
	public ResponseEntity<List<UserResult>> searchContacts(ContactsApi.SearchContactsParams params) {
		ContactsQueryFilters filters = ClassHelper.convert(params, ContactsQueryFilters.class);
		UserQuery query = usersApiHelper.toContactsQuery(params.user, filters);
		Page<UserWithFieldsVO> resultPage = userService.search(query);
		return pageResponse(resultPage, vo -> usersApiHelper.toUserResult((IUserWithFieldsVO) vo), params.fields);
	}

	public ResponseEntity<Void> updateContact(String id, ContactEdit contact) {
		// Mirrors createContact: here the id is set and the owner is null, so toContactDTO builds
		// an edit of the existing record instead of a new one.
		ContactDTO dto = contactsApiHelper.toContactDTO(id, null, contact);
		contactService.save(dto);
		return ResponseEntity.noContent().build();
	}

	/**
	 * Same load path as getContactDataForEdit, but converted with toContactView for read-only
	 * display.
	 */
	public ResponseEntity<ContactView> viewContact(String id, List<String> fields) {
		ContactData data = contactService.getData(apiHelper.fromId(id));
		ContactView view = contactsApiHelper.toContactView(data);
		return ok(view, fields);
	}

}
