/*
 * Spring MVC controller for a user's individual products: POST assigns one, DELETE removes one and
 * GET returns the data for managing them, each delegated to ProductAssignmentApiImpl. Every
 * handler stores the request, an operation label and the Error model class as request attributes,
 * then runs ServletHelper.denyGuest before delegating.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.UserProductAssignmentData;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller()
@RequestMapping(produces = "application/json" )
public class ProductAssignmentApi  
{
	@Autowired
	private ProductAssignmentApiImpl impl;

	// Operation patterns
	public static final String ASSIGN_INDIVIDUAL_PRODUCT = "/{user}/products/{product}";
	public static final String GET_USER_PRODUCTS_DATA = "/{user}/products";
	/**
	 * Same pattern as ASSIGN_INDIVIDUAL_PRODUCT; POST and DELETE tell assign and unassign apart.
	 */
	public static final String UNASSIGN_INDIVIDUAL_PRODUCT = "/{user}/products/{product}";

	/**
	 * Assigns the given individual product to the given user 
	 */
	@RequestMapping(value = "/{user:.*}/products/{product}", produces = "application/json", method = RequestMethod.POST )
	public ResponseEntity<Void> assignIndividualProduct(@PathVariable("user") String user, @PathVariable("product") String product, HttpServletRequest request) throws Exception {
		// The attributes come before denyGuest so they are present even if that check throws.
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST /{user}/products/{product}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// Both path texts are passed unparsed; {user:.*} keeps dots in the user segment, while
		// product has no such pattern.
		return impl.assignIndividualProduct(user, product); 
	}

	/**
	 * Gets data required for managing user products 
	 */
	@RequestMapping(value = "/{user:.*}/products", produces = "application/json", method = RequestMethod.GET )
	public ResponseEntity<UserProductAssignmentData> getUserProductsData(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET /{user}/products");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// fields is optional and is passed on as null when absent.
		return impl.getUserProductsData(user, fields); 
	}

	/**
	 * Removes the assignment of an individual product from the given user 
	 */
	@RequestMapping(value = "/{user:.*}/products/{product}", produces = "application/json", method = RequestMethod.DELETE )
	public ResponseEntity<Void> unassignIndividualProduct(@PathVariable("user") String user, @PathVariable("product") String product, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE /{user}/products/{product}");
		request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
		ServletHelper.denyGuest(request);
		// Mirrors assignIndividualProduct, differing only in the DELETE method and the unassign
		// call.
		return impl.unassignIndividualProduct(user, product); 
	}

}
