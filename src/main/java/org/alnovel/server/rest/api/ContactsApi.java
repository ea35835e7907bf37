/*
 * Exposes the contact-list REST endpoints as Spring MVC handler methods that bind path variables,
 * query parameters and JSON bodies, then hand the work to an injected implementation object and
 * return its ResponseEntity unchanged. Every handler follows the same order: it stores the
 * operation's route text and the error model class as request attributes, calls
 * ServletHelper.denyGuest on the request, and only then delegates. The two search handlers first
 * copy their many optional query parameters into a nested holder object, so the implementation
 * receives a single argument. Several routes share one URL template and are told apart only by
 * HTTP method.
 */
package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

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

@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Contacts", description = "the Contacts API")
public class ContactsApi  {

  /**
   * This is the only instance field, and every handler delegates to it after its guard call. A
   * singleton controller serves concurrent requests, so per-request data has to stay in parameters
   * and in the HttpServletRequest, not in fields on this class.
   */
  @Autowired
  private ContactsApiImpl impl;

  /**
   * The route templates are public constants, so the same strings drive the mappings below and are
   * visible to other code. In {user:.*} the explicit regex lets the segment value contain dots, as
   * in an e-mail address. ADD_CONTACT and REMOVE_CONTACT are the same template: POST reaches
   * addContact and DELETE reaches removeContact.
   */
  public static final String ADD_CONTACT = "/{user:.*}/contacts/{contact}";
  /**
   * This is the same template as SEARCH_CONTACT_LIST, so the HTTP method picks the handler: POST
   * maps to createContact and GET maps to searchContactList.
   */
  public static final String CREATE_CONTACT = "/{user:.*}/contact-list";
  /**
   * UPDATE_CONTACT and VIEW_CONTACT share this template, so DELETE, PUT and GET on one URL reach
   * deleteContact, updateContact and viewContact. These id-based routes have no user segment, so
   * the owner is not part of the URL.
   */
  public static final String DELETE_CONTACT = "/contact-list/{id}";
  /**
   * This template is one segment deeper than the plain id routes, so GET
   * /contact-list/7/data-for-edit cannot match VIEW_CONTACT, whose template ends right after the
   * id segment.
   */
  public static final String GET_CONTACT_DATA_FOR_EDIT = "/contact-list/{id}/data-for-edit";
  /**
   * The literal tail segments data-for-new and data-for-search keep these two GET routes apart
   * from SEARCH_CONTACT_LIST, which ends at contact-list and also answers GET.
   */
  public static final String GET_CONTACT_LIST_DATA_FOR_NEW = "/{user:.*}/contact-list/data-for-new";
  public static final String GET_CONTACT_LIST_DATA_FOR_SEARCH = "/{user:.*}/contact-list/data-for-search";
  public static final String REMOVE_CONTACT = "/{user:.*}/contacts/{contact}";
  public static final String SEARCH_CONTACT_LIST = "/{user:.*}/contact-list";
  /**
   * This template ends in contacts rather than contact-list, which keeps it apart from
   * SEARCH_CONTACT_LIST. It lacks the trailing {contact} segment, which keeps it apart from
   * ADD_CONTACT and REMOVE_CONTACT.
   */
  public static final String SEARCH_CONTACTS = "/{user:.*}/contacts";
  public static final String UPDATE_CONTACT = "/contact-list/{id}";
  public static final String VIEW_CONTACT = "/contact-list/{id}";  
  
  /**
   * Handles POST on the two-user route. Both path values are raw strings and are passed to the
   * implementation exactly as received, so any reading of self, ids or other identifiers happens
   * there, not in this handler. The Boolean body comes straight from the implementation's
   * ResponseEntity.
   */
  @ApiOperation(value = "This operation is deprecated, use `POST /{user}/contact-list` instead\n", notes = "Adds a user in the contact list of the given user", response = Boolean.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Indicates whether the contact was really added (true) or if not\nadded, probably because was already a contact (false)\n")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = ADD_CONTACT,
    produces = { "application/json" },
    method = RequestMethod.POST)
  public ResponseEntity<Boolean> addContact(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "The user to be added to the contact list" ,required=true )  @PathVariable("contact") String contact, HttpServletRequest req)throws Exception {
    // Records the route template, not the concrete URL, so this attribute has the same value for
    // every user and contact. It is set before the guard call, so it is already present on the
    // request if that call throws.
    req.setAttribute("restOperation", "POST /{user:.*}/contacts/{contact}");
    // Stores the Class object of the error model, not an instance. The fully qualified name is
    // required because a bare Error would resolve to java.lang.Error, which every Java file
    // imports implicitly.
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    // Runs only after both attributes are set and before delegation. If it throws, the exception
    // leaves through the throws clause, the implementation is never called, and this handler
    // changes no contact data.
    ServletHelper.denyGuest(req);
    // The response is returned as-is; the handler adds no status, header or body of its own.
    return impl.addContact(user, contact);
  }

  @ApiOperation(value = "Creates a new contact", notes = "Creates a new contact for the given owner. The contact user needs to be set in the request body, as well as contact custom fields, if any. \n", response = String.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 201, message = "Returns the identifier of the new contact")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = CREATE_CONTACT,
    produces = { "application/json" },
    method = RequestMethod.POST)
  public ResponseEntity<String> createContact(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "The contact to be added" ,required=true )  @RequestBody ContactNew contact, HttpServletRequest req)throws Exception {
    // The template text here matches the one in searchContactList, so only the POST prefix makes
    // this attribute value differ from the GET search's value.
    req.setAttribute("restOperation", "POST /{user:.*}/contact-list");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    // By this point the body has already been deserialized, so a malformed payload is rejected
    // during binding, before this guard call is reached. A well-formed body from a rejected caller
    // is parsed but never used.
    ServletHelper.denyGuest(req);
    // The owner from the path and the contact details from the body reach the implementation as
    // two separate arguments. The String body of the response is whatever the implementation
    // returns.
    return impl.createContact(user, contact);
  }

  /**
   * Removes a contact by the contact's own id rather than by owner and contact user, unlike
   * removeContact. The Void type means the response carries no body, so only the status the
   * implementation sets reports the outcome.
   */
  @ApiOperation(value = "Removes a contact", notes = "Removes a contact", response = Void.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 204, message = "The contact was deleted")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = DELETE_CONTACT,
    produces = { "application/json" },
    method = RequestMethod.DELETE)
  public ResponseEntity<Void> deleteContact(@ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id, HttpServletRequest req)throws Exception {
    req.setAttribute("restOperation", "DELETE /contact-list/{id}");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    // The id string is passed on untouched; parsing it, looking it up and handling an unknown id
    // are left to the implementation.
    return impl.deleteContact(id);
  }

  /**
   * Returns data for editing one contact. The optional fields parameter is null when omitted. When
   * a single fields value is sent, Spring splits it on commas, so fields=a,b.b1,c.-c1 binds as the
   * three entries a, b.b1 and c.-c1, each keeping its dots and minus prefix.
   */
  @ApiOperation(value = "Returns data to edit an existing contact", notes = "Returns configuration data for editing a contact, plus the current `ContactEdit` object that can be altered and sent back\n", response = ContactDataForEdit.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The data for editing a contact")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = GET_CONTACT_DATA_FOR_EDIT,
    produces = { "application/json" },
    method = RequestMethod.GET)
  public ResponseEntity<ContactDataForEdit> getContactDataForEdit(@ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest req)throws Exception {
    // The route text includes the data-for-edit suffix, so this attribute differs from
    // viewContact's GET /contact-list/{id} even though both take the same id.
    req.setAttribute("restOperation", "GET /contact-list/{id}/data-for-edit");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    // The field selection list goes on unchanged, so whitelist entries and minus or exclamation
    // blacklist entries are interpreted by the implementation, not here.
    return impl.getContactDataForEdit(id, fields);
  }

  /**
   * Only the owner user is required. Both fields and contactUser are optional and bound to null
   * when omitted, so the implementation receives a null contactUser whenever the client asks
   * without naming a prospective contact.
   */
  @ApiOperation(value = "Returns configuration data for creating a new contact", notes = "Returns data, such as a given contact user details and contact custom fields, for creating a new contact. The contact user is optional. If informed, the result will contain additional details about that user.\n", response = ContactDataForNew.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The data for creating a new contact")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = GET_CONTACT_LIST_DATA_FOR_NEW,
    produces = { "application/json" },
    method = RequestMethod.GET)
  public ResponseEntity<ContactDataForNew> getContactListDataForNew(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "The (optional) user to which will be the contact" )  @RequestParam(value = "contactUser", required = false) String contactUser, HttpServletRequest req)throws Exception {
    req.setAttribute("restOperation", "GET /{user:.*}/contact-list/data-for-new");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    // Passes the owner, the field selection and the optional contact user by position. An omitted
    // contactUser reaches the implementation as null rather than as an empty string.
    return impl.getContactListDataForNew(user, fields, contactUser);
  }

  /**
   * Serves configuration data on a route ending in data-for-search. It takes only the owner and an
   * optional field selection, with no filter, keyword or paging values of its own, unlike
   * searchContactList on the neighbouring route.
   */
  @ApiOperation(value = "Returns configuration data used when searching for contacts", notes = "Returns data for searching a user's contact list, such as the contact custom fields which are set for being used as search filters.\n", response = ContactListDataForSearch.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The data for searching the contact list")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = GET_CONTACT_LIST_DATA_FOR_SEARCH,
    produces = { "application/json" },
    method = RequestMethod.GET)
  public ResponseEntity<ContactListDataForSearch> getContactListDataForSearch(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest req)throws Exception {
    req.setAttribute("restOperation", "GET /{user:.*}/contact-list/data-for-search");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    return impl.getContactListDataForSearch(user, fields);
  }

  /**
   * A legacy removal on the same template as addContact, selected by DELETE. It identifies the
   * entry by two user strings rather than by contact id, as deleteContact does, and returns the
   * implementation's Boolean as the body.
   */
  @ApiOperation(value = "This operation is deprecated, use `DELETE /contact-list/{id}` instead\n", notes = "Removes a user from the contact list of the given user", response = Boolean.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Indicates whether the contact was really removed (true) or if not\nremoved, probably because was not in the contact list (false)\n")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = REMOVE_CONTACT,
    produces = { "application/json" },
    method = RequestMethod.DELETE)
  public ResponseEntity<Boolean> removeContact(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "The user to be removed from the contact list" ,required=true )  @PathVariable("contact") String contact, HttpServletRequest req)throws Exception {
    // This route uses the contacts segment, not contact-list, so this attribute value differs from
    // deleteContact's DELETE /contact-list/{id}.
    req.setAttribute("restOperation", "DELETE /{user:.*}/contacts/{contact}");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    return impl.removeContact(user, contact);
  }

  /**
   * Carries every searchContactList input as one object, so the implementation call has a single
   * argument. Each constant holds the query parameter name that matches its field. Every field is
   * a reference type, so it stays null when the client omits that parameter; only user, taken from
   * the required path variable, is always set.
   */
  public static class SearchContactListParams {
    public static final String USER = "user";
      public String user; 
    public static final String FIELDS = "fields";
      public List<String> fields; 
    public static final String CUSTOM_FIELDS = "customFields";
      public List<String> customFields; 
    public static final String KEYWORDS = "keywords";
      public String keywords; 
    public static final String ORDER_BY = "orderBy";
      /**
       * Holds an enum value that Spring has already converted. Text that cannot be converted fails
       * during binding, before this holder is built, so the implementation sees either a valid
       * constant or null.
       */
      public ContactOrderByEnum orderBy; 
    public static final String PAGE = "page";
      /**
       * Boxed, so an omitted page or pageSize stays null and the implementation can tell a missing
       * value from an explicit zero. A primitive int could not be bound from a missing optional
       * parameter at all.
       */
      public Integer page; 
    public static final String PAGE_SIZE = "pageSize";
      public Integer pageSize; 
  }

  /**
   * Searches the owner's contact list with filters and paging. A single customFields value is
   * split on commas only, so customFields=f1:a|b,f2:c binds as the two entries f1:a|b and f2:c,
   * each keeping its colon and pipe separators intact.
   */
  @ApiOperation(value = "Searches the contact list of a given user", notes = "Returns a page of contacts, which have the contacted user and custom field values for custom fields set to be returned on the list. This operation is preferred over `GET /{user}/contacts` because it returns contact custom fields, while `GET /{user}/contacts` returns users which are contacts, with the profile fields configured to be returned in a regular users search.\n", response = ContactResult.class, responseContainer = "List", authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The contacts of the given owner that match the criteria")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = SEARCH_CONTACT_LIST,
    produces = { "application/json" },
    method = RequestMethod.GET)
  public ResponseEntity<List<ContactResult>> searchContactList(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "Concat custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customValues=extraDate:|2001-12-31`.      \n" )  @RequestParam(value = "customFields", required = false) List<String> customFields
,@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n" )  @RequestParam(value = "keywords", required = false) String keywords
,@ApiParam(value = "Possible options for ordering the results of a contact list. Possible values are:\n* alphabeticallyAsc: Users are ordered by name (or whatever field is set to format users) in ascending order.\n* alphabeticallyDesc: Users are ordered by name (or whatever field is set to format users) in descending order.\n* relevance: This is the default if keywords are used. Best matching users come first.\n", allowableValues = "{values=[alphabeticallyAsc, alphabeticallyDesc, relevance]}" )  @RequestParam(value = "orderBy", required = false) ContactOrderByEnum orderBy
,@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n" )  @RequestParam(value = "page", required = false) Integer page
,@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n" )  @RequestParam(value = "pageSize", required = false) Integer pageSize, HttpServletRequest req)throws Exception {
    req.setAttribute("restOperation", "GET /{user:.*}/contact-list");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
            // The holder is built only after the guard call returns. Every value is copied as
            // bound, nulls included, and nothing is defaulted here, so an omitted page or pageSize
            // reaches the implementation as null.
            SearchContactListParams $params = new SearchContactListParams();
            $params.user = user;          
            $params.fields = fields;          
            $params.customFields = customFields;          
            $params.keywords = keywords;          
            $params.orderBy = orderBy;          
            $params.page = page;          
            $params.pageSize = pageSize;          
    // Only the holder is passed on. A new query parameter needs a field in SearchContactListParams
    // and a copy line above; without them the value is bound and then dropped.
    return impl.searchContactList($params);
  }

  /**
   * A parameter holder for searchContacts, shaped like SearchContactListParams but with
   * profileFields in place of customFields, three Boolean switches, and no orderBy. The constant
   * values match the query parameter names bound in searchContacts.
   */
  public static class SearchContactsParams {
    public static final String USER = "user";
      public String user; 
    public static final String FIELDS = "fields";
      public List<String> fields; 
    public static final String IGNORE_PROFILE_FIELDS_IN_LIST = "ignoreProfileFieldsInList";
      /**
       * These three Boolean fields are boxed, so each is null rather than false when omitted.
       * Unboxing an omitted one directly, as in an if test, throws NullPointerException, so
       * readers have to handle null explicitly.
       */
      public Boolean ignoreProfileFieldsInList; 
    public static final String INCLUDE_GROUP = "includeGroup";
      public Boolean includeGroup; 
    public static final String INCLUDE_GROUP_SET = "includeGroupSet";
      public Boolean includeGroupSet; 
    public static final String KEYWORDS = "keywords";
      public String keywords; 
    public static final String PAGE = "page";
      public Integer page; 
    public static final String PAGE_SIZE = "pageSize";
      public Integer pageSize; 
    public static final String PROFILE_FIELDS = "profileFields";
      /**
       * After comma splitting, each entry holds one name:value term, so
       * profileFields=rank:bronze|silver,name:ann becomes rank:bronze|silver and name:ann, with
       * the pipe-separated alternatives still inside the first entry.
       */
      public List<String> profileFields; 
  }

  /**
   * Searches the users who are contacts of the owner. It returns UserResult rows, whereas
   * searchContactList returns ContactResult rows, and its route differs from that handler's only
   * in the final segment. Nine inputs are collected, and all but the path user are optional.
   */
  @ApiOperation(value = "Search users which are contacts of a specific user", notes = "Returns a page of users that are contacts of the given user. This path works as such for backwards compatibility reason. In general, seaching the contact list of a user should use the `GET /{user}/contact-list` operation instead. That way contact custom fields will be properly handled. However the `GET /{user}/contacts` operation is kept for simple cases where only the contact users, not the contact relation are desired. The fields returned depend on the products, in the profile fields of other users setting. Only fields (both basic or custom) marked to be returned on user list are returned. If no fields are set to be returned, the resulting objects will have the `display` and `shortDisplay` filled in. However, those fields are not returned when another profile field is returned, preventing duplicated data to be returned.\n", response = UserResult.class, responseContainer = "List", authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The users in the contact list which match the criteria")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = SEARCH_CONTACTS,
    produces = { "application/json" },
    method = RequestMethod.GET)
  public ResponseEntity<List<UserResult>> searchContacts(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n" ,required=true )  @PathVariable("user") String user
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields
,@ApiParam(value = "When set to `true`, instead of returning users with corresponding profile fields set on list, will return them with `display` and `shortDisplay`. \n" )  @RequestParam(value = "ignoreProfileFieldsInList", required = false) Boolean ignoreProfileFieldsInList
,@ApiParam(value = "When set to `true` and the logged user has permission to view user groups, will return the `group` property on users. \n" )  @RequestParam(value = "includeGroup", required = false) Boolean includeGroup
,@ApiParam(value = "When set to `true` and the logged user has permission to view user group sets, will return the `groupSet` property on users. \n" )  @RequestParam(value = "includeGroupSet", required = false) Boolean includeGroupSet
,@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n" )  @RequestParam(value = "keywords", required = false) String keywords
,@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n" )  @RequestParam(value = "page", required = false) Integer page
,@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n" )  @RequestParam(value = "pageSize", required = false) Integer pageSize
,@ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n" )  @RequestParam(value = "profileFields", required = false) List<String> profileFields, HttpServletRequest req)throws Exception {
    // The contacts segment makes this attribute value differ from the contact-list search's GET
    // /{user:.*}/contact-list, even though both are GET searches over the same owner.
    req.setAttribute("restOperation", "GET /{user:.*}/contacts");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
            // Copies nine values, one for each holder field. The order of these assignments has no
            // effect, but a field that is not assigned stays null, and the implementation sees the
            // same null as for an omitted parameter.
            SearchContactsParams $params = new SearchContactsParams();
            $params.user = user;          
            $params.fields = fields;          
            $params.ignoreProfileFieldsInList = ignoreProfileFieldsInList;          
            $params.includeGroup = includeGroup;          
            $params.includeGroupSet = includeGroupSet;          
            $params.keywords = keywords;          
            $params.page = page;          
            $params.pageSize = pageSize;          
            $params.profileFields = profileFields;          
    return impl.searchContacts($params);
  }

  /**
   * Updates a contact from a JSON body. The body is required and is converted into a ContactEdit
   * during binding, before the guard runs. The target id comes from the path and is passed next to
   * the body as a separate argument.
   */
  @ApiOperation(value = "Updates an existing contact", notes = "Updates an existing contact", response = Void.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 204, message = "The contact was updated")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict")
    ,   @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = UPDATE_CONTACT,
    produces = { "application/json" },
    method = RequestMethod.PUT)
  public ResponseEntity<Void> updateContact(@ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@ApiParam(value = "The contact to be edited" ,required=true )  @RequestBody ContactEdit contact, HttpServletRequest req)throws Exception {
    req.setAttribute("restOperation", "PUT /contact-list/{id}");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    // Returns whatever status the implementation chose. The Void type means this route, like
    // deleteContact, never sends a response body.
    return impl.updateContact(id, contact);
  }

  /**
   * A read-only lookup of one contact by id, on the URL it shares with updateContact and
   * deleteContact and selected by GET. Like those, it takes no owner segment, so the id alone
   * names the contact.
   */
  @ApiOperation(value = "Returns details of a specific contact", notes = "Returns information about a contact, located by id", response = ContactView.class, authorizations = {
        @Authorization(value = "session")
        ,@Authorization(value = "basic")
        ,@Authorization(value = "accessClient")
         })
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "The contact data")
    ,   @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation")
    ,   @ApiResponse(code = 403, message = "Permission denied for such operation")
    ,   @ApiResponse(code = 404, message = "An expected data was not found")
    ,   @ApiResponse(code = 500, message = "Unexpected error")
  })
  @RequestMapping(value = VIEW_CONTACT,
    produces = { "application/json" },
    method = RequestMethod.GET)
  public ResponseEntity<ContactView> viewContact(@ApiParam(value = "The object identification" ,required=true )  @PathVariable("id") String id
,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n" )  @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest req)throws Exception {
    req.setAttribute("restOperation", "GET /contact-list/{id}");
    req.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
    ServletHelper.denyGuest(req);
    // Passes the id and then the field selection. An omitted fields parameter is forwarded as
    // null, which the implementation receives in place of a selection list.
    return impl.viewContact(id, fields);
  }

}
