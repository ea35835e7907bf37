/*
 * Renders an order's products as an editable or read-only table with per-row prices, discounts,
 * quantities and totals, followed by subtotal, delivery and grand-total rows. render rebuilds
 * every row and creates one ItemInfo per product; each ItemInfo owns that row's input fields and
 * recomputes its line total when they change. Every recalculation ends in updateCalculations,
 * which sums all ItemInfo totals into the shared subtotal and total labels. Quantity and remove
 * actions are reported through listeners set by the caller. setDeliveryMethod fills the delivery
 * row that render created and adjusts the negotiation notices.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.DeliveryMethodPopup;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.PercentageField;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.BigDecimalHelper;

public class OrderProductsTable extends Composite {
	
	/**
	 * Per-row state linking one order product to its input widgets; any field left null means that
	 * column is read-only, and the getters then fall back to the product's stored values.
	 */
	protected class ItemInfo {
		/**
		 * Captured from the item's own price at construction, not from the product's current
		 * price, and used only while no price field exists.
		 */
		private BigDecimal originalPrice;
		private final OrderProductDTO item;
		private AmountField quantityField;
		private CurrencyAmountField priceField;
		private PercentageField discountField;
		private Label totalLabel;
		
		public ItemInfo(OrderProductDTO item) {
			this.item = item;
			this.originalPrice = item.getPrice();
		}
		
		public PercentageField getDiscountField() {
			return discountField;
		}
		
		public OrderProductDTO getItem() {
			return item;
		}
		
		/**
		 * A price field that is present but empty yields null, which makes getTotal null so the
		 * row adds nothing to the sums.
		 */
		public BigDecimal getPrice() {
			if (priceField == null) {
				return originalPrice;
			}
			CurrencyAmountDTO value = priceField.getValue();
			
			return value == null ? null : value.getAmount();
		}
		
		public CurrencyAmountField getPriceField() {
			return priceField;
		}
		
		public BigDecimal getQuantity() {
			if (quantityField == null) {
				return item.getQuantity();
			}
			return quantityField.getValue();
		}
		
		public AmountField getQuantityField() {
			return quantityField;
		}
		
		/**
		 * Line total is price times quantity, for example 12.50 × 3 = 37.50; if either is missing
		 * the result is null.
		 */
		public BigDecimal getTotal() {
			BigDecimal price = getPrice();
			if (price == null) {
				return null;
			}
			BigDecimal quantity = getQuantity();
			if (quantity == null) {
				return null;
			}
			return price.multiply(quantity);
		}
		
		public Label getTotalLabel() {
			return totalLabel;
		}
		
		/**
		 * The price and discount handlers are wired only once both fields are set; render sets the
		 * price field first, so the wiring happens here.
		 */
		public void setDiscountField(PercentageField discountField) {
			this.discountField = discountField;
			if (priceField != null && discountField != null) {
				initPriceAndDiscount();
			}
		}
		
		public void setPriceField(CurrencyAmountField priceField) {
			this.priceField = priceField;
			if (priceField != null && discountField != null) {
				initPriceAndDiscount();
			}
		}
		
		/**
		 * quantityField must not be null, because a handler is attached to it straight away; this
		 * handler only refreshes the totals, while the handler from createQuantityField writes the
		 * value back to the item.
		 */
		public void setQuantityField(AmountField quantityField) {
			this.quantityField = quantityField;
			quantityField.addChangeHandler(event -> updateTotal());
		}
		
		/**
		 * Must be called after the price and quantity fields are set, because updateTotal reads
		 * them through getTotal; it also recomputes the order sums from the rows built so far.
		 */
		public void setTotalLabel(Label totalLabel) {
			this.totalLabel = totalLabel;
			updateTotal();
		}
		
		/**
		 * Keeps price and discount consistent in both directions, always measured against the
		 * product's current price rather than originalPrice.
		 */
		private void initPriceAndDiscount() {
			priceField.addChangeHandler(event -> {
				CurrencyAmountDTO value = priceField.getValue();
				// An entered price is accepted only if it is positive and not above the current
				// price (the helper's compareTo returning 1 means above). For example, 40 against
				// a current price of 50 gives a discount of 1 − 40/50 = 0.2. Any other value
				// resets both fields.
				if (value != null
						&& !BigDecimalHelper.isZero(value.getAmount())
						&& !BigDecimalHelper.isNegative(value.getAmount())
						&& BigDecimalHelper.compareTo(value.getAmount(), item.getProduct().getCurrentPrice()) != 1) {
					BigDecimal discount = calculateDiscount(value.getAmount(), item.getProduct()
							.getCurrentPrice());
					discountField.setValue(discount);
				} else {
					value = currencyAmount(item.getProduct().getCurrentPrice());
					priceField.setValue(value);
					discountField.setValue(BigDecimal.ZERO);
					// The change handler from createPriceField has already stored the rejected
					// value in the item, so the item price is reset here as well.
					item.setPrice(item.getProduct().getCurrentPrice());
					
				}
				updateTotal();
			});
			
			discountField.addChangeHandler(changeevent -> {
				BigDecimal price;
				BigDecimal discount = BigDecimalHelper.zeroWhenNull(discountField.getValue());
				// Only discounts strictly between 0 and 1 are applied; an empty, zero, negative or
				// 100%-and-above value restores the full current price and clears the field.
				if (BigDecimalHelper.isZero(discount)
						|| BigDecimalHelper.isNegative(discount)
						|| BigDecimalHelper.areEquals(discount, BigDecimal.ONE)
						|| BigDecimalHelper.compareTo(discount, BigDecimal.ONE) == 1) {
					price = item.getProduct().getCurrentPrice();
					
					discountField.setValue(BigDecimal.ZERO);
				} else {
					// Discounted price is current price minus current price × discount, for
					// example 80 − 80 × 0.25 = 60.
					BigDecimal subtract = item.getProduct().getCurrentPrice().multiply(discount);
					price = item.getProduct().getCurrentPrice().subtract(subtract);
				}
				priceField.setValue(currencyAmount(price));
				item.setPrice(price);
				updateTotal();
			});
		}
		
		/**
		 * Refreshes this row's total and then the order-wide sums, so every edit updates the
		 * footer as well.
		 */
		private void updateTotal() {
			totalLabel.setText(formatter.format(currencyAmount(getTotal())));
			updateCalculations();
		}
	}
	
	/**
	 * Formats both amounts and quantities; all currency amounts take the order's currency through
	 * currencyAmount.
	 */
	private ClientFormatter formatter = ClientFormatter.getInstance();
	private boolean editable;
	private boolean shoppingCart;
	private boolean canSetPrice;
	private boolean hasDeliveryMethods;
	private OrderDTO order;
	private SimpleTable table;
	private Label priceNoticeLabel;
	private Label noticeLabel;
	private Label subTotalLabel;
	private Label totalLabel;
	private Label deliveryMethodPrice;
	private SimplePanel deliveryMethodNameContainer;
	private Consumer<OrderProductDTO> quantityChangeListener;
	private Consumer<OrderProductDTO> removeListener;
	private Runnable onRender;
	/**
	 * Filled by render and cleared at the start of each render, so the sums include only the rows
	 * currently shown.
	 */
	private Map<OrderProductDTO, ItemInfo> itemInfos = new HashMap<>();
	private AdDeliveryMethodVO deliveryMethod;
	
	/**
	 * The labels and the delivery container are created before render because render places them
	 * into the table rows it builds.
	 */
	public OrderProductsTable(OrderDTO order, boolean editable, boolean canSetPrice, boolean shoppingCart,
							  boolean hasDeliveryMethods) {
		this.order = order;
		this.editable = editable;
		this.canSetPrice = canSetPrice;
		this.shoppingCart = shoppingCart;
		this.hasDeliveryMethods = hasDeliveryMethods;
		
		table = new SimpleTable();
		
		priceNoticeLabel = new Label(
				Translation.message(MarketplaceKeys.Advertisements.MISSING_DELIVERY_METHOD_AMOUNT));
		priceNoticeLabel.setStyleName("spacedLabel notice");
		priceNoticeLabel.setVisible(false);
		
		deliveryMethodPrice = new Label();
		
		totalLabel = new Label();
		totalLabel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		
		deliveryMethodNameContainer = new SimplePanel();
		
		FlowPanel container = new FlowPanel();
		container.add(table);
		container.add(priceNoticeLabel);
		
		initWidget(container);
		
		render();
	}
	
	/**
	 * Returns the formatted text of the total label rather than a number.
	 */
	public String getCartTotal() {
		return totalLabel.getText();
	}
	
	/**
	 * True when no delivery method is chosen, or its charge type is NEGOTIATED, and the order has
	 * no delivery price; a method with any other charge type gives false.
	 */
	public boolean isDeliveryPriceInNegotiation() {
		AdDeliveryMethodChargeType chargeType = deliveryMethod != null ? deliveryMethod.getChargeType() : null;
		
		boolean isPriceInNegotiation = (chargeType == null
				|| chargeType == AdDeliveryMethodChargeType.NEGOTIATED)
				&& order.getDeliveryPrice() == null;
		
		return isPriceInNegotiation;
	}
	
	/**
	 * Column indexes are handed out in order and skipped columns get −1. With canSetPrice and
	 * editable both true they run number 0, product 1, original price 2, discount 3, price 4,
	 * quantity 5, total 6, remove 7; with neither, price is 2, quantity 3 and total 4.
	 */
	public void render() {
		table.clear();
		
		int col = 0;
		int numberColumn = col++;
		int productColumn = col++;
		int originalPriceColumn = canSetPrice ? col++ : -1;
		int discountColumn = canSetPrice ? col++ : -1;
		int priceColumn = col++;
		int quantityColumn = col++;
		int productTotalColumn = col++;
		int removeColumn = editable ? col++ : -1;
		
		table.addColumnHeader(Translation.message(MarketplaceKeys.WebshopOrders.NUMBER), numberColumn, "18%");
		table.addColumnHeader(Translation.message(MarketplaceKeys.WebshopOrders.PRODUCT_NAME), productColumn, "30%");
		if (canSetPrice) {
			table.addColumnHeader(Translation.message(MarketplaceKeys.WebshopOrders.ORIGINAL_PRICE),
					originalPriceColumn, "16%", HasHorizontalAlignment.ALIGN_RIGHT);
		}
		table.addColumnHeader(Translation.message(MarketplaceKeys.Advertisements.PRICE), priceColumn, "",
				HasHorizontalAlignment.ALIGN_RIGHT);
		if (canSetPrice) {
			table.addColumnHeader(Translation.message(MarketplaceKeys.WebshopOrders.DISCOUNT), discountColumn, "12%",
					HasHorizontalAlignment.ALIGN_RIGHT);
		}
		table.addColumnHeader(Translation.message(MarketplaceKeys.WebshopOrders.QUANTITY), quantityColumn, "",
				HasHorizontalAlignment.ALIGN_RIGHT);
		table.addColumnHeader(Translation.message(MarketplaceKeys.WebshopOrders.PRODUCT_TOTAL), productTotalColumn,
				"19%", HasHorizontalAlignment.ALIGN_RIGHT);
		if (editable) {
			table.addColumnHeader("", removeColumn, "");
		}
		
		// Product rows start at index 1, below the header row.
		int row = 1;
		HTMLTable.CellFormatter cellFormatter = table.getCellFormatter();
		
		itemInfos.clear();
		if (order.getProducts() != null) {
			for (OrderProductDTO item : order.getProducts()) {
				AdWebShopVO product = item.getProduct();
				
				ItemInfo info = new ItemInfo(item);
				itemInfos.put(item, info);
				
				// Number
				table.addRow(product.getProductNumber(), row, numberColumn);
				
				// Name
				if (product.getStatus().isActive()) {
					HyperlinkPanel productLink = new HyperlinkPanel(product.getName());
					productLink.setPage(AdvertisementsPageAnchor.VIEW, "id", product.getId());
					table.addRow(productLink, row, productColumn);
				} else {
					table.addRow(product.getName(), row, productColumn);
				}
				// Inactive or out-of-stock products are struck through only while the order is
				// still a shopping cart.
				if (order.getStatus() == OrderStatus.SHOPPING_CART && (!product.getStatus().isActive()
						|| !product.isInStock())) {
					cellFormatter.setStyleName(row, productColumn, "grey strikethrough");
				}
				
				// Original price
				if (canSetPrice) {
					table.addRow(formatter.format(product.getCurrentPrice()), row, originalPriceColumn, false,
							HasHorizontalAlignment.ALIGN_RIGHT);
				}
				
				// Price
				CurrencyAmountDTO price = currencyAmount(item.getPrice());
				if (canSetPrice) {
					CurrencyAmountField priceField = createPriceField(item, product, price);
					info.setPriceField(priceField);
					table.addRow(priceField, row, priceColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
				} else {
					table.addRow(formatter.format(price), row, priceColumn, false,
							HasHorizontalAlignment.ALIGN_RIGHT);
				}
				
				// Discount
				if (canSetPrice) {
					PercentageField discountField = createDiscountField(item);
					info.setDiscountField(discountField);
					table.addRow(discountField, row, discountColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
				}
				
				// Quantity
				if (editable) {
					if (!product.getStatus().isActive()) {
						table.addRow(Translation.message(MarketplaceKeys.WebshopOrders.NO_AVAILABLE), row,
								quantityColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
						cellFormatter.setStyleName(row, quantityColumn, "grey italic");
					} else if (!product.isInStock()) {
						table.addRow(Translation.message(MarketplaceKeys.Advertisements.OUT_OF_STOCK), row,
								quantityColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
						cellFormatter.setStyleName(row, quantityColumn, "grey italic");
					} else {
						AmountField quantityField = createQuantityField(item);
						info.setQuantityField(quantityField);
						table.addRow(quantityField, row, quantityColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
					}
				} else {
					String quantity;
					// Read-only rows show the out-of-stock message for a zero or negative quantity
					// instead of the number.
					if (BigDecimalHelper.isNegativeOrZero(item.getQuantity())) {
						quantity = Translation.message(MarketplaceKeys.Advertisements.OUT_OF_STOCK);
					} else {
						quantity = formatter.format(item.getQuantity(), product.isAllowDecimal() ? 2 : 0);
					}
					table.addRow(quantity, row, quantityColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
				}
				
				// Total
				Label itemTotalLabel = new Label();
				info.setTotalLabel(itemTotalLabel);
				table.addRow(itemTotalLabel, row, productTotalColumn, false, HasHorizontalAlignment.ALIGN_RIGHT);
				
				// Remove button
				if (editable) {
					Image removeImage = ImageHelper.image(Icon.REMOVE);
					removeImage.setStyleName("actionIcon");
					// removeListener is called without a null check, so it must be set before a
					// remove is confirmed on an editable table.
					removeImage.addClickHandler(event -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION,
							new NotificationCallback() {
								@Override
								public void onSuccess(Void result) {
									removeListener.accept(item);
								}
							}));
					table.addRow(removeImage, row, removeColumn, false);
				}
				row++;
			}
			// The extra increment leaves one empty row between the products and the summary rows.
			row++;
		}

		if (shoppingCart) {
			table.addRow(Translation.message(MarketplaceKeys.WebshopOrders.TOTAL_CART_PRICE), row, 0, true,
					HasHorizontalAlignment.ALIGN_LEFT, 4);
			table.addRow(totalLabel, row, 1, true, HasHorizontalAlignment.ALIGN_RIGHT);
			table.addRow(new Label(), row, 2, true);

			row++;
		} else {
			subTotalLabel = new Label();
			// The summary label spans 4 columns, or 6 when the original price and discount columns
			// exist, so the amount in the next cell lines up under the product total column.
			table.addRow(Translation.message(MarketplaceKeys.WebshopOrders.SUB_TOTAL), row, 0, true,
					HasHorizontalAlignment.ALIGN_LEFT, canSetPrice ? 6 : 4);
			table.addRow(subTotalLabel, row, 1, true, HasHorizontalAlignment.ALIGN_RIGHT);

			row++;

			HorizontalPanel deliveryContainer = new HorizontalPanel();
			deliveryContainer.add(new Label(
					Translation.message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD, ": ")));
			deliveryContainer.add(new Space());
			deliveryContainer.add(deliveryMethodNameContainer);

			table.addRow(deliveryContainer, row, 0, false, HasHorizontalAlignment.ALIGN_LEFT, 2);
			// The delivery name (2) plus this filler (4, or 2 without price editing) spans the
			// same width as the subtotal label, keeping the delivery price under the totals.
			table.addRow("", row, 1, false, HasHorizontalAlignment.ALIGN_LEFT, canSetPrice ? 4 : 2);
			table.addRow(deliveryMethodPrice, row, 2, false, HasHorizontalAlignment.ALIGN_RIGHT);
			if (editable) {
				table.addRow("", row, 3, false, null, canSetPrice ? 2 : 1);
			}

			row++;

			noticeLabel = new Label("*");
			noticeLabel.setStyleName("notice emphasis");

			// Without delivery methods the row states that none are available, and the asterisk
			// notice is hidden.
			if (!hasDeliveryMethods) {
				deliveryMethodNameContainer.setWidget(
						new Label(Translation.message(MarketplaceKeys.WebshopOrders.NO_AVAILABLE)));
				deliveryMethodPrice.setText(Translation.message(MarketplaceKeys.WebshopOrders.NO_AVAILABLE));
				noticeLabel.setVisible(false);
			}

			HorizontalPanel totalContainer = new HorizontalPanel();
			totalContainer.add(noticeLabel);
			totalContainer.add(totalLabel);

			table.addRow(Translation.message(MarketplaceKeys.WebshopOrders.TOTAL), row, 0, true,
					HasHorizontalAlignment.ALIGN_LEFT, canSetPrice ? 6 : 4);
			table.addRow(totalContainer, row, 1, true, HasHorizontalAlignment.ALIGN_RIGHT);
		}
		
		// Computed after all rows exist, because each setTotalLabel call during the loop saw only
		// a partial set of rows.
		updateCalculations();
		
		if (onRender != null) {
			onRender.run();
		}
	}
	
	/**
	 * Choosing no method shows a seller-confirmation message; a method without an id is shown as
	 * plain text; otherwise a popup with its details is shown.
	 */
	public void setDeliveryMethod(AdDeliveryMethodVO deliveryMethod) {
		this.deliveryMethod = deliveryMethod;
		if (deliveryMethodNameContainer == null) {
			return;
		}
		if (deliveryMethod == null) {
			deliveryMethodNameContainer.setWidget(
					new Label(Translation.message(MarketplaceKeys.WebshopOrders.DELIVERY_METHOD_TO_BE_CONFIRMED_BY_SELLER)));
		} else if (deliveryMethod.getId() == null) {
			deliveryMethodNameContainer.setWidget(new Label(deliveryMethod.getName()));
		} else {
			DeliveryMethodPopup deliveryMethodPopup = new DeliveryMethodPopup(deliveryMethod);
			deliveryMethodPopup.addStyleDependentName("inline");
			deliveryMethodNameContainer.setWidget(deliveryMethodPopup);
		}
		// The price shown here may come from the method, but updateCalculations adds only the
		// order's own delivery price to the total.
		deliveryMethodPrice.setText(getDeliveryPrice());
		
		boolean inNegotiation = isDeliveryPriceInNegotiation();
		noticeLabel.setVisible(inNegotiation);
		priceNoticeLabel.setVisible(inNegotiation);
		
		updateCalculations();
	}
	
	public void setOnRender(Runnable onRender) {
		this.onRender = onRender;
	}
	
	public void setQuantityChangeListener(Consumer<OrderProductDTO> quantityChangeListener) {
		this.quantityChangeListener = quantityChangeListener;
	}
	
	public void setRemoveListener(Consumer<OrderProductDTO> removeListener) {
		this.removeListener = removeListener;
	}
	
	/**
	 * Returns the fraction taken off the original price, for example 30 against 40 gives 1 − 0.75
	 * = 0.25. It returns zero for equal prices, missing values or a zero original price, which
	 * also avoids dividing by zero.
	 */
	private BigDecimal calculateDiscount(BigDecimal price, BigDecimal originalPrice) {
		if (price == null
				|| originalPrice == null
				|| BigDecimalHelper.areEquals(price, originalPrice)
				|| BigDecimalHelper.isZero(originalPrice)) {
			return BigDecimal.ZERO;
		}
		BigDecimal divide = price.divide(originalPrice, BigDecimalHelper.MATH_CONTEXT);
		return BigDecimal.ONE.subtract(divide);
	}
	
	/**
	 * The initial discount is derived from the stored item price against the product's current
	 * price.
	 */
	private PercentageField createDiscountField(OrderProductDTO item) {
		PercentageField discountField = new PercentageField(AmountField.Signal.ALLOW_CHOICE);
		BigDecimal discount = calculateDiscount(item.getPrice(), item.getProduct().getCurrentPrice());
		discountField.setValue(discount);
		
		return discountField;
	}
	
	private CurrencyAmountField createPriceField(OrderProductDTO item, AdWebShopVO product, CurrencyAmountDTO price) {
		CurrencyAmountField priceField = new CurrencyAmountField();
		priceField.setSize(FieldSize.TINY);
		
		// Registered before the ItemInfo handlers, so on every change the item first receives the
		// entered amount, which may be null.
		priceField.addChangeHandler(event -> {
			CurrencyAmountDTO priceValue = priceField.getValue();
			item.setPrice(priceValue == null ? null : priceValue.getAmount());
		});
		priceField.setValue(price);
		return priceField;
	}
	
	private AmountField createQuantityField(OrderProductDTO item) {
		AmountField quantityField = new AmountField();
		quantityField.setValue(item.getQuantity());
		quantityField.setSize(FieldSize.TINY);
		if (item.getProduct().isAllowDecimal()) {
			quantityField.setDecimalDigits(2);
		} else {
			quantityField.setDecimalDigits(0);
		}
		
		// Acts only when the value really differs, so a change event and an Enter key press for
		// the same value notify the listener once. BigDecimal.equals is scale-sensitive, so 2 and
		// 2.00 count as different.
		Runnable onQuantityChanged = () -> {
			BigDecimal value = quantityField.getValue();
			if (item.getQuantity() == null || !item.getQuantity().equals(value)) {
				item.setQuantity(value);
				if (quantityChangeListener != null) {
					quantityChangeListener.accept(item);
				}
				updateCalculations();
			}
		};
		
		quantityField.addChangeHandler(event -> onQuantityChanged.run());
		// Enter key applies the quantity immediately
		quantityField.addKeyUpHandler(event -> {
			int keyCode = event.getNativeKeyCode();
			if (keyCode == KeyCodes.KEY_ENTER) {
				onQuantityChanged.run();
			}
		});
		
		return quantityField;
	}
	
	/**
	 * A null amount stays null; otherwise the amount is paired with the order's currency.
	 */
	private CurrencyAmountDTO currencyAmount(BigDecimal amount) {
		if (amount == null) {
			return null;
		}
		CurrencyAmountDTO currencyAmount = new CurrencyAmountDTO();
		currencyAmount.setAmount(amount);
		currencyAmount.setCurrency(order.getCurrency());
		return currencyAmount;
	}
	
	/**
	 * The order's own delivery price takes precedence and the chosen method's price is the
	 * fallback. When neither exists, the message depends on whether this viewer can set prices.
	 */
	private String getDeliveryPrice() {
		BigDecimal deliveryPrice = order.getDeliveryPrice();
		if (deliveryPrice == null && deliveryMethod != null && deliveryMethod.getPrice() != null) {
			deliveryPrice = deliveryMethod.getPrice().getAmount();
		}
		
		if (deliveryPrice == null) {
			return Translation.message(canSetPrice ?
					MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_NOT_SET_YET :
					MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_TO_BE_CONFIRMED_BY_SELLER);
		}
		return formatter.format(currencyAmount(deliveryPrice));
	}
	
	/**
	 * Sums the line totals and skips null ones. For example, lines of 10 and 15 with a delivery
	 * price of 5 give a subtotal of 25 and a total of 30. The subtotal label exists only outside
	 * shopping-cart mode.
	 */
	private void updateCalculations() {
		BigDecimal total = BigDecimal.ZERO;
		
		for (ItemInfo info : itemInfos.values()) {
			BigDecimal itemTotal = info.getTotal();
			if (itemTotal != null) {
				total = total.add(itemTotal);
			}
		}
		
		if (subTotalLabel != null) {
			subTotalLabel.setText(formatter.format(currencyAmount(total)));
		}
		
		if (order.getDeliveryPrice() != null) {
			total = total.add(order.getDeliveryPrice());
		}
		
		totalLabel.setText(formatter.format(currencyAmount(total)));
	}
}
