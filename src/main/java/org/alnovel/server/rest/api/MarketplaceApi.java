package org.alnovel.server.rest.api;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.AcceptOrderByBuyer;
import org.alnovel.server.rest.model.AcceptOrderBySeller;
import org.alnovel.server.rest.model.AdAddressResultEnum;
import org.alnovel.server.rest.model.AdDataForEdit;
import org.alnovel.server.rest.model.AdDataForNew;
import org.alnovel.server.rest.model.AdDataForSearch;
import org.alnovel.server.rest.model.AdEdit;
import org.alnovel.server.rest.model.AdKind;
import org.alnovel.server.rest.model.AdNew;
import org.alnovel.server.rest.model.AdOrderByEnum;
import org.alnovel.server.rest.model.AdQuestionView;
import org.alnovel.server.rest.model.AdResult;
import org.alnovel.server.rest.model.AdStatusEnum;
import org.alnovel.server.rest.model.AdView;
import org.alnovel.server.rest.model.Error;
import org.alnovel.server.rest.model.OrderDataForAcceptByBuyer;
import org.alnovel.server.rest.model.OrderDataForSetDeliveryMethod;
import org.alnovel.server.rest.model.OrderStatusEnum;
import org.alnovel.server.rest.model.OrderView;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.RejectOrder;
import org.alnovel.server.rest.model.SetDeliveryMethod;
import org.alnovel.server.rest.model.ShoppingCartCheckout;
import org.alnovel.server.rest.model.ShoppingCartCheckoutError;
import org.alnovel.server.rest.model.ShoppingCartDataForCheckout;
import org.alnovel.server.rest.model.ShoppingCartError;
import org.alnovel.server.rest.model.ShoppingCartResult;
import org.alnovel.server.rest.model.ShoppingCartView;
import org.alnovel.server.rest.model.UserAdsDataForSearch;
import org.alnovel.server.rest.model.UserOrderResult;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for the marketplace REST endpoints. Each handler records the operation and its error
 * type on the request, optionally rejects guests, then hands the call to MarketplaceApiImpl
 * unchanged.
 */
@Controller
@RequestMapping(produces = "application/json")
@Api(value = "/Marketplace", description = "the Marketplace API")
public class MarketplaceApi {

    /**
     * All business logic lives here; this class only binds HTTP input and passes it on.
     */
    @Autowired
    private MarketplaceApiImpl impl;

    public static final String ACCEPT_ORDER_BY_BUYER = "/orders/{order:.*}/buyer/accept";
    public static final String ACCEPT_ORDER_BY_SELLER = "/orders/{order:.*}/seller/accept";
    /**
     * These three item paths are the same; the POST, PUT and DELETE handlers are told apart only
     * by HTTP method.
     */
    public static final String ADD_ITEM_TO_SHOPPING_CART = "/shopping-carts/items/{ad:.*}";
    public static final String ADJUST_AND_GET_SHOPPING_CART_DETAILS = "/shopping-carts/{id}/adjust";
    public static final String CHECKOUT_SHOPPING_CART = "/shopping-carts/{id}/checkout";
    /**
     * This path is shared with SEARCH_USER_ADS and is split by method: POST creates, GET searches.
     */
    public static final String CREATE_AD = "/{user:.*}/marketplace";
    public static final String CREATE_AD_QUESTION = "/marketplace/{ad:.*}/questions";
    /**
     * This path is shared by DELETE_AD, UPDATE_AD and VIEW_AD, which differ only by HTTP method.
     */
    public static final String DELETE_AD = "/marketplace/{ad:.*}";
    /**
     * Shared with GET_AD_QUESTION; DELETE removes and GET reads.
     */
    public static final String DELETE_AD_QUESTION = "/questions/{id}";
    public static final String GET_AD_DATA_FOR_EDIT = "/marketplace/{ad:.*}/data-for-edit";
    public static final String GET_AD_DATA_FOR_NEW = "/{user:.*}/marketplace/data-for-new";
    public static final String GET_AD_DATA_FOR_SEARCH = "/marketplace/data-for-search";
    public static final String GET_AD_QUESTION = "/questions/{id}";
    public static final String GET_DATA_FOR_SET_DELIVERY_METHOD = "/orders/{order:.*}/seller/data-for-set-delivery";
    public static final String GET_ORDER_DATA_FOR_ACCEPT_BY_BUYER = "/orders/{order:.*}/buyer/data-for-accept";
    public static final String GET_SHOPPING_CART_DATA_FOR_CHECKOUT = "/shopping-carts/{id}/data-for-checkout";
    /**
     * Shared with REMOVE_SHOPPING_CART; GET reads and DELETE removes.
     */
    public static final String GET_SHOPPING_CART_DETAILS = "/shopping-carts/{id}";
    public static final String GET_SHOPPING_CARTS = "/shopping-carts";
    public static final String GET_USER_ADS_DATA_FOR_SEARCH = "/{user:.*}/marketplace/data-for-search";
    public static final String MODIFY_ITEM_QUANTITY_ON_SHOPPING_CART = "/shopping-carts/items/{ad:.*}";
    public static final String REJECT_ORDER = "/orders/{order:.*}/reject";
    public static final String REMOVE_ITEM_FROM_SHOPPING_CART = "/shopping-carts/items/{ad:.*}";
    public static final String REMOVE_SHOPPING_CART = "/shopping-carts/{id}";
    public static final String SEARCH_ADS = "/marketplace";
    public static final String SEARCH_USER_ADS = "/{user:.*}/marketplace";
    public static final String SEARCH_USER_ORDERS = "/{user:.*}/orders";
    public static final String SET_DELIVERY_METHOD = "/orders/{order:.*}/seller/set-delivery";
    public static final String UPDATE_AD = "/marketplace/{ad:.*}";
    public static final String VIEW_AD = "/marketplace/{ad:.*}";
    public static final String VIEW_ORDER = "/orders/{order:.*}";

    /**
     * Accept order by buyer
     *
     * @param confirmationPassword The password used to confirm this action, if needed. The actual
password type, if any, depends on the Alnovel configuration for the
current channel.
     * @param params The parameters for accepting the order.
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     *
     */
    @ApiOperation(value = "Accepts a pending order by buyer.", notes = "Accepts a pending order by buyer generating the corresponding payment. The order status must be `pendingBuyer` to be  accepted by the authenticated user (i.e the buyer).\n\nThe `paymentType` and the `confirmationPassword` are required under the  following circumstances:\n\n`paymentType`: Only required if the order was generated as a sale by the  seller and not from the shopping cart check-out (Sales are not supported yet).\n\n`confirmationPassword`: Only required if at check-out a delivery method was  not set or its charge type is `negotiatied`.    \n\nThe possible statuses after an order acceptance are:\n* `paymentPending`: if the generated payment is  awaiting for authorization;\n  \n     \n* `completed`: if the payment was done.      \n", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The order was accepted by the buyer. Nothing is returned."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
        @RequestMapping(value = "/orders/{order:.*}/buyer/accept",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<Void> acceptOrderByBuyer(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword
        ,@ApiParam(value = "The parameters for accepting the order." ) @RequestBody(required=false) AcceptOrderByBuyer params
,HttpServletRequest request) throws Exception {
              // Both attributes are set before denyGuest so they are already on the request if the
              // guest check or the implementation throws. The payment-related handlers use
              // PaymentError as the error type.
              request.setAttribute("restOperation", "POST /orders/{order:.*}/buyer/accept");
        request.setAttribute("errorType", PaymentError.class);
        // Guests are rejected before the order is touched, since acceptance produces a payment.
        ServletHelper.denyGuest(request);

                // A null body is allowed (required=false), so the implementation receives params
                // as null when nothing is sent.
                return impl.acceptOrderByBuyer(order,confirmationPassword,params  );
    }

    /**
     * Accept order by seller
     *
     * @param params The parameters for accepting the order.
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     *
     */
    @ApiOperation(value = "Accepts a pending order by seller.", notes = "Accepts a pending order by seller generating the corresponding payment. The order status must be `pendingSeller` to be  accepted by the authenticated user (i.e seller).\n\nThe possible statuses after an order acceptance are:\n* `paymentPending`: if the generated payment is  awaiting for authorization;\n      \n\n* `completed`: if the payment was done.      \n", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The order was accepted by seller. Nothing is returned."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
        @RequestMapping(value = "/orders/{order:.*}/seller/accept",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<Void> acceptOrderBySeller(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "The parameters for accepting the order." ) @RequestBody(required=false) AcceptOrderBySeller params
,HttpServletRequest request) throws Exception {
              // PaymentError is the error type because seller acceptance also generates a payment.
              request.setAttribute("restOperation", "POST /orders/{order:.*}/seller/accept");
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);

                // params may be null because the body is optional.
                return impl.acceptOrderBySeller(order,params  );
    }

    /**
     * Add any webshop advertisement as an item to the shopping cart
     *
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Adds the given webshop ad to the corresponding shopping cart.", notes = "Adds the given webshop ad to the corresponding shopping cart according to the seller and currency and returns the total number of webshop ads in all carts. Optionally a quantity can be specified. The different shopping carts are created dynamically according to the seller and currency.\n\n  \nE.g if the user adds the following webshop ads (i.e items):\n* 1 from Seller1 in Dolars;\n* 2 from Seller1 in Euros;\n* 1 from Seller2 un Dolars.\n\nThen the following three carts will be created for the authenticated user:\n* 1 cart containing 1 item offered by Seller1 in Dolars;\n* 1 cart containing 2 item offered by Seller1 in Euros;\n* 1 cart containing 1 item offered by Seller2 in Dolars.\n\nFinally, the total number of wbshop ads returned will be 4.\n\nFor those quantity-limited products the given quantity could have been  adjusted to met the restrictions. You can view the adjustment applied to  each item when retrieving the details of a shopping cart. if you want to  remove the adjustment just send a new request to modify the quantity  (using `PUT /shopping-carts/items/{ad}`) and specify the current quantity  (i.e the already adjusted and returned in the details of the shopping cart) as the parameter.\n", response = Integer.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Returns the total number of webshop ads present in all the  shopping carts.\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "If an error has occurred adding the webshop ad to the cart.") })
        @RequestMapping(value = "/shopping-carts/items/{ad:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<Integer> addItemToShoppingCart(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
        ,@ApiParam(value = "The quantity being added. It could be a decimal number only if the  corresponding webshop ad allows it.\n") @RequestParam(value="quantity", required=false)  Double quantity
,HttpServletRequest request) throws Exception {
              // Cart changes report failures as ShoppingCartError, not the generic Error.
              request.setAttribute("restOperation", "POST /shopping-carts/items/{ad:.*}");
        request.setAttribute("errorType", ShoppingCartError.class);
        ServletHelper.denyGuest(request);

                // quantity may be null when the parameter is omitted; the default is left to the
                // implementation.
                return impl.addItemToShoppingCart(ad,quantity  );
    }

    /**
     * Adjusts and gets details for a shopping cart.
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Adjusts a shopping cart items, returning its details.", notes = "Works like `GET /shopping-carts/{id}`, but first adjusts the status of all items. For each item checks both the availability and the quantity, setting to corresponding `availability` or `quantityAdjustment` property if anything was modified.\n", response = ShoppingCartView.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The shopping cart details."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/shopping-carts/{id}/adjust",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<ShoppingCartView> adjustAndGetShoppingCartDetails(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              // POST is used, not GET, because this call changes item state before returning the
              // cart.
              request.setAttribute("restOperation", "POST /shopping-carts/{id}/adjust");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.adjustAndGetShoppingCartDetails(id,fields  );
    }

    /**
     * Checks out a shopping cart.
     *
     * @param confirmationPassword The password used to confirm this action, if needed. The actual
password type, if any, depends on the Alnovel configuration for the
current channel.
     * @param checkout The data for check-out.
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Checks out a shopping cart.", notes = "Checks out the given shopping cart associated to the authenticated user. After the check-out the purchase order will be awaiting for the seller's  acceptance (i. e with status `pendingSeller`).\n", response = Integer.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The shopping cart was cheked out. Returns the total number of the webshop ads in all the remaining shopping carts.  The id of the purchase order is not returned because is the same as  the id of the given shopping cart but a header with the url to view  the details does. \n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If an error has occurred in the check-out process.") })
        @RequestMapping(value = "/shopping-carts/{id}/checkout",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<Integer> checkoutShoppingCart(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
        ,@ApiParam(value = "The data for check-out.",required=true) @RequestBody ShoppingCartCheckout checkout
        ,@ApiParam(value = "The password used to confirm this action, if needed. The actual\npassword type, if any, depends on the Alnovel configuration for the\ncurrent channel.\n") @RequestHeader(value="confirmationPassword", required=false) String confirmationPassword
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "POST /shopping-carts/{id}/checkout");
        // Checkout has its own error type, ShoppingCartCheckoutError.
        request.setAttribute("errorType", ShoppingCartCheckoutError.class);
        ServletHelper.denyGuest(request);

                // The body is required here, but the confirmation password header is optional and
                // may be null.
                return impl.checkoutShoppingCart(id,checkout,confirmationPassword  );
    }

    /**
     * Creates a new advertisement
     *
     * @param advertisement The advertisement to be created.
     * @param user Can be one of:
* a user identification value, such as id, username, e-mail, phone, etc.
  Id is always allowed, others depend on Alnovel configuration. Note that
  a valid numeric value is always considered as id. For example, when
  using another identification method that can be numeric only, prefix
  the value with a single quote (like in Excel spreadsheets), for
  example, `'1234567890`;
   
* `self` for the currently authenticated user.

     *
     */
    @ApiOperation(value = "Creates a new advertisement for the given user.", notes = "Creates a new advertisement for the given user.\n", response = String.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Returns the identifier of the new advertisement."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/{user:.*}/marketplace",
                    produces = { "application/json", "text/plain" },
                    method = RequestMethod.POST)
    public ResponseEntity<String> createAd(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n",required=true) @PathVariable("user") String user
        ,@ApiParam(value = "The advertisement to be created.",required=true) @RequestBody AdNew advertisement
,HttpServletRequest request) throws Exception {
              // The user segment is passed on as given ("self", an id or another identifier); it
              // is resolved downstream.
              request.setAttribute("restOperation", "POST /{user:.*}/marketplace");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.createAd(user,advertisement  );
    }

    /**
     * Creates new advertisement question.
     *
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Creates a new advertisement question.", notes = "Creates a new question for an advertisement and associate it to the  authenticated user.\n", response = String.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 201, message = "Returns the identifier of the new question."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace/{ad:.*}/questions",
                    produces = { "application/json", "text/plain" },
                    consumes = { "text/plain; charset=utf-8" },
                    method = RequestMethod.POST)
    public ResponseEntity<String> createAdQuestion(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
        ,@ApiParam(value = "",required=true)  @RequestBody String question
,HttpServletRequest request) throws Exception {
              // The question arrives as a raw UTF-8 text/plain body, not JSON, as declared in
              // consumes.
              request.setAttribute("restOperation", "POST /marketplace/{ad:.*}/questions");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.createAdQuestion(ad,question  );
    }

    /**
     * Removes an advertisement
     *
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Removes an advertisement.", notes = "Removes an advertisement by id.", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The advertisement was removed."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace/{ad:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteAd(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "DELETE /marketplace/{ad:.*}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.deleteAd(ad  );
    }

    /**
     * Deletes an advertisement question.
     *
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Removes an advertisement question.", notes = "Removes an advertisement question created for the authenticated user.\n", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The advertisement question was removed."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/questions/{id}",
                    produces = { "application/json" },
                    method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteAdQuestion(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "DELETE /questions/{id}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.deleteAdQuestion(id  );
    }

    /**
     * Returns data for edit an advertisement
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Returns configuration data for editing an advertisement.", notes = "Returns configuration data which can be used to edit an advertisement.\n", response = AdDataForEdit.class)
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The data for editing an advertisement."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace/{ad:.*}/data-for-edit",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<AdDataForEdit> getAdDataForEdit(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              // No denyGuest call here, so this request reaches the implementation even without a
              // logged-in user.
              request.setAttribute("restOperation", "GET /marketplace/{ad:.*}/data-for-edit");
        request.setAttribute("errorType", Error.class);

                return impl.getAdDataForEdit(ad,fields  );
    }

    /**
     * Returns data for creating new advertisement
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param kind The possible kinds of an advertisement Possible values are:
* simple: A simple advertisement that can be viewed, but not directly bought
* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.

     * @param user Can be one of:
* a user identification value, such as id, username, e-mail, phone, etc.
  Id is always allowed, others depend on Alnovel configuration. Note that
  a valid numeric value is always considered as id. For example, when
  using another identification method that can be numeric only, prefix
  the value with a single quote (like in Excel spreadsheets), for
  example, `'1234567890`;
   
* `self` for the currently authenticated user.

     *
     */
    @ApiOperation(value = "Returns configuration data for creating a new advertisement for a user and kind.\n", notes = "Returns data for creating a new advertisement for the given user. The `kind` should be informed. If not set, `simple` is assumed. Currently only `simple` advertisements can be created through this API.      \n", response = AdDataForNew.class)
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The data for creating a new advertisement."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/{user:.*}/marketplace/data-for-new",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<AdDataForNew> getAdDataForNew(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n",required=true) @PathVariable("user") String user
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
        ,@ApiParam(value = "The possible kinds of an advertisement Possible values are:\n* simple: A simple advertisement that can be viewed, but not directly bought\n* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n", allowableValues="{values=[simple, webshop]}") @RequestParam(value="kind", required=false)  AdKind kind
,HttpServletRequest request) throws Exception {
              // No denyGuest call here either. A null kind is passed through, and the operation
              // notes say simple is then assumed.
              request.setAttribute("restOperation", "GET /{user:.*}/marketplace/data-for-new");
        request.setAttribute("errorType", Error.class);

                return impl.getAdDataForNew(user,fields,kind  );
    }

    /**
     * Returns data for searching advertisements
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param kind Indicates the kind of advertisement that should be searched. When nothing is passed (default) all kinds will be searched. Possible values are:
* simple: A simple advertisement that can be viewed, but not directly bought
* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.

     * @param brokered If the authenticated is a broker, passing the `true` value will indicate the advertisements to be searched are from managed users of that broker. The default is `false`.
     *
     */
    @ApiOperation(value = "Returns configuration data for searching advertisements.", notes = "Returns data needed on for a general advertisements search. \n", response = AdDataForSearch.class)
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The configuration data for advertisements search."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace/data-for-search",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<AdDataForSearch> getAdDataForSearch(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
        ,@ApiParam(value = "Indicates the kind of advertisement that should be searched. When nothing is passed (default) all kinds will be searched. Possible values are:\n* simple: A simple advertisement that can be viewed, but not directly bought\n* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n", allowableValues="{values=[simple, webshop]}") @RequestParam(value="kind", required=false)  AdKind kind
        ,@ApiParam(value = "If the authenticated is a broker, passing the `true` value will indicate the advertisements to be searched are from managed users of that broker. The default is `false`.\n") @RequestParam(value="brokered", required=false)  Boolean brokered
,HttpServletRequest request) throws Exception {
              // No guest check; kind and brokered may both be null and are passed on as null.
              request.setAttribute("restOperation", "GET /marketplace/data-for-search");
        request.setAttribute("errorType", Error.class);

                return impl.getAdDataForSearch(fields,kind,brokered  );
    }

    /**
     * Returns details of an advertisement question.
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Returns details of an advertisement question.", notes = "Return detailed information of an advertisement question.", response = AdQuestionView.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Returns the advertisement question information."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/questions/{id}",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<AdQuestionView> getAdQuestion(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              // This shares /questions/{id} with deleteAdQuestion; only the GET method routes
              // here.
              request.setAttribute("restOperation", "GET /questions/{id}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.getAdQuestion(id,fields  );
    }

    /**
     * Returns data for set delivery method by seller.
     *
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     *
     */
    @ApiOperation(value = "Returns configuration data to set delivery method data by seller.", notes = "Returns configuration data to set delivery method data by seller of an  order given by id. \n", response = OrderDataForSetDeliveryMethod.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The configuration data for set he delivery method."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
        @RequestMapping(value = "/orders/{order:.*}/seller/data-for-set-delivery",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<OrderDataForSetDeliveryMethod> getDataForSetDeliveryMethod(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "GET /orders/{order:.*}/seller/data-for-set-delivery");
        // This read-only call still uses PaymentError, the same error type as setDeliveryMethod.
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);

                return impl.getDataForSetDeliveryMethod(order,fields  );
    }

    /**
     * Returns data for accept an order by buyer
     *
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     *
     */
    @ApiOperation(value = "Returns configuration data for accept an order by buyer.", notes = "Returns configuration data for accept an order given by id as the buyer.\n", response = OrderDataForAcceptByBuyer.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The configuration data for accept the order as the buyer."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/orders/{order:.*}/buyer/data-for-accept",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<OrderDataForAcceptByBuyer> getOrderDataForAcceptByBuyer(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "GET /orders/{order:.*}/buyer/data-for-accept");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.getOrderDataForAcceptByBuyer(order,fields  );
    }

    /**
     * Returns data for shopping cart checkout
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Returns configuration data for check-out a shopping cart.", notes = "Returns configuration data for check-out the given shopping cart by id.\n", response = ShoppingCartDataForCheckout.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The configuration data for check-out."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/shopping-carts/{id}/data-for-checkout",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<ShoppingCartDataForCheckout> getShoppingCartDataForCheckout(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "GET /shopping-carts/{id}/data-for-checkout");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.getShoppingCartDataForCheckout(id,fields  );
    }

    /**
     * Get details of an shopping cart
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Returns details of a shopping cart.", notes = "Returns the details of a shopping cart by id with all webshop ads offered by the same seller and in the same currency.\n", response = ShoppingCartView.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The shopping cart details."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/shopping-carts/{id}",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<ShoppingCartView> getShoppingCartDetails(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "GET /shopping-carts/{id}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.getShoppingCartDetails(id,fields  );
    }

    /**
     * Gets shopping carts
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     *
     */
    @ApiOperation(value = "Returns the shopping carts list.", notes = "Returns the shopping carts for the authenticated user. Each cart contains  all webshop ads offered by the same seller and in the same currency.\n", response = ShoppingCartResult.class, responseContainer = "List", authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The shopping carts list."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/shopping-carts",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<List<ShoppingCartResult>> getShoppingCarts(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "GET /shopping-carts");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.getShoppingCarts(fields  );
    }

    /**
     * Returns data for searching advertisements of a user
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param kind Indicates the kind of advertisement that should be searched. When nothing is passed (default) all kinds will be searched. Possible values are:
* simple: A simple advertisement that can be viewed, but not directly bought
* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.

     * @param user Can be one of:
* a user identification value, such as id, username, e-mail, phone, etc.
  Id is always allowed, others depend on Alnovel configuration. Note that
  a valid numeric value is always considered as id. For example, when
  using another identification method that can be numeric only, prefix
  the value with a single quote (like in Excel spreadsheets), for
  example, `'1234567890`;
   
* `self` for the currently authenticated user.

     *
     */
    @ApiOperation(value = "Returns configuration data for searching advertisements of a user.", notes = "Returns data needed on for a user's advertisements search. \n", response = UserAdsDataForSearch.class)
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The configuration data for this user's advertisements."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/{user:.*}/marketplace/data-for-search",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<UserAdsDataForSearch> getUserAdsDataForSearch(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n",required=true) @PathVariable("user") String user
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
        ,@ApiParam(value = "Indicates the kind of advertisement that should be searched. When nothing is passed (default) all kinds will be searched. Possible values are:\n* simple: A simple advertisement that can be viewed, but not directly bought\n* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n", allowableValues="{values=[simple, webshop]}") @RequestParam(value="kind", required=false)  AdKind kind
,HttpServletRequest request) throws Exception {
              // No guest check, matching the other data-for-search handler.
              request.setAttribute("restOperation", "GET /{user:.*}/marketplace/data-for-search");
        request.setAttribute("errorType", Error.class);

                return impl.getUserAdsDataForSearch(user,fields,kind  );
    }

    /**
     * Modify quantity for any webshop advertisement item on the corresponding shopping cart
     *
     * @param quantity The new quantity for the given webshop ad. It could be a decimal  number only if the corresponding webshop ad allows it. If zero then the webshop ad is removed from the cart.
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Modifies the corresponding cart with the new quantity for the given webshop ad.\n", notes = "Modifies the corresponding shopping cart with the new quantity for the  given webshop ad only if it was already added to the cart of the authenticted user and returns the total number of webshop ads in all carts.\n\nFor those quantity-limited products the given quantity could have been  adjusted to met the restrictions. You can view the adjustment applied to  each item when retrieving the details of a shopping cart. if you want to  remove the adjustment just send a new request to modify the quantity  and specify the current quantity (i.e the already adjusted and returned  in the details of the shopping cart) as the parameter.\n", response = Integer.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The quantity for the given webshop was updated.  Returns the total number of webshop ads present in all the shopping  carts.\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If an error has occurred modifying the quantity.") })
        @RequestMapping(value = "/shopping-carts/items/{ad:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.PUT)
    public ResponseEntity<Integer> modifyItemQuantityOnShoppingCart(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
        ,@ApiParam(value = "The new quantity for the given webshop ad. It could be a decimal  number only if the corresponding webshop ad allows it. If zero then the webshop ad is removed from the cart.\n",required=true) @RequestParam(value="quantity", required=true)  Double quantity
,HttpServletRequest request) throws Exception {
              // Unlike addItemToShoppingCart, quantity is required here. The notes state that zero
              // removes the item.
              request.setAttribute("restOperation", "PUT /shopping-carts/items/{ad:.*}");
        request.setAttribute("errorType", ShoppingCartError.class);
        ServletHelper.denyGuest(request);

                return impl.modifyItemQuantityOnShoppingCart(ad,quantity  );
    }

    /**
     * Rejects a pending order
     *
     * @param params The parameters for rejecting the order.
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     *
     */
    @ApiOperation(value = "Rejects a pending order.", notes = "Rejects a pending order by buyer or seller. The order status must be `pendingBuyer` or  `pendingSeller` to be rejected by the authenticated.  user (buyer/seller).\n\nThe possible statuses after an order rejection are:\n* `rejectedBySeller`: if the authenticated user is  the seller;\n* `rejectedByBuyer`: if the authenticated user is  the buyer.    \n", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The order was rejected by the authenticated user. Nothing is returned.\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/orders/{order:.*}/reject",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<Void> rejectOrder(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "The parameters for rejecting the order." ) @RequestBody(required=false) RejectOrder params
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "POST /orders/{order:.*}/reject");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.rejectOrder(order,params  );
    }

    /**
     * Removes any webshop advertisement item from the corresponding shopping cart
     *
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Removes the given webshop ad from the corresponding shopping cart.", notes = "Removes the given webshop ad from the corresponding shopping cart  according to the seller and currency and returns the total number of  the remaining webshop ads in all carts. \n", response = Integer.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The webshop ad was removed from the shopping cart. Returns the total number of the remaining webshop ads in all the shopping carts.\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/shopping-carts/items/{ad:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.DELETE)
    public ResponseEntity<Integer> removeItemFromShoppingCart(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "DELETE /shopping-carts/items/{ad:.*}");
        // Removal reports failures as plain Error, unlike add and modify, which use
        // ShoppingCartError.
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.removeItemFromShoppingCart(ad  );
    }

    /**
     * Deletes a shopping cart.
     *
     * @param id The object identification
     *
     */
    @ApiOperation(value = "Removes a shopping cart.", notes = "Removes the given shopping cart by id and returns the total number of  the webshop ads in the remaining all carts. \n", response = Integer.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The shopping cart was removed. Returns the total number of the webshop ads in all the remaining shopping carts.\n"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/shopping-carts/{id}",
                    produces = { "application/json" },
                    method = RequestMethod.DELETE)
    public ResponseEntity<Integer> removeShoppingCart(@ApiParam(value = "The object identification",required=true) @PathVariable("id") String id
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "DELETE /shopping-carts/{id}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.removeShoppingCart(id  );
    }

    /**
     * Plain holder for the searchAds query parameters. Every field is nullable, and null means the
     * parameter was not sent. Each constant holds the field's query parameter name.
     */
    public static class SearchAdsParams {
        /**
        * Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: <code>a,b.b1,c.-c1,c.-c2</code> will return the fields <code>a</code>, <code>b</code> (containing only the <code>b1</code> field) and <code>c</code> (containing all its fields except for <code>c1</code> or <code>c2</code>). 
        */
        public List<String> fields;
        public static final String FIELDS="fields";

        /**
        * Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:
          * <ul> <li><code>all</code>: All addresses are returned.</li> <li><code>nearest</code>: The nearest address from the reference location is returned. Only usable if a reference coordinate (<code>latitude</code> and <code>longitude</code>)</li> <li><code>none</code>: Addresses are not returned.</li></ul>
        */
        public AdAddressResultEnum addressResult;
        public static final String ADDRESS_RESULT="addressResult";

        /**
        * Either id or an identification, such as login name, e-mail, etc, for the broker of the advertisement owner. The allowed identification methods are those the authenticated user can use on keywords search.
        */
        public String broker;
        public static final String BROKER="broker";

        /**
        * Either id or internal name of a category
        */
        public String category;
        public static final String CATEGORY="category";

        /**
        * Either id or internal name of a currency for the price
        */
        public String currency;
        public static final String CURRENCY="currency";

        /**
        * Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, <code>customFields=field1:value1,field2:value2</code>. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, <code>customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31</code> would match results whose custom field with internal name <code>tradeType</code> is either <code>offer</code> or <code>search</code>, and whose <code>extraDate</code> is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like <code>customFields=extraDate:|2001-12-31</code>.<br> A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: <code>customFields=dynamic:a|b|c</code>. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: <code>customFields=dynamic:&#39;business</code>.
        */
        public List<String> customFields;
        public static final String CUSTOM_FIELDS="customFields";

        /**
        * The minimum / maximum expiration date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<DateTime> expirationPeriod;
        public static final String EXPIRATION_PERIOD="expirationPeriod";

        /**
        * Array of either id or internal names of user groups the advertisement owner must belong to
        */
        public List<String> groups;
        public static final String GROUPS="groups";

        /**
        * When set to <code>true</code> only advertisements with images are returned
        */
        public Boolean hasImages;
        public static final String HAS_IMAGES="hasImages";

        /**
        * Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.
        */
        public String keywords;
        public static final String KEYWORDS="keywords";

        /**
        * The possible kinds of an advertisement Possible values are:
          * <ul> <li><code>simple</code>: A simple advertisement that can be viewed, but not directly bought</li> <li><code>webshop</code>: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.</li></ul>
        */
        public AdKind kind;
        public static final String KIND="kind";

        /**
        * The reference latitude for distance searches
        */
        public Double latitude;
        public static final String LATITUDE="latitude";

        /**
        * The reference longitude for distance searches
        */
        public Double longitude;
        public static final String LONGITUDE="longitude";

        /**
        * Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both <code>longitude</code> and <code>latitude</code> parameters are passed with the actual reference position.
        */
        public Double maxDistance;
        public static final String MAX_DISTANCE="maxDistance";

        /**
        * Indicates how advertisements results are ordered. Possible values are:
          * <ul> <li><code>date</code>: Newest advertisements are returned first.</li> <li><code>distance</code>: Only useful when providing a location, will return nearer advertisements first.</li> <li><code>priceAsc</code>: Smaller prices are returned first. Advertisements without price are returned last.</li> <li><code>priceDesc</code>: Higher prices are returned first. Advertisements without price are returned last.</li> <li><code>random</code>: Without definite order</li> <li><code>relevance</code>: This is the default if keywords are used. Best matching advertisements come first.</li></ul>
        */
        public AdOrderByEnum orderBy;
        public static final String ORDER_BY="orderBy";

        /**
        * Either id or an identification, such as login name, e-mail, etc, for the advertisement owner. The allowed identification methods are those the authenticated user can use on keywords search.
        */
        public String owner;
        public static final String OWNER="owner";

        /**
        * The page number (zero-based) of the search. The default value is zero.
        */
        public Integer page;
        public static final String PAGE="page";

        /**
        * The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.
        */
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";

        /**
        * The minumum / maximum price. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<BigDecimal> priceRange;
        public static final String PRICE_RANGE="priceRange";

        /**
        * User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, <code>profileFields=field1:value1,field2:value2</code>. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, <code>profileFields=field1:valueA|valueB</code>. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, <code>profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31</code> would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like <code>profileFields=birthDate:|2001-12-31</code>.<br> The basic profile fields have one of the following identifiers:
          * <ul> <li><code>name</code> or <code>fullName</code>: Full name;</li> <li><code>username</code>, <code>loginName</code> or <code>login</code>: Login name;</li> <li><code>email</code>: E-mail;</li> <li><code>phone</code>: Phone;</li> <li><code>accountNumber</code>, <code>account</code>: Account number;</li> <li><code>image</code>: Image (accepts a boolean value, indicating that either it is required that users either have images or not).</li></ul>
          <br> If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the <code>addressFieldsInSearch</code> field in the corresponding result from a data-for-search request. <br> The specific address fields are:
          * <ul> <li><code>address</code>: Searches on any address field (not a specific field);</li> <li><code>address.address</code>: Searches on the fields that represent the street address, which are <code>addressLine1</code>, <code>addressLine2</code>, <code>street</code>, <code>buildingNumber</code> and <code>complement</code>. Note that normally only a subset of them should be enabled in the configuration (either line 1 / 2 or street + number + complement);</li> <br> <li><code>address.zip</code>: Searches for matching zip (postal) code;</li> <li><code>address.poBox</code>: Searches for matching postal box;</li> <li><code>address.neighborhood</code>: Searches by neighborhood;</li> <li><code>address.city</code>: Searches by city;</li> <li><code>address.region</code>: Searches by region (or state);</li> <li><code>address.country</code>: Searches by ISO 3166-1 alpha-2 country code.</li></ul>
          <br> A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: <code>profileFields=dynamic:a|b|c</code>. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: <code>profileFields=dynamic:&#39;business</code>.
        */
        public List<String> profileFields;
        public static final String PROFILE_FIELDS="profileFields";

        /**
        * The minimum / maximum publication date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<DateTime> publicationPeriod;
        public static final String PUBLICATION_PERIOD="publicationPeriod";

        /**
        * Whether to return the editable property. Passing <code>true</code> will impact the performance a bit, as for each returned advertisement some statuses and permissions need to be checked.
        */
        public Boolean returnEditable;
        public static final String RETURN_EDITABLE="returnEditable";

        /**
        * The possible status for an advertisement Possible values for each array element are:
          * <ul> <li><code>active</code>: The advertisement is published and can be seen by other users.</li> <li><code>disabled</code>: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.</li> <li><code>draft</code>: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.</li> <li><code>expired</code>: The advertisement publication period has already expired, and cannot be seen by other users.</li> <li><code>hidden</code>: The advertisement is manually hidden from other users</li> <li><code>pending</code>: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.</li> <li><code>scheduled</code>: The advertisement has a future publication period, and cannot be seen by other users. </li></ul>
        */
        public List<AdStatusEnum> statuses;
        public static final String STATUSES="statuses";

    }

    /**
     * Search advertisements
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param addressResult Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:
* all: All addresses are returned.
* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)
* none: Addresses are not returned.

     * @param broker Either id or an identification, such as login name, e-mail, etc, for the broker of the advertisement owner. The allowed identification methods are those the authenticated user can use on keywords search.
     * @param category Either id or internal name of a category
     * @param currency Either id or internal name of a currency for the price
     * @param customFields Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.
A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.

     * @param expirationPeriod The minimum / maximum expiration date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param groups Array of either id or internal names of user groups the advertisement owner must belong to
     * @param hasImages When set to `true` only advertisements with images are returned
     * @param keywords Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.
     * @param kind The possible kinds of an advertisement Possible values are:
* simple: A simple advertisement that can be viewed, but not directly bought
* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.

     * @param latitude The reference latitude for distance searches
     * @param longitude The reference longitude for distance searches
     * @param maxDistance Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.
     * @param orderBy Indicates how advertisements results are ordered. Possible values are:
* date: Newest advertisements are returned first.
* distance: Only useful when providing a location, will return nearer advertisements first.
* priceAsc: Smaller prices are returned first. Advertisements without price are returned last.
* priceDesc: Higher prices are returned first. Advertisements without price are returned last.
* random: Without definite order
* relevance: This is the default if keywords are used. Best matching advertisements come first.

     * @param owner Either id or an identification, such as login name, e-mail, etc, for the advertisement owner. The allowed identification methods are those the authenticated user can use on keywords search.
     * @param page The page number (zero-based) of the search. The default value is zero.
     * @param pageSize The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.
     * @param priceRange The minumum / maximum price. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param profileFields User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.
The basic profile fields have one of the following identifiers:
* `name` or `fullName`: Full name;
* `username`, `loginName` or `login`: Login name;
* `email`: E-mail;
* `phone`: Phone;
* `accountNumber`, `account`: Account number;
* `image`: Image (accepts a boolean value, indicating that either it
  is required that users either have images or not).

If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. 
The specific address fields are:
* `address`: Searches on any address field (not a specific field);
* `address.address`: Searches on the fields that represent the
  street address, which are `addressLine1`, 
  `addressLine2`,
  `street`,
  `buildingNumber` and
  `complement`. Note that normally only a
  subset of them should be enabled in the configuration (either line
  1 / 2 or street + number + complement);

* `address.zip`: Searches for matching zip (postal) code;
* `address.poBox`: Searches for matching postal box;
* `address.neighborhood`: Searches by neighborhood;
* `address.city`: Searches by city;
* `address.region`: Searches by region (or state);
* `address.country`: Searches by ISO 3166-1 alpha-2 country code.

A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.

     * @param publicationPeriod The minimum / maximum publication date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param returnEditable Whether to return the editable property. Passing `true` will impact the performance a bit, as for each returned advertisement some statuses and permissions need to be checked.
     * @param statuses The possible status for an advertisement Possible values for each array element are:
* active: The advertisement is published and can be seen by other users.
* disabled: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.
* draft: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.
* expired: The advertisement publication period has already expired, and cannot be seen by other users.
* hidden: The advertisement is manually hidden from other users
* pending: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.
* scheduled: The advertisement has a future publication period, and cannot be seen by other users. 

     *
     */
    @ApiOperation(value = "Searches for advertisements.", notes = "Returns a page of advertisements that match a given criteria.\n", response = AdResult.class, responseContainer = "List")
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The advertisements matching the criteria."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<List<AdResult>> searchAds(@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
        ,@ApiParam(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n", allowableValues="{values=[all, nearest, none]}") @RequestParam(value="addressResult", required=false)  AdAddressResultEnum addressResult
        ,@ApiParam(value = "Either id or an identification, such as login name, e-mail, etc, for the broker of the advertisement owner. The allowed identification methods are those the authenticated user can use on keywords search.\n") @RequestParam(value="broker", required=false)  String broker
        ,@ApiParam(value = "Either id or internal name of a category\n") @RequestParam(value="category", required=false)  String category
        ,@ApiParam(value = "Either id or internal name of a currency for the price\n") @RequestParam(value="currency", required=false)  String currency
        ,@ApiParam(value = "Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n") @RequestParam(value="customFields", required=false)  List<String> customFields
        ,@ApiParam(value = "The minimum / maximum expiration date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="expirationPeriod", required=false)  List<DateTime> expirationPeriod
        ,@ApiParam(value = "Array of either id or internal names of user groups the advertisement owner must belong to\n") @RequestParam(value="groups", required=false)  List<String> groups
        ,@ApiParam(value = "When set to `true` only advertisements with images are returned\n") @RequestParam(value="hasImages", required=false)  Boolean hasImages
        ,@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n") @RequestParam(value="keywords", required=false)  String keywords
        ,@ApiParam(value = "The possible kinds of an advertisement Possible values are:\n* simple: A simple advertisement that can be viewed, but not directly bought\n* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n", allowableValues="{values=[simple, webshop]}") @RequestParam(value="kind", required=false)  AdKind kind
        ,@ApiParam(value = "The reference latitude for distance searches\n") @RequestParam(value="latitude", required=false)  Double latitude
        ,@ApiParam(value = "The reference longitude for distance searches\n") @RequestParam(value="longitude", required=false)  Double longitude
        ,@ApiParam(value = "Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.\n") @RequestParam(value="maxDistance", required=false)  Double maxDistance
        ,@ApiParam(value = "Indicates how advertisements results are ordered. Possible values are:\n* date: Newest advertisements are returned first.\n* distance: Only useful when providing a location, will return nearer advertisements first.\n* priceAsc: Smaller prices are returned first. Advertisements without price are returned last.\n* priceDesc: Higher prices are returned first. Advertisements without price are returned last.\n* random: Without definite order\n* relevance: This is the default if keywords are used. Best matching advertisements come first.\n", allowableValues="{values=[date, distance, priceAsc, priceDesc, random, relevance]}") @RequestParam(value="orderBy", required=false)  AdOrderByEnum orderBy
        ,@ApiParam(value = "Either id or an identification, such as login name, e-mail, etc, for the advertisement owner. The allowed identification methods are those the authenticated user can use on keywords search.\n") @RequestParam(value="owner", required=false)  String owner
        ,@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value="page", required=false)  Integer page
        ,@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value="pageSize", required=false)  Integer pageSize
        ,@ApiParam(value = "The minumum / maximum price. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="priceRange", required=false)  List<BigDecimal> priceRange
        ,@ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n") @RequestParam(value="profileFields", required=false)  List<String> profileFields
        ,@ApiParam(value = "The minimum / maximum publication date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="publicationPeriod", required=false)  List<DateTime> publicationPeriod
        ,@ApiParam(value = "Whether to return the editable property. Passing `true` will impact the performance a bit, as for each returned advertisement some statuses and permissions need to be checked.\n") @RequestParam(value="returnEditable", required=false)  Boolean returnEditable
        ,@ApiParam(value = "The possible status for an advertisement Possible values for each array element are:\n* active: The advertisement is published and can be seen by other users.\n* disabled: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.\n* draft: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.\n* expired: The advertisement publication period has already expired, and cannot be seen by other users.\n* hidden: The advertisement is manually hidden from other users\n* pending: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.\n* scheduled: The advertisement has a future publication period, and cannot be seen by other users. \n") @RequestParam(value="statuses", required=false)  List<AdStatusEnum> statuses
,HttpServletRequest request) throws Exception {
              // No denyGuest call, so anonymous searches reach the implementation.
              request.setAttribute("restOperation", "GET /marketplace");
        request.setAttribute("errorType", Error.class);

                    // Each bound parameter is copied into one holder. A new query parameter needs
                    // a field here, a constant in SearchAdsParams and an assignment, or it is
                    // silently dropped.
                    SearchAdsParams $params = new SearchAdsParams();
                    $params.fields = fields;
                    $params.addressResult = addressResult;
                    $params.broker = broker;
                    $params.category = category;
                    $params.currency = currency;
                    $params.customFields = customFields;
                    $params.expirationPeriod = expirationPeriod;
                    $params.groups = groups;
                    $params.hasImages = hasImages;
                    $params.keywords = keywords;
                    $params.kind = kind;
                    $params.latitude = latitude;
                    $params.longitude = longitude;
                    $params.maxDistance = maxDistance;
                    $params.orderBy = orderBy;
                    $params.owner = owner;
                    $params.page = page;
                    $params.pageSize = pageSize;
                    $params.priceRange = priceRange;
                    $params.profileFields = profileFields;
                    $params.publicationPeriod = publicationPeriod;
                    $params.returnEditable = returnEditable;
                    $params.statuses = statuses;
        return impl.searchAds($params);
    }

    /**
     * Holder for searchUserAds. It is SearchAdsParams plus user, minus fields, broker, groups,
     * owner and returnEditable.
     */
    public static class SearchUserAdsParams {
        /**
        * Can be one of:
          * <ul> <li>a user identification value, such as id, username, e-mail, phone, etc. <br> Id is always allowed, others depend on Alnovel configuration. Note that a valid numeric value is always considered as id. For example, when using another identification method that can be numeric only, prefix the value with a single quote (like in Excel spreadsheets), for example, <code>&#39;1234567890</code>;</li> <br> <li><code>self</code> for the currently authenticated user.</li></ul>
        */
        public String user;
        public static final String USER="user";

        /**
        * Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:
          * <ul> <li><code>all</code>: All addresses are returned.</li> <li><code>nearest</code>: The nearest address from the reference location is returned. Only usable if a reference coordinate (<code>latitude</code> and <code>longitude</code>)</li> <li><code>none</code>: Addresses are not returned.</li></ul>
        */
        public AdAddressResultEnum addressResult;
        public static final String ADDRESS_RESULT="addressResult";

        /**
        * Either id or internal name of a category
        */
        public String category;
        public static final String CATEGORY="category";

        /**
        * Either id or internal name of a currency for the price
        */
        public String currency;
        public static final String CURRENCY="currency";

        /**
        * Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, <code>customFields=field1:value1,field2:value2</code>. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, <code>customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31</code> would match results whose custom field with internal name <code>tradeType</code> is either <code>offer</code> or <code>search</code>, and whose <code>extraDate</code> is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like <code>customFields=extraDate:|2001-12-31</code>.<br> A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: <code>customFields=dynamic:a|b|c</code>. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: <code>customFields=dynamic:&#39;business</code>.
        */
        public List<String> customFields;
        public static final String CUSTOM_FIELDS="customFields";

        /**
        * The minimum / maximum expiration date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<DateTime> expirationPeriod;
        public static final String EXPIRATION_PERIOD="expirationPeriod";

        /**
        * When set to <code>true</code> only advertisements with images are returned
        */
        public Boolean hasImages;
        public static final String HAS_IMAGES="hasImages";

        /**
        * Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.
        */
        public String keywords;
        public static final String KEYWORDS="keywords";

        /**
        * The possible kinds of an advertisement Possible values are:
          * <ul> <li><code>simple</code>: A simple advertisement that can be viewed, but not directly bought</li> <li><code>webshop</code>: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.</li></ul>
        */
        public AdKind kind;
        public static final String KIND="kind";

        /**
        * The reference latitude for distance searches
        */
        public Double latitude;
        public static final String LATITUDE="latitude";

        /**
        * The reference longitude for distance searches
        */
        public Double longitude;
        public static final String LONGITUDE="longitude";

        /**
        * Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both <code>longitude</code> and <code>latitude</code> parameters are passed with the actual reference position.
        */
        public Double maxDistance;
        public static final String MAX_DISTANCE="maxDistance";

        /**
        * Indicates how advertisements results are ordered. Possible values are:
          * <ul> <li><code>date</code>: Newest advertisements are returned first.</li> <li><code>distance</code>: Only useful when providing a location, will return nearer advertisements first.</li> <li><code>priceAsc</code>: Smaller prices are returned first. Advertisements without price are returned last.</li> <li><code>priceDesc</code>: Higher prices are returned first. Advertisements without price are returned last.</li> <li><code>random</code>: Without definite order</li> <li><code>relevance</code>: This is the default if keywords are used. Best matching advertisements come first.</li></ul>
        */
        public AdOrderByEnum orderBy;
        public static final String ORDER_BY="orderBy";

        /**
        * The page number (zero-based) of the search. The default value is zero.
        */
        public Integer page;
        public static final String PAGE="page";

        /**
        * The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.
        */
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";

        /**
        * The minumum / maximum price. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<BigDecimal> priceRange;
        public static final String PRICE_RANGE="priceRange";

        /**
        * User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, <code>profileFields=field1:value1,field2:value2</code>. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, <code>profileFields=field1:valueA|valueB</code>. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, <code>profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31</code> would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like <code>profileFields=birthDate:|2001-12-31</code>.<br> The basic profile fields have one of the following identifiers:
          * <ul> <li><code>name</code> or <code>fullName</code>: Full name;</li> <li><code>username</code>, <code>loginName</code> or <code>login</code>: Login name;</li> <li><code>email</code>: E-mail;</li> <li><code>phone</code>: Phone;</li> <li><code>accountNumber</code>, <code>account</code>: Account number;</li> <li><code>image</code>: Image (accepts a boolean value, indicating that either it is required that users either have images or not).</li></ul>
          <br> If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the <code>addressFieldsInSearch</code> field in the corresponding result from a data-for-search request. <br> The specific address fields are:
          * <ul> <li><code>address</code>: Searches on any address field (not a specific field);</li> <li><code>address.address</code>: Searches on the fields that represent the street address, which are <code>addressLine1</code>, <code>addressLine2</code>, <code>street</code>, <code>buildingNumber</code> and <code>complement</code>. Note that normally only a subset of them should be enabled in the configuration (either line 1 / 2 or street + number + complement);</li> <br> <li><code>address.zip</code>: Searches for matching zip (postal) code;</li> <li><code>address.poBox</code>: Searches for matching postal box;</li> <li><code>address.neighborhood</code>: Searches by neighborhood;</li> <li><code>address.city</code>: Searches by city;</li> <li><code>address.region</code>: Searches by region (or state);</li> <li><code>address.country</code>: Searches by ISO 3166-1 alpha-2 country code.</li></ul>
          <br> A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: <code>profileFields=dynamic:a|b|c</code>. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: <code>profileFields=dynamic:&#39;business</code>.
        */
        public List<String> profileFields;
        public static final String PROFILE_FIELDS="profileFields";

        /**
        * The minimum / maximum publication date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<DateTime> publicationPeriod;
        public static final String PUBLICATION_PERIOD="publicationPeriod";

        /**
        * The possible status for an advertisement Possible values for each array element are:
          * <ul> <li><code>active</code>: The advertisement is published and can be seen by other users.</li> <li><code>disabled</code>: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.</li> <li><code>draft</code>: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.</li> <li><code>expired</code>: The advertisement publication period has already expired, and cannot be seen by other users.</li> <li><code>hidden</code>: The advertisement is manually hidden from other users</li> <li><code>pending</code>: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.</li> <li><code>scheduled</code>: The advertisement has a future publication period, and cannot be seen by other users. </li></ul>
        */
        public List<AdStatusEnum> statuses;
        public static final String STATUSES="statuses";

    }

    /**
     * Search user's advertisements
     *
     * @param addressResult Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:
* all: All addresses are returned.
* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)
* none: Addresses are not returned.

     * @param category Either id or internal name of a category
     * @param currency Either id or internal name of a currency for the price
     * @param customFields Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.
A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.

     * @param expirationPeriod The minimum / maximum expiration date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param hasImages When set to `true` only advertisements with images are returned
     * @param keywords Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.
     * @param kind The possible kinds of an advertisement Possible values are:
* simple: A simple advertisement that can be viewed, but not directly bought
* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.

     * @param latitude The reference latitude for distance searches
     * @param longitude The reference longitude for distance searches
     * @param maxDistance Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.
     * @param orderBy Indicates how advertisements results are ordered. Possible values are:
* date: Newest advertisements are returned first.
* distance: Only useful when providing a location, will return nearer advertisements first.
* priceAsc: Smaller prices are returned first. Advertisements without price are returned last.
* priceDesc: Higher prices are returned first. Advertisements without price are returned last.
* random: Without definite order
* relevance: This is the default if keywords are used. Best matching advertisements come first.

     * @param page The page number (zero-based) of the search. The default value is zero.
     * @param pageSize The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.
     * @param priceRange The minumum / maximum price. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param profileFields User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.
The basic profile fields have one of the following identifiers:
* `name` or `fullName`: Full name;
* `username`, `loginName` or `login`: Login name;
* `email`: E-mail;
* `phone`: Phone;
* `accountNumber`, `account`: Account number;
* `image`: Image (accepts a boolean value, indicating that either it
  is required that users either have images or not).

If address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. 
The specific address fields are:
* `address`: Searches on any address field (not a specific field);
* `address.address`: Searches on the fields that represent the
  street address, which are `addressLine1`, 
  `addressLine2`,
  `street`,
  `buildingNumber` and
  `complement`. Note that normally only a
  subset of them should be enabled in the configuration (either line
  1 / 2 or street + number + complement);

* `address.zip`: Searches for matching zip (postal) code;
* `address.poBox`: Searches for matching postal box;
* `address.neighborhood`: Searches by neighborhood;
* `address.city`: Searches by city;
* `address.region`: Searches by region (or state);
* `address.country`: Searches by ISO 3166-1 alpha-2 country code.

A note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.

     * @param publicationPeriod The minimum / maximum publication date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param statuses The possible status for an advertisement Possible values for each array element are:
* active: The advertisement is published and can be seen by other users.
* disabled: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.
* draft: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.
* expired: The advertisement publication period has already expired, and cannot be seen by other users.
* hidden: The advertisement is manually hidden from other users
* pending: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.
* scheduled: The advertisement has a future publication period, and cannot be seen by other users. 

     * @param user Can be one of:
* a user identification value, such as id, username, e-mail, phone, etc.
  Id is always allowed, others depend on Alnovel configuration. Note that
  a valid numeric value is always considered as id. For example, when
  using another identification method that can be numeric only, prefix
  the value with a single quote (like in Excel spreadsheets), for
  example, `'1234567890`;
   
* `self` for the currently authenticated user.

     *
     */
    @ApiOperation(value = "Searches for advertisements of a specific user.", notes = "Returns a page of advertisements that match a given criteria for a given  user. Equivallent to calling `GET /marketplace?owner={user}`.\n", response = AdResult.class, responseContainer = "List")
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The advertisements matching the criteria."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/{user:.*}/marketplace",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<List<AdResult>> searchUserAds(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n",required=true) @PathVariable("user") String user
        ,@ApiParam(value = "Determines which address is returned on the search, if any. By default no addresses are returned. This option is useful for displaying results as locations on a map. In all cases only located addresses (those that have the geographical coordinates set) are returned. When returning all addresses, data related with multiple addresses is returned multiple times. Possible values are:\n* all: All addresses are returned.\n* nearest: The nearest address from the reference location is returned. Only usable if a reference coordinate (`latitude` and `longitude`)\n* none: Addresses are not returned.\n", allowableValues="{values=[all, nearest, none]}") @RequestParam(value="addressResult", required=false)  AdAddressResultEnum addressResult
        ,@ApiParam(value = "Either id or internal name of a category\n") @RequestParam(value="category", required=false)  String category
        ,@ApiParam(value = "Either id or internal name of a currency for the price\n") @RequestParam(value="currency", required=false)  String currency
        ,@ApiParam(value = "Advertisement custom field values used as filters. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon).  For example, `customFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, customFields=field1:valueA|valueB. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `customFields=tradeType:offer|search,extraDate:2000-01-01|2001-12-31` would match results whose custom field with internal name `tradeType` is either `offer` or `search`, and whose `extraDate` is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `customFields=extraDate:|2001-12-31`.\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `customFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `customFields=dynamic:'business`.\n") @RequestParam(value="customFields", required=false)  List<String> customFields
        ,@ApiParam(value = "The minimum / maximum expiration date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="expirationPeriod", required=false)  List<DateTime> expirationPeriod
        ,@ApiParam(value = "When set to `true` only advertisements with images are returned\n") @RequestParam(value="hasImages", required=false)  Boolean hasImages
        ,@ApiParam(value = "Textual search keywords. Sometimes, like in user search, the fields matched depends on what is configured on the products.\n") @RequestParam(value="keywords", required=false)  String keywords
        ,@ApiParam(value = "The possible kinds of an advertisement Possible values are:\n* simple: A simple advertisement that can be viewed, but not directly bought\n* webshop: An advertisement that is part of an webshop. Can be bought, there is stock management, etc.\n", allowableValues="{values=[simple, webshop]}") @RequestParam(value="kind", required=false)  AdKind kind
        ,@ApiParam(value = "The reference latitude for distance searches\n") @RequestParam(value="latitude", required=false)  Double latitude
        ,@ApiParam(value = "The reference longitude for distance searches\n") @RequestParam(value="longitude", required=false)  Double longitude
        ,@ApiParam(value = "Maximum straight-line distance between the informed location and the resulting address. Is measured either in kilometers or miles, depending on the configuration. Only accepted if both `longitude` and `latitude` parameters are passed with the actual reference position.\n") @RequestParam(value="maxDistance", required=false)  Double maxDistance
        ,@ApiParam(value = "Indicates how advertisements results are ordered. Possible values are:\n* date: Newest advertisements are returned first.\n* distance: Only useful when providing a location, will return nearer advertisements first.\n* priceAsc: Smaller prices are returned first. Advertisements without price are returned last.\n* priceDesc: Higher prices are returned first. Advertisements without price are returned last.\n* random: Without definite order\n* relevance: This is the default if keywords are used. Best matching advertisements come first.\n", allowableValues="{values=[date, distance, priceAsc, priceDesc, random, relevance]}") @RequestParam(value="orderBy", required=false)  AdOrderByEnum orderBy
        ,@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value="page", required=false)  Integer page
        ,@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value="pageSize", required=false)  Integer pageSize
        ,@ApiParam(value = "The minumum / maximum price. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="priceRange", required=false)  List<BigDecimal> priceRange
        ,@ApiParam(value = "User profile fields, both basic (full name, login name, phone, e-mail, etc) and custom fields, that are used for search. Is a comma-separated array, where each part consists in two parts: the internal name (or custom field id) of the field, and a value, both separated by : (colon). For example, `profileFields=field1:value1,field2:value2`. Sometimes multiple values are accepted. In this case, the multiple values are separated by pipes. For example, `profileFields=field1:valueA|valueB`. The accepted fields depend on the products the authenticated user has. Enumerated fields accept multiple values, while numeric and date fields also accept ranges, which are two values, pipe-separated. For example, `profileFields=rank:bronze|silver,birthDate:2000-01-01|2001-12-31` would match results whose custom field with internal name 'rank' is either bronze or silver, and whose 'birthDate' is between January 1, 2000 and December 31, 2001. To specify a single bound in ranges (like birth dates before December 31, 2001), use a pipe in one of the values, like `profileFields=birthDate:|2001-12-31`.\nThe basic profile fields have one of the following identifiers:\n* `name` or `fullName`: Full name;\n* `username`, `loginName` or `login`: Login name;\n* `email`: E-mail;\n* `phone`: Phone;\n* `accountNumber`, `account`: Account number;\n* `image`: Image (accepts a boolean value, indicating that either it\n  is required that users either have images or not).\n\nIf address is an allowed profile field for search, specific address fields may be searched. The allowed ones are normally returned as the `addressFieldsInSearch` field in the corresponding result from a data-for-search request. \nThe specific address fields are:\n* `address`: Searches on any address field (not a specific field);\n* `address.address`: Searches on the fields that represent the\n  street address, which are `addressLine1`, \n  `addressLine2`,\n  `street`,\n  `buildingNumber` and\n  `complement`. Note that normally only a\n  subset of them should be enabled in the configuration (either line\n  1 / 2 or street + number + complement);\n\n* `address.zip`: Searches for matching zip (postal) code;\n* `address.poBox`: Searches for matching postal box;\n* `address.neighborhood`: Searches by neighborhood;\n* `address.city`: Searches by city;\n* `address.region`: Searches by region (or state);\n* `address.country`: Searches by ISO 3166-1 alpha-2 country code.\n\nA note for dynamic custom fields: If a script is used to generate possible values for search, the list will be returned in the  corresponding data, and it is sent as a pipe-separated list of values (not labels). For example: `profileFields=dynamic:a|b|c`. However, it is also possible to perform a keywords-like (full-text) search using the dynamic value label. In this case a single value, prefixed by single quotes should be used. For example: `profileFields=dynamic:'business`.\n") @RequestParam(value="profileFields", required=false)  List<String> profileFields
        ,@ApiParam(value = "The minimum / maximum publication date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="publicationPeriod", required=false)  List<DateTime> publicationPeriod
        ,@ApiParam(value = "The possible status for an advertisement Possible values for each array element are:\n* active: The advertisement is published and can be seen by other users.\n* disabled: The advertisement is disabled because the owner no longer has access to the currency of the advertisement. It cannot be seen by other users.\n* draft: In draft status, only the owner can see and edit the advertisement. This status is only possible if the system is configured to require authorizations.\n* expired: The advertisement publication period has already expired, and cannot be seen by other users.\n* hidden: The advertisement is manually hidden from other users\n* pending: The advertisement is pending for an authorization and cannot be seen by other users. This status is only possible if the system is configured to require authorizations.\n* scheduled: The advertisement has a future publication period, and cannot be seen by other users. \n") @RequestParam(value="statuses", required=false)  List<AdStatusEnum> statuses
,HttpServletRequest request) throws Exception {
              // No guest check here, the same as searchAds.
              request.setAttribute("restOperation", "GET /{user:.*}/marketplace");
        request.setAttribute("errorType", Error.class);

                    // Every request parameter must be copied here, or the implementation sees it
                    // as null.
                    SearchUserAdsParams $params = new SearchUserAdsParams();
                    $params.user = user;
                    $params.addressResult = addressResult;
                    $params.category = category;
                    $params.currency = currency;
                    $params.customFields = customFields;
                    $params.expirationPeriod = expirationPeriod;
                    $params.hasImages = hasImages;
                    $params.keywords = keywords;
                    $params.kind = kind;
                    $params.latitude = latitude;
                    $params.longitude = longitude;
                    $params.maxDistance = maxDistance;
                    $params.orderBy = orderBy;
                    $params.page = page;
                    $params.pageSize = pageSize;
                    $params.priceRange = priceRange;
                    $params.profileFields = profileFields;
                    $params.publicationPeriod = publicationPeriod;
                    $params.statuses = statuses;
        return impl.searchUserAds($params);
    }

    /**
     * Holder for searchUserOrders. A null sales value is documented as meaning purchases (false).
     */
    public static class SearchUserOrdersParams {
        /**
        * Can be one of:
          * <ul> <li>a user identification value, such as id, username, e-mail, phone, etc.<br> Id is always allowed, others depend on Alnovel configuration. Note that a valid numeric value is always considered as id. For example, when using another identification method that can be numeric only, prefix the value with a single quote (like in Excel spreadsheets), for example, <code>&#39;1234567890</code>;</li> <br> <li><code>self</code> for the currently authenticated user.</li></ul>
        */
        public String user;
        public static final String USER="user";

        /**
        * Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: <code>a,b.b1,c.-c1,c.-c2</code> will return the fields <code>a</code>, <code>b</code> (containing only the <code>b1</code> field) and <code>c</code> (containing all its fields except for <code>c1</code> or <code>c2</code>). 
        */
        public List<String> fields;
        public static final String FIELDS="fields";

        /**
        * The minimum / maximum order creation date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
        */
        public List<DateTime> creationPeriod;
        public static final String CREATION_PERIOD="creationPeriod";

        /**
        * The generated order number according to the webshop settings.
        */
        public String number;
        public static final String NUMBER="number";

        /**
        * The page number (zero-based) of the search. The default value is zero.
        */
        public Integer page;
        public static final String PAGE="page";

        /**
        * The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.
        */
        public Integer pageSize;
        public static final String PAGE_SIZE="pageSize";

        /**
        * Either id or an identification, such as login name, e-mail, etc, for the seller or buyer according whether we are searching for purchases  or sales. The allowed identification methods are those the authenticated user can use on keywords search.    
        */
        public String relatedUser;
        public static final String RELATED_USER="relatedUser";

        /**
        * Are we searching for sales or purchases? If not specified it's assumed purchases (i.e <code>false</code>)
        */
        public Boolean sales;
        public static final String SALES="sales";

        /**
        * The possible statuses for an order Possible values for each array element are:
          * <ul> <li><code>completed</code>: The order was accepted by the seller and/or buyer and the related payment was done.</li> <li><code>disposed</code>: The order was marked as disposed because the seller and/or buyer were removed or they do not have any account in the order&#39;s currency.</li> <li><code>draft</code>: The order has been created by the seller, but has not yet been sent to the buyer for approval</li> <li><code>paymentCanceled</code>: The related payment was not done because was canceled after finish the authorization process.</li> <li><code>paymentDenied</code>: The related payment was not done because was denied.</li> <li><code>paymentPending</code>: The order was accepted by the seller and/or buyer and the related payment is waiting for authorization.</li> <li><code>pendingBuyer</code>: The order is pending by the buyer&#39;s action.</li> <li><code>pendingSeller</code>: The order is pending by the seller&#39;s action.</li> <li><code>rejectedByBuyer</code>: The order was rejected by the buyer.</li> <li><code>rejectedBySeller</code>: The order was rejected by the seller.</li></ul>
        */
        public List<OrderStatusEnum> statuses;
        public static final String STATUSES="statuses";

    }

    /**
     * Search user's orders
     *
     * @param creationPeriod The minimum / maximum order creation date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param number The generated order number according to the webshop settings.
     * @param page The page number (zero-based) of the search. The default value is zero.
     * @param pageSize The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.
     * @param relatedUser Either id or an identification, such as login name, e-mail, etc, for the seller or buyer according whether we are searching for purchases  or sales. The allowed identification methods are those the authenticated user can use on keywords search.    
     * @param sales Are we searching for sales or purchases? If not specified it's assumed purchases (i.e `false`)
     * @param statuses The possible statuses for an order Possible values for each array element are:
* completed: The order was accepted by the seller and/or buyer and the related payment was done.
* disposed: The order was marked as disposed because the seller and/or buyer were removed or they do not have any account in the order's currency.
* draft: The order has been created by the seller, but has not yet been sent to the buyer for approval
* paymentCanceled: The related payment was not done because was canceled after finish the authorization process.
* paymentDenied: The related payment was not done because was denied.
* paymentPending: The order was accepted by the seller and/or buyer and the related payment is waiting for authorization.
* pendingBuyer: The order is pending by the buyer's action.
* pendingSeller: The order is pending by the seller's action.
* rejectedByBuyer: The order was rejected by the buyer.
* rejectedBySeller: The order was rejected by the seller.

     * @param user Can be one of:
* a user identification value, such as id, username, e-mail, phone, etc.
  Id is always allowed, others depend on Alnovel configuration. Note that
  a valid numeric value is always considered as id. For example, when
  using another identification method that can be numeric only, prefix
  the value with a single quote (like in Excel spreadsheets), for
  example, `'1234567890`;
   
* `self` for the currently authenticated user.

     *
     */
    @ApiOperation(value = "Searches for orders of a specific user.", notes = "Returns a page of orders that match a given criteria for a given user.  The authenticated user must be the seller, buyer or a manager user with  permission to view purchases or sales. Note: A list of statuses is accepted but at this moment only one status  can be specified. \n", response = UserOrderResult.class, responseContainer = "List", authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The orders matching the criteria."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/{user:.*}/orders",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<List<UserOrderResult>> searchUserOrders(@ApiParam(value = "Can be one of:\n* a user identification value, such as id, username, e-mail, phone, etc.\n  Id is always allowed, others depend on Alnovel configuration. Note that\n  a valid numeric value is always considered as id. For example, when\n  using another identification method that can be numeric only, prefix\n  the value with a single quote (like in Excel spreadsheets), for\n  example, `'1234567890`;\n   \n* `self` for the currently authenticated user.\n",required=true) @PathVariable("user") String user
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
        ,@ApiParam(value = "The minimum / maximum order creation date. Is expressed an array, with the lower bound as first element, and the upper bound as second element. When only one element, will have just the lower bound. To specify only the upper bound, prefix the value with a comma.\n") @RequestParam(value="creationPeriod", required=false)  List<DateTime> creationPeriod
        ,@ApiParam(value = "The generated order number according to the webshop settings.\n") @RequestParam(value="number", required=false)  String number
        ,@ApiParam(value = "The page number (zero-based) of the search. The default value is zero.\n") @RequestParam(value="page", required=false)  Integer page
        ,@ApiParam(value = "The maximum number of records that will be returned on the search. The default value is 40. The maximum number of returned results is configured in Alnovel, and even if more than that is requested, it will be limited by that setting.\n") @RequestParam(value="pageSize", required=false)  Integer pageSize
        ,@ApiParam(value = "Either id or an identification, such as login name, e-mail, etc, for the seller or buyer according whether we are searching for purchases  or sales. The allowed identification methods are those the authenticated user can use on keywords search.    \n") @RequestParam(value="relatedUser", required=false)  String relatedUser
        ,@ApiParam(value = "Are we searching for sales or purchases? If not specified it's assumed purchases (i.e `false`)\n") @RequestParam(value="sales", required=false)  Boolean sales
        ,@ApiParam(value = "The possible statuses for an order Possible values for each array element are:\n* completed: The order was accepted by the seller and/or buyer and the related payment was done.\n* disposed: The order was marked as disposed because the seller and/or buyer were removed or they do not have any account in the order's currency.\n* draft: The order has been created by the seller, but has not yet been sent to the buyer for approval\n* paymentCanceled: The related payment was not done because was canceled after finish the authorization process.\n* paymentDenied: The related payment was not done because was denied.\n* paymentPending: The order was accepted by the seller and/or buyer and the related payment is waiting for authorization.\n* pendingBuyer: The order is pending by the buyer's action.\n* pendingSeller: The order is pending by the seller's action.\n* rejectedByBuyer: The order was rejected by the buyer.\n* rejectedBySeller: The order was rejected by the seller.\n") @RequestParam(value="statuses", required=false)  List<OrderStatusEnum> statuses
,HttpServletRequest request) throws Exception {
              request.setAttribute("restOperation", "GET /{user:.*}/orders");
        request.setAttribute("errorType", Error.class);
        // Order searches reject guests, unlike ad searches.
        ServletHelper.denyGuest(request);

                    // Parameters are copied one by one. A parameter left out here reaches the
                    // implementation as null.
                    SearchUserOrdersParams $params = new SearchUserOrdersParams();
                    $params.user = user;
                    $params.fields = fields;
                    $params.creationPeriod = creationPeriod;
                    $params.number = number;
                    $params.page = page;
                    $params.pageSize = pageSize;
                    $params.relatedUser = relatedUser;
                    $params.sales = sales;
                    $params.statuses = statuses;
        return impl.searchUserOrders($params);
    }

    /**
     * Sets delivery method data by seller
     *
     * @param params The parameters for setting the delivery method.
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     *
     */
    @ApiOperation(value = "Sets delivery method data by seller.", notes = "Sets the delivery method data by seller for the order given by id. This operation can be used only if the order is in status  `pendingSeller` and has not already set delivery  method data. After the delivery method has been set the order will be enter in status  `pendingBuyer` to be accepted by buyer.      \n", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The delivery method was set by seller. Nothing is returned."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "If a payment error has occurred") })
        @RequestMapping(value = "/orders/{order:.*}/seller/set-delivery",
                    produces = { "application/json" },
                    method = RequestMethod.POST)
    public ResponseEntity<Void> setDeliveryMethod(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "The parameters for setting the delivery method." ) @RequestBody(required=false) SetDeliveryMethod params
,HttpServletRequest request) throws Exception {
              // PaymentError is used as the error type, as in the accept handlers.
              request.setAttribute("restOperation", "POST /orders/{order:.*}/seller/set-delivery");
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);

                // The body is optional, so params may be null.
                return impl.setDeliveryMethod(order,params  );
    }

    /**
     * Update an existing advertisement
     *
     * @param advertisement The advertisement to be edited.
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Updates an existing advertisement.", notes = "Updates an existing advertisement.", response = Void.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 204, message = "The advertisement was updated"),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 409, message = "This operation expected an entity state, but it has resulted in a conflict"),
        @ApiResponse(code = 422, message = "Input error. Either a validation error or the maximum allowed items was exceeded\n"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace/{ad:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.PUT)
    public ResponseEntity<Void> updateAd(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
        ,@ApiParam(value = "The advertisement to be edited.",required=true) @RequestBody AdEdit advertisement
,HttpServletRequest request) throws Exception {
              // This shares /marketplace/{ad:.*} with viewAd and deleteAd; only PUT routes here.
              request.setAttribute("restOperation", "PUT /marketplace/{ad:.*}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.updateAd(ad,advertisement  );
    }

    /**
     * View advertisement
     *
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     * @param ad Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     
     *
     */
    @ApiOperation(value = "Returns details of an advertisement.", notes = "Returns detailed information of an advertisement.\n", response = AdView.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The advertisement details."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/marketplace/{ad:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<AdView> viewAd(@ApiParam(value = "Can be either the advertisement internal identifier or, in case of webshop advertisements, can be the product number (if the owner is the logged user) or a string in the form `productNumber@user`, with the user identifier as well.     \n",required=true) @PathVariable("ad") String ad
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              // Viewing a single ad rejects guests, while searching ads does not.
              request.setAttribute("restOperation", "GET /marketplace/{ad:.*}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.viewAd(ad,fields  );
    }

    /**
     * View order
     *
     * @param order Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.
     * @param fields Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). 
     *
     */
    @ApiOperation(value = "Returns details of an order.", notes = "Returns detailed information of an order given by id.", response = OrderView.class, authorizations = {
        @Authorization(value = "session"),@Authorization(value = "basic"),@Authorization(value = "accessClient")            })
 @ApiResponses(value = {
        @ApiResponse(code = 200, message = "The order details."),
        @ApiResponse(code = 401, message = "Unauthorized access. Missing or invalid crendentials supplied for such operation"),
        @ApiResponse(code = 403, message = "Permission denied for such operation"),
        @ApiResponse(code = 404, message = "An expected data was not found"),
        @ApiResponse(code = 500, message = "Unexpected error") })
        @RequestMapping(value = "/orders/{order:.*}",
                    produces = { "application/json" },
                    method = RequestMethod.GET)
    public ResponseEntity<OrderView> viewOrder(@ApiParam(value = "Either the order id or number. If the number is solely comprised of numbers, it must be prefixed by a single quote.\n",required=true) @PathVariable("order") String order
        ,@ApiParam(value = "Select which fields to include on returned data. If nothing is set, all object fields are returned. Unprefixed field names will be handled like a whitelist (only listed fields will be included), while names starting with a minus (-) or exclamation mark (!) will be handled as blacklist (listed fields will not be included). This works for nesting as well. For example: `a,b.b1,c.-c1,c.-c2` will return the fields `a`, `b` (containing only the `b1` field) and `c` (containing all its fields except for `c1` or `c2`). \n") @RequestParam(value="fields", required=false)  List<String> fields
,HttpServletRequest request) throws Exception {
              // The order segment may be an id or a number; a purely numeric number must carry a
              // leading single quote.
              request.setAttribute("restOperation", "GET /orders/{order:.*}");
        request.setAttribute("errorType", Error.class);
        ServletHelper.denyGuest(request);

                return impl.viewOrder(order,fields  );
    }

}
