/*
 * Turns the contact REST calls into service calls and shapes the answers, using the response
 * helpers and apiHelper inherited from BaseApiImpl. Single-contact operations decode the path id
 * with apiHelper.fromId, call ContactService, convert the result with ContactsApiHelper and reply
 * through ok with the requested fields. Create and update both build a ContactDTO and go through
 * contactService.save. The list search converts its parameter holder into ContactListQueryFilters
 * and queries ContactService. The contacts search builds a UserQuery and queries UserService
 * instead, and both searches wrap the returned Page with pageResponse.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.contacts.ContactDataParams;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactSearchData;
import org.alnovel.model.users.contacts.ContactVO;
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

	@Autowired
	private UserService userService;
	@Autowired
	private ContactService contactService;
	@Autowired
	private UsersApiHelper usersApiHelper;
	@Autowired
	private ContactsApiHelper contactsApiHelper;

	/**
	 * Builds the DTO from two raw strings and replies true whatever save returns.
	 */
	@Deprecated
	public ResponseEntity<Boolean> addContact(String owner, String contact) {
		ContactDTO dto = new ContactDTO();
		dto.setOwner(ModelHelper.voFromString(UserVO.class, owner));
		dto.setContact(ModelHelper.voFromString(UserVO.class, contact));
		contactService.save(dto);
		return ok(true);
	}

	public ResponseEntity<String> createContact(String user, ContactNew contact) {
		// A null id marks a new contact; the owner comes from the path user and the rest from the
		// request body.
		ContactDTO dto = contactsApiHelper.toContactDTO(null, user, contact);
		// The id returned by save is turned into its string form, which is both the response body
		// and the last part of the URI given to created, matching the /contact-list/{id} routes.
		String id = ApiHelper.toId(contactService.save(dto));
		return created(apiHelper.uriFromApi("contact-list", id), id);
	}

	public ResponseEntity<Void> deleteContact(String id) {
		contactService.remove(apiHelper.fromId(id));
		// Replies 204 No Content; nothing returned by remove is read.
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<ContactDataForEdit> getContactDataForEdit(String id, List<String> fields) {
		ContactData data = contactService.getData(apiHelper.fromId(id));
		ContactDataForEdit result = contactsApiHelper.toContactDataForEdit(data);
		return ok(result, fields);
	}

	/**
	 * contactUser may be null when the client omits it; it is turned into a locator for the
	 * service and also handed raw to the converter.
	 */
	public ResponseEntity<ContactDataForNew> getContactListDataForNew(String user, List<String> fields, String contactUser) {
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

	@Deprecated
	public ResponseEntity<Boolean> removeContact(String owner, String contact) {
		// Unlike deleteContact, this reports whether a matching contact was removed.
		boolean removed = contactService.removeByOwnerAndContact(ModelHelper.voFromString(UserLocatorVO.class, owner), ModelHelper.voFromString(UserLocatorVO.class, contact));
		return ok(removed);
	}

	public ResponseEntity<List<ContactResult>> searchContactList(ContactsApi.SearchContactListParams params) {
		// The holder's values are mapped onto the filter type by ClassHelper.convert, while the
		// user is passed to the query builder separately.
		ContactListQueryFilters filters = ClassHelper.convert(params, ContactListQueryFilters.class);
		ContactQuery query = contactsApiHelper.toContactQuery(params.user, filters);
		Page<ContactVO> page = contactService.search(query);
		// Each ContactVO on the page is mapped with toContactResult, and the requested fields are
		// passed along with the page.
		return pageResponse(page, contactsApiHelper::toContactResult, params.fields);
	}

	public ResponseEntity<List<UserResult>> searchContacts(ContactsApi.SearchContactsParams params) {
		ContactsQueryFilters filters = ClassHelper.convert(params, ContactsQueryFilters.class);
		// Searched through UserService, not ContactService, so the page holds users with their
		// fields.
		UserQuery query = usersApiHelper.toContactsQuery(params.user, filters);
		Page<UserWithFieldsVO> resultPage = userService.search(query);
		return pageResponse(resultPage, usersApiHelper::toUserResult, params.fields);
	}

	public ResponseEntity<Void> updateContact(String id, ContactEdit contact) {
		// Passing the id with a null owner marks an update to an existing contact, saved by the
		// same call as creation; the reply is 204 with no body.
		ContactDTO dto = contactsApiHelper.toContactDTO(id, null, contact);
		contactService.save(dto);
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<ContactView> viewContact(String id, List<String> fields) {
		ContactData data = contactService.getData(apiHelper.fromId(id));
		ContactView view = contactsApiHelper.toContactView(data);
		return ok(view, fields);
	}

}
