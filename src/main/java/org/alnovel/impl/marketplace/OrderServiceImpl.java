/*
 * Drives web-shop orders from cart to completion: a cart is an Order in SHOPPING_CART status, one
 * per buyer, seller and currency, and checkout turns it into a PENDING_SELLER order, which may
 * pass through PENDING_BUYER before ending COMPLETED, PAYMENT_PENDING or rejected. Seller-built
 * drafts take a parallel path through save and submitToBuyer. The methods share state kept on the
 * order: its status, its total, its stockUpdated flag telling whether product stock was
 * subtracted, and an optional amount reservation held by the account service. Cart quantity
 * changes run adjustQuantity, a preview updateStock and updateTotal in that order, and status
 * transitions are recorded with createLog.
 */
package org.alnovel.impl.marketplace;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.CaseBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.OrderPayment;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QOrderAmountReservation;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.AdImage;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.marketplace.OrderAddress;
import org.alnovel.entities.marketplace.OrderLog;
import org.alnovel.entities.marketplace.OrderProduct;
import org.alnovel.entities.marketplace.QOrder;
import org.alnovel.entities.marketplace.QOrderLog;
import org.alnovel.entities.marketplace.QOrderProduct;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.NumberGeneration;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.PaymentServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.utils.notifications.MarketplaceBuyerNotificationsHandler;
import org.alnovel.impl.utils.notifications.MarketplaceSellerNotificationsHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.advertisements.AdImageVO;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderLogVO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;
import org.alnovel.model.marketplace.webshoporders.RejectOrderParams;
import org.alnovel.model.marketplace.webshoporders.SetDeliveryMethodParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.model.marketplace.webshoporders.UserSalesData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Default implementation for {@link OrderServiceLocal}
 * 
 */
@Service
public class OrderServiceImpl extends
		CRUDServiceImpl<Order, QOrder, OrderDTO, OrderData, OrderDataParams>
		implements OrderServiceLocal {

	/**
	 * Queried for the order's amount reservation by accept, reject, getData and the accept
	 * validator, and used to reserve at checkout and to read balances.
	 */
	@Autowired
	private AccountServiceLocal accountService;
	@Autowired
	private PaymentServiceLocal paymentService;
	@Autowired
	private UserAddressServiceLocal addressService;
	@Autowired
	private AdWebShopSettingServiceLocal adWebShopSettingService;
	@Autowired
	private PasswordHandler passwordHandler;
	/**
	 * Used only by updateStock, to lock each quantity-limited product before its stock is really
	 * changed.
	 */
	@Autowired
	private LockHandler lockHandler;
	@Autowired
	private TransferTypeServiceLocal transferTypeService;
	@Autowired
	private ConfigurationServiceLocal configurationService;
	@Autowired
	private CurrencyServiceLocal currencyService;
	@Autowired
	private AdDeliveryMethodServiceLocal adDeliveryMethodService;
	@Autowired
	private InvokerHandler invokerHandler;

	/**
	 * Hands the entity class, its query root and the DTO class to the generic CRUD base.
	 */
	public OrderServiceImpl() {
		super(Order.class, QOrder.order, OrderDTO.class);
	}

	@Override
	public OrderStatus accept(final AcceptOrderParams params) throws FrameworkException, TransferException, PasswordException {
		// Validation runs first; when the order has no payment type yet it makes the payment type
		// required, and when no reservation exists it may make the confirmation password required.
		validate(params);
		final Order order = getOrder(params);
		// Captured before the status is overwritten, because notifyAcceptedOrder later uses it to
		// decide whether the seller or the buyer is told.
		final boolean pendingBuyer = order.getStatus() == OrderStatus.PENDING_BUYER;
		final boolean pendingSeller = order.getStatus() == OrderStatus.PENDING_SELLER;
		// A null delivery price means the seller has not yet set the delivery terms, which happens
		// when checkout used a negotiated method, so acceptance is refused until setDeliveryMethod
		// runs.
		if (!(pendingBuyer || pendingSeller) || order.getDeliveryPrice() == null) {
			throw new IllegalActionException();
		}

		// If the order has no payment type yet, use the given one
		if (order.getPaymentType() == null) {
			final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, params.getPaymentType());
			// Throws ValidationException when the transfer type service says the buyer cannot pay
			// the seller with this type; an existing payment type is kept as is.
			validatePaymentType(order, paymentType);
			order.setPaymentType(paymentType);
		}

		// With no reservation the password was not taken at checkout, so it is checked here; with
		// a reservation it was checked at checkout and the held amount is released before the
		// payment is confirmed.
		if (accountService.getAmountReservation(order) == null) {
			// Check password if no reservation was made
			passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
		} else {
			// Dereserve the amount
			returnReservedAmount(order);
		}
		final OrderPayment orderPayment = paymentService.confirmOrder(order);
		// A payment that still needs authorization leaves the order PAYMENT_PENDING;
		// setOrderAuthorization later moves it to COMPLETED, PAYMENT_CANCELED or PAYMENT_DENIED.
		final OrderStatus status = orderPayment.isPendingAuthorization() ? OrderStatus.PAYMENT_PENDING : OrderStatus.COMPLETED;
		order.setStatus(status);
		order.setRemarks(params.getRemarks());
		// The log copies the status and remarks, so both must be set on the order before this
		// call.
		createLog(order);
		notifyAcceptedOrder(order, pendingBuyer, orderPayment.isPendingAuthorization());
		return status;
	}

	@Override
	public int addToCart(final BasicAdVO adVO, BigDecimal quantity) throws FrameworkException, OutOfStockException, CannotBuyException {
		final User buyer = getLoggedUser();
		final AdWebShop ad = conversionHandler.convert(AdWebShop.class, adVO);
		final User seller = ad.getOwner();
		final boolean isQuantityLimited = ad.getStockType() == AdWebShopStockType.QUANTITY;

		// Check the ad owner is not the current user
		if (ad.getOwner().equals(getLoggedUser())) {
			// A user cannot buy their own ad.
			throw new IllegalActionException();
		} else if (!groupsHandler.getAccessibleGroups(ad.getOwner()).contains(getSessionData().getGroup())) {
			// Check if the buyer can see the seller according to his groups
			throwCannotBuyException(seller);
		} else {
			// Check if there is availability
			final BigDecimal minAllowed = ad.getMinAllowedInCart() == null ? BigDecimal.ZERO : ad.getMinAllowedInCart();
			// Out of stock when the stock is zero or below the cart minimum; e.g. stock 2 with a
			// minimum of 3 counts as out of stock even though stock is not zero. Ads without
			// quantity stock skip this check.
			final boolean outOfStock = isQuantityLimited && (BigDecimalHelper.isZero(ad.getStockQuantity()) || BigDecimalHelper.compareTo(minAllowed, ad.getStockQuantity()) > 0);
			if (outOfStock || ad.getStockType() == AdWebShopStockType.NOT_AVAILABLE) {
				throwOutOfStockException(ad);
			}
		}

		// createIfNotFound is true, so a cart order is persisted here when the buyer has none for
		// this seller and currency.
		final Order order = getForShoppingCart(buyer, seller, ad.getPrice().getCurrency(), true);
		OrderProduct orderProduct = getOrderProduct(order, ad);

		// Determine the quantity
		if (quantity == null) {
			// If there is a minimum allowed, use it instead
			final BigDecimal minAllowed = ad.getMinAllowedInCart();
			if (minAllowed != null && orderProduct == null) {
				quantity = minAllowed;
			} else {
				quantity = new BigDecimal(1);
			}
		}
		// Rounded to 2 decimals when the ad allows decimals, otherwise to whole units.
		quantity = roundQuantity(ad, quantity);

		// Increase the quantity
		if (orderProduct == null) {
			orderProduct = new OrderProduct();
			orderProduct.setProduct(ad);
			orderProduct.setQuantity(quantity);
			// The current price is copied onto the line, so updateTotal keeps using it even if the
			// ad price changes later.
			orderProduct.setPrice(ad.getCurrentPrice());

			order.addProduct(orderProduct);
			persist(orderProduct);
		} else {
			// An existing line accumulates; e.g. 4 in cart plus 2 gives 6, and with quantity stock
			// of 5 this throws before any clamping.
			quantity = orderProduct.getQuantity().add(quantity);
			orderProduct.setQuantity(quantity);
			if (isQuantityLimited && BigDecimalHelper.compareTo(quantity, ad.getStockQuantity()) > 0) {
				throwOutOfStockException(ad);
			}
		}

		// Adjust the quantity in case it's outside limits
		adjustQuantity(orderProduct);

		// Update the order stock and the total (will check again stock availability)
		updateStock(order, true, true);
		// The stock call just above is a preview: it throws when a product is NOT_AVAILABLE or a
		// line exceeds stock, but changes nothing; the total is then recomputed from the adjusted
		// quantities.
		updateTotal(order);

		return countCartItems(buyer);
	}

	@Override
	public ShoppingCartDTO adjustAndGetMyCart() throws FrameworkException {
		// Same as getMyCart but clamps every cart line to its limits first.
		return maybeAdjustAndGetMyCart(true);
	}

	@Override
	public OrderData adjustShoppingCartAndGetData(final OrderVO vo) throws FrameworkException {
		final Order order = conversionHandler.convert(Order.class, vo);
		// Only carts can be adjusted this way; other statuses raise IllegalActionException.
		if (order.getStatus() != OrderStatus.SHOPPING_CART) {
			throw new IllegalActionException();
		}

		// Each line is clamped by adjustQuantity before the data, including the per-line
		// adjustment marker, is built.
		order.getProducts().forEach(this::adjustQuantity);
		return getData(order);
	}

	@Override
	public int cancelOrdersInCurrencies(final User user, final Collection<Currency> currencies) {
		// A null or empty currency collection returns 0 without querying.
		if (CollectionHelper.isEmpty(currencies))
			return 0;
		// Matches orders where the user is either buyer or seller, in any of the currencies, still
		// in a cancelable status; each is passed to cancel, which removes carts and disposes the
		// rest.
		final CloseableIterator<Order> orders = from().where($.buyer().eq(user).or($.seller().eq(user)), $.currency().in(currencies), $.status.in(getCancelableStatuses())).iterate($);
		return (int) processBatch(orders, order -> {
			cancel(order);
		});
	}

	@Override
	public int cancelWithReservedAmount(final UserAccount account) {
		// Selects the cancelable orders that hold an undereserved positive reservation on this
		// account; each goes through cancel.
		final CloseableIterator<Order> orders = resolveOrdersToCancel(account);
		return (int) processBatch(orders, order -> {
			cancel(order);
		});
	}

	@Override
	public void checkCartStock(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) throws FrameworkException, OutOfStockException {
		// The seller and currency identify the logged user's cart; a missing cart is an
		// IllegalActionException.
		final User seller = userLocatorHandler.locate(sellerVO).getUser();
		final Currency currency = conversionHandler.convert(Currency.class, currencyVO);
		final Order order = getForShoppingCart(getLoggedUser(), seller, currency, false);
		if (order == null) {
			throw new IllegalActionException();
		}
		// Preview only: throws OutOfStockException when a product cannot be supplied, without
		// touching stock or the stockUpdated flag.
		updateStock(order, true, true);
	}

	/**
	 * Checks out the given shopping cart
	 */
	@Override
	public ShoppingCartCheckoutResult checkout(final ShoppingCartCheckoutParams dto) {
		// The private validate overload checks payment type, delivery method ownership and
		// currency, the delivery address, and that every cart product ad is still active, before
		// any change is made.
		validate(dto);

		final Order order = getOrder(dto);
		if (order.getStatus() != OrderStatus.SHOPPING_CART) {
			throw new IllegalActionException();
		}
		final SessionData sessionData = getSessionData();

		// Check the buyer can still see the seller
		if (!groupsHandler.getAccessibleGroups(order.getSeller()).contains(sessionData.getGroup())) {
			// The buyer's session group must still be among the groups that can access the seller.
			throwCannotBuyException(order.getSeller());
		}

		final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, dto.getPaymentType());
		// The chosen type must be one the buyer may use to pay this seller.
		validatePaymentType(order, paymentType);
		boolean willReserveAmount = false;

		AdDeliveryMethod deliveryMethod = null;
		BigDecimal deliveryPrice = null;
		if (dto.getDeliveryMethod() != null) {
			deliveryMethod = conversionHandler.convert(AdDeliveryMethod.class, dto.getDeliveryMethod());
			deliveryPrice = deliveryMethod.getPrice() == null ? null : deliveryMethod.getPrice().getAmount();
			// An amount is reserved only for a FIXED method with a known price of zero or more; a
			// NEGOTIATED method leaves deliveryPrice null, so the seller must later set it through
			// setDeliveryMethod.
			willReserveAmount = deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED
					&& BigDecimalHelper.isPositiveOrZero(deliveryPrice);
		}
		if (willReserveAmount) {
			// Check password if reservation will be made
			passwordHandler.checkConfirmationPassword(dto.getConfirmationPassword());
		}

		// Check if there is a new address and save it if necessary
		final OrderAddress deliveryAddress = conversionHandler.convertExcluding(OrderAddress.class, dto.getDeliveryAddress(), EntityModel.ID);
		// The address was converted excluding its ID, so it is always a new row linked to this
		// order and never reuses an existing address record.
		if (deliveryAddress != null) {
			deliveryAddress.setOrder(order);
			persist(deliveryAddress);
		}

		final Date now = DateHelper.now();
		order.setDeliveryAddress(deliveryAddress);
		order.setPaymentType(paymentType);
		order.setCreationDate(now);
		order.setCreatedBy(sessionData.getLoggedUser());
		order.setUpdatedDate(now);
		// Creation, update and finish dates all get the same instant.
		order.setFinishDate(now);
		order.setRemarks(dto.getRemarks());

		if (deliveryMethod != null) {
			order.setDeliveryMethodName(deliveryMethod.getName());
			order.setDeliveryTime(deliveryMethod.getDeliveryTime());
			order.setDeliveryPrice(deliveryPrice);
		}

		// The total must include the delivery price before the amount is reserved below; the real
		// stock subtraction follows and sets stockUpdated, so later returns know stock was taken.
		updateTotal(order);
		updateStock(order, true, false);
		// The cart was persisted when created, so it already has the ID that assignNumber needs.
		assignNumber(order);

		order.setStatus(OrderStatus.PENDING_SELLER);
		if (willReserveAmount) {
			// Called only after status and total are final for this step.
			accountService.reserveAmount(order);
		}
		// Create the order log
		createLog(order);

		// Notify the seller has a new order
		if (willReserveAmount) {
			// With a reservation the seller just gets a new order; otherwise delivery terms are
			// still open, so both parties are told the order awaits delivery data.
			notificationHandler.user(order.getSeller()).marketplaceSeller().orderCreated(order, order.getBuyer());
		} else {
			// Notify both parties the order has moved to "pending delivery data" state
			// so the seller will know he needs to enter the info
			notificationHandler.user(order.getSeller()).marketplaceSeller().orderPendingDeliveryDataSeller(order, order.getNumber());
			notificationHandler.user(order.getBuyer()).marketplaceBuyer().orderPendingDeliveryDataBuyer(order, order.getNumber());
		}

		final ShoppingCartCheckoutResult result = new ShoppingCartCheckoutResult();
		result.setOrder(conversionHandler.convert(OrderVO.class, order));
		// Recounted after the status change, so this order no longer counts as cart items.
		result.setTotalAdsCount(countCartItems(sessionData.getLoggedUser()));
		return result;
	}

	@Override
	public int countCartItems() throws FrameworkException {
		return countCartItems(getLoggedUser());
	}

	@Override
	public Integer countPending(final User user, final boolean asSeller, final OrderStatus status, final Date since) {
		final QOrderLog l = QOrderLog.orderLog;
		final QOrderLog l2 = new QOrderLog("l2");

		final DBQuery<?> query = from().innerJoin($.logs, l)
				.where(asSeller ? $.seller().eq(user) : $.buyer().eq(user),
						// AND: l.status = {status}
						l.status.eq(status),
						// AND: l.id = (SELECT MAX(l2.id) FROM OrderLog l2 WHERE l2.order = {ord})
						l.id.eq(subQuery(l2).select(l2.id.max()).where(l2.order().eq($))));
		// The join yields one row per matching order, since only the order's highest log ID passes
		// the subquery.
		return query.count();

	}

	@Override
	public Order findByOrderNumber(final String orderNumber) {
		final QOrder t = QOrder.order;
		// Cached in the current invocation context under "order:" plus the number, so repeated
		// lookups in one invocation run the case-insensitive query once.
		final Order order = InvocationContext.ensure().getAttribute("order:" + orderNumber, //
				() -> from(t).where(t.number.equalsIgnoreCase(orderNumber)).singleResult(t));
		try {
			if (order == null)
				throw new EntityNotFoundException();
			// Access failures raising EntityNotFoundException are rethrown as one naming Order and
			// the looked-up number.
			entityManagerHandler.checkAccess(order);
			return order;
		} catch (EntityNotFoundException e) {
			throw new EntityNotFoundException(Order.class, orderNumber);
		}
	}

	@Override
	public OrderData getCheckoutData(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) {
		final User buyer = getLoggedUser();
		if (buyer == null) {
			return null;
		}
		final User seller = userLocatorHandler.locate(sellerVO).getUser();
		final Currency currency = conversionHandler.convert(Currency.class, currencyVO);
		final Order order = getForShoppingCart(buyer, seller, currency, false);
		if (order == null) {
			throw new EntityNotFoundException();
		}
		return getData(order);
	}

	@Override
	public ShoppingCartDTO getMyCart() {
		return maybeAdjustAndGetMyCart(false);
	}

	@Override
	public OrderData getOrderData(final OrderVO vo) throws FrameworkException {
		Order order = null;
		// The ID wins when both ID and number are given; with neither the order stays null and
		// EntityNotFoundException is thrown.
		if (vo.getId() != null) {
			order = find(vo.getId());
		} else if (vo.getNumber() != null) {
			order = findByOrderNumber(vo.getNumber());
		}
		if (order == null) {
			throw new EntityNotFoundException(Order.class);
		}
		return getData(order);
	}

	@Override
	public UserSalesData getUserSalesData(final UserLocatorVO locator) throws FrameworkException {
		final User seller = userLocatorHandler.locate(locator).getUser();
		final UserSalesData data = new UserSalesData();
		data.setSeller(conversionHandler.convert(UserVO.class, seller));
		data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(seller)));
		// Only the seller viewing their own page may create new orders.
		data.setCanCreateNew(getLoggedUser().equals(seller));

		// Run a query using the given parameters
		final OrderQuery query = new OrderQuery();
		query.setSeller(data.getSeller());
		query.setSales(true);
		// Runs the sales search, which requires the seller and shows drafts only when the logged
		// user is that seller.
		data.setResults(search(query));

		return data;
	}

	@Override
	public boolean hasPurchases(final User user) {
		// Counts only COMPLETED or rejected orders, as does hasSales.
		return hasOrders(user, true);
	}

	@Override
	public boolean hasSales(final User user) {
		return hasOrders(user, false);
	}

	@Override
	public int modifyQuantityOnCart(final BasicAdVO adVO, BigDecimal quantity) throws FrameworkException, IllegalActionException, OutOfStockException {
		// Determine the order based on the ad and the logged user
		final User buyer = getLoggedUser();
		// Unlike addToCart, the quantity replaces the current one, and a null quantity is read as
		// zero, which removes the line.
		final AdWebShop ad = conversionHandler.convert(AdWebShop.class, adVO);
		final Currency currency = ad.getPrice().getCurrency();
		final User seller = ad.getOwner();
		final Order order = getForShoppingCart(buyer, seller, currency, false);
		if (order == null) {
			throw new IllegalActionException();
		}
		final OrderProduct orderProduct = getOrderProduct(order, ad);
		if (orderProduct == null) {
			throw new IllegalActionException();
		}

		// Round the quantity
		quantity = roundQuantity(ad, BigDecimalHelper.zeroWhenNull(quantity));

		// Remove it from the cart if quantity is zero
		if (BigDecimalHelper.isZero(quantity)) {
			// Removing the last line also removes the cart, which is why the total is only
			// recomputed in the else branch.
			removeItem(orderProduct);
		} else {
			// Replace the current quantity
			orderProduct.setQuantity(quantity);

			// Adjust the quantity in case it's outside limits
			adjustQuantity(orderProduct);

			// Update the order stock and the total (will check again stock availability)
			updateStock(order, true, true);
			// Same sequence as addToCart: clamp, preview stock check, then total.
			updateTotal(order);
		}

		return countCartItems(buyer);
	}

	@Override
	public Order newEntity(final OrderDataParams params) {
		// Seller-created orders start as DRAFT sales; the currency must be accessible to both
		// buyer and seller, e.g. buyer {A,B} and seller {B,C} only allow B.
		final Order order = new Order();
		order.setStatus(OrderStatus.DRAFT);
		final User buyer = conversionHandler.convert(User.class, params.getBuyer());
		final User seller = conversionHandler.convert(User.class, params.getSeller());
		final Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
		order.setBuyer(buyer);
		order.setSeller(seller);
		order.setCurrency(currency);
		order.setSale(true);

		final List<Currency> buyerCurrencies = currencyService.listAccessible(order.getBuyer());
		final List<Currency> sellerCurrencies = currencyService.listAccessible(order.getSeller());
		if (!CollectionUtils.intersection(buyerCurrencies, sellerCurrencies).contains(order.getCurrency())) {
			throw new ValidationException(message(MarketplaceKeys.WebshopOrders.ERROR_NO_CURRENCY));
		}
		return order;
	}

	@Override
	public void reject(final RejectOrderParams params) throws FrameworkException {
		// Remarks are limited to 4000 characters; any party may call, but the status must be
		// PENDING_BUYER, PENDING_SELLER or PAYMENT_PENDING.
		validate(params);
		final Order order = getOrder(params);
		final OrderStatus status = order.getStatus();
		final boolean isPendingBuyer = status == OrderStatus.PENDING_BUYER;
		final boolean isPendingSeller = status == OrderStatus.PENDING_SELLER;
		final boolean isPendingAuthorization = status == OrderStatus.PAYMENT_PENDING;
		final boolean isSeller = order.getSeller().equals(getLoggedUser());
		if (!(isPendingBuyer || isPendingSeller || isPendingAuthorization)) {
			throw new IllegalActionException();
		}
		final OrderStatus newStatus;

		// The seller always rejects as seller; a buyer produces REJECTED_BY_BUYER only on a
		// PENDING_BUYER order, any other status gives REJECTED_BY_SELLER.
		if (isSeller) {
			newStatus = OrderStatus.REJECTED_BY_SELLER;
		} else {
			newStatus = isPendingBuyer ? OrderStatus.REJECTED_BY_BUYER : OrderStatus.REJECTED_BY_SELLER;
		}
		order.setStatus(newStatus);
		order.setRemarks(params.getRemarks());

		// Stock is returned only when it had been subtracted, and the reservation only when one
		// exists, so rejecting a PENDING_SELLER order without reservation just changes status.
		returnStock(order);
		returnReservedAmount(order);
		createLog(order);
		// isPendingBuyer and isSeller choose which party is notified in notifyRejectedOrder.
		notifyRejectedOrder(order, isPendingBuyer, isSeller);
	}

	@Override
	public int removeCart(final UserLocatorVO sellerVO, final CurrencyVO currencyVO) {
		final User buyer = getLoggedUser();
		final User seller = userLocatorHandler.locate(sellerVO).getUser();
		final Currency currency = conversionHandler.convert(Currency.class, currencyVO);
		// A missing cart is ignored and only the count is returned.
		final Order order = getForShoppingCart(buyer, seller, currency, false);
		if (order != null) {
			remove(order);
		}
		return countCartItems(buyer);
	}

	@Override
	public int removeCartById(final Long id) throws EntityNotFoundException, DataAccessException, ValidationException {
		// Removes the order by ID through the CRUD base, then recounts the logged user's cart
		// items.
		remove(id);
		return countCartItems(getLoggedUser());
	}

	@Override
	public int removeCartItem(final BasicAdVO adVO) throws FrameworkException {
		// Determine the order based on the ad and the logged user
		final User buyer = getLoggedUser();
		// Here the ad is converted inside the system invocation context, not the caller's as in
		// addToCart and modifyQuantityOnCart.
		final AdWebShop ad = invokerHandler.runAs(InvocationContext.system(), () -> conversionHandler.convert(AdWebShop.class, adVO));
		final Currency currency = ad.getPrice().getCurrency();
		final User seller = ad.getOwner();
		final Order order = getForShoppingCart(buyer, seller, currency, false);
		if (order == null) {
			throw new IllegalActionException();
		}
		final OrderProduct orderProduct = getOrderProduct(order, ad);
		if (orderProduct == null) {
			throw new IllegalActionException();
		}

		removeItem(orderProduct);
		// If removeItem deleted the whole cart, the total is recomputed on an order that no longer
		// exists.
		updateTotal(order);

		return countCartItems(buyer);
	}

	@Override
	public Page<OrderVO> search(final OrderQuery params) {
		// Sales searches require the seller and purchase searches require the buyer, else
		// ValidationException; isOwner is true when the logged user is that party.
		final User buyer = conversionHandler.convert(User.class, params.getBuyer());
		final User seller = conversionHandler.convert(User.class, params.getSeller());
		final User loggedUser = getLoggedUser();
		boolean isOwner = false;
		final boolean sales = params.isSales();
		if (sales) {
			isOwner = loggedUser != null && loggedUser.equals(seller);
			if (seller == null) {
				throw new ValidationException();
			}
		} else {
			isOwner = loggedUser != null && loggedUser.equals(buyer);
			if (buyer == null) {
				throw new ValidationException();
			}
		}
		final DBQuery<?> query = from($);
		if (params.getNumber() != null) {
			query.where($.number.eq(params.getNumber()));
		}
		if (buyer != null) {
			query.where($.buyer().eq(buyer));
		}
		if (seller != null) {
			query.where($.seller().eq(seller));
		}
		if (params.getPeriod() != null) {
			query.where($.creationDate.period(conversionHandler.convert(DatePeriod.class, params.getPeriod())));
		}
		if (params.getStatus() != null) {
			query.where($.status.eq(params.getStatus()));
		}
		// Don't show shopping cart
		query.where($.status.ne(OrderStatus.SHOPPING_CART));

		// Drafts are only shown to the seller on his own sales
		if (!sales || !isOwner) {
			// Drafts appear only in a sales search made by the seller themself.
			query.where($.status.ne(OrderStatus.DRAFT));
		}

		// Order results according to the user perspective
		if (params.isSales()) {
			// Sales are listed newest update first, ties broken by highest ID.
			query.orderBy($.updatedDate.desc(), $.id.desc());
		} else {
			// Purchases are ranked by status, open ones first: e.g. PENDING_BUYER (1) before
			// PAYMENT_PENDING (3) before COMPLETED (4); statuses not listed rank 10, and within a
			// rank the latest update comes first.
			query.orderBy(
				new CaseBuilder()
					.when($.status.eq(OrderStatus.PENDING_BUYER)).then(1)
					.when($.status.eq(OrderStatus.PENDING_SELLER)).then(2)
					.when($.status.eq(OrderStatus.PAYMENT_PENDING)).then(3)
					.when($.status.eq(OrderStatus.COMPLETED)).then(4)
					.when($.status.eq(OrderStatus.REJECTED_BY_BUYER)).then(5)
					.when($.status.eq(OrderStatus.REJECTED_BY_SELLER)).then(6)
					.when($.status.eq(OrderStatus.PAYMENT_CANCELED)).then(7)
					.when($.status.eq(OrderStatus.PAYMENT_DENIED)).then(8)
					.when($.status.eq(OrderStatus.DISPOSED)).then(9)
					.otherwise(10).asc(), $.updatedDate.desc());
		}
		final Page<OrderVO> page = query.page(OrderVO.class, params, $);
		page.getPageItems().forEach(ord -> {
			// One image query per order on the page.
			ord.setImage(getOrderImage(ord.getId()));
		});
		return page;
	}

	@Override
	public void setDeliveryMethod(final SetDeliveryMethodParams params) throws FrameworkException {
		validate(params);
		final Order order = getOrder(params);
		// Allowed only on PENDING_SELLER orders whose delivery price is not set yet, so delivery
		// terms can be set once.
		if (order.getStatus() != OrderStatus.PENDING_SELLER || order.getDeliveryPrice() != null) {
			throw new IllegalActionException();
		}
		final Currency currency = order.getCurrency();
		// Rounded to the currency precision, e.g. 2 decimals for precision 2, and written back
		// into params so fill copies the rounded value.
		final BigDecimal deliveryPrice = BigDecimalHelper.round(params.getDeliveryPrice(), currency.getPrecision());
		params.setDeliveryPrice(deliveryPrice);
		conversionHandler.fill(params, order);
		order.setStatus(OrderStatus.PENDING_BUYER);
		// The total is recomputed after fill has copied in the delivery price.
		updateTotal(order);
		createLog(order);

		// Notify the buyer the order has moved to "pending buyer" state
		// so the buyer will know he needs to accept it
		notificationHandler.user(order.getBuyer()).marketplaceBuyer().orderPendingBuyer(order, order.getNumber(), order.getSeller(), new CurrencyAmount(currency, deliveryPrice));

	}

	@Override
	public void setOrderAuthorization(final OrderPayment payment) {
		final Order order = payment.getOrder();

		OrderStatus status = null;
		switch (payment.getAuthorizationStatus()) {
			case AUTHORIZATION_CANCELED:
				status = OrderStatus.PAYMENT_CANCELED;
				break;
			case AUTHORIZATION_DENIED:
				status = OrderStatus.PAYMENT_DENIED;
				break;
			case AUTHORIZED:
				status = OrderStatus.COMPLETED;
				break;
			default:
				throw new IllegalActionException();
		}

		final QOrderLog ol = QOrderLog.orderLog;
		// The latest PENDING_SELLER or PENDING_BUYER log tells which side accepted: PENDING_BUYER
		// means the buyer accepted, so notifyAcceptedOrder informs the seller.
		final OrderLog orderLog = from(ol).where(ol.order().eq(order), ol.status.in(OrderStatus.PENDING_SELLER, OrderStatus.PENDING_BUYER))
				.orderBy(ol.date.desc())
				.limit(1)
				.singleResult(ol);
		final boolean isPendingBuyer = orderLog.getStatus() == OrderStatus.PENDING_BUYER;

		order.setStatus(status);
		createLog(order);

		// Completed orders keep their subtracted stock; canceled or denied payments give it back
		// and notify the parties who did not take the decision.
		if (status == OrderStatus.COMPLETED) {
			// The order was authorized.
			// Do not return the stock, but create a notification for the order paid
			notifyAcceptedOrder(order, isPendingBuyer, false);
		} else {
			// The order was NOT authorized.
			// Return the stock, and create a notification for the rejected payment
			returnStock(order);
			notifyRejectedPayment(payment);
		}
	}

	/**
	 * Saves the order and use its current state. This method also assigns the order number if necessary, updates the modification status and notifies the buyer to accept the order
	 */
	@Override
	public Long submitToBuyer(final OrderDTO dto) throws FrameworkException {
		// Uses the stricter submit-to-buyer validation: products with valid quantities and stock,
		// a new delivery address, delivery method, price and time.
		Validator validator = createValidator(dto, true);
		validate(validator, dto);
		// Saving goes through onBeforeSave, which recomputes the total, and onAfterSave, which
		// assigns the number.
		final Long id = save(dto);
		final Order order = find(id);
		order.setCreationDate(DateHelper.now());
		order.setStatus(OrderStatus.PENDING_BUYER);
		// Stock is really subtracted here and stockUpdated set, so a later reject or cancel
		// returns it.
		updateStock(order, true, false);
		createLog(order);
		notificationHandler.user(order.getBuyer()).marketplaceBuyer().salePendingBuyer(order, order.getNumber(), order.getSeller());

		return order.getId();
	}

	@Override
	public OrderDTO toDTO(final Order entity) {
		final OrderDTO dto = super.toDTO(entity);
		// Adds the first product image found for this order.
		dto.setImage(getOrderImage(dto.getId()));
		return dto;
	}

	@Override
	protected OrderData getData(final Order order) {
		final OrderData data = new OrderData();

		final User buyer = order.getBuyer();
		final User seller = order.getSeller();
		final Currency currency = order.getCurrency();
		final Long currencyId = currency.getId();

		final List<AdDeliveryMethodVO> deliveryMethods = listDeliveryMethods(order);
		final OrderStatus status = order.getStatus();
		final boolean isCheckout = status == OrderStatus.SHOPPING_CART;

		// setOrderActions must run after the delivery methods are set on data, because it reads
		// them to decide canSetDeliveryMethod for carts.
		data.setDto(toDTO(order));
		data.setLogs(conversionHandler.convertList(OrderLogVO.class, order.getLogs()));
		data.setDeliveryMethods(deliveryMethods);
		data.setCheckout(isCheckout);
		data.setHasItemsOutOfStock(isCheckout && hasItemsOutOfStock(order));
		setOrderActions(data, order);
		data.setAddressConfiguration(configurationService.toAddressConfiguration(getConfiguration()));
		if (status != OrderStatus.COMPLETED) {
			if (status == OrderStatus.SHOPPING_CART) {
				// Only carts get the balance check, against today's available balance of the
				// accounts in the order currency.
				data.setInsufficientBalance(getCurrencyIfNotEnoughBalance(order, new Date(), null) != null);
			}
			// Payment types are listed only while none is chosen, as options from buyer to seller
			// in the order currency.
			if (order.getPaymentType() == null) {
				final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
				query.setUnlimited();
				query.setFromOwner(buyer);
				query.setToOwner(seller);
				query.setCurrency(new CurrencyVO(currencyId));
				final List<PaymentTransferType> paymentTypes = transferTypeService.searchPayment(query).getPageItems();
				data.setPaymentTypes(conversionHandler.convertList(TransferTypeVO.class, paymentTypes));
			}
			// The password input is offered only when no reservation exists, matching when accept
			// asks for the password.
			if (accountService.getAmountReservation(order) == null) {
				data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
			}
			// Relies on the action flags set by setOrderActions above.
			if (data.isCanSetDeliveryAddress()) {
				data.setAddresses(addressService.getAddressListData(new UserLocatorVO(buyer.getId())).getAddresses());
			}
		}

		// One ad no longer ACTIVE marks the whole order as having expired items.
		for (final OrderProduct item : order.getProducts()) {
			if (item.getProduct().getStatus() != AdStatus.ACTIVE) {
				data.setHasItemsExpired(true);
				break;
			}
		}

		return data;
	}

	@Override
	protected void onAfterSave(final Order entity, final Order currentCopy, final Object dataFromOnBeforeSave) {
		// Runs after save, when the order has its ID, which the number generation needs.
		assignNumber(entity);
		// Make sure the address is assigned to the order
		final OrderAddress address = entity.getDeliveryAddress();
		if (address != null) {
			address.setOrder(entity);
		}
	}

	@Override
	protected Object onBeforeSave(final Order order, final Order currentCopy) {
		// Make sure the address is persistent
		final OrderAddress address = order.getDeliveryAddress();
		// A new address is persisted before the order that references it is saved.
		if (address != null && address.isTransient()) {
			persist(address);
		}
		if (order.isTransient()) {
			order.setCreatedBy(getLoggedUser());
			order.setCreationDate(DateHelper.now());
		}
		order.setUpdatedDate(DateHelper.now());
		// The total is kept in step with products and delivery price on every save.
		updateTotal(order);
		return null;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network());
	}

	@Override
	protected Validator resolveValidator(final OrderDTO dto) {
		// Plain saves use the base validation without the submit-to-buyer checks.
		return createValidator(dto, false);
	}

	private void adjustQuantity(final OrderProduct orderProduct) throws OutOfStockException {
		final AdWebShop ad = orderProduct.getProduct();
		BigDecimal quantity = orderProduct.getQuantity();
		QuantityAdjustment adjustment = null;
		// Below the minimum goes up to the minimum, above the maximum down to it; the stock check
		// runs after and may override, e.g. min 2, max 10, stock 5: 12 becomes 10 then 5 (STOCK),
		// and 1 becomes 2 (MIN).
		if (ad.getMinAllowedInCart() != null && BigDecimalHelper.compareTo(quantity, ad.getMinAllowedInCart()) < 0) {
			// Adjust to minimum available in cart
			quantity = ad.getMinAllowedInCart();
			orderProduct.setQuantity(quantity);
			adjustment = QuantityAdjustment.MIN;
		} else if (ad.getMaxAllowedInCart() != null && BigDecimalHelper.compareTo(quantity, ad.getMaxAllowedInCart()) > 0) {
			// Adjust to maximum available in cart
			quantity = ad.getMaxAllowedInCart();
			orderProduct.setQuantity(quantity);
			adjustment = QuantityAdjustment.MAX;
		}
		if (ad.getStockType() == AdWebShopStockType.QUANTITY && BigDecimalHelper.compareTo(quantity, ad.getStockQuantity()) > 0) {
			// Adjust to what's available in stock
			orderProduct.setQuantity(ad.getStockQuantity());
			adjustment = QuantityAdjustment.STOCK;
		}
		// A line within all limits gets a null adjustment, clearing any earlier marker.
		orderProduct.setQuantityAdjustment(adjustment);
	}

	/**
	 * Adds validations for submitting to the buyer
	 */
	private void appendValidationsForSubmittingToBuyer(final OrderDTO order, final Validator validator) {
		// Quantity must be positive
		PropertyValidation quantityValidation = (object, property, value) -> {
			final OrderProductDTO product = (OrderProductDTO) object;
			final BigDecimal quantity = (BigDecimal) value;
			// Null, zero and negative quantities fail with the product's name.
			if (quantity != null && !BigDecimalHelper.isNegativeOrZero(quantity)) {
				return null;
			}
			return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_QUANTITY_POSITIVE, product.getProduct().getName());
		};
		PropertyValidation quantityConstraintValidation = (object, property, value) -> {
			final OrderProductDTO orderProduct = (OrderProductDTO) object;
			final AdWebShop ad = conversionHandler.convert(AdWebShop.class, orderProduct.getProduct());
			// A product that cannot be resolved is skipped here.
			if (ad == null) {
				return null;
			}
			final BigDecimal quantity = (BigDecimal) value;
			if (quantity == null) {
				return null;
			}
			final BigDecimal maxAllowedInCart = ad.getMaxAllowedInCart();
			// The maximum is checked before the minimum, so only one error is reported per line.
			if (maxAllowedInCart != null && BigDecimalHelper.compareTo(quantity, maxAllowedInCart) > 0) {
				return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_PROPERTY_MAX_EXCEEDED, ad.getName(), maxAllowedInCart);
			}
			final BigDecimal minAllowedInCart = ad.getMinAllowedInCart();
			if (minAllowedInCart != null && BigDecimalHelper.compareTo(quantity, minAllowedInCart) < 0) {
				return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_PROPERTY_MIN_EXCEEDED, ad.getName(), minAllowedInCart);
			}
			return null;
		};
		PropertyValidation itemStockValidation = (object, property, value) -> {
			final OrderProductDTO orderProduct = (OrderProductDTO) object;
			final AdWebShop ad = conversionHandler.convert(AdWebShop.class, orderProduct.getProduct());
			if (ad == null) {
				return null;
			}
			final BigDecimal quantity = (BigDecimal) value;
			// Checked in order: ad no longer active, not in stock, then quantity above the stock;
			// a null stock counts as zero, so any positive quantity exceeds it.
			if (!ad.getStatus().isActive()) {
				return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE, orderProduct.getProduct().getName());
			} else if (!ad.isInStock()) {
				return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_OUT_OF_STOCK, orderProduct.getProduct().getName());
			} else if (quantity != null && ad.getStockType() == AdWebShopStockType.QUANTITY) {
				final BigDecimal stockQuantity = BigDecimalHelper.zeroWhenNull(ad.getStockQuantity());
				if (BigDecimalHelper.compareTo(quantity, stockQuantity) > 0) {
					return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_STOCK_LIMIT_EXCEEDED, orderProduct.getProduct().getName(), ad.getStockQuantity());
				}
			}
			return null;
		};

		validator.property(OrderDTO.PRODUCTS, MarketplaceKeys.WebshopOrders.PRODUCTS).required();
		final Validator itemValidator = new Validator();
		// Each product quantity runs the min/max check, the stock check and the positivity check.
		itemValidator.property(OrderProductDTO.QUANTITY, MarketplaceKeys.WebshopOrders.QUANTITY).add(quantityConstraintValidation).add(itemStockValidation).add(quantityValidation);
		validator.nested(OrderDTO.PRODUCTS, itemValidator);

		// Delivery address is required and must be a new address
		final Property addressProperty = validator.property(OrderDTO.DELIVERY_ADDRESS, MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS);
		addressProperty.required();
		final AddressDTO address = order.getDeliveryAddress();
		if (address != null) {
			// The delivery address must be new; an already persisted address is marked invalid,
			// and a new one is validated against the buyer's group when the buyer resolves.
			if (address.isPersistent()) {
				addressProperty.invalid();
			} else {
				final User buyer = conversionHandler.convert(User.class, order.getBuyer());
				if (buyer != null) {
					final Validator addressValidator = addressService.getValidator(address, buyer.getGroup(), false);
					validator.nested(new BeanPropertyAccess(OrderDTO.DELIVERY_ADDRESS), addressValidator);
				}
			}
		}

		// Delivery method is required
		validator.property(OrderDTO.DELIVERY_METHOD_NAME, MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_NAME).required();
		// Delivery price and time are required too
		validator.property(OrderDTO.DELIVERY_PRICE, MarketplaceKeys.WebshopOrders.DELIVERY_PRICE).required().positiveOrZero();
		// Delivery price may be zero but not negative; delivery time must be a positive whole
		// number.
		validator.property(OrderDTO.DELIVERY_TIME, MarketplaceKeys.WebshopOrders.DELIVERY_TIME).required().positiveIntegerNonZero();
	}

	/**
	 * Sets the order number, if not already set
	 */
	private void assignNumber(final Order order) {
		// Kept once set; with the seller's number generation enabled it derives the number from
		// the ID, otherwise the ID is zero-padded to 5 digits, e.g. 42 becomes "00042" and 123456
		// stays as is.
		if (order.getNumber() == null) {
			final AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(order.getSeller());
			if (setting.isOrderNumberUsed()) {
				final NumberGeneration generation = setting.getOrderNumber();
				order.setNumber(generation.generate(order.getId()));
			} else {
				// Just use the plain ID. Left pad with zeros if having less than 5 numbers
				String orderNumber = order.getId().toString();
				if (orderNumber.length() < 5) {
					orderNumber = StringUtils.leftPad(orderNumber, 5, '0');
				}
				order.setNumber(orderNumber);
			}
		}
	}

	private void cancel(final Order order) {
		// Carts are deleted outright; other orders become DISPOSED, release any reservation,
		// return subtracted stock, are logged, and both parties are notified.
		if (order.getStatus() == OrderStatus.SHOPPING_CART) {
			// Shopping carts are just removed, without creating log or changing status
			remove(order);
		} else {
			order.setStatus(OrderStatus.DISPOSED);
			returnReservedAmount(order);
			returnStock(order);
			createLog(order);
			final User seller = order.getSeller();
			final User buyer = order.getBuyer();
			notificationHandler.user(seller).marketplaceSeller().orderCanceledSeller(order, order.getNumber(), buyer);
			notificationHandler.user(buyer).marketplaceBuyer().orderCanceledBuyer(order, order.getNumber(), seller);
		}
	}

	/**
	 * Counts the number of cart products some user has
	 */
	private int countCartItems(final User user) throws FrameworkException {
		// Counts product lines, not units: two lines of quantity 5 each count as 2, across all of
		// the user's carts.
		final QOrderProduct op = QOrderProduct.orderProduct;
		final DBQuery<?> query = from(op).where(op.order().status.eq(OrderStatus.SHOPPING_CART), op.order().buyer().eq(user));
		return query.count();
	}

	/**
	 * Creates the validator for order actions
	 */
	private Validator createActionValidator() {
		final Validator validator = new Validator();
		validator.property(OrderActionParams.ORDER, MarketplaceKeys.WebshopOrders.ORDER).required();
		// Remarks are capped at 4000 characters.
		validator.property(OrderActionParams.REMARKS, MarketplaceKeys.WebshopOrders.REMARKS).maxLength(4000);
		return validator;
	}

	/**
	 * Creates an order log with the current order status and persists it
	 */
	private OrderLog createLog(final Order order) {
		final OrderLog log = new OrderLog();
		// The log records the logged user, now, and the order's current status and remarks.
		log.setBy(getLoggedBasicUser());
		log.setDate(DateHelper.now());
		log.setOrder(order);
		log.setStatus(order.getStatus());
		log.setRemarks(order.getRemarks());
		persist(log);
		return log;
	}

	/**
	 * Creates the order validator depending on its status
	 */
	private Validator createValidator(final OrderDTO dto, final boolean submittingToBuyer) {
		// A new DTO counts as a draft sale; a persisted order that is not a draft sale gets a
		// validator that always fails with ERROR_NOT_DRAFT.
		OrderStatus status = OrderStatus.DRAFT;
		boolean sale = true;
		if (dto.isPersistent()) {
			final Order order = find(dto.getId());
			status = order.getStatus();
			sale = order.isSale();
		}
		if (status == OrderStatus.DRAFT && sale) {
			// Only draft sales can be modified
			final Validator validator = new Validator();
			validator.property(OrderDTO.SELLER, MarketplaceKeys.WebshopOrders.SELLER).required();
			validator.property(OrderDTO.BUYER, MarketplaceKeys.WebshopOrders.BUYER).required();
			validator.property(OrderDTO.CURRENCY, MarketplaceKeys.WebshopOrders.CURRENCY).required();
			validator.property(OrderDTO.REMARKS, MarketplaceKeys.WebshopOrders.REMARKS).maxLength(4000);
			if (submittingToBuyer) {
				appendValidationsForSubmittingToBuyer(dto, validator);
			}
			return validator;
		} else {
			// Not draft, any other modification is not allowed
			final Validator validator = new Validator();
			validator.general(GeneralValidations.invalid(new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_NOT_DRAFT)));
			return validator;
		}
	}

	private Set<OrderStatus> getCancelableStatuses() {
		// Orders in these statuses can be disposed by the cancel paths; PAYMENT_PENDING and
		// finished orders are left alone.
		return EnumSet.of(
				OrderStatus.DRAFT,
				OrderStatus.SHOPPING_CART,
				OrderStatus.PENDING_BUYER,
				OrderStatus.PENDING_SELLER);
	}

	/**
	 * Returns the order currency if the user balance isn't enough, or null otherwise
	 */
	private Currency getCurrencyIfNotEnoughBalance(final Order order, final Date date, final Map<Currency, List<Account>> cache) {
		// With a cache, each currency's accounts are looked up once per call of
		// getLowBalanceCurrencies, and a null result is stored as an empty list.
		List<Account> accounts = cache == null ? null : cache.get(order.getCurrency());
		if (accounts == null) {
			accounts = accountService.getAccountsByCurrency(order.getCurrency());
			if (cache != null) {
				cache.put(order.getCurrency(), accounts != null ? accounts : Collections.emptyList());
			}
		}
		// Any single account with balance at least the total is enough: total 50 with balances 30
		// and 60 returns null; with 30 and 40 the currency is returned.
		for (final Account account : accounts) {
			final BigDecimal balance = accountService.getAvailableBalance(account, date);
			if (BigDecimalHelper.compareTo(balance, order.getTotal()) >= 0) {
				return null;
			}
		}
		return order.getCurrency();
	}

	/**
	 * Returns an order that matches the given buyer, seller and currency, and that is on state Shopping cart. If it doesn't exists and createIfNotFound is true, a new one is created and persisted.
	 */
	private Order getForShoppingCart(final User buyer, final User seller, final Currency currency, final boolean createIfNotFound) throws FrameworkException {
		// singleResult assumes at most one cart per buyer, seller and currency, which this method
		// keeps by reusing an existing cart.
		Order order = from().where($.status.eq(OrderStatus.SHOPPING_CART), $.buyer().eq(buyer), $.seller().eq(seller), $.currency().eq(currency)).singleResult($);
		if (order == null && createIfNotFound) {
			final Date now = DateHelper.now();
			order = new Order();
			order.setStatus(OrderStatus.SHOPPING_CART);
			order.setBuyer(buyer);
			order.setSeller(seller);
			order.setCurrency(currency);
			order.setCreatedBy(buyer);
			order.setCreationDate(now);
			order.setUpdatedDate(now);
			persist(order);
		}
		return order;
	}

	private List<CurrencyVO> getLowBalanceCurrencies(final List<Order> orders) {
		final List<CurrencyVO> currencies = new ArrayList<CurrencyVO>();
		// One instant and one account cache are shared across all carts.
		final Date now = DateHelper.now();
		final Map<Currency, List<Account>> cache = new HashMap<>();
		for (final Order order : orders) {
			final Currency currency = getCurrencyIfNotEnoughBalance(order, now, cache);
			if (currency != null) {
				currencies.add(conversionHandler.convert(CurrencyVO.class, currency));
			}
		}
		return currencies;
	}

	/**
	 * Returns the order defined in the given parameters. Throws a ValidationException if null
	 */
	private Order getOrder(final OrderActionParams params) {
		// A missing or unresolvable order reference raises ValidationException.
		final Order order = conversionHandler.convert(Order.class, params.getOrder());
		if (order == null) {
			throw new ValidationException();
		}
		return order;
	}

	/**
	 * Returns the first product image of the given order
	 */
	private AdImageVO getOrderImage(final Long orderId) {
		// Orders without an ID have no image.
		if (orderId == null) {
			return null;
		}
		final QOrderProduct op = QOrderProduct.orderProduct;
		// Takes the first product, by productIndex, whose ad has an image.
		final AdImage image = from(op).leftJoin(op.order(), $).select(op.product().image()).where($.id.eq(orderId).and(op.product().image().isNotNull())).orderBy(op.productIndex.asc()).fetchFirst();
		return conversionHandler.convert(AdImageVO.class, image);
	}

	private OrderProduct getOrderProduct(final Order order, final AdWebShop ad) {
		final QOrderProduct op = QOrderProduct.orderProduct;
		// One line per ad in an order is assumed, as addToCart accumulates into the existing line.
		return from(op).where(op.order().eq(order), op.product().eq(ad)).singleResult(op);
	}

	/**
	 * Returns true if there is at least one item not available or without stock
	 */
	private boolean hasItemsOutOfStock(final Order order) {
		// Only NOT_AVAILABLE products or quantity stock of exactly zero count; a line merely above
		// a positive stock does not.
		for (final OrderProduct orderProduct : order.getProducts()) {
			final AdWebShop ad = orderProduct.getProduct();
			final AdWebShopStockType stockType = ad.getStockType();
			if (stockType == AdWebShopStockType.NOT_AVAILABLE || (stockType == AdWebShopStockType.QUANTITY && BigDecimalHelper.isZero(ad.getStockQuantity()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks whether the given user is buyer or seller in any completed or rejected order
	 */
	@SuppressWarnings("unchecked")
	private boolean hasOrders(final User user, final boolean isBuyer) {
		// Drafts, carts and pending or payment-related statuses are not counted.
		final QUser qUser = isBuyer ? $.buyer() : $.seller();
		return from($).where($.status.in(OrderStatus.COMPLETED, OrderStatus.REJECTED_BY_BUYER, OrderStatus.REJECTED_BY_SELLER), qUser.eq(user)).hasResults();
	}

	/**
	 * List the delivery methods available for this order
	 */
	private List<AdDeliveryMethodVO> listDeliveryMethods(final Order order) throws FrameworkException {
		// If it's not yet confirmed, use the ones available for this seller
		if (order.getStatus() == OrderStatus.DRAFT) {
			// Drafts use the delivery service's methods for the order currency.
			return adDeliveryMethodService.listMineByCurrency(order.getCurrency().getId());
		} else {
			// Confirmed. So take into account the ones used in the ads in the cart
			// Calculate the intersection between the delivery methods enabled in each ad add and left only the same in all
			List<AdDeliveryMethod> deliveryMethods = null;
			for (final OrderProduct orderProduct : order.getProducts()) {
				// Keeps only methods enabled on every product: ads with {X,Y} and {Y,Z} give {Y};
				// an order without products gets an empty list.
				final Set<AdDeliveryMethod> adDeliveryMethods = orderProduct.getProduct().getDeliveryMethods().stream().filter(d -> d.isEnabled()).collect(Collectors.toSet());
				if (deliveryMethods == null) {
					deliveryMethods = new ArrayList<>(adDeliveryMethods);
				} else {
					deliveryMethods.retainAll(adDeliveryMethods);
				}
			}
			final List<AdDeliveryMethod> list = deliveryMethods == null ? Collections.emptyList() : deliveryMethods;
			return CollectionHelper.sort(conversionHandler.convertList(AdDeliveryMethodVO.class, list));
		}
	}

	/**
	 * Returns the shopping cart dto. If adjust is true, also adjusts the quantities
	 */
	private ShoppingCartDTO maybeAdjustAndGetMyCart(final boolean adjust) {
		// Newest carts first, by descending ID.
		final List<Order> orders = from().where($.status.eq(OrderStatus.SHOPPING_CART), $.buyer().eq(getLoggedUser())).orderBy($.id.desc()).list($);
		if (adjust) {
			// Adjusts every line of every cart before conversion.
			orders.stream().flatMap(o -> o.getProducts().stream()).forEach(this::adjustQuantity);
		}
		final ShoppingCartDTO shoppingCart = new ShoppingCartDTO();
		shoppingCart.setOrders(conversionHandler.convertList(OrderDTO.class, orders));
		shoppingCart.setLowBalanceCurrencies(getLowBalanceCurrencies(orders));
		return shoppingCart;
	}

	/**
	 * Notifies all parties involved of the acceptance of an order
	 */
	private void notifyAcceptedOrder(final Order order, final boolean isPendingBuyer, final boolean pendingAuthorization) {
		// isPendingBuyer means the buyer accepted, so the seller is told; otherwise the seller
		// accepted and the buyer is told, each getting a pending-authorization variant when the
		// payment still needs authorization.
		if (isPendingBuyer) {
			// notify the seller a sale has been realized
			final MarketplaceSellerNotificationsHandler sellerNotification = notificationHandler.user(order.getSeller()).marketplaceSeller();
			if (pendingAuthorization) {
				sellerNotification.orderPendingAuthorizationSeller(order, order.getNumber(), order.getBuyer());
			} else {
				sellerNotification.saleRealizedBuyer(order, order.getNumber(), order.getBuyer());
			}
		} else {
			// notify the buyer the purchase has been realized
			final MarketplaceBuyerNotificationsHandler buyerNotification = notificationHandler.user(order.getBuyer()).marketplaceBuyer();
			if (pendingAuthorization) {
				buyerNotification.orderPendingAuthorizationBuyer(order, order.getNumber(), order.getSeller());
			} else {
				buyerNotification.orderRealizedSeller(order, order.getNumber(), order.getSeller());
			}
		}
	}

	/**
	 * Creates notifications when an order is rejected
	 */
	private void notifyRejectedOrder(final Order order, final boolean isPendingBuyer, final boolean isSeller) {
		// The seller rejecting a PENDING_BUYER order notifies the buyer; the buyer rejecting it
		// notifies the seller; any other case notifies the buyer.
		if (isPendingBuyer && isSeller) {
			// Notify the buyer the sale was rejected
			notificationHandler.user(order.getBuyer()).marketplaceBuyer().saleRejectedSeller(order, order.getNumber(), order.getSeller());
		} else if (isPendingBuyer) {
			// Notify the seller the sale was rejected
			notificationHandler.user(order.getSeller()).marketplaceSeller().orderRejectedByBuyer(order, order.getNumber(), order.getBuyer());
		} else {
			// Notify the buyer the sale was rejected
			notificationHandler.user(order.getBuyer()).marketplaceBuyer().orderRejectedBySeller(order, order.getNumber(), order.getSeller());
		}
	}

	/**
	 * Notifies the buyer and/or seller that the payment was not authorized. Do not notify the user who denied/canceled
	 */
	private void notifyRejectedPayment(final OrderPayment payment) {
		final Order order = payment.getOrder();
		// The last authorization decides who acted; that party is skipped, and statuses other than
		// canceled or denied notify nobody.
		final TransactionAuthorization authorization = payment.getAuthorizations().get(payment.getAuthorizations().size() - 1);
		final BasicUser lastAuthorizer = authorization.getBy();
		final boolean sellerAuthorizer = lastAuthorizer != null && lastAuthorizer.getUser().equals(order.getSeller());
		final boolean buyerAuthorizer = lastAuthorizer != null && lastAuthorizer.getUser().equals(order.getBuyer());
		switch (order.getStatus()) {
			case PAYMENT_CANCELED:
				if (!buyerAuthorizer) {
					notificationHandler.user(order.getBuyer()).marketplaceBuyer().orderPaymentCanceledBuyer(order, order.getNumber(), order.getSeller());
				}
				if (!sellerAuthorizer) {
					notificationHandler.user(order.getSeller()).marketplaceSeller().orderPaymentCanceledSeller(order, order.getNumber(), order.getBuyer());
				}
				break;
			case PAYMENT_DENIED:
				if (!buyerAuthorizer) {
					notificationHandler.user(order.getBuyer()).marketplaceBuyer().orderPaymentDeniedBuyer(order, order.getNumber(), order.getSeller());
				}
				if (!sellerAuthorizer) {
					notificationHandler.user(order.getSeller()).marketplaceSeller().orderPaymentDeniedSeller(order, order.getNumber(), order.getBuyer());
				}
				break;
		}
	}

	/**
	 * Removes the item in the order and the order itself if it has no more items
	 */
	private void removeItem(final OrderProduct orderProduct) {
		final Order order = orderProduct.getOrder();
		// The line is detached from the order before deletion, so the emptiness check below sees
		// the remaining lines.
		order.getProducts().remove(orderProduct);
		remove((IEntity) orderProduct);
		if (order.getProducts().isEmpty()) {
			remove(order);
		}
	}

	/**
	 * Returns an iterator over the cancelable orders with a positive amount reserved in the given account which was not yet dereserved
	 */
	private CloseableIterator<Order> resolveOrdersToCancel(final UserAccount account) {
		final QOrderAmountReservation r = new QOrderAmountReservation("r");
		final QOrderAmountReservation d = new QOrderAmountReservation("d");
		// r is a positive reservation on this account; d is any negative row for the same order;
		// orders having a d are excluded. E.g. +20 then -20 is skipped, +20 alone is canceled.
		return from($).innerJoin(r).on(r.order().eq($).and(r.amount.gt(0)))
				.leftJoin(d).on(d.order().eq($).and(d.amount.lt(0)))
				.where(r.account().eq(account), d.id.isNull(),
						$.status.in(getCancelableStatuses()))
				.iterate($);
	}

	/**
	 * Returns the reserved amount for some order
	 */
	private void returnReservedAmount(final Order order) {
		// Dereserve the amount, if required
		if (accountService.getAmountReservation(order) != null) {
			// Releases the reservation only when one exists, so calling this on orders without one
			// is harmless.
			accountService.dereserveAmount(order);
		}
	}

	/**
	 * Returns the stock for an order which was updated
	 */
	private void returnStock(final Order order) {
		// Guarded by stockUpdated because updateStock throws when asked to return stock that was
		// never subtracted.
		if (order.isStockUpdated()) {
			updateStock(order, false, false);
		}
	}

	/**
	 * Rounds the given quantity for the given ad
	 */
	private BigDecimal roundQuantity(final AdWebShop ad, BigDecimal quantity) {
		// 2 decimals for ads allowing decimals, 0 otherwise.
		quantity = BigDecimalHelper.round(quantity, ad.isAllowDecimal() ? 2 : 0);
		return quantity;
	}

	/**
	 * Sets the available order actions to the given data
	 */
	private void setOrderActions(final OrderData data, final Order order) {
		// Both flags are computed against the logged user; the status then decides which actions
		// each role gets.
		final boolean isSeller = order.getSeller().equals(getLoggedUser());
		final boolean isBuyer = order.getBuyer().equals(getLoggedUser());
		final boolean hasDeliveryMethods = CollectionHelper.isNotEmpty(data.getDeliveryMethods());
		final boolean isDeliveryMethodSet = StringHelper.isNotBlank(order.getDeliveryMethodName()) && order.getDeliveryPrice() != null;
		boolean canAccept = false;
		boolean canReject = false;
		boolean canSetDeliveryMethod = false;
		boolean canSetDeliveryPrice = false;
		boolean canSetDeliveryAddress = false;

		switch (order.getStatus()) {
			case DRAFT:
				canAccept = isSeller;
				canSetDeliveryMethod = isSeller;
				canSetDeliveryPrice = isSeller;
				canSetDeliveryAddress = isSeller;
				break;
			case SHOPPING_CART:
				// In a cart the buyer may pick a method only when at least one is common to all
				// products.
				canSetDeliveryMethod = isBuyer && hasDeliveryMethods;
				canSetDeliveryAddress = isBuyer;
				break;
			case PENDING_BUYER:
				canAccept = isBuyer;
				canReject = isBuyer || isSeller;
				break;
			case PENDING_SELLER:
				// In PENDING_SELLER the seller may accept only after both method name and price
				// are set, and may set method or price while they are missing.
				canAccept = isSeller && isDeliveryMethodSet;
				canReject = isSeller;
				canSetDeliveryMethod = isSeller && StringHelper.isBlank(order.getDeliveryMethodName());
				canSetDeliveryPrice = isSeller && (StringHelper.isBlank(order.getDeliveryMethodName()) || order.getDeliveryPrice() == null);
				break;
			default:
				// Nothing to do
				break;
		}

		data.setCanAccept(canAccept);
		data.setCanReject(canReject);
		data.setCanSetDeliveryMethod(canSetDeliveryMethod);
		data.setCanSetDeliveryPrice(canSetDeliveryPrice);
		data.setCanSetDeliveryAddress(canSetDeliveryAddress);
	}

	private void throwCannotBuyException(final User seller) throws CannotBuyException {
		// The seller is attached so callers can show who cannot be bought from.
		throw new CannotBuyException(message(MarketplaceKeys.WebshopOrders.ERROR_BUYER_NOT_VISIBLE_TO_SELLER), conversionHandler.convert(UserVO.class, seller));
	}

	private void throwOutOfStockException(final AdWebShop ad) throws OutOfStockException {
		throw new OutOfStockException(conversionHandler.convert(AdWebShopVO.class, ad));
	}

	/**
	 * Update the stock according to the order status. Will return (add) the stock if the first parameter is false, and will subtract if it's true. If preview is true, the method just checks and don't make any changes
	 */
	@SuppressWarnings("deprecation")
	private void updateStock(final Order order, final boolean subtract, final boolean preview) {
		// A real subtract requires stockUpdated false and a real return requires it true; previews
		// skip this check.
		if (!preview && ((subtract && order.isStockUpdated()) || (!subtract && !order.isStockUpdated()))) {
			throw new IllegalActionException();
		}
		final List<OrderProduct> toChangeStock = new ArrayList<>();
		// The first pass throws on any NOT_AVAILABLE product before stock changes, and locks each
		// quantity-limited product when not previewing.
		for (final OrderProduct orderProduct : order.getProducts()) {
			final AdWebShop ad = orderProduct.getProduct();
			if (ad.getStockType() == AdWebShopStockType.NOT_AVAILABLE) {
				throwOutOfStockException(ad);
			} else if (ad.getStockType() == AdWebShopStockType.QUANTITY) {
				toChangeStock.add(orderProduct);
				if (!preview) {
					// Lock the product while its stock is being changed
					lockHandler.lock(LockType.WEBSHOP_PRODUCT, ad.getId());
				}
			}
		}
		for (final OrderProduct orderProduct : toChangeStock) {
			final AdWebShop ad = orderProduct.getProduct();
			final BigDecimal quantity = orderProduct.getQuantity();
			// E.g. stock 5 and quantity 3 give 2; quantity 6 gives -1, which throws
			// OutOfStockException.
			final BigDecimal newStockQuantity = subtract ? ad.getStockQuantity().subtract(quantity) : ad.getStockQuantity().add(quantity);
			if (subtract && BigDecimalHelper.isNegative(newStockQuantity)) {
				throwOutOfStockException(ad);
			}
			if (!preview) {
				ad.setStockQuantity(newStockQuantity);

				final User seller = ad.getOwner();
				final MarketplaceSellerNotificationsHandler sellerNotification = notificationHandler.user(seller).marketplaceSeller();
				// Reaching exactly zero sends an out-of-stock notice instead of the low-stock
				// check.
				if (BigDecimalHelper.isZero(ad.getStockQuantity())) {
					sellerNotification.articleOutOfStock(ad, ad.getName());
				} else {
					final BigDecimal minimumStockLimit = BigDecimalHelper.zeroWhenNull(ad.getMinimumStockLimit());
					final boolean greaterStockThanLimit = BigDecimalHelper.compareTo(newStockQuantity, minimumStockLimit) > 0;
					// Above the limit the low-stock flag is reset, so a later drop notifies again.
					if (greaterStockThanLimit) {
						// If the stock is greater than the limit, reset the notified status
						ad.setLowStockNotified(false);
					}
					// Notifies once while stock is at or below a positive limit: limit 3, stock 5
					// to 3 notifies, 3 to 2 does not, a return to 6 resets the flag.
					if (subtract && !Boolean.TRUE.equals(ad.getLowStockNotified()) && !greaterStockThanLimit && BigDecimalHelper.isPositive(minimumStockLimit)) {
						// If the stock is below or equals the limit and it wasn't notified previously, do it
						sellerNotification.lowStockQuantity(ad, ad.getName(), minimumStockLimit, newStockQuantity);
						ad.setLowStockNotified(true);
					}
				}
			}
		}
		if (!preview) {
			// Records whether stock is now subtracted, for the guard above.
			order.setStockUpdated(subtract);
		}
	}

	/**
	 * Updates the order total, considering its products and delivery price
	 */
	private void updateTotal(final Order order) {
		BigDecimal total = BigDecimal.ZERO;
		for (final OrderProduct item : order.getProducts()) {
			// E.g. 2 at 10 plus 1.5 at 4 plus delivery 5 gives 31, then rounded to the currency
			// precision.
			total = total.add(item.getPrice().multiply(item.getQuantity()));
		}
		total = total.add(BigDecimalHelper.zeroWhenNull(order.getDeliveryPrice()));
		total = BigDecimalHelper.round(total, order.getCurrency().getPrecision());
		order.setTotal(total);
	}

	/**
	 * Validates parameters when accepting an order
	 */
	private void validate(final AcceptOrderParams params) {
		// Payment type is required only when the order lacks one, and the password only without a
		// reservation and when a confirmation password type exists.
		final Order order = getOrder(params);
		final Validator validator = createActionValidator();

		// If the order has no payment type, it must be given
		if (order.getPaymentType() == null) {
			validator.property(AcceptOrderParams.PAYMENT_TYPE, MarketplaceKeys.WebshopOrders.PAYMENT_TYPE).required();
		}

		// Password is only required if there was no amount reservation
		if (accountService.getAmountReservation(order) == null) {
			final PasswordType confirmationPassword = passwordHandler.getConfirmationPasswordType();
			if (confirmationPassword != null) {
				validator.property(AcceptOrderParams.CONFIRMATION_PASSWORD, confirmationPassword).required();
			}
		}
		validate(validator, params);
	}

	/**
	 * Validates parameters when reject order
	 */
	private void validate(final RejectOrderParams params) {
		// Only the order reference and the remark length are checked.
		validate(createActionValidator(), params);
	}

	/**
	 * Validates parameters when the seller sets the delivery method and price
	 */
	private void validate(final SetDeliveryMethodParams deliveryInfo) {
		// Method name, price and time are all required.
		final Validator validator = createActionValidator();
		validator.property(SetDeliveryMethodParams.DELIVERY_METHOD_NAME, MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_NAME).required();
		validator.property(SetDeliveryMethodParams.DELIVERY_PRICE, MarketplaceKeys.WebshopOrders.DELIVERY_PRICE).required();
		validator.property(SetDeliveryMethodParams.DELIVERY_TIME, MarketplaceKeys.WebshopOrders.DELIVERY_TIME).required();
		validate(validator, deliveryInfo);
	}

	/**
	 * Validates parameters when checking out a shopping cart
	 */
	private void validate(final ShoppingCartCheckoutParams params) {
		// A delivery method must be enabled, owned by the seller, and either NEGOTIATED or in the
		// order currency.
		final Order order = getOrder(params);
		final Validator validator = new Validator();
		validator.property(ShoppingCartCheckoutParams.PAYMENT_TYPE, MarketplaceKeys.WebshopOrders.PAYMENT_TYPE).required();
		final AdDeliveryMethod deliveryMethod = conversionHandler.convert(AdDeliveryMethod.class, params.getDeliveryMethod());
		validator.property(ShoppingCartCheckoutParams.DELIVERY_METHOD, MarketplaceKeys.WebshopOrders.DELIVERY_METHOD).entity(
				AdDeliveryMethod.class,
				new BaseEntityValidation<AdDeliveryMethod>() {
					@Override
					protected boolean isValid(final Object object, final Object property, final AdDeliveryMethod deliveryMethod) {
						if (deliveryMethod.isEnabled()
								&& deliveryMethod.getOwner().equals(order.getSeller())
								&& (deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.NEGOTIATED || order.getCurrency().equals(deliveryMethod.getCurrency()))) {
							return true;
						} else {
							return false;
						}
					}
				});

		// Create required password input if required
		if (deliveryMethod != null && deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED) {
			// A FIXED method needs the confirmation password when a password type is configured,
			// matching the reservation at checkout.
			final PasswordType confirmationPassword = passwordHandler.getConfirmationPasswordType();
			if (confirmationPassword != null) {
				validator.property(ShoppingCartCheckoutParams.CONFIRMATION_PASSWORD, confirmationPassword).required();
			}
		}

		// Delivery address is required
		final Property addressProperty = validator.property(ShoppingCartCheckoutParams.DELIVERY_ADDRESS, MarketplaceKeys.WebshopOrders.DELIVERY_ADDRESS);
		addressProperty.required();
		final AddressDTO address = params.getDeliveryAddress();
		if (address != null) {
			// The address is validated against the buyer's group.
			final Validator addressValidator = addressService.getValidator(address, order.getBuyer().getGroup(), false);
			validator.nested(ShoppingCartCheckoutParams.DELIVERY_ADDRESS, addressValidator);
		}
		if (order.getStatus() == OrderStatus.SHOPPING_CART) {
			// Fails when any product ad in the cart is no longer ACTIVE.
			validator.general(object -> {
				for (final OrderProduct item : order.getProducts()) {
					if (item.getProduct().getStatus() != AdStatus.ACTIVE) {
						return new ValidationError(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE);
					}
				}
				return null;
			});
		}
		validate(validator, params);
	}

	/**
	 * Validates the selected payment type
	 */
	private void validatePaymentType(final Order order, final PaymentTransferType paymentType) {
		// Check there is permission for the buyer to perform such payment
		if (!transferTypeService.isPaymentTypePossible(order.getBuyer(), order.getSeller(), paymentType)) {
			// The error names the payment type field as invalid.
			throw new ValidationException(message(GeneralKeys.Errors.INVALID, MarketplaceKeys.WebshopOrders.PAYMENT_TYPE));
		}
	}
}
