/*
 * Implements the cart endpoints on top of OrderService. It turns URL strings into model objects
 * with ModelHelper.voFromString or apiHelper.fromId, and converts results through
 * ShoppingCartsApiHelper. Item operations and cart removal answer with the count the service
 * returns, checkout adds a Location header for the new order, and the read operations pass the
 * optional fields list to ok.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ShoppingCartsApiHelper;
import org.alnovel.server.rest.model.ShoppingCartCheckout;
import org.alnovel.server.rest.model.ShoppingCartDataForCheckout;
import org.alnovel.server.rest.model.ShoppingCartResult;
import org.alnovel.server.rest.model.ShoppingCartView;
import org.alnovel.services.marketplace.OrderService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class ShoppingCartsApiImpl extends BaseApiImpl {

	@Autowired
	private OrderService orderService;
	@Autowired
	private ShoppingCartsApiHelper shoppingCartsApiHelper;

	/**
	 * The ad key is parsed into a BasicAdVO and the Double quantity, possibly null, goes through
	 * apiHelper.toBigDecimal. The count returned by addToCart becomes the body.
	 */
	public ResponseEntity<Integer> addItemToShoppingCart(String ad, Double quantity) {
		// Add to the cart
		int totalCount = orderService.addToCart((BasicAdVO) ModelHelper.voFromString(BasicAdVO.class, ad), apiHelper.toBigDecimal(quantity));
		return ok(totalCount);
	}

	public ResponseEntity<ShoppingCartView> adjustAndGetShoppingCartDetails(String id, List<String> fields) {
		// Adjust and get data
		OrderData data = orderService.adjustShoppingCartAndGetData((OrderVO) ModelHelper.voFromString(OrderVO.class, id));
		// Convert to Rest
		ShoppingCartView result = shoppingCartsApiHelper.toShoppingCartView(data);
		return ok(result, fields);
	}

	public ResponseEntity<Integer> checkoutShoppingCart(String id, ShoppingCartCheckout checkout, String confirmationPassword) {
		// Convert to Model
		ShoppingCartCheckoutParams params = shoppingCartsApiHelper.toShoppingCartCheckoutParams(id, confirmationPassword, checkout);
		// Checkout
		ShoppingCartCheckoutResult result = orderService.checkout(params);
		// Response
		long orderId = result.getOrder().getId();
		int totalCount = result.getTotalAdsCount();
		// The answer is 200 with a Location built by uriFromApi from the "orders" segment and the
		// order id, and the count as body.
		return ((ResponseEntity.BodyBuilder) ResponseEntity.ok().location(apiHelper.uriFromApi("orders", orderId))).body(totalCount);
	}

	public ResponseEntity<ShoppingCartDataForCheckout> getShoppingCartDataForCheckout(String id, List<String> fields) {
		OrderData data = orderService.getData(apiHelper.fromId(id));
		// An order that exists but has any status other than SHOPPING_CART is reported as
		// EntityNotFoundException, so checkout data is only returned for orders still in cart
		// status.
		if (((OrderDTO) data.getDto()).getStatus() != OrderStatus.SHOPPING_CART) {
			throw new EntityNotFoundException();
		}
		ShoppingCartDataForCheckout checkoutData = shoppingCartsApiHelper.toShoppingCartDataForCheckout(data);
		return ok(checkoutData, fields);
	}

	public ResponseEntity<ShoppingCartView> getShoppingCartDetails(String id, List<String> fields) {
		// No status check here, unlike getShoppingCartDataForCheckout: whatever data getData
		// returns is converted to the cart view.
		OrderData data = orderService.getData(apiHelper.fromId(id));
		ShoppingCartView shoppingCartView = shoppingCartsApiHelper.toShoppingCartView(data);
		return ok(shoppingCartView, fields);
	}

	public ResponseEntity<List<ShoppingCartResult>> getShoppingCarts(List<String> fields) {
		// The single ShoppingCartDTO from getMyCart is expanded by the helper into the list
		// returned to the client.
		ShoppingCartDTO myCart = orderService.getMyCart();
		List<ShoppingCartResult> carts = shoppingCartsApiHelper.toShoppingCarts(myCart);
		return ok(carts, fields);
	}

	public ResponseEntity<Integer> modifyItemQuantityOnShoppingCart(String ad, Double quantity) {
		// Uses the same conversions as adding; the count from modifyQuantityOnCart becomes the
		// body.
		int totalCount = orderService.modifyQuantityOnCart((BasicAdVO) ModelHelper.voFromString(BasicAdVO.class, ad), apiHelper.toBigDecimal(quantity));
		return ok(totalCount);
	}

	public ResponseEntity<Integer> removeItemFromShoppingCart(String ad) {
		// Only the parsed ad is needed; the count from removeCartItem becomes the body.
		int totalCount = orderService.removeCartItem((BasicAdVO) ModelHelper.voFromString(BasicAdVO.class, ad));
		return ok(totalCount);
	}

	public ResponseEntity<Integer> removeShoppingCart(String id) {
		// The id goes through apiHelper.fromId as in the read methods, and the count from
		// removeCartById becomes the body.
		int totalCount = orderService.removeCartById(apiHelper.fromId(id));
		return ok(totalCount);
	}


}
