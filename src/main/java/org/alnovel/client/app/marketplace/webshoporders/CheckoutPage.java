/*
 * Builds a two-step shop checkout for one seller and currency: it loads the order from the order
 * service, shows the products, delivery details and remarks, and moves to a password confirmation
 * step before placing the order. Step one ends when Proceed passes the required-field check and
 * the cart stock check. That locks the delivery form and reveals the confirmation section. Back
 * reverses both. Whether the delivery form is read-only is the shared state that tells which step
 * is active. Confirm sends a checkout request and, on success, opens the new order's details page.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.ValidationException;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutParams;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutResult;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class CheckoutPage extends Page {

    // Placeholder in the empty checkout message where the cart link is placed
    private static final String SEPARATOR = "#";
    private OrderRpcService orderService = OrderRpcService.get();
    /**
     * Starts at 0 rather than null, and only the public getter and setter below touch it.
     */
    private Long addressId = 0L;
    /**
     * Assigned only when the loaded order has products, so the section builders and backToStepOne
     * may rely on it being set.
     */
    private OrderData data;
    private OrderDTO order;

    private OrderForm orderForm;
    private OrderProductsSection productsSection;
    private DeliveryInformationSection deliveryInformationSection;
    private RemarksSection remarksSection;
    private ActionPanel firstStepActions;
    private PageSection confirmationSection;
    private CheckoutConfirmationForm confirmationForm;
    private ActionButton cancelButton, confirmButton;

    public Long getCurrentAddressId() {
        return addressId;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        clear();
        initializeComponents();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS,
                MarketplaceSubmodule.WEBSHOP_ORDERS, UsersSubmodule.ADDRESSES, BankingSubmodule.TRANSFERS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        // A read-only delivery form means the page is on the confirmation step, so the
        // confirmation form becomes the active form.
        return deliveryInformationSection.getDeliveryInformationForm().isReadOnly() ? confirmationForm : deliveryInformationSection.getDeliveryInformationForm();
    }

    public void setCurrentAddressId(Long addressId) {
        this.addressId = addressId;
    }

    @Override
    protected void initializeComponents() {
        Long sellerId = getParameters().getRequiredLong("sellerId");
        Long currencyId = getParameters().getRequiredLong("currencyId");
        UserLocatorVO seller = new UserLocatorVO(sellerId);
        CurrencyVO currency = new CurrencyVO(currencyId);
        // The callback first handles a null result or an order without products by showing the
        // empty-cart message. In that case data stays unset and no sections are built.
        orderService.getCheckoutData(seller, currency, data -> {
            order = data == null ? null : data.getDto();
            if (order == null || CollectionHelper.isEmpty(order.getProducts())) {
                createEmptyCheckout();
            } else {
                this.data = data;
                order = data.getDto();
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.WebshopOrders.CHECKOUT));
    }

    /**
     * Undoes step two. It unlocks the delivery form but keeps delivery time locked, and keeps the
     * method selector locked when the data lists exactly one delivery method.
     */
    private void backToStepOne() {
        firstStepActions.setVisible(true);
        deliveryInformationSection.getDeliveryInformationForm().setReadOnly(false);
        if (deliveryInformationSection.getDeliveryInformationForm().getDeliveryTime() != null) {
            deliveryInformationSection.getDeliveryInformationForm().getDeliveryTime().setReadOnly(true);
        }
        if (StringHelper.isNotBlank(data.getDeliveryMethods()) && data.getDeliveryMethods().size() == 1) {
            deliveryInformationSection.getDeliveryInformationForm().getDeliveryMethod().setReadOnly(true);
        }
        remarksSection.showFieldForEdit();
        confirmationSection.setVisible(false);
        UIHelper.ensureVisible(deliveryInformationSection);
    }

    /**
     * Splits the translated message at the placeholder and puts the cart link in its place. For
     * "Empty, see # now" the parts are "Empty, see " and " now", with the link between them.
     * "#Empty" splits into "" and "Empty", so the link comes first. "Empty#" splits into one part
     * only, so lastPart is empty and the link comes last.
     */
    private void createEmptyCheckout() {
        FlowPanel panel = new FlowPanel();
        String mainMessage = message(MarketplaceKeys.WebshopOrders.EMPTY_CHECKOUT, SEPARATOR);
        String linkMessage = message(MarketplaceKeys.WebshopOrders.EMPTY_CHECKOUT_LINK);
        HyperlinkPanel link = new HyperlinkPanel(linkMessage);
        link.addClickHandler(event -> Navigation.go(OrdersPageAnchor.CART));
        String[] splitMessage = mainMessage.split(SEPARATOR);
        InlineLabel firstPart = new InlineLabel(splitMessage[0]);
        InlineLabel lastPart = new InlineLabel(splitMessage.length == 1 ? "" : splitMessage[1]);
        if (mainMessage.startsWith(SEPARATOR)) {
            panel.add(link);
            panel.add(lastPart);
        } else if (mainMessage.endsWith(SEPARATOR)) {
            panel.add(firstPart);
            panel.add(link);
        } else {
            panel.add(firstPart);
            panel.add(link);
            panel.add(lastPart);
        }
        add(panel);
    }

    /**
     * The delivery method comes from the live selector, which may be absent. Address, remarks and
     * payment type come from the order object, and the password from the confirmation form.
     */
    private void doConfirm() {
        SingleSelectionField<AdDeliveryMethodVO> deliveryMethod = deliveryInformationSection.getDeliveryInformationForm().getDeliveryMethod();
        ShoppingCartCheckoutParams checkout = new ShoppingCartCheckoutParams();
        checkout.setOrder(new OrderVO(order.getId()));
        checkout.setDeliveryMethod(deliveryMethod != null ? deliveryMethod.getValue() : null);
        checkout.setDeliveryAddress(order.getDeliveryAddress());
        checkout.setRemarks(order.getRemarks());
        checkout.setPaymentType(order.getPaymentType());
        checkout.setConfirmationPassword(confirmationForm.getConfirmationPassword());
        orderService.checkout(checkout, (ShoppingCartCheckoutResult result) -> {
            Notification.information(message(MarketplaceKeys.WebshopOrders.WAITING_FOR_SELLERS_APPROVAL)).incrementStickiness();
            Alnovel.getLayout().updateShoppingCart(result.getTotalAdsCount());
            // On success the cart counter is updated from the server's count, and the page moves
            // to the new order's details.
            Navigation.replace(OrdersPageAnchor.DETAILS, "id", result.getOrder().getId());
        });
    }

    private void initialize() {
        // Without payment types or with unavailable items, only an error is shown and no sections
        // are built, so the fields used by later steps stay null.
        if (CollectionHelper.isEmpty(data.getPaymentTypes())) {
            Notification.errorFull(message(MarketplaceKeys.WebshopOrders.ERROR_NO_TRANSFER_TYPE));
            return;
        }
        if (data.isHasItemsOutOfStock() || data.isHasItemsExpired()) {
            Notification.errorFull(message(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE));
            return;
        }
        // Each add appends to the page, so this order is the on-screen order. Products must also
        // come before confirmation, because updateConfirmationTotal reads the products table.
        initializeOrderForm();
        initializeProductsSection();
        initializeDeliveryAddressSection();
        initializeRemarks();
        initializeFirstStepActions();
        initializeConfirmation();
        SingleSelectionField<AdDeliveryMethodVO> deliveryMethod = deliveryInformationSection.getDeliveryInformationForm().getDeliveryMethod();
        if (deliveryMethod != null) {
            // Keeps the confirmation total, the confirmation form and the products table on the
            // same selected delivery method.
            deliveryMethod.addChangeHandler(event -> {
                updateConfirmationTotal();
                AdDeliveryMethodVO dm = deliveryMethod.getValue();
                confirmationForm.setDeliveryMethod(dm);
                productsSection.getProductsTable().setDeliveryMethod(dm);
            });
            deliveryMethod.selectFirst();
        } else {
            // With no delivery method selector, the confirmation form is told explicitly that
            // there is no delivery method.
            confirmationForm.setDeliveryMethod(null);
        }
    }

    private void initializeConfirmation() {
        // Built at load time but hidden until proceedToSecondStep succeeds.
        confirmationSection = new PageSection(message(MarketplaceKeys.WebshopOrders.CONFIRM_ORDER), true);
        confirmationSection.setLight();
        confirmationForm = new CheckoutConfirmationForm(data);
        // Takes its initial total from the products table, which must already exist.
        updateConfirmationTotal();
        cancelButton = new ActionButton(message(GeneralKeys.Ui.BACK));
        cancelButton.addClickHandler(event -> backToStepOne());
        confirmationForm.addAction(cancelButton, ActionPanel.Position.LEFT);
        confirmButton = new ActionButton(message(GeneralKeys.Ui.CONFIRM));
        confirmButton.addClickHandler(event -> doConfirm());
        confirmationForm.addAction(confirmButton, ActionPanel.Position.RIGHT);
        confirmationSection.add(confirmationForm);
        add(confirmationSection);
        confirmationSection.setVisible(false);
    }

    private void initializeDeliveryAddressSection() {
        deliveryInformationSection = new DeliveryInformationSection(data);
        add(deliveryInformationSection);
    }

    private void initializeFirstStepActions() {
        firstStepActions = new ActionPanel();
        ActionButton firstStepConfirmButton = new ActionButton(message(GeneralKeys.Ui.PROCEED));
        firstStepConfirmButton.addClickHandler(event -> proceedToSecondStep());
        firstStepActions.addRight(firstStepConfirmButton);
        add(firstStepActions);
    }

    private void initializeOrderForm() {
        orderForm = new OrderForm(data);
        add(orderForm);
    }

    private void initializeProductsSection() {
        productsSection = new OrderProductsSection(data);
        add(productsSection);
    }

    private void initializeRemarks() {
        remarksSection = new RemarksSection(order);
        remarksSection.showFieldForEdit();
        add(remarksSection);
    }

    private void proceedToSecondStep() {
        // The seller id is read before validation, so a missing seller fails here first.
        UserLocatorVO seller = new UserLocatorVO(order.getSeller().getId());
        // If this throws, the stock check below is never sent and the page stays on step one.
        validateProceed();
        orderService.checkCartStock(seller, order.getCurrency(), new RpcCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                try {
                    // Rethrowing the caught exception lets the catch clauses sort it by type. Out
                    // of stock sends the user back to the cart, and any other failure goes to the
                    // callback's default handling.
                    throw caught;
                } catch (OutOfStockException e) {
                    Notification.error(message(MarketplaceKeys.WebshopOrders.ERROR_ITEMS_NO_LONGER_AVAILABLE));
                    Navigation.backOrGo(OrdersPageAnchor.CART);
                } catch (Throwable e) {
                    RpcCallback.super.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(Void result) {
                // The total is recalculated because prices may depend on the delivery method
                // chosen in step one.
                updateConfirmationTotal();
                firstStepActions.setVisible(false);
                deliveryInformationSection.getDeliveryInformationForm().setReadOnly(true);
                remarksSection.showNoticeOrLabel();
                confirmationSection.setVisible(true);
                // Clears a password typed during an earlier visit to the confirmation step, so
                // each confirmation needs it to be entered again.
                confirmationForm.clearPassword();
                deliveryInformationSection.getDeliveryInformationForm().clearValidationResult();
                Notification.hide();
                UIHelper.ensureVisible(confirmButton);
            }
        });
    }

    private void updateConfirmationTotal() {
        // The confirmation amount always mirrors the products table's cart total rather than a
        // value of its own.
        confirmationForm.setTotalAmount(productsSection.getProductsTable().getCartTotal());
    }

    private void validateProceed() {
        // Collects one error for each required delivery field whose value is blank, naming the
        // field's label, then reports them all together rather than stopping at the first.
        ValidationException validationException = new ValidationException();
        deliveryInformationSection.getDeliveryInformationForm().getFields().stream().
                filter(f -> f.isRequired() && StringHelper.isBlank(f.getValue())).
                forEach(f -> validationException.getValidation().addPropertyError(f.getName(), message(GeneralKeys.Errors.REQUIRED, f.getLabel())));
        validationException.getValidation().throwIfHasErrors();
    }
}
