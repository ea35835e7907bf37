/*
 * Connects the marketplace REST operations to the ad, ad question and order services. Each public
 * method turns path strings and request models into model objects, using ModelHelper.voFromString,
 * apiHelper.fromId or MarketplaceApiHelper, calls the services, and maps the result back to an API
 * model or a bare HTTP status. Operations that only change state answer 204 No Content, creations
 * return the new id with a location URI, and cart edits return the total count the order service
 * reports. The class keeps no state beyond its injected collaborators; searchUserAds delegates to
 * searchAds, and deleteAd and getAdDataForEdit share getAdId to turn an ad reference into a
 * numeric id.
 */
package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.MarketplaceApiHelper;
import org.alnovel.server.rest.model.AcceptOrderByBuyer;
import org.alnovel.server.rest.model.AcceptOrderBySeller;
import org.alnovel.server.rest.model.AdDataForEdit;
import org.alnovel.server.rest.model.AdDataForNew;
import org.alnovel.server.rest.model.AdDataForSearch;
import org.alnovel.server.rest.model.AdEdit;
import org.alnovel.server.rest.model.AdKind;
import org.alnovel.server.rest.model.AdNew;
import org.alnovel.server.rest.model.AdQueryFilters;
import org.alnovel.server.rest.model.AdQuestionView;
import org.alnovel.server.rest.model.AdResult;
import org.alnovel.server.rest.model.AdView;
import org.alnovel.server.rest.model.OrderDataForAcceptByBuyer;
import org.alnovel.server.rest.model.OrderDataForSetDeliveryMethod;
import org.alnovel.server.rest.model.OrderQueryFilters;
import org.alnovel.server.rest.model.OrderView;
import org.alnovel.server.rest.model.RejectOrder;
import org.alnovel.server.rest.model.SetDeliveryMethod;
import org.alnovel.server.rest.model.ShoppingCartCheckout;
import org.alnovel.server.rest.model.ShoppingCartDataForCheckout;
import org.alnovel.server.rest.model.ShoppingCartResult;
import org.alnovel.server.rest.model.ShoppingCartView;
import org.alnovel.server.rest.model.UserAdsDataForSearch;
import org.alnovel.server.rest.model.UserOrderResult;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.services.marketplace.AdQuestionService;
import org.alnovel.services.marketplace.AdService;
import org.alnovel.services.marketplace.InternalOrderService;
import org.alnovel.services.marketplace.OrderService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so the services below are injected; apiHelper and the ok,
 * created and pageResponse response builders are inherited rather than declared here.
 */
@Component
public class MarketplaceApiImpl extends BaseApiImpl {

    @Autowired
    private AdService adService;
    @Autowired
    private AdQuestionService adQuestionService;
    @Autowired
    private OrderService orderService;
    /**
     * Only the two accept operations go through InternalOrderService; cart, checkout, reject,
     * delivery, search and order data calls go through OrderService.
     */
    @Autowired
    private InternalOrderService internalOrderService;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;

    /**
     * The confirmation password travels inside the accept parameters built by the helper, together
     * with the order reference and request body, and the call answers 204 with no body.
     */
    public ResponseEntity<Void> acceptOrderByBuyer(final String order, final String confirmationPassword,
            final AcceptOrderByBuyer params) {
        internalOrderService.acceptByBuyer(marketplaceApiHelper.toAcceptOrderParams(order, confirmationPassword, params));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> acceptOrderBySeller(final String order, final AcceptOrderBySeller params) {
        internalOrderService.acceptBySeller(marketplaceApiHelper.toAcceptOrderParams(order, params));
        return ResponseEntity.noContent().build();
    }

    /**
     * The Double quantity is converted to BigDecimal by apiHelper before reaching the service, and
     * the int the service returns is sent back as the response body.
     */
    public ResponseEntity<Integer> addItemToShoppingCart(final String ad, final Double quantity) {
        final int totalCount = orderService.addToCart(ModelHelper.voFromString(BasicAdVO.class, ad),
                apiHelper.toBigDecimal(quantity));
        return ok(totalCount);
    }

    /**
     * Unlike getShoppingCartDetails, which only loads a cart by numeric id, this calls
     * adjustShoppingCartAndGetData, so the cart may be changed by the service before the view is
     * built.
     */
    public ResponseEntity<ShoppingCartView> adjustAndGetShoppingCartDetails(final String id, final List<String> fields) {
        final OrderData data = orderService.adjustShoppingCartAndGetData(ModelHelper.voFromString(OrderVO.class, id));
        final ShoppingCartView result = marketplaceApiHelper.toShoppingCartView(data);
        return ok(result, fields);
    }

    /**
     * Checkout answers 200 rather than 201: the Location header points at the new order and the
     * body carries the total ads count from the result. For example, a result holding order id 42
     * yields a URI built from the segments marketplace, orders and 42.
     */
    public ResponseEntity<Integer> checkoutShoppingCart(final String id, final ShoppingCartCheckout checkout,
            final String confirmationPassword) {
        final ShoppingCartCheckoutParams params = marketplaceApiHelper.toShoppingCartCheckoutParams(id,
                confirmationPassword, checkout);
        final ShoppingCartCheckoutResult result = orderService.checkout(params);
        final long orderId = result.getOrder().getId();
        final int totalCount = result.getTotalAdsCount();
        return ResponseEntity.ok().location(apiHelper.uriFromApi("marketplace", "orders", orderId)).body(totalCount);
    }

    public ResponseEntity<String> createAd(final String user, final AdNew ad) {
        final AdKind kind = ad.getKind();
        // The check runs before any conversion; a null kind does not equal WEBSHOP, so it passes
        // through to the helper.
        if (kind == AdKind.WEBSHOP) {
            throw new ValidationException("WebShop advertisements currently are not supported through this API");
        }
        final AdvertisementDTO dto = marketplaceApiHelper.toAdvertisementDTO(ad);
        // The owner is set after conversion, so it always comes from the user path parameter.
        dto.setOwner(ModelHelper.voFromString(UserVO.class, user));
        // The value returned by save is turned into the string id used both as the last URI
        // segment and as the response body.
        final String id = ApiHelper.toId(adService.save(dto));
        return created(apiHelper.uriFromApi("marketplace", id), id);
    }

    public ResponseEntity<String> createAdQuestion(final String ad, final String question) {
        // The question is attached to the ad parsed from the reference string, and its new id
        // becomes both the body and the last segment of a marketplace/questions URI.
        final String id = ApiHelper.toId(adQuestionService.ask(ModelHelper.voFromString(BasicAdVO.class, ad),
                question));
        return created(apiHelper.uriFromApi("marketplace", "questions", id), id);
    }

    public ResponseEntity<Void> deleteAd(final String ad) {
        // Going through getAdId lets the caller name the ad by any reference voFromString
        // understands, not only a numeric id.
        adService.remove(getAdId(ad));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> deleteAdQuestion(final String id) {
        // Here the id is decoded directly by apiHelper.fromId, so only an id form is accepted,
        // unlike deleteAd.
        adQuestionService.remove(apiHelper.fromId(id));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AdDataForEdit> getAdDataForEdit(final String ad, final List<String> fields) {
        final AdDetailsData data = adService.getData(getAdId(ad));
        final AdDataForEdit result = marketplaceApiHelper.toAdDataForEdit(data);
        return ok(result, fields);
    }

    public ResponseEntity<AdDataForNew> getAdDataForNew(final String user, final List<String> fields,
            final AdKind kind) {
        final AdDataParams params = new AdDataParams();
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        // A missing kind falls back to SIMPLE before being mapped to the ad type.
        params.setType(marketplaceApiHelper.toAdType(ObjectHelper.defaultValue(kind, AdKind.SIMPLE)));
        final AdDetailsData data = adService.getDataForNew(params);
        final AdDataForNew result = marketplaceApiHelper.toAdDataForNew(data);
        return ok(result, fields);
    }

    public ResponseEntity<AdDataForSearch> getAdDataForSearch(final List<String> fields, final AdKind kind,
            final Boolean brokered) {
        // Boolean.TRUE.equals treats a null brokered flag as false; kind, unlike in
        // getAdDataForNew, is passed on without a default.
        final AdSearchData data = adService.getAdSearchData(marketplaceApiHelper.toAdType(kind), Boolean.TRUE.equals(brokered));
        final AdDataForSearch result = marketplaceApiHelper.toAdDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<AdQuestionView> getAdQuestion(final String id, final List<String> fields) {
        final AdQuestionVO vo = adQuestionService.load(apiHelper.fromId(id));
        final AdQuestionView result = marketplaceApiHelper.toAdQuestionView(vo);
        return ok(result, fields);
    }

    public ResponseEntity<OrderDataForSetDeliveryMethod> getDataForSetDeliveryMethod(final String order,
            final List<String> fields) {
        // This and getOrderDataForAcceptByBuyer load the same OrderData through getOrderData and
        // differ only in the helper mapping applied.
        final OrderData data = orderService.getOrderData(ModelHelper.voFromString(OrderVO.class, order));
        final OrderDataForSetDeliveryMethod result = marketplaceApiHelper.toOrderDataForSetDeliveryMethod(data);
        return ok(result, fields);
    }

    public ResponseEntity<OrderDataForAcceptByBuyer> getOrderDataForAcceptByBuyer(final String order,
            final List<String> fields) {
        final OrderData data = orderService.getOrderData(ModelHelper.voFromString(OrderVO.class, order));
        final OrderDataForAcceptByBuyer result = marketplaceApiHelper.toOrderDataForAcceptByBuyer(data);
        return ok(result, fields);
    }

    public ResponseEntity<ShoppingCartDataForCheckout> getShoppingCartDataForCheckout(final String id,
            final List<String> fields) {
        final OrderData data = orderService.getData(apiHelper.fromId(id));
        // Any order not in SHOPPING_CART status is reported as not found, the same answer as for a
        // missing one.
        if (data.getDto().getStatus() != OrderStatus.SHOPPING_CART) {
            throw new EntityNotFoundException();
        }
        final ShoppingCartDataForCheckout checkoutData = marketplaceApiHelper.toShoppingCartDataForCheckout(data);
        return ok(checkoutData, fields);
    }

    public ResponseEntity<ShoppingCartView> getShoppingCartDetails(final String id, final List<String> fields) {
        final OrderData data = orderService.getData(apiHelper.fromId(id));
        final ShoppingCartView shoppingCartView = marketplaceApiHelper.toShoppingCartView(data);
        return ok(shoppingCartView, fields);
    }

    public ResponseEntity<List<ShoppingCartResult>> getShoppingCarts(final List<String> fields) {
        // The single ShoppingCartDTO from getMyCart is expanded by the helper into the list of
        // cart results.
        final ShoppingCartDTO myCart = orderService.getMyCart();
        final List<ShoppingCartResult> carts = marketplaceApiHelper.toShoppingCarts(myCart);
        return ok(carts, fields);
    }

    public ResponseEntity<UserAdsDataForSearch> getUserAdsDataForSearch(final String user,
            final List<String> fields, final AdKind kind) {
        // The user reference and the mapped kind are both handed to the service, which supplies
        // the search data for that user's ads.
        final UserAdsSearchData data = adService.getUserAdsSearchData(ModelHelper.voFromString(UserLocatorVO.class, user),
                marketplaceApiHelper.toAdType(kind));
        final UserAdsDataForSearch result = marketplaceApiHelper.toUserAdsDataForSearch(data);
        return ok(result, fields);
    }

    public ResponseEntity<Integer> modifyItemQuantityOnShoppingCart(final String ad, final Double quantity) {
        // Same conversion as addItemToShoppingCart, but the quantity replaces the cart amount
        // through modifyQuantityOnCart; the body is the returned total count.
        final int totalCount = orderService.modifyQuantityOnCart(ModelHelper.voFromString(BasicAdVO.class, ad),
                apiHelper.toBigDecimal(quantity));
        return ok(totalCount);
    }

    public ResponseEntity<Void> rejectOrder(final String order, final RejectOrder rejectOrder) {
        orderService.reject(marketplaceApiHelper.toRejectOrderParams(order, rejectOrder));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Integer> removeItemFromShoppingCart(final String ad) {
        // Removes one ad from the cart by ad reference, whereas removeShoppingCart drops a whole
        // cart by its id; both return the service's total count.
        final int totalCount = orderService.removeCartItem(ModelHelper.voFromString(BasicAdVO.class, ad));
        return ok(totalCount);
    }

    public ResponseEntity<Integer> removeShoppingCart(final String id) {
        final int totalCount = orderService.removeCartById(apiHelper.fromId(id));
        return ok(totalCount);
    }

    public ResponseEntity<List<AdResult>> searchAds(final MarketplaceApi.SearchAdsParams params) {
        // Request parameters are copied field by field into AdQueryFilters by ClassHelper.convert
        // before the helper builds the query.
        final AdQueryFilters filters = ClassHelper.convert(params, AdQueryFilters.class);
        final BasicAdQuery query = marketplaceApiHelper.toBasicAdQuery(filters);
        final Page<BasicAdVO> result = adService.search(query);
        // Each ad in the page is mapped with toAdResult, and the requested fields are handed on to
        // pageResponse.
        return pageResponse(result, marketplaceApiHelper::toAdResult, params.fields);
    }

    public ResponseEntity<List<AdResult>> searchUserAds(final MarketplaceApi.SearchUserAdsParams $params) {
        // The user-ads parameters are copied into the general search parameters so the whole
        // search path in searchAds is reused.
        final MarketplaceApi.SearchAdsParams params = ClassHelper.convert($params, MarketplaceApi.SearchAdsParams.class);
        // These two assignments come after the copy, so the owner always equals the user parameter
        // and editable results are always requested, whatever the conversion produced.
        params.owner = $params.user;
        params.returnEditable = true;
        return searchAds(params);
    }

    public ResponseEntity<List<UserOrderResult>> searchUserOrders(final MarketplaceApi.SearchUserOrdersParams params) {
        final OrderQueryFilters filters = ClassHelper.convert(params, OrderQueryFilters.class);
        final OrderQuery query = marketplaceApiHelper.toOrderQuery(params.user, filters);
        final Page<OrderVO> result = orderService.search(query);
        // The sales flag is read from the built query inside the mapping lambda, so every result
        // in the page is mapped with the same flag.
        return pageResponse(result, vo -> marketplaceApiHelper.toUserOrderResult(vo, query.isSales()), params.fields);
    }

    public ResponseEntity<Void> setDeliveryMethod(final String id, final SetDeliveryMethod params) {
        // The helper combines the order id and the body into the parameters, and the call answers
        // 204 with no body.
        orderService.setDeliveryMethod(marketplaceApiHelper.toSetDeliveryMethodParams(id, params));
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<Void> updateAd(final String ad, final AdEdit adEdit) {
        // The stored ad is loaded first, both to reject webshop ads by their runtime type and to
        // learn its numeric id.
        final BasicAdVO existing = adService.loadVO(ModelHelper.voFromString(BasicAdVO.class, ad));
        if (existing instanceof AdWebShopVO) {
            throw new ValidationException("WebShop advertisements currently are not supported through this API");
        }
        final AdvertisementDTO dto = marketplaceApiHelper.toAdvertisementDTO(adEdit);
        // The stored ad's id is copied onto the DTO, whereas createAd calls save without setting
        // one.
        dto.setId(existing.getId());
        adService.save(dto);
        return ResponseEntity.noContent().build();
    }

    public ResponseEntity<AdView> viewAd(final String ad, final List<String> fields) {
        final AdViewData data = adService.getViewData(ModelHelper.voFromString(BasicAdVO.class, ad));
        final AdView adView = marketplaceApiHelper.toAdView(data);
        return ok(adView, fields);
    }

    public ResponseEntity<OrderView> viewOrder(final String order, final List<String> fields) {
        // Only the DTO part of the loaded OrderData is used to build the view.
        final OrderDTO dto = orderService.getOrderData(ModelHelper.voFromString(OrderVO.class, order)).getDto();
        final OrderView view = marketplaceApiHelper.toOrderView(dto);
        return ok(view, fields);
    }

    private Long getAdId(final String ad) {
        final BasicAdVO adVO = ModelHelper.voFromString(BasicAdVO.class, ad);
        // Resolve the id through the service when the ad was given by another identifier
        return adVO.getId() == null ? adService.loadVO(adVO).getId() : adVO.getId();
    }

}
