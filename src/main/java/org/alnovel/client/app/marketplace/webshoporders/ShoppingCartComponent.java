/*
 * Renders one seller's cart order as a light page section, with a heading naming the seller and,
 * when set, the currency. Below it are a products table and an action row. Quantity edits and
 * removals in the table go straight to the order RPC service. initContainer must run first because
 * it creates the section the header and table are placed in, and the action panel is appended
 * after the section. Every server change ends in a reload that refreshes the layout's cart counter
 * and then runs reloadPage, so the owning page redraws the whole cart.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.math.BigDecimal;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.BigDecimalHelper;

/**
 * Composite with a table of products on a cart.
 */
public class ShoppingCartComponent extends Composite {

    private OrderRpcService shoppingCartService = OrderRpcService.get();

    /**
     * Currency of this order; it may be null, in which case the heading leaves it out and checkout
     * sends no currencyId.
     */
    private CurrencyVO currency;

    private OrderDTO order;

    /**
     * Supplied by the owning page; it is run after every successful or out-of-stock cart change to
     * redraw the cart.
     */
    private Runnable reloadPage;

    private UserVO seller;

    private OrderProductsTable productsTable;

    private PageSection section;

    private VerticalPanel container;

    public ShoppingCartComponent(final OrderDTO order, final Runnable reloadPage) {
        this.order = order;
        this.reloadPage = reloadPage;
        seller = order.getSeller();
        currency = order.getCurrency();

        init();
    }

    private void init() {
        initContainer();
        initStoreHeader();
        initProducts();
        initActions();
    }

    private void initActions() {
        ActionPanel actionPanel = new ActionPanel();
        actionPanel.addStyleDependentName("light");

        ActionButton removeStore = new ActionButton(Translation.message(WebshopOrders.REMOVE_CART));
        // Removal happens only after the user confirms. The service receives the seller and
        // currency identifying this cart and returns the new item count, which reload uses for the
        // cart counter.
        NotificationCallback confirmCallback = new NotificationCallback() {
            @Override
            public void onSuccess(final Void result) {
                UserLocatorVO sellerLocator = new UserLocatorVO(seller.getId());

                shoppingCartService.removeCart(sellerLocator, currency, count -> {
                    reload(count);
                    Notification.warning(Translation.message(WebshopOrders.STORE_REMOVED));
                });
            }
        };
        removeStore.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, confirmCallback);
            }
        });

        ActionButton productsFromSeller = new ActionButton(Translation.message(WebshopOrders.SEE_ALL_PRODUCTS_FROM_SELLER));
        productsFromSeller.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                Parameters params = new Parameters();
                params.add("sellerId", seller.getId());
                params.add("filterAndSearch", true);
                Navigation.push(AdvertisementsPageAnchor.SEARCH, params);
            }
        });

        ActionButton checkoutButton = new ActionButton(Translation.message(WebshopOrders.PROCEED_CHECKOUT));
        checkoutButton.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                Parameters params = new Parameters();
                params.add("sellerId", seller.getId());
                // Currency is optional here; without it only sellerId reaches the checkout page.
                if (currency != null) {
                    params.add("currencyId", currency.getId());
                }
                Navigation.push(OrdersPageAnchor.CHECKOUT, params);
            }
        });
        // Checkout sits on the right, while removal and browsing go on the left in the order they
        // are added.
        actionPanel.addRight(checkoutButton);

        actionPanel.addLeft(removeStore);
        actionPanel.addLeft(productsFromSeller);

        container.add(actionPanel);
    }

    private void initContainer() {
        container = new VerticalPanel();
        container.addStyleName("full");
        section = new PageSection(true);
        section.setLight();
        container.add(section);
        initWidget(container);
    }

    private void initProducts() {
        productsTable = new OrderProductsTable(order, true, false, true, false);
        productsTable.setQuantityChangeListener(item -> {
            // A cleared quantity is sent as zero rather than null.
            BigDecimal quantity = BigDecimalHelper.zeroWhenNull(item.getQuantity());

            // An item that is not yet persisted is linked to this order by id before the change is
            // sent.
            if (item.isTransient()) {
                item.setOrder(new OrderVO(order.getId()));
            }

            shoppingCartService.modifyQuantityOnCart(item.getProduct(), quantity, RpcCallback.callback(count -> reload(count), caught -> {
                // Rethrowing the failure lets the catch clauses dispatch on its type. Out of stock
                // triggers a plain reload so the table shows the server's state; anything else
                // goes to the default failure handling.
                try {
                    throw caught;
                } catch (OutOfStockException e) {
                    reload();
                } catch (Throwable e) {
                    RpcCallback.defaultFailureAction(caught);
                }
            }));
        });
        productsTable.setRemoveListener(item -> shoppingCartService.removeCartItem(item.getProduct(), count -> {
            reload(count);
            Notification.warning(Translation.message(WebshopOrders.PRODUCT_REMOVED));
        }));
        section.add(productsTable);
    }

    private void initStoreHeader() {
        String leftText = Translation.message(WebshopOrders.CURRENT_SELLER, order.getSeller().getDisplay());
        section.setHeading(leftText);
        if (order.getCurrency() != null) {
            String rightText = Translation.message(WebshopOrders.CURRENT_CURRENCY, order.getCurrency().getName());
            section.setHeadingRight(rightText);
        }
    }

    /**
     * Used when no item count came back from the server, so UIHelper refreshes the cart counter
     * itself before the page reloads.
     */
    private void reload() {
        UIHelper.updateShoppingCart();
        reloadPage.run();
    }

    /**
     * Uses the count returned by the cart RPC to set the layout's cart counter without another
     * request, then reloads the page.
     */
    private void reload(final int totalItems) {
        Alnovel.getLayout().updateShoppingCart(totalItems);
        reloadPage.run();
    }

}
