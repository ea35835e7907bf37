/*
 * Exposes the delivery-method REST endpoints through Spring MVC and passes each call, unchanged,
 * to DeliveryMethodsApiImpl, returning its response as is. Every handler first sets three request
 * attributes: the request, a readable route label and the error model class. It then calls
 * ServletHelper.denyGuest, and only after that delegates, so a throw from denyGuest stops the call
 * before the implementation runs. Routes under /{user}/delivery-methods create methods and load
 * form or list data for one user. Routes under /delivery-methods/{id} read, change or delete a
 * single method.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.DeliveryMethodDataForEdit;
import org.alnovel.server.rest.model.DeliveryMethodDataForNew;
import org.alnovel.server.rest.model.DeliveryMethodEdit;
import org.alnovel.server.rest.model.DeliveryMethodNew;
import org.alnovel.server.rest.model.DeliveryMethodView;
import org.alnovel.server.rest.model.UserDeliveryMethodsListData;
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
 * JSON is the class-wide response type; the create mapping widens it to text/plain as well, since
 * it returns a bare id.
 */
@Controller
@RequestMapping(produces = "application/json")
public class DeliveryMethodsApi {

	/**
	 * Injected delegate that decides every status code and body.
	 */
	@Autowired
	private DeliveryMethodsApiImpl impl;

	/**
	 * The {user} routes spell their path out in the annotation with a {user:.*} pattern rather
	 * than using these constants, so editing them does not move those routes.
	 */
	public static final String CREATE_DELIVERY_METHOD = "/{user}/delivery-methods";
	/**
	 * Delete, update and view share this one path and are told apart by DELETE, PUT and GET; their
	 * annotations, like the data-for-edit one, use the constants directly.
	 */
	public static final String DELETE_DELIVERY_METHOD = "/delivery-methods/{id}";
	public static final String GET_DELIVERY_METHOD_DATA_FOR_EDIT = "/delivery-methods/{id}/data-for-edit";
	public static final String GET_DELIVERY_METHOD_DATA_FOR_NEW = "/{user}/delivery-methods/data-for-new";
	public static final String GET_USER_DELIVERY_METHODS_LIST_DATA = "/{user}/delivery-methods/list-data";
	public static final String UPDATE_DELIVERY_METHOD = "/delivery-methods/{id}";
	public static final String VIEW_DELIVERY_METHOD = "/delivery-methods/{id}";

	/**
	 * The {user:.*} pattern keeps a user value with dots whole; the JSON body is required, so
	 * Spring rejects a request without one before this method runs.
	 */
	@RequestMapping(value = "/{user:.*}/delivery-methods", produces = {"text/plain", "application/json"}, consumes = {"application/json"}, method = RequestMethod.POST)	
	public ResponseEntity<String> createDeliveryMethod(@PathVariable("user") String user, @RequestBody(required = true) DeliveryMethodNew deliveryMethod, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		// The label drops the regex from the mapping and is edited by hand along with it.
		request.setAttribute("restOperation", "POST /{user}/delivery-methods");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		// Placed after the attributes, so they are set even if this call throws, and before the
		// delegate, so a rejected call does no service work.
		ServletHelper.denyGuest(request);

		return impl.createDeliveryMethod(user, deliveryMethod);
	}

	/**
	 * Returns the delegate's body-less response; the id is handed on as the raw path text.
	 */
	@RequestMapping(value = DELETE_DELIVERY_METHOD, produces = {"application/json"}, method = RequestMethod.DELETE)	
	public ResponseEntity<Void> deleteDeliveryMethod(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE /delivery-methods/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.deleteDeliveryMethod(id);
	}

	/**
	 * Loads one method for editing; fields is null when not sent, and a comma-separated value
	 * binds as a list.
	 */
	@RequestMapping(value = GET_DELIVERY_METHOD_DATA_FOR_EDIT, produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<DeliveryMethodDataForEdit> getDeliveryMethodDataForEdit(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /delivery-methods/{id}/data-for-edit");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getDeliveryMethodDataForEdit(id, fields);
	}

	/**
	 * Looks up form data for a new method under the given user; there is no body, only the
	 * optional fields list.
	 */
	@RequestMapping(value = "/{user:.*}/delivery-methods/data-for-new", produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<DeliveryMethodDataForNew> getDeliveryMethodDataForNew(@PathVariable("user") String user, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/delivery-methods/data-for-new");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getDeliveryMethodDataForNew(user, fields);
	}

	/**
	 * Fetches list data for the given user's delivery methods, with the optional fields list as
	 * the only extra input.
	 */
	@RequestMapping(value = "/{user:.*}/delivery-methods/list-data", produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<UserDeliveryMethodsListData> getUserDeliveryMethodsListData(@PathVariable("user") String user, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/delivery-methods/list-data");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.getUserDeliveryMethodsListData(user, fields);
	}		
	
	/**
	 * Changes a method by id from a required JSON body; unlike creation, no user appears in the
	 * path.
	 */
	@RequestMapping(value = UPDATE_DELIVERY_METHOD, produces = {"application/json"}, consumes = {"application/json"}, method = RequestMethod.PUT)	
	public ResponseEntity<Void> updateDeliveryMethod(@PathVariable("id") String id, @RequestBody(required = true) DeliveryMethodEdit deliveryMethod, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "PUT /delivery-methods/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.updateDeliveryMethod(id, deliveryMethod);
	}

	/**
	 * Chosen for GET on the id path shared with update and delete; reads one method with the
	 * optional fields list.
	 */
	@RequestMapping(value = VIEW_DELIVERY_METHOD, produces = {"application/json"}, method = RequestMethod.GET)	
	public ResponseEntity<DeliveryMethodView> viewDeliveryMethod(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /delivery-methods/{id}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);

		return impl.viewDeliveryMethod(id, fields);
	}

}
