/*
 * Declares the Spring MVC endpoints for orders and routes each one to OrdersApiImpl. Every handler
 * follows the same steps. It stores the request itself, a restOperation string built from the HTTP
 * method and the matching path constant, and an errorType class as request attributes. It then
 * calls ServletHelper.denyGuest and only after that delegates to impl with the bound arguments.
 * Two handlers, getOrderDataForNew and searchUserOrders, first pack their parameters into a static
 * holder so impl receives one object. The two accept operations and the two delivery-method
 * operations name PaymentError as the error type; all others name the generic Error model.
 */
package org.alnovel.server.rest.api;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.server.rest.model.AcceptOrderByBuyer;
import org.alnovel.server.rest.model.AcceptOrderBySeller;
import org.alnovel.server.rest.model.OrderDataForAcceptByBuyer;
import org.alnovel.server.rest.model.OrderDataForEdit;
import org.alnovel.server.rest.model.OrderDataForNew;
import org.alnovel.server.rest.model.OrderDataForSearch;
import org.alnovel.server.rest.model.OrderDataForSetDeliveryMethod;
import org.alnovel.server.rest.model.OrderEdit;
import org.alnovel.server.rest.model.OrderNew;
import org.alnovel.server.rest.model.OrderStatusEnum;
import org.alnovel.server.rest.model.OrderView;
import org.alnovel.server.rest.model.PaymentError;
import org.alnovel.server.rest.model.RejectOrder;
import org.alnovel.server.rest.model.SetDeliveryMethod;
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

@Controller
@RequestMapping(produces = "application/json")
public class OrdersApi {

    /**
     * All business logic lives behind this bean. The handlers in this class only bind HTTP input,
     * set request attributes and run the guest check before calling it.
     */
    @Autowired
    private OrdersApiImpl impl;

    /**
     * Path templates without the regex suffix used in the mappings. In this class they are used
     * only to build the restOperation attribute; for example, POST plus ACCEPT_ORDER_BY_BUYER
     * gives POST /orders/{order}/buyer/accept.
     */
    public final static String ACCEPT_ORDER_BY_BUYER = "/orders/{order}/buyer/accept";
    public final static String ACCEPT_ORDER_BY_SELLER = "/orders/{order}/seller/accept";
    /**
     * CREATE_ORDER and SEARCH_USER_ORDERS share one path, as do DELETE_ORDER, UPDATE_ORDER and
     * VIEW_ORDER. The HTTP method prefixed in restOperation is what tells these operations apart.
     */
    public final static String CREATE_ORDER = "/{user}/orders";
    public final static String DELETE_ORDER = "/orders/{order}";
    public final static String EXPORT_ORDER = "/orders/{order}/export/{format}";
    public final static String GET_DATA_FOR_SET_DELIVERY_METHOD = "/orders/{order}/seller/data-for-set-delivery";
    public final static String GET_ORDER_DATA_FOR_ACCEPT_BY_BUYER = "/orders/{order}/buyer/data-for-accept";
    public final static String GET_ORDER_DATA_FOR_EDIT = "/orders/{order}/data-for-edit";
    public final static String GET_ORDER_DATA_FOR_NEW = "/{user}/orders/data-for-new";
    public final static String GET_ORDER_DATA_FOR_SEARCH = "/{user}/orders/data-for-search";
    public final static String REJECT_ORDER = "/orders/{order}/reject";
    public final static String SEARCH_USER_ORDERS = "/{user}/orders";
    public final static String SET_DELIVERY_METHOD = "/orders/{order}/seller/set-delivery";
    public final static String UPDATE_ORDER = "/orders/{order}";
    public final static String VIEW_ORDER = "/orders/{order}";

    /**
     * The {order:.*} pattern lets the order segment keep any dots, so /orders/12.5/buyer/accept
     * binds order as 12.5 rather than 12 under suffix pattern matching. Both the
     * confirmationPassword header and the body are optional, so impl may receive null for either.
     */
    @RequestMapping(value = "/orders/{order:.*}/buyer/accept", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> acceptOrderByBuyer(@PathVariable("order") String order, @RequestHeader(value = "confirmationPassword", required = false) String confirmationPassword, @RequestBody(required = false) AcceptOrderByBuyer acceptOrderByBuyer, HttpServletRequest request) throws Exception {
        // These attributes are set before the guest check, so they are already on the request if
        // that check throws.
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + ACCEPT_ORDER_BY_BUYER);
        // This operation names PaymentError, not the generic Error model, as its error type.
        request.setAttribute("errorType", PaymentError.class);
        // Runs after the attributes are set and before any call into impl, so impl is reached only
        // when this call returns normally.
        ServletHelper.denyGuest(request);

        return impl.acceptOrderByBuyer(order, confirmationPassword, acceptOrderByBuyer);
    }

    /**
     * Seller-side acceptance. The body is optional, so impl may receive a null
     * AcceptOrderBySeller.
     */
    @RequestMapping(value = "/orders/{order:.*}/seller/accept", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> acceptOrderBySeller(@PathVariable("order") String order, @RequestBody(required = false) AcceptOrderBySeller acceptOrderBySeller, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + ACCEPT_ORDER_BY_SELLER);
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);

        return impl.acceptOrderBySeller(order, acceptOrderBySeller);
    }

    /**
     * Creates an order for the user in the path. Unlike most handlers here the body is required,
     * so Spring rejects a request without one before this method runs. It may produce text/plain
     * as well as JSON and returns a String body.
     */
    @RequestMapping(value = "/{user:.*}/orders", produces = {"text/plain", "application/json"}, consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<String> createOrder(@PathVariable("user") String user, @RequestBody(required = true) OrderNew orderNew, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + CREATE_ORDER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.createOrder(user, orderNew);
    }

    /**
     * Deletes by the order path segment; no body or query parameters are bound.
     */
    @RequestMapping(value = "/orders/{order:.*}", produces = "application/json", method = RequestMethod.DELETE)
    public ResponseEntity<Void> deleteOrder(@PathVariable("order") String order, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "DELETE " + DELETE_ORDER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.deleteOrder(order);
    }

    @RequestMapping(value = "/orders/{order:.*}/export/{format}", produces = {"*/*", "application/json"}, method = RequestMethod.GET)
    public ResponseEntity<InputStream> exportOrder(@PathVariable("order") String order, @PathVariable("format") String format, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + EXPORT_ORDER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.exportOrder(order, format);
    }

    /**
     * Seller-side data for choosing a delivery method. fields is optional and reaches impl as null
     * when absent, and errors are typed as PaymentError, as in setDeliveryMethod.
     */
    @RequestMapping(value = "/orders/{order:.*}/seller/data-for-set-delivery", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OrderDataForSetDeliveryMethod> getDataForSetDeliveryMethod(@PathVariable("order") String order, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_DATA_FOR_SET_DELIVERY_METHOD);
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);

        return impl.getDataForSetDeliveryMethod(order, fields);
    }

    /**
     * Data the buyer sees before accepting. Unlike the accept call itself, this read names the
     * generic Error model as its error type.
     */
    @RequestMapping(value = "/orders/{order:.*}/buyer/data-for-accept", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OrderDataForAcceptByBuyer> getOrderDataForAcceptByBuyer(@PathVariable("order") String order, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_ORDER_DATA_FOR_ACCEPT_BY_BUYER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.getOrderDataForAcceptByBuyer(order, fields);
    }

    /**
     * Data for editing an existing order. fields is optional, so it may be null.
     */
    @RequestMapping(value = "/orders/{order:.*}/data-for-edit", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OrderDataForEdit> getOrderDataForEdit(@PathVariable("order") String order, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_ORDER_DATA_FOR_EDIT);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.getOrderDataForEdit(order, fields);
    }

    /**
     * Holder passed to impl.getOrderDataForNew. Its constants equal the parameter and
     * path-variable names bound in the handler, and its public mutable fields are filled one by
     * one there.
     */
    public static class GetOrderDataForNewParams {
        final public static String CURRENCY = "currency";
        final public static String FIELDS = "fields";
        final public static String USER = "user";
        final public static String BUYER = "buyer";

        public String user;
        public String buyer;
        public List<String> fields;
        public String currency;
    }

    /**
     * buyer is required, so Spring rejects a request without it before this method runs. currency
     * and fields are optional and are stored as null when absent.
     */
    @RequestMapping(value = "/{user:.*}/orders/data-for-new", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OrderDataForNew> getOrderDataForNew(@PathVariable("user") String user, @RequestParam(value = "buyer", required = true) String buyer, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "currency", required = false) String currency, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_ORDER_DATA_FOR_NEW);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        // Packs the bound values into one params object. Any field left unset here would reach
        // impl as null.
        GetOrderDataForNewParams params = new GetOrderDataForNewParams();
        params.user = user;
        params.buyer = buyer;
        params.fields = fields;
        params.currency = currency;

        return impl.getOrderDataForNew(params);
    }

    /**
     * sales is an optional Boolean, so impl can see true, false, or null when the parameter is
     * omitted.
     */
    @RequestMapping(value = "/{user:.*}/orders/data-for-search", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OrderDataForSearch> getOrderDataForSearch(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "sales", required = false) Boolean sales, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + GET_ORDER_DATA_FOR_SEARCH);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.getOrderDataForSearch(user, fields, sales);
    }

    /**
     * Rejects an order. The RejectOrder body is optional and may reach impl as null.
     */
    @RequestMapping(value = "/orders/{order:.*}/reject", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> rejectOrder(@PathVariable("order") String order, @RequestBody(required = false) RejectOrder rejectOrder, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + REJECT_ORDER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.rejectOrder(order, rejectOrder);
    }

    /**
     * Holder for searchUserOrders. Each constant equals a request parameter or path-variable name
     * bound in that handler, including user for the path segment.
     */
    public static class SearchUserOrdersParams {
        final public static String CREATION_PERIOD = "creationPeriod";
        final public static String NUMBER = "number";
        final public static String PAGE = "page";
        final public static String PAGE_SIZE = "pageSize";
        final public static String PRODUCT_NUMBER = "productNumber";
        final public static String RELATED_USER = "relatedUser";
        final public static String SALES = "sales";
        final public static String SKIP_TOTAL_COUNT = "skipTotalCount";
        final public static String STATUSES = "statuses";
        final public static String FIELDS = "fields";
        final public static String USER = "user";

        /**
         * Every field is a reference type, so any parameter omitted from the query stays null. For
         * example, a missing page or pageSize is null rather than zero.
         */
        public List<DateTime> creationPeriod;
        public String number;
        public Integer page;
        public Integer pageSize;
        public String productNumber;
        public String relatedUser;
        public Boolean sales;
        public Boolean skipTotalCount;
        public List<OrderStatusEnum> statuses;
        public List<String> fields;
        public String user;
    }

    /**
     * GET on the same path as createOrder. Every query parameter is optional, and all of them plus
     * the path user are copied into SearchUserOrdersParams before delegating.
     */
    @RequestMapping(value = "/{user:.*}/orders", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<List<UserOrderResult>> searchUserOrders(@PathVariable("user") String user, @RequestParam(value = "fields", required = false) List<String> fields, @RequestParam(value = "creationPeriod", required = false) List<DateTime> creationPeriod, @RequestParam(value = "number", required = false) String number, @RequestParam(value = "page", required = false) Integer page, @RequestParam(value = "pageSize", required = false) Integer pageSize, @RequestParam(value = "productNumber", required = false) String productNumber, @RequestParam(value = "relatedUser", required = false) String relatedUser, @RequestParam(value = "sales", required = false) Boolean sales, @RequestParam(value = "skipTotalCount", required = false) Boolean skipTotalCount, @RequestParam(value = "statuses", required = false) List<OrderStatusEnum> statuses, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + SEARCH_USER_ORDERS);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        SearchUserOrdersParams params = new SearchUserOrdersParams();
        params.user = user;
        params.fields = fields;
        params.creationPeriod = creationPeriod;
        params.number = number;
        params.page = page;
        params.pageSize = pageSize;
        params.productNumber = productNumber;
        params.relatedUser = relatedUser;
        params.sales = sales;
        params.skipTotalCount = skipTotalCount;
        params.statuses = statuses;

        return impl.searchUserOrders(params);
    }

    /**
     * The seller sets the delivery method here. The body is optional, and errors are typed as
     * PaymentError, as in the other seller and accept operations.
     */
    @RequestMapping(value = "/orders/{order:.*}/seller/set-delivery", produces = "application/json", consumes = "application/json", method = RequestMethod.POST)
    public ResponseEntity<Void> setDeliveryMethod(@PathVariable("order") String order, @RequestBody(required = false) SetDeliveryMethod setDeliveryMethod, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "POST " + SET_DELIVERY_METHOD);
        request.setAttribute("errorType", PaymentError.class);
        ServletHelper.denyGuest(request);

        return impl.setDeliveryMethod(order, setDeliveryMethod);
    }

    /**
     * Updates an order. It shares its path with viewOrder and deleteOrder and is selected by PUT,
     * and its OrderEdit body is required.
     */
    @RequestMapping(value = "/orders/{order:.*}", produces = "application/json", consumes = "application/json", method = RequestMethod.PUT)
    public ResponseEntity<Void> updateOrder(@PathVariable("order") String order, @RequestBody(required = true) OrderEdit orderEdit, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "PUT " + UPDATE_ORDER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.updateOrder(order, orderEdit);
    }

    /**
     * Reads a single order. fields is optional and is passed to impl unchanged, possibly as null.
     */
    @RequestMapping(value = "/orders/{order:.*}", produces = "application/json", method = RequestMethod.GET)
    public ResponseEntity<OrderView> viewOrder(@PathVariable("order") String order, @RequestParam(value = "fields", required = false) List<String> fields, HttpServletRequest request) throws Exception {
        request.setAttribute("request", request);
        request.setAttribute("restOperation", "GET " + VIEW_ORDER);
        request.setAttribute("errorType", org.alnovel.server.rest.model.Error.class);
        ServletHelper.denyGuest(request);

        return impl.viewOrder(order, fields);
    }

}
