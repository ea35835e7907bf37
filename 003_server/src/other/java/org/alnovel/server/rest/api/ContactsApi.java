/*
 * Exposes the contact REST endpoints through Spring MVC and hands every call to ContactsApiImpl,
 * which does the service work and builds the response. Every handler does three things in order.
 * It records three request attributes: the request itself, a text label of the route and the error
 * model class. It then calls ServletHelper.denyGuest, and only after that delegates, so if
 * denyGuest throws, the implementation is never reached. The two search routes gather their many
 * optional query parameters into the nested SearchContactListParams and SearchContactsParams
 * holders. The other routes pass their path variables, bodies and the optional fields list
 * straight through.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.ContactDataForEdit;
import org.alnovel.server.rest.model.ContactDataForNew;
import org.alnovel.server.rest.model.ContactEdit;
import org.alnovel.server.rest.model.ContactListDataForSearch;
import org.alnovel.server.rest.model.ContactNew;
import org.alnovel.server.rest.model.ContactOrderByEnum;
import org.alnovel.server.rest.model.ContactResult;
import org.alnovel.server.rest.model.ContactView;
import org.alnovel.server.rest.model.UserResult;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Spring registers this as a controller; the class-level mapping makes JSON the default response
 * type, and each method mapping overrides it with its own produces list.
 */
@Controller
@RequestMapping(produces = "application/json")
public class ContactsApi {

	/**
	 * Injected by Spring; every handler returns whatever this delegate returns, unchanged, so
	 * status codes and bodies are decided there.
	 */
	@Autowired
	private ContactsApiImpl impl;

	/**
	 * Create and list-search share this path and are told apart only by POST versus GET.
	 */
	public static final String CREATE_CONTACT = "/{user}/contact-list";
	/**
	 * Delete, update and view share one path and differ only by HTTP method (DELETE, PUT, GET);
	 * their mappings use these constants directly, so editing one of the three would split a route
	 * the other two still answer.
	 */
	public static final String DELETE_CONTACT = "/contact-list/{id}";
	public static final String GET_CONTACT_DATA_FOR_EDIT = "/contact-list/{id}/data-for-edit";
	/**
	 * The routes that begin with {user} are mapped in their annotations by literal strings with a
	 * {user:.*} pattern, not by these constants, so changing a constant here does not move those
	 * routes.
	 */
	public static final String GET_CONTACT_LIST_DATA_FOR_NEW = "/{user}/contact-list/data-for-new";
	public static final String GET_CONTACT_LIST_DATA_FOR_SEARCH = "/{user}/contact-list/data-for-search";
	public static final String SEARCH_CONTACT_LIST = "/{user}/contact-list";
	public static final String SEARCH_CONTACTS = "/{user}/contacts";
	public static final String UPDATE_CONTACT = "/contact-list/{id}";
	public static final String VIEW_CONTACT = "/contact-list/{id}";

	/**
	 * The {user:.*} pattern lets the user segment take any characters, so a value containing dots
	 * is bound whole instead of being cut at a dot where suffix pattern matching is on. The body
	 * is required, so Spring rejects a request without one before this runs, and text/plain is
	 * offered because the result is a bare String id.
	 */
	@RequestMapping(value = "/{user:.*}/contact-list", produces = {"text/plain", "application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)	
	public ResponseEntity<String> createContact(@PathVariable("user") String user, @RequestBody(required = true) ContactNew contact, HttpServletRequest request) throws Exception {
		// The request is stored as an attribute under its own name so that code which only reads
		// request attributes can reach it.
		request.setAttribute("request", request);
		// A readable label of the route with the regex removed; it is kept in step with the
		// mapping above by hand.
		request.setAttribute("restOperation", "POST /{user}/contact-list");
		// Records which model class describes an error for this operation, for code that reads the
		// attribute later in the same request.
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Runs after the attributes are set, so they are in place if this call throws, and before
		// the delegate, so no service work happens when it does.
		ServletHelper.denyGuest(request);

		return impl.createContact(user, contact);
	}

	/**
	 * Returns the delegate's empty-bodied response; the id goes on as the raw path text and is
	 * decoded in ContactsApiImpl.
	 */
	@RequestMapping(value = DELETE_CONTACT, produces = {"application/json"}, method = RequestMethod.DELETE)	
	public ResponseEntity<Void> deleteContact(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE /contact-list/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.deleteContact(id);
	}

	/**
	 * fields is optional and is null when the parameter is absent; a comma-separated or repeated
	 * parameter binds to the list.
	 */
	@RequestMapping(value = GET_CONTACT_DATA_FOR_EDIT, produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<ContactDataForEdit> getContactDataForEdit(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /contact-list/{id}/data-for-edit");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getContactDataForEdit(id, fields);
	}

	/**
	 * contactUser is an optional query parameter, null when absent, and is forwarded as is next to
	 * the path user.
	 */
	@RequestMapping(value = "/{user:.*}/contact-list/data-for-new", produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<ContactDataForNew> getContactListDataForNew(@PathVariable("user") String user, @RequestParam(value="fields", required=false) List<String> fields, @RequestParam(value="contactUser", required=false) String contactUser, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/contact-list/data-for-new");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getContactListDataForNew(user, fields, contactUser);
	}

	/**
	 * Read-only lookup of the data a search form needs for this user; only the optional fields
	 * list is passed along.
	 */
	@RequestMapping(value = "/{user:.*}/contact-list/data-for-search", produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<ContactListDataForSearch> getContactListDataForSearch(@PathVariable("user") String user, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/contact-list/data-for-search");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getContactListDataForSearch(user, fields);
	}		
				
	
	/**
	 * Carries the list-search query parameters to ContactsApiImpl.searchContactList as one object;
	 * the boxed field types stay null for any parameter the client left out. Each string constant
	 * equals the request parameter name bound to the field beside it.
	 */
	public static class SearchContactListParams {
		
	
		public String user;
		public static final String USER = "user";

	
	
		/**
		 * Besides being converted into filters, this list is read again by ContactsApiImpl when it
		 * builds the page response.
		 */
		public List<String> fields;
		public static final String FIELDS = "fields";

	
	
		public List<String> customFields;
		public static final String CUSTOM_FIELDS = "customFields";

	
	
		public String keywords;
		public static final String KEYWORDS = "keywords";

	
	
		public ContactOrderByEnum orderBy;
		public static final String ORDER_BY = "orderBy";

	
	
		/**
		 * Boxed so that a page left out (null) can be told apart from page zero.
		 */
		public Integer page;
		public static final String PAGE = "page";

	
	
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";

	
	
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

	
	}
	
	/**
	 * Chosen for GET on the path it shares with createContact. An orderBy value that names no
	 * ContactOrderByEnum constant fails conversion before this method runs.
	 */
	@RequestMapping(value = "/{user:.*}/contact-list", produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<List<ContactResult>> searchContactList(@PathVariable("user") String user, @RequestParam(value="fields", required=false) List<String> fields, @RequestParam(value="customFields", required=false) List<String> customFields, @RequestParam(value="keywords", required=false) String keywords, @RequestParam(value="orderBy", required=false) ContactOrderByEnum orderBy, @RequestParam(value="page", required=false) Integer page, @RequestParam(value="pageSize", required=false) Integer pageSize, @RequestParam(value="skipTotalCount", required=false) Boolean skipTotalCount, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/contact-list");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		// Copies every bound parameter into the holder; a parameter added to the mapping has to be
		// copied here too, or the holder carries null for it.
		SearchContactListParams params = new SearchContactListParams();
		
			params.user = user;
		
			params.fields = fields;
		
			params.customFields = customFields;
		
			params.keywords = keywords;
		
			params.orderBy = orderBy;
		
			params.page = page;
		
			params.pageSize = pageSize;
		
			params.skipTotalCount = skipTotalCount;
		
		
		return impl.searchContactList(params);
	}
				
	
	/**
	 * Holder for the /contacts search, whose results are users rather than contact entries; as in
	 * the list holder, each field is null when its parameter is absent and each constant matches a
	 * parameter name.
	 */
	public static class SearchContactsParams {
		
	
		public String user;
		public static final String USER = "user";

	
	
		public List<String> fields;
		public static final String FIELDS = "fields";

	
	
		public Boolean ignoreProfileFieldsInList;
		public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";

	
	
		public Boolean includeGroup;
		public static final String INCLUDE_GROUP = "includeGroup";

	
	
		public Boolean includeGroupSet;
		public static final String INCLUDE_GROUP_SET = "includeGroupSet";

	
	
		public String keywords;
		public static final String KEYWORDS = "keywords";

	
	
		public Integer page;
		public static final String PAGE = "page";

	
	
		public Integer pageSize;
		public static final String PAGE_SIZE = "pageSize";

	
	
		/**
		 * A list separate from fields; here it is only carried through to the query builder.
		 */
		public List<String> profileFields;
		public static final String PROFILE_FIELDS = "profileFields";

	
	
		public Boolean skipTotalCount;
		public static final String SKIP_TOTAL_COUNT = "skipTotalCount";

	
	}
	
	/**
	 * Same preamble as the other routes, then the ten optional parameters are copied one by one
	 * into SearchContactsParams.
	 */
	@RequestMapping(value = "/{user:.*}/contacts", produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<List<UserResult>> searchContacts(@PathVariable("user") String user, @RequestParam(value="fields", required=false) List<String> fields, @RequestParam(value="ignoreProfileFieldsInList", required=false) Boolean ignoreProfileFieldsInList, @RequestParam(value="includeGroup", required=false) Boolean includeGroup, @RequestParam(value="includeGroupSet", required=false) Boolean includeGroupSet, @RequestParam(value="keywords", required=false) String keywords, @RequestParam(value="page", required=false) Integer page, @RequestParam(value="pageSize", required=false) Integer pageSize, @RequestParam(value="profileFields", required=false) List<String> profileFields, @RequestParam(value="skipTotalCount", required=false) Boolean skipTotalCount, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/contacts");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		SearchContactsParams params = new SearchContactsParams();
		
			params.user = user;
		
			params.fields = fields;
		
			params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
		
			params.includeGroup = includeGroup;
		
			params.includeGroupSet = includeGroupSet;
		
			params.keywords = keywords;
		
			params.page = page;
		
			params.pageSize = pageSize;
		
			params.profileFields = profileFields;
		
			params.skipTotalCount = skipTotalCount;
		
		
		return impl.searchContacts(params);
	}		
	
	/**
	 * Changes a contact by id from a required JSON body; unlike creation, the owner is not part of
	 * the path.
	 */
	@RequestMapping(value = UPDATE_CONTACT, produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)	
	public ResponseEntity<Void> updateContact(@PathVariable("id") String id, @RequestBody(required = true) ContactEdit contact, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "PUT /contact-list/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.updateContact(id, contact);
	}

	/**
	 * Chosen for GET on the id path shared with update and delete; it reads the same data as
	 * data-for-edit, which the delegate shapes into a ContactView instead.
	 */
	@RequestMapping(value = VIEW_CONTACT, produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<ContactView> viewContact(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /contact-list/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.viewContact(id, fields);
	}

}
