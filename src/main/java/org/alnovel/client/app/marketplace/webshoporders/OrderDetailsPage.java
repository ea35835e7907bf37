package org.alnovel.client.app.marketplace.webshoporders;

import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderDataParams;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

/**
 * Details page for an order
 * 
 */
public class OrderDetailsPage extends DetailsPage<OrderDTO, OrderData, OrderDataParams>  {
	
	// Variables
	private OrderRpcService orderService = OrderRpcService.get();
	private OrderProductsSection productsSection;
	private DeliveryInformationSection deliveryAddressSection;
	private RemarksSection remarksSection;
	private AddProductPopup addProductPopup;
	private ActionPanel actionPanel;
	private OrderDTO order;
	
	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(
				MarketplaceSubmodule.ADVERTISEMENTS,
				MarketplaceSubmodule.WEBSHOP_ORDERS,
				UsersSubmodule.ADDRESSES,
				BankingSubmodule.TRANSFERS
		);
	}
	
	@Override
	public IsForm resolveCurrentForm() {
		return deliveryAddressSection.getDeliveryInformationForm();
	}
	
	@Override
	protected void addSaveButton() {
		
		// No default save button, saving is done through the save draft action
	
	}
	
	@Override
	protected OrderDataParams getDataParamsForNew() {
		
		// Get parameters
		Long buyerId = parameters.getRequiredLong("userId");
		Long currencyId = parameters.getRequiredLong("currencyId");
		
		// Return new params
		OrderDataParams params = new OrderDataParams();
		params.setBuyer(new UserLocatorVO(buyerId));
		params.setSeller(new UserLocatorVO(LoggedUser.getUserId()));
		params.setCurrency(new CurrencyVO(currencyId));
		
		// Return
		return params;
	
	}
	
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected CRUDRpcService<OrderDTO, OrderData, OrderDataParams> getService() {
		return (CRUDRpcService) orderService;
	}
	
	@Override
	protected void initialize() {
		
		// Initialize order
		order = getModel();
		PageAnchor<?> menuTokenAnchor = null;
		
		// Resolve menu anchor
		if (order.getBuyer().equals(LoggedUser.getUser())) {
			menuTokenAnchor = AdvertisementsPageAnchor.SEARCH;
		} else {
			menuTokenAnchor = AdvertisementsPageAnchor.MY_WEB_SHOP;
		}
		
		// Set menu anchor
		setMenuTokenFromAnchor(menuTokenAnchor.menuPageAnchor());
		
		// Initialize stuff
		initializeForm();
		// The products section must exist before the delivery section, because the delivery
		// section fires updateDeliveryMethod at once and that writes into the products table.
		initializeProductsSection();
		initializeDeliverySection();
		initializeRemarksSection();
		initializeActions();
		
		// Initialize tab
		if (CollectionHelper.isNotEmpty(data.getLogs())) {
			LogsTab tab = new LogsTab(data);
			addTab(message(MarketplaceKeys.WebshopOrders.LOGS), tab);
		}
		
	}
	
	@Override
	protected String resolveHeadingForDetails() {
		return message(MarketplaceKeys.WebshopOrders.HEADING_DETAILS);
	}
	
	@Override
	protected String resolveHeadingForNew() {
		return message(MarketplaceKeys.WebshopOrders.HEADING_NEW);
	}
	
	/**
	 * Accepts the order
	 */
	private void acceptOrder(final AcceptOrderPopup acceptPopup) {
		
		// Call
		this.orderService.accept(acceptPopup.getActionParams(), RpcCallback.callback( result -> {
			
			// Hide popup
			acceptPopup.setVisible(false);
			MessageKey key = null;
			
			// Resolve action message
			if (result == OrderStatus.COMPLETED) {
				key = MarketplaceKeys.WebshopOrders.ACCEPTED;
			} else if (result == OrderStatus.PAYMENT_PENDING) {
				key = MarketplaceKeys.WebshopOrders.PENDING_PAYMENT;
			} else {
				throw new IllegalStateException();
			}
			
			// Show message
			Notification.information(message(key)).incrementStickiness();
			
			// Reload
			reload(order.getId());
			
		}, caught -> {

			// Hide popup
			acceptPopup.setVisible(false);
			RpcCallback.defaultFailureAction(caught);

		}));
		
	}
	
	/**
	 * Adds a product to the order
	 */
	private void addProductToOrder(BasicAdVO basicAd) {
		
		// Check if a product is already added
		for (OrderProductDTO item : order.getProducts()) {
			
			// Increase quantity
			if (item.getProduct().equals(basicAd)) {
				
				// Increase quantity
				item.setQuantity(item.getQuantity().add(new BigDecimal(1)));
				
				// Rerender
				productsSection.getProductsTable().render();
				
				// Return
				return;
			
			}
			
		}
		
		// Cast ad
		AdWebShopVO ad = (AdWebShopVO) basicAd;
		
		// Build item
		OrderProductDTO item = new OrderProductDTO();
		item.setOrder(new OrderVO(order.getId()));
		item.setPrice(basicAd.getCurrentPrice());
		item.setProduct(ad);
		// A new line starts at the ad's minimum cart quantity, or 1 when it has none, so that it
		// does not start below the allowed minimum.
		item.setQuantity(ad.getMinAllowedInCart() == null ? new BigDecimal(1) : ad.getMinAllowedInCart());
		
		// Add
		order.getProducts().add(item);
		
		// Rerender
		productsSection.getProductsTable().render();
		
	}
	
	/**
	 * Initializes the action panel
	 */
	private void initializeActions() {
		
		// Flag
		boolean panelInitialized = false;
		
		// Initialize panel
		actionPanel = new ActionPanel();
		
		// Check if can accept
		if (data.isCanAccept()) {
			
			// Check if draft
			if (order.getStatus() == OrderStatus.DRAFT) {
				
				// Resolve submit to buyer button
				final ActionButton submitToBuyerConfirmation = new ActionButton(message(MarketplaceKeys.WebshopOrders.SUBMIT_TO_BUYER));
				
				// Build submit to buyer confirmation action
				NotificationCallback confirmCallback = new NotificationCallback() {
					@Override
					public void onSuccess(Void result) {
	
						// The delivery address id is cleared before submitting, so the address is
						// sent as new data rather than as a reference to a stored address.
						order.getDeliveryAddress().setId(null);
						orderService.submitToBuyer(order, given -> {
							
							// Submitted to buyer
							Long id = given;
							Notification.information(OrderDetailsPage.this.message(MarketplaceKeys.WebshopOrders.SUBMITTED_TO_BUYER)).incrementStickiness();
							OrderDetailsPage.this.reload(id);

						});
	
					}
				};
				
				// Ask for confirmation before submitting to the buyer
				submitToBuyerConfirmation.addClickHandler(event -> {
					Notification.confirm(MarketplaceKeys.WebshopOrders.SUBMIT_TO_BUYER_CONFIRMATION, confirmCallback);
				});
				actionPanel.addRight(submitToBuyerConfirmation);
				
			} else {
				
				/*
				 * Resolve accept button
				 */
				final AcceptOrderPopup acceptPopup = new AcceptOrderPopup(data);
				acceptPopup.setOnConfirm(() -> acceptOrder(acceptPopup));
				ActionButton acceptButton = acceptPopup.getInvokerButton();
				actionPanel.addRight(acceptButton);
				
			}
						
			// Set flag
			panelInitialized = true;
		
		}
		
		// Check if can save as draft
		if (order.getStatus() == OrderStatus.DRAFT) {
	
			final ActionButton saveDraft = new ActionButton(message(MarketplaceKeys.WebshopOrders.SAVE_DRAFT));
			saveDraft.addClickHandler(event -> save());
			actionPanel.addRight(saveDraft);
			
			// Flag panel
			panelInitialized = true;
	
		}
		
		// Check if can set delivery price
		if (data.isCanSetDeliveryPrice() && data.getDto().getStatus() != OrderStatus.DRAFT) {
			
			/*
			 * Resolve set delivery price button
			 */
			final SetDeliveryMethodPopup setDeliveryMethodPopup = new SetDeliveryMethodPopup(data);
			setDeliveryMethodPopup.setOnConfirm(() -> setDeliveryMethod(setDeliveryMethodPopup));
			ActionButton setDeliveryPriceButton = setDeliveryMethodPopup.getInvokerButton();
			actionPanel.addRight(setDeliveryPriceButton);
			
			// Flag panel
			panelInitialized = true;
		
		}
		
		// Check if can reject
		if (data.isCanReject()) {
			
			/*
			 * Resolve reject button
			 */
			final RejectOrderPopup rejectPopup = new RejectOrderPopup(data);
			rejectPopup.setOnConfirm(() -> rejectOrder(rejectPopup));
			ActionButton rejectButton = rejectPopup.getInvokerButton();
			actionPanel.addLeft(rejectButton);
			
			// Flag panel
			panelInitialized = true;
		
		}
		
		// Check panel
		if (panelInitialized) {
			add(actionPanel);
		}
		
	}
	
	/**
	 * Initializes the delivery address section
	 */
	private void initializeDeliverySection() {
		
		// Build it
		deliveryAddressSection = new DeliveryInformationSection(data);
		
		// Build update delivery method listener
		PropertyChangeListener updateDeliveryMethodListener = evt -> updateDeliveryMethod();
		
		// Listener for delivery method change
		SingleSelectionField<AdDeliveryMethodVO> deliveryMethod = deliveryAddressSection.getDeliveryInformationForm().getDeliveryMethod();
		
		// The delivery method field can be null, for example when the form has no selectable
		// method, so the change handler is attached only when the field exists.
		if (deliveryMethod != null) {
			deliveryMethod.addChangeHandler(event -> updateDeliveryMethod());
		}
		
		// Listen to order changes
		order.addPropertyChangeListener(OrderDTO.DELIVERY_METHOD_NAME, updateDeliveryMethodListener);
		order.addPropertyChangeListener(OrderDTO.DELIVERY_PRICE, updateDeliveryMethodListener);
		order.addPropertyChangeListener(OrderDTO.DELIVERY_TIME, updateDeliveryMethodListener);
		
		// Add it
		add(deliveryAddressSection);
		
		// Fire first time
		updateDeliveryMethod();
		
	}
	
	/**
	 * Initialize the form
	 */
	private void initializeForm() {
	
		// Build form
		OrderForm form = new OrderForm(data);
	
		// Initialize
		initForm(form);
	
	}
	
	/**
	 * Initializes the products sections
	 */
	private void initializeProductsSection() {
	
		// Build section
		productsSection = new OrderProductsSection(data);
	
		// Check if editable
		if (data.isEditable()) {
	
			// Build listener
			productsSection.getProductsTable().setRemoveListener(record -> removeProductFromOrder(record));
	
			// Build add product popup
			addProductPopup = new AddProductPopup(data);
			addProductPopup.addAction(message(GeneralKeys.Ui.CLOSE), () -> addProductPopup.setVisible(false));
			addProductPopup.setAdSelectedListener(ad -> addProductToOrder(ad));
	
			// Build buttons
			final ActionButton addProduct = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
			addProduct.addClickHandler(event -> addProductPopup.setVisible(true));
			addProductPopup.setAlignWidget(addProduct);
	
			// Build panel
			ActionPanel actionPanel = productsSection.getActionPanel();
			actionPanel.setVisible(true);
			actionPanel.addLeft(addProduct);
			
		}
		
		// Add it
		add(productsSection);
	
	}
	
	/**
	 * Initialize the remarks section
	 */
	private void initializeRemarksSection() {
	
		// Resolve remarks section
		remarksSection = new RemarksSection(order);
		
		// Show notice or field
		if (order.getStatus() != OrderStatus.DRAFT && !data.isCheckout()) {
			remarksSection.showNoticeOrLabel();
		} else {
			remarksSection.showFieldForEdit();
		}
		
		// Add it
		add(remarksSection);
	
	}
	
	/**
	 * Rejects the order
	 */
	private void rejectOrder(final RejectOrderPopup rejectPopup) {
		
		// Call
		this.orderService.reject(rejectPopup.getParams(), RpcCallback.callback(result -> {
				
			// Hide popup
			rejectPopup.setVisible(false);
			
			// Show confirmation
			Notification.information(message(MarketplaceKeys.WebshopOrders.REJECTED)).incrementStickiness();
			
			// Reload
			reload(order.getId());

		}, caught -> {

			// Hide popup
			rejectPopup.setVisible(false);
			RpcCallback.defaultFailureAction(caught);

		}));
		
	}

	/**
	 * Remove a product from the order
	 */
	private void removeProductFromOrder(OrderProductDTO product) {
		
		// Remove
		order.getProducts().remove(product);
		
		// Rerender
		productsSection.getProductsTable().render();
		
	}
	
	/**
	 * Sets the delivery method for this order
	 */
	private void setDeliveryMethod(final SetDeliveryMethodPopup setDeliveryMethodPopup) {

		// Call
		orderService.setDeliveryMethod(setDeliveryMethodPopup.getActionParams(), RpcCallback.callback(result -> {
	
			// Hide popup
			setDeliveryMethodPopup.setVisible(false);
			
			// Show confirmation
			Notification.information(message(MarketplaceKeys.WebshopOrders.WAITING_FOR_BUYERS_APPROVAL)).incrementStickiness();
			
			// Reload
			reload(order.getId());
			
		}, caught -> {

			// Hide popup
			setDeliveryMethodPopup.setVisible(false);
			RpcCallback.defaultFailureAction(caught);

		}));
	
	}

	/**
	 * Updates the delivery method in the products section
	 */
	private void updateDeliveryMethod() {
		
		// Resolve current selected method
		SingleSelectionField<AdDeliveryMethodVO> deliveryMethod = deliveryAddressSection.getDeliveryInformationForm().getDeliveryMethod();
		// When no method is selected, a method is built from the order's own delivery name, time
		// and price, so the table still shows the delivery stored on the order.
		AdDeliveryMethodVO dm = deliveryMethod == null ? null : deliveryMethod.getValue();
		
		// Check
		if (dm == null) {
			
			// Build
			dm = new AdDeliveryMethodVO();
			dm.setName(order.getDeliveryMethodName());
			dm.setDeliveryTime(order.getDeliveryTime());
			
			CurrencyAmountDTO price = new CurrencyAmountDTO();
			price.setAmount(order.getDeliveryPrice());
			price.setCurrency(order.getCurrency());
			
			dm.setPrice(price);
			
		}
		
		// Update
		productsSection.getProductsTable().setDeliveryMethod(dm);
		
	}
	
}
