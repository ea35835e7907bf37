/*
 * Converts order data between the REST request and response models and the marketplace
 * service-layer objects, in both directions. Inbound bodies such as new or edited orders and
 * accept, reject or delivery actions become OrderDTO or *Params objects. Outbound OrderData,
 * OrderSearchData and OrderVO become view, edit and search models. Private factories
 * (newOrderData, newOrderManage, newOrderResult, newOrderActionParams) fill the fields each family
 * shares, and the public methods then add their type-specific fields. Users, addresses, delivery
 * methods, currencies and images are converted by the injected sibling helpers, and the component
 * keeps no state of its own beyond them.
 */
package org.alnovel.server.rest.helpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.IOrder;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderAddressDTO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderLogVO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderSearchData;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AcceptOrderByBuyer;
import org.alnovel.server.rest.model.AcceptOrderBySeller;
import org.alnovel.server.rest.model.BaseOrderAction;
import org.alnovel.server.rest.model.BaseOrderItem;
import org.alnovel.server.rest.model.OrderBasicData;
import org.alnovel.server.rest.model.OrderDataForAcceptByBuyer;
import org.alnovel.server.rest.model.OrderDataForEdit;
import org.alnovel.server.rest.model.OrderDataForNew;
import org.alnovel.server.rest.model.OrderDataForSearch;
import org.alnovel.server.rest.model.OrderDataForSetDeliveryMethod;
import org.alnovel.server.rest.model.OrderDeliveryMethod;
import org.alnovel.server.rest.model.OrderEdit;
import org.alnovel.server.rest.model.OrderItem;
import org.alnovel.server.rest.model.OrderItemManage;
import org.alnovel.server.rest.model.OrderLog;
import org.alnovel.server.rest.model.OrderManage;
import org.alnovel.server.rest.model.OrderNew;
import org.alnovel.server.rest.model.OrderQueryFilters;
import org.alnovel.server.rest.model.OrderResult;
import org.alnovel.server.rest.model.OrderStatusEnum;
import org.alnovel.server.rest.model.OrderView;
import org.alnovel.server.rest.model.RejectOrder;
import org.alnovel.server.rest.model.SetDeliveryMethod;
import org.alnovel.server.rest.model.SimpleAddress;
import org.alnovel.server.rest.model.UserOrderResult;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton; the only fields are the injected helpers, so one instance can serve concurrent
 * requests as long as those helpers can.
 */
@Component
public class OrdersApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private DeliveryMethodsApiHelper deliveryMethodsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private AddressesApiHelper addressesApiHelper;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private AccountsApiHelper accountsApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;

    /**
     * Returns null for a null line. Otherwise it builds the target type through
     * apiHelper.newEntity, then copies the quantity and converts the product into a webshop ad.
     * toOrderItem builds on this and adds pricing.
     */
    public <T extends BaseOrderItem> T newBaseOrderItem(final Class<T> clazz, final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        final T item = apiHelper.newEntity(clazz, orderItem);
        item.setQuantity(orderItem.getQuantity());
        item.setProduct(marketplaceApiHelper.toWebshopAd(orderItem.getProduct()));
        return item;
    }

    public AcceptOrderParams toAcceptOrderParams(final String order, final AcceptOrderBySeller params) {
        final AcceptOrderParams result = newOrderActionParams(AcceptOrderParams.class, order, params);
        return result;
    }

    /**
     * Buyer-side acceptance also carries the confirmation password, which is set even when params
     * is null. The payment type string is parsed into a TransferTypeVO and stays null when no body
     * was sent.
     */
    public AcceptOrderParams toAcceptOrderParams(final String order, final String confirmationPassword, final AcceptOrderByBuyer params) {
        final AcceptOrderParams result = newOrderActionParams(AcceptOrderParams.class, order, params);
        result.setConfirmationPassword(confirmationPassword);
        result.setPaymentType(params == null ? null : ModelHelper.voFromString(TransferTypeVO.class, params.getPaymentType()));
        return result;
    }

    /**
     * data itself is not null-checked. A null payment type list is treated as empty through
     * orEmpty.
     */
    public OrderDataForAcceptByBuyer toOrderDataForAcceptByBuyer(final OrderData data) {
        final OrderDataForAcceptByBuyer result = new OrderDataForAcceptByBuyer();
        CollectionHelper.orEmpty(data.getPaymentTypes()).stream()
                .map(accountsApiHelper::toTransferType)
                .forEach(result.getPaymentTypes()::add);
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        return result;
    }

    /**
     * Returns null for null data. The can* rights and the edit/remove flags receive the same
     * values. items holds the products as webshop ads only, while quantities and prices live in
     * the nested OrderEdit built by toOrderEdit.
     */
    public OrderDataForEdit toOrderDataForEdit(final OrderData orderData) {
        if (orderData == null) {
            return null;
        }
        final OrderDataForEdit dataForEdit = newOrderData(OrderDataForEdit.class, orderData);
        dataForEdit.setCurrency(accountsApiHelper.toCurrency(orderData.getDto().getCurrency()));
        dataForEdit.setCanEdit(orderData.isEditable());
        dataForEdit.setCanRemove(orderData.isRemovable());
        dataForEdit.setNumber(orderData.getDto().getNumber());
        dataForEdit.setCreationDate(orderData.getDto().getCreationDate());
        dataForEdit.setStatus(toOrderStatusEnum(orderData.getDto().getStatus()));
        dataForEdit.setEdit(dataForEdit.getCanEdit());
        dataForEdit.setRemove(dataForEdit.getCanRemove());
        CollectionHelper.orEmpty(orderData.getDto().getProducts()).stream()
                .map(OrderProductDTO::getProduct)
                .map(marketplaceApiHelper::toWebshopAd)
                .forEach(dataForEdit.getItems()::add);
        dataForEdit.setOrder(toOrderEdit(orderData.getDto()));
        return dataForEdit;
    }

    /**
     * Besides the shared data, it exposes the currencies the order may use and a prefilled
     * OrderNew built from the DTO.
     */
    public OrderDataForNew toOrderDataForNew(final OrderData orderData) {
        if (orderData == null) {
            return null;
        }
        final OrderDataForNew dataForNew = newOrderData(OrderDataForNew.class, orderData);
        dataForNew.setSeller(usersApiHelper.toUser(orderData.getDto().getSeller()));
        dataForNew.setBuyer(usersApiHelper.toUser(orderData.getDto().getBuyer()));
        // When the service offers no currency list (null or empty), the order's own currency is
        // offered as the single entry, so the list is never left empty.
        if (CollectionHelper.isEmpty(orderData.getCurrencies())) {
            dataForNew.getCurrencies().add(accountsApiHelper.toCurrency(orderData.getDto().getCurrency()));
        } else {
            CollectionHelper.orEmpty(orderData.getCurrencies()).stream()
                    .map(accountsApiHelper::toCurrency)
                    .forEach(dataForNew.getCurrencies()::add);
        }
        dataForNew.setOrder(toOrderNew(orderData.getDto()));
        return dataForNew;
    }

    /**
     * Returns null for null data; otherwise it pairs the reverse-mapped filters with the user,
     * creation right, number mask and selectable currencies.
     */
    public OrderDataForSearch toOrderDataForSearch(final OrderSearchData data) {
        if (data == null) {
            return null;
        }
        final OrderDataForSearch result = new OrderDataForSearch();
        result.setQuery(toOrderQueryFilters(data.getQuery()));
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setCanCreateNew(data.isCanCreateNew());
        result.setNumberMask(data.getProductNumberMask());
        CollectionHelper.orEmpty(data.getCurrencies()).stream()
                .map(accountsApiHelper::toCurrency)
                .forEach(result.getCurrencies()::add);
        return result;
    }

    /**
     * data is dereferenced without a null check; it lists the selectable delivery methods in the
     * order's currency.
     */
    public OrderDataForSetDeliveryMethod toOrderDataForSetDeliveryMethod(final OrderData data) {
        final OrderDataForSetDeliveryMethod result = new OrderDataForSetDeliveryMethod();
        result.setCurrency(accountsApiHelper.toCurrency(data.getDto().getCurrency()));
        CollectionHelper.orEmpty(data.getDeliveryMethods()).stream()
                .map(deliveryMethodsApiHelper::toDeliveryMethod)
                .forEach(result.getDeliveryMethods()::add);
        return result;
    }

    /**
     * Each identifier string is parsed into a value object by ModelHelper.voFromString.
     */
    public OrderDataParams toOrderDataParams(final String seller, final String buyer, final String currency) {
        final OrderDataParams result = new OrderDataParams();
        result.setBuyer(ModelHelper.voFromString(UserLocatorVO.class, buyer));
        result.setSeller(ModelHelper.voFromString(UserLocatorVO.class, seller));
        result.setCurrency(ModelHelper.voFromString(CurrencyVO.class, currency));
        return result;
    }

    public OrderDTO toOrderDTO(final OrderEdit orderEdit) {
        if (orderEdit == null) {
            return null;
        }

        // The cast selects the private toOrderDTO(OrderManage) overload. Without it, an OrderEdit
        // argument would resolve back to this method and recurse endlessly. Only the version is
        // added on top.
        final OrderDTO dto = toOrderDTO((OrderManage) orderEdit);
        dto.setVersion(orderEdit.getVersion());

        return dto;
    }

    public OrderDTO toOrderDTO(final OrderNew orderNew) {
        if (orderNew == null) {
            return null;
        }

        // Orders created through this path are always marked as sales, and buyer and currency come
        // from their string identifiers.
        final OrderDTO dto = toOrderDTO((OrderManage) orderNew);
        dto.setSale(true);
        dto.setBuyer(ModelHelper.voFromString(UserVO.class, orderNew.getBuyer()));
        dto.setCurrency(ModelHelper.voFromString(CurrencyVO.class, orderNew.getCurrency()));
        return dto;
    }

    /**
     * Mirrors toOrderDTO(OrderEdit): shared fields come from newOrderManage, plus the version.
     */
    public OrderEdit toOrderEdit(final OrderDTO dto) {
        if (dto == null) {
            return null;
        }
        final OrderEdit order = newOrderManage(OrderEdit.class, dto);
        order.setVersion(dto.getVersion());
        return order;
    }

    /**
     * Returns null for a null entry; otherwise it copies the author, date, remarks and mapped
     * status of one history record.
     */
    public OrderLog toOrderLog(final OrderLogVO vo) {
        if (vo == null) {
            return null;
        }
        final OrderLog log = new OrderLog();
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setDate(vo.getDate());
        log.setRemarks(vo.getRemarks());
        log.setStatus(toOrderStatusEnum(vo.getStatus()));
        return log;
    }

    /**
     * The buyer and currency value objects are turned back into strings or ids, the reverse of
     * toOrderDTO(OrderNew).
     */
    public OrderNew toOrderNew(final OrderDTO dto) {
        if (dto == null) {
            return null;
        }
        final OrderNew order = newOrderManage(OrderNew.class, dto);
        order.setBuyer(ModelHelper.stringOrIdFromVO(dto.getBuyer()));
        order.setCurrency(ModelHelper.stringOrIdFromVO(dto.getCurrency()));
        return order;
    }

    /**
     * filters is dereferenced, so it must not be null. A null sales flag counts as false, meaning
     * purchases. The caller's user fills the side matching the flag, and relatedUser fills the
     * other side. For example, sales=true, user "A" and relatedUser "B" give seller A and buyer B;
     * with sales=false they give buyer A and seller B.
     */
    public OrderQuery toOrderQuery(final String user, final OrderQueryFilters filters) {
        final OrderQuery query = apiHelper.newQuery(OrderQuery.class, filters);
        final UserVO userVo = ModelHelper.voFromString(UserVO.class, user);
        query.setSales(Boolean.TRUE.equals(filters.getSales()));
        if (query.isSales()) {
            query.setSeller(userVo);
            query.setBuyer(ModelHelper.voFromString(UserVO.class, filters.getRelatedUser()));
        } else {
            query.setBuyer(userVo);
            query.setSeller(ModelHelper.voFromString(UserVO.class, filters.getRelatedUser()));
        }
        query.setPeriod(apiHelper.toDatePeriodDTO(filters.getCreationPeriod()));
        // The service query holds a single status, so only the first of the requested statuses is
        // used and the rest are ignored.
        query.setStatus(toOrderStatus(CollectionHelper.first(filters.getStatuses())));
        query.setNumber(filters.getNumber());
        query.setProductNumber(filters.getProductNumber());
        return query;
    }

    /**
     * Reverse of toOrderQuery. relatedUser is read from the buyer for sales and from the seller
     * for purchases.
     */
    public OrderQueryFilters toOrderQueryFilters(final OrderQuery query) {
        if (query == null) {
            return null;
        }
        final OrderQueryFilters result = apiHelper.newQueryFilters(OrderQueryFilters.class, query);
        final boolean isSales = query.isSales();
        result.setSales(isSales);
        result.setRelatedUser(ModelHelper.stringOrIdFromVO(isSales ? query.getBuyer() : query.getSeller()));
        result.setCreationPeriod(apiHelper.toFilter(query.getPeriod()));
        // This always yields a one-element list, which holds null when the query has no status.
        result.setStatuses(Arrays.asList(toOrderStatusEnum(query.getStatus())));
        result.setNumber(query.getNumber());
        result.setProductNumber(query.getProductNumber());
        return result;
    }

    /**
     * One-to-one mapping by constant name. Null input, or a constant without a case, yields null.
     */
    public OrderStatus toOrderStatus(final OrderStatusEnum status) {
        if (status != null) {
            switch (status) {
                case COMPLETED:
                    return OrderStatus.COMPLETED;
                case DISPOSED:
                    return OrderStatus.DISPOSED;
                case DRAFT:
                    return OrderStatus.DRAFT;
                case PAYMENT_CANCELED:
                    return OrderStatus.PAYMENT_CANCELED;
                case PAYMENT_DENIED:
                    return OrderStatus.PAYMENT_DENIED;
                case PAYMENT_EXPIRED:
                    return OrderStatus.PAYMENT_EXPIRED;
                case PAYMENT_PENDING:
                    return OrderStatus.PAYMENT_PENDING;
                case PENDING_BUYER:
                    return OrderStatus.PENDING_BUYER;
                case PENDING_SELLER:
                    return OrderStatus.PENDING_SELLER;
                case REJECTED_BY_BUYER:
                    return OrderStatus.REJECTED_BY_BUYER;
                case REJECTED_BY_SELLER:
                    return OrderStatus.REJECTED_BY_SELLER;
                case SHOPPING_CART:
                    return OrderStatus.SHOPPING_CART;
            }
        }
        return null;
    }

    /**
     * Inverse of toOrderStatus, with the same null behaviour.
     */
    public OrderStatusEnum toOrderStatusEnum(final OrderStatus status) {
        if (status != null) {
            switch (status) {
                case COMPLETED:
                    return OrderStatusEnum.COMPLETED;
                case DISPOSED:
                    return OrderStatusEnum.DISPOSED;
                case DRAFT:
                    return OrderStatusEnum.DRAFT;
                case PAYMENT_CANCELED:
                    return OrderStatusEnum.PAYMENT_CANCELED;
                case PAYMENT_DENIED:
                    return OrderStatusEnum.PAYMENT_DENIED;
                case PAYMENT_EXPIRED:
                    return OrderStatusEnum.PAYMENT_EXPIRED;
                case PAYMENT_PENDING:
                    return OrderStatusEnum.PAYMENT_PENDING;
                case PENDING_BUYER:
                    return OrderStatusEnum.PENDING_BUYER;
                case PENDING_SELLER:
                    return OrderStatusEnum.PENDING_SELLER;
                case REJECTED_BY_BUYER:
                    return OrderStatusEnum.REJECTED_BY_BUYER;
                case REJECTED_BY_SELLER:
                    return OrderStatusEnum.REJECTED_BY_SELLER;
                case SHOPPING_CART:
                    return OrderStatusEnum.SHOPPING_CART;
            }
        }
        return null;
    }

    /**
     * data and its DTO are not null-checked. newOrderResult throws EntityNotFoundException when
     * the DTO is still a shopping cart.
     */
    public OrderView toOrderView(final OrderData data) {
        final OrderDTO dto = data.getDto();
        final OrderView view = newOrderResult(OrderView.class, dto);
        view.setBuyer(usersApiHelper.toUser(dto.getBuyer()));
        view.setDeliveryAddress(addressesApiHelper.toSimpleAddress(dto.getDeliveryAddress()));
        view.setDeliveryMethod(toOrderDeliveryMethod(dto));
        CollectionHelper.orEmpty(dto.getProducts()).stream().map(this::toOrderItem).forEach(view.getItems()::add);
        view.setPaymentType(accountsApiHelper.toTransferType(dto.getPaymentType()));
        view.setRemarks(dto.getRemarks());
        view.setSale(dto.isSale());
        view.setSeller(usersApiHelper.toUser(dto.getSeller()));
        view.setCanAccept(data.isCanAccept());
        view.setCanReject(data.isCanReject());
        // Delivery information counts as editable when either the method or only the price may be
        // set.
        view.setCanSetDeliveryInformation(data.isCanSetDeliveryMethod() || data.isCanSetDeliveryPrice());
        CollectionHelper.orEmpty(data.getLogs()).stream().map(this::toOrderLog).forEach(view.getHistory()::add);
        CollectionHelper.orEmpty(data.getExportFormats()).stream().map(apiHelper::toExportFormat).forEach(view.getExportFormats()::add);
        view.setDeliveryMethodName(dto.getDeliveryMethodName());
        view.setDeliveryPrice(dto.getDeliveryPrice());
        view.setMinDeliveryTime(apiHelper.toTimeInterval(dto.getMinDeliveryTime()));
        view.setMaxDeliveryTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        // deliveryTime is filled from the maximum delivery time, so it always equals
        // maxDeliveryTime.
        view.setDeliveryTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        return view;
    }

    /**
     * Only the order and the optional remarks are carried over.
     */
    public RejectOrderParams toRejectOrderParams(final String order, final RejectOrder rejectOrder) {
        final RejectOrderParams result = newOrderActionParams(RejectOrderParams.class, order, rejectOrder);
        return result;
    }

    /**
     * params is read directly, so it must not be null here, even though newOrderActionParams
     * accepts null.
     */
    public SetDeliveryMethodParams toSetDeliveryMethodParams(final String order, final SetDeliveryMethod params) {
        final SetDeliveryMethodParams result = newOrderActionParams(SetDeliveryMethodParams.class, order, params);
        result.setDeliveryMethodName(params.getName());
        result.setDeliveryPrice(params.getChargeAmount());
        // A single time value, when present, takes precedence as the maximum delivery time;
        // maxTime is used only when time is null. The minimum always comes from minTime.
        if (params.getTime() != null) {
            result.setMaxDeliveryTime(apiHelper.toTimeIntervalDTO(params.getTime()));
        } else {
            result.setMaxDeliveryTime(apiHelper.toTimeIntervalDTO(params.getMaxTime()));
        }
        result.setMinDeliveryTime(apiHelper.toTimeIntervalDTO(params.getMinTime()));
        return result;
    }

    /**
     * The related user is the counterpart of the listing user: the buyer when listing sales and
     * the seller when listing purchases.
     */
    public UserOrderResult toUserOrderResult(final OrderVO vo, final boolean isSales) {
        final UserOrderResult result = newOrderResult(UserOrderResult.class, vo);
        result.setRelatedUser(usersApiHelper.toUser(isSales ? vo.getBuyer() : vo.getSeller()));
        return result;
    }

    /**
     * All three arguments must be non-null. The product is rounded to the currency's precision by
     * BigDecimalHelper.round; for example, unit price 2.50 times quantity 3 with precision 2 gives
     * 7.50.
     */
    private BigDecimal getTotalPrice(final BigDecimal unitPrice, final BigDecimal quantity, final CurrencyVO currency) {
        final int scale = currency.getPrecision();
        final BigDecimal totalAmount = unitPrice.multiply(quantity);
        return BigDecimalHelper.round(totalAmount, scale);
    }

    /**
     * Creates the params type by reflection and sets the order parsed from its string id. Remarks
     * are copied only when an action body is present, otherwise they stay unset.
     */
    private <P extends OrderActionParams> P newOrderActionParams(final Class<P> clazz, final String order, final BaseOrderAction action) {
        final P params = ClassHelper.instantiate(clazz);
        params.setOrder(ModelHelper.voFromString(OrderVO.class, order));
        if (action != null) {
            params.setRemarks(action.getRemarks());
        }
        return params;
    }

    /**
     * orderData and its DTO must be non-null. Delivery methods and addresses pass through
     * ModelHelper.removeId before conversion, and null lists are treated as empty.
     */
    private <D extends OrderBasicData> D newOrderData(final Class<D> clazz, final OrderData orderData) {
        final D data = ClassHelper.instantiate(clazz);
        CollectionHelper.orEmpty(orderData.getDeliveryMethods()).stream()
                .map(ModelHelper::removeId)
                .map(deliveryMethodsApiHelper::toDeliveryMethod)
                .forEach(data.getDeliveryMethods()::add);
        data.setBuyer(usersApiHelper.toUser(orderData.getDto().getBuyer()));
        data.setSeller(usersApiHelper.toUser(orderData.getDto().getSeller()));
        data.setAddressConfiguration(addressesApiHelper.toAddressConfiguration(orderData.getAddressConfiguration()));
        CollectionHelper.orEmpty(orderData.getAddresses()).stream()
                .map(ModelHelper::removeId)
                .map(addressesApiHelper::toAddress)
                .forEach(data.getAddresses()::add);
        return data;
    }

    /**
     * Shared filler for OrderNew and OrderEdit.
     */
    private <O extends OrderManage> O newOrderManage(final Class<O> clazz, final OrderDTO dto) {
        final O order = ClassHelper.instantiate(clazz);
        order.setDeliveryMethod(toOrderDeliveryMethod(dto));
        order.setDeliveryAddress(addressesApiHelper.toSimpleAddress(dto.getDeliveryAddress()));
        // The draft flag is raised only for sales still in DRAFT. For any other case the class
        // default is kept.
        if (dto.getStatus() == OrderStatus.DRAFT && dto.isSale()) {
            order.setDraft(true);
        }
        order.setRemarks(dto.getRemarks());

        // Empty placeholders replace a missing delivery method or address, so after these two
        // checks both are always non-null in the result.
        if (order.getDeliveryMethod() == null) {
            order.setDeliveryMethod(new OrderDeliveryMethod());
        }

        if (order.getDeliveryAddress() == null) {
            order.setDeliveryAddress(new SimpleAddress());
        }

        CollectionHelper.orEmpty(dto.getProducts()).stream()
                .map(this::toOrderItemManage)
                .forEach(order.getItems()::add);
        return order;
    }

    /**
     * Returns null for a null order.
     */
    private <T extends OrderResult> T newOrderResult(final Class<T> clazz, final IOrder iOrder) {
        if (iOrder == null) {
            return null;
        }

        // A shopping cart is reported as not found instead of being returned as an order.
        if (iOrder.getStatus() == OrderStatus.SHOPPING_CART) {
            throw new EntityNotFoundException(IOrder.class, iOrder.getId());
        }

        final T result = apiHelper.newEntity(clazz, iOrder);
        result.setCreationDate(iOrder.getCreationDate());
        result.setCurrency(accountsApiHelper.toCurrency(iOrder.getCurrency()));
        result.setNumber(iOrder.getNumber());
        result.setStatus(toOrderStatusEnum(iOrder.getStatus()));
        result.setTotalPrice(iOrder.getTotal());
        result.setImage(imagesApiHelper.toImage(iOrder.getImage()));
        return result;
    }

    /**
     * Returns null only when the name is blank and the maximum time, minimum time and price are
     * all null; any single value produces an object.
     */
    private OrderDeliveryMethod toOrderDeliveryMethod(final OrderDTO dto) {
        if (StringHelper.isBlank(dto.getDeliveryMethodName()) && dto.getMaxDeliveryTime() == null &&
                dto.getMinDeliveryTime() == null && dto.getDeliveryPrice() == null) {
            return null;
        }
        final OrderDeliveryMethod dm = new OrderDeliveryMethod();
        dm.setName(dto.getDeliveryMethodName());
        dm.setMaxTime(apiHelper.toTimeInterval(dto.getMaxDeliveryTime()));
        dm.setMinTime(apiHelper.toTimeInterval(dto.getMinDeliveryTime()));
        dm.setPrice(dto.getDeliveryPrice());
        return dm;
    }

    private OrderDTO toOrderDTO(final OrderManage orderManage) {
        if (orderManage == null) {
            return null;
        }
        final OrderDTO dto = new OrderDTO();
        // The list is created before the loop below, which adds to it through getProducts().
        dto.setProducts(new ArrayList<>());
        // Only an explicit false draft flag gives PENDING_BUYER; both null and true give DRAFT.
        // For example, a body without a draft flag is saved as a draft.
        dto.setStatus(orderManage.getDraft() == null || Boolean.TRUE.equals(orderManage.getDraft()) ?
                OrderStatus.DRAFT :
                OrderStatus.PENDING_BUYER);
        final OrderDeliveryMethod deliveryMethod = orderManage.getDeliveryMethod();
        // Without a delivery method, all four delivery fields stay unset on the DTO.
        if (deliveryMethod != null) {
            dto.setDeliveryMethodName(deliveryMethod.getName());
            dto.setDeliveryPrice(deliveryMethod.getPrice());
            dto.setMaxDeliveryTime(apiHelper.toTimeIntervalDTO(deliveryMethod.getMaxTime()));
            dto.setMinDeliveryTime(apiHelper.toTimeIntervalDTO(deliveryMethod.getMinTime()));
        }
        dto.setDeliveryAddress(addressesApiHelper.toAddressDTO(OrderAddressDTO.class, orderManage.getDeliveryAddress()));
        dto.setRemarks(orderManage.getRemarks());
        CollectionHelper.orEmpty(orderManage.getItems()).stream()
                .map(this::toOrderProductDTO)
                .forEach(dto.getProducts()::add);
        return dto;
    }

    /**
     * Returns null for a null line. The line total uses the currency of the parent order, so
     * getOrder() and its currency must be present along with price and quantity.
     */
    private OrderItem toOrderItem(final OrderProductDTO orderItem) {
        if (orderItem == null) {
            return null;
        }
        final OrderItem itemDetailed = newBaseOrderItem(OrderItem.class, orderItem);
        itemDetailed.setTotalPrice(getTotalPrice(orderItem.getPrice(), orderItem.getQuantity(), orderItem.getOrder().getCurrency()));
        itemDetailed.setPrice(orderItem.getPrice());
        return itemDetailed;
    }

    /**
     * Returns null for a null line. The product is reduced to its id through ApiHelper.toId, so
     * the product must be non-null.
     */
    private OrderItemManage toOrderItemManage(final OrderProductDTO dto) {
        if (dto == null) {
            return null;
        }
        final OrderItemManage result = new OrderItemManage();
        result.setPrice(dto.getPrice());
        result.setProduct(ApiHelper.toId(dto.getProduct().getId()));
        result.setQuantity(dto.getQuantity());
        return result;
    }

    /**
     * Reverse of toOrderItemManage: the product id string is parsed back into an AdWebShopVO.
     */
    private OrderProductDTO toOrderProductDTO(final OrderItemManage orderItem) {
        if (orderItem == null) {
            return null;
        }
        final OrderProductDTO result = new OrderProductDTO();
        result.setPrice(orderItem.getPrice());
        result.setProduct(ModelHelper.voFromString(AdWebShopVO.class, orderItem.getProduct()));
        result.setQuantity(orderItem.getQuantity());
        return result;
    }
}
