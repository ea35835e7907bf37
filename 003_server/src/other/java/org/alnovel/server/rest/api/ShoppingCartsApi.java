/*
 * Maps the shopping cart REST endpoints onto ShoppingCartsApiImpl: adding, changing and removing
 * cart items by ad; reading a cart, its checkout data or the cart list; adjusting, checking out
 * and removing a cart. Each handler stamps the request with itself, a method-plus-path label and
 * an error class, calls ServletHelper.denyGuest, then delegates and returns the response as is.
 * The error class varies: ShoppingCartError for adding and changing items,
 * ShoppingCartCheckoutError for checkout, Error for the rest.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.ShoppingCartCheckout;
import org.alnovel.server.rest.model.ShoppingCartCheckoutError;
import org.alnovel.server.rest.model.ShoppingCartDataForCheckout;
import org.alnovel.server.rest.model.ShoppingCartError;
import org.alnovel.server.rest.model.ShoppingCartResult;
import org.alnovel.server.rest.model.ShoppingCartView;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping(produces = "application/json")
public class ShoppingCartsApi {

	@Autowired
	private ShoppingCartsApiImpl impl;

	/**
	 * Used for the label only. The real mapping uses {ad:.*} so an ad key containing dots reaches
	 * the handler whole instead of being cut at the last dot by suffix matching.
	 */
	public final static String ADD_ITEM_TO_SHOPPING_CART = "/shopping-carts/items/{ad}";
	/**
	 * quantity is optional here, so a missing value arrives as null and is passed on as is.
	 */
	@RequestMapping(value="/shopping-carts/items/{ad:.*}", produces="application/json", method=RequestMethod.POST)
	public ResponseEntity<Integer> addItemToShoppingCart(@PathVariable("ad") String ad, @RequestParam(value="quantity", required=false) Double quantity, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + ADD_ITEM_TO_SHOPPING_CART);
		request.setAttribute("errorType", ShoppingCartError.class);
		ServletHelper.denyGuest(request);
		return impl.addItemToShoppingCart(ad, quantity);
	}

	/**
	 * Returns the same view type as GET /shopping-carts/{id}, but the delegate runs an adjusting
	 * service call first.
	 */
	public final static String ADJUST_AND_GET_SHOPPING_CART_DETAILS = "/shopping-carts/{id}/adjust";
	@RequestMapping(value=ADJUST_AND_GET_SHOPPING_CART_DETAILS, produces="application/json", method=RequestMethod.POST)
	public ResponseEntity<ShoppingCartView> adjustAndGetShoppingCartDetails(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + ADJUST_AND_GET_SHOPPING_CART_DETAILS);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.adjustAndGetShoppingCartDetails(id, fields);
	}

	public final static String CHECKOUT_SHOPPING_CART = "/shopping-carts/{id}/checkout";
	/**
	 * Needs a JSON body. The optional confirmationPassword comes from a request header rather than
	 * the body or URL, and is null when the header is absent.
	 */
	@RequestMapping(value=CHECKOUT_SHOPPING_CART, produces="application/json", consumes="application/json", method=RequestMethod.POST)
	public ResponseEntity<Integer> checkoutShoppingCart(@PathVariable("id") String id, @RequestBody(required=true) ShoppingCartCheckout shoppingCartCheckout, @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "POST " + CHECKOUT_SHOPPING_CART);
		// Checkout failures get their own error class, distinct from the item operations.
		request.setAttribute("errorType", ShoppingCartCheckoutError.class);
		ServletHelper.denyGuest(request);
		return impl.checkoutShoppingCart(id, shoppingCartCheckout, confirmationPassword);
	}

	/**
	 * The delegate answers with a not-found error when the order is not in shopping cart status.
	 */
	public final static String GET_SHOPPING_CART_DATA_FOR_CHECKOUT = "/shopping-carts/{id}/data-for-checkout";
	@RequestMapping(value=GET_SHOPPING_CART_DATA_FOR_CHECKOUT, produces="application/json", method=RequestMethod.GET)
	public ResponseEntity<ShoppingCartDataForCheckout> getShoppingCartDataForCheckout(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_SHOPPING_CART_DATA_FOR_CHECKOUT);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.getShoppingCartDataForCheckout(id, fields);
	}

	public final static String GET_SHOPPING_CART_DETAILS = "/shopping-carts/{id}";
	@RequestMapping(value=GET_SHOPPING_CART_DETAILS, produces="application/json", method=RequestMethod.GET)
	public ResponseEntity<ShoppingCartView> getShoppingCartDetails(@PathVariable("id") String id, @RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_SHOPPING_CART_DETAILS);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.getShoppingCartDetails(id, fields);
	}

	/**
	 * Takes no id; the delegate loads a single cart through orderService.getMyCart and expands it
	 * to a list.
	 */
	public final static String GET_SHOPPING_CARTS = "/shopping-carts";
	@RequestMapping(value=GET_SHOPPING_CARTS, produces="application/json", method=RequestMethod.GET)
	public ResponseEntity<List<ShoppingCartResult>> getShoppingCarts(@RequestParam(value="fields", required=false) List<String> fields, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "GET " + GET_SHOPPING_CARTS);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.getShoppingCarts(fields);
	}

	/**
	 * Same template as the add and remove mappings. Spring tells the three apart only by method:
	 * POST adds, PUT changes the quantity, DELETE removes.
	 */
	public final static String MODIFY_ITEM_QUANTITY_ON_SHOPPING_CART = "/shopping-carts/items/{ad}";
	/**
	 * Unlike adding, quantity is required here, so Spring rejects a PUT without it before this
	 * handler runs.
	 */
	@RequestMapping(value="/shopping-carts/items/{ad:.*}", produces="application/json", method=RequestMethod.PUT)
	public ResponseEntity<Integer> modifyItemQuantityOnShoppingCart(@PathVariable("ad") String ad, @RequestParam(value="quantity", required=true) Double quantity, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "PUT " + MODIFY_ITEM_QUANTITY_ON_SHOPPING_CART);
		request.setAttribute("errorType", ShoppingCartError.class);
		ServletHelper.denyGuest(request);
		return impl.modifyItemQuantityOnShoppingCart(ad, quantity);
	}

	public final static String REMOVE_ITEM_FROM_SHOPPING_CART = "/shopping-carts/items/{ad}";
	@RequestMapping(value="/shopping-carts/items/{ad:.*}", produces="application/json", method=RequestMethod.DELETE)
	public ResponseEntity<Integer> removeItemFromShoppingCart(@PathVariable("ad") String ad, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE " + REMOVE_ITEM_FROM_SHOPPING_CART);
		// Removing an item reports errors with the general Error type, unlike adding or changing
		// one.
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.removeItemFromShoppingCart(ad);
	}

	/**
	 * DELETE on the same template as GET details; the body is the Integer count from the delegate.
	 */
	public final static String REMOVE_SHOPPING_CART = "/shopping-carts/{id}";
	@RequestMapping(value=REMOVE_SHOPPING_CART, produces="application/json", method=RequestMethod.DELETE)
	public ResponseEntity<Integer> removeShoppingCart(@PathVariable("id") String id, HttpServletRequest request) throws Exception {
		request.setAttribute("request", request);
		request.setAttribute("restOperation", "DELETE " + REMOVE_SHOPPING_CART);
		request.setAttribute("errorType", Error.class);
		ServletHelper.denyGuest(request);
		return impl.removeShoppingCart(id);
	}

}
