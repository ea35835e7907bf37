/*
 * Builds the shopping cart page from the server's cart: either an empty-cart message with a link
 * to the advertisement search, or a continue-shopping button followed by one ShoppingCartComponent
 * per order. The first load goes through adjustAndGetMyCart. The reloadPage runnable handed to
 * each component re-fetches with getMyCart through the same callback, so every reload clears and
 * redraws the page. After drawing, showMessages gathers availability, stock, quantity-adjustment
 * and low-balance notices into a single warning.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderProductDTO;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartDTO;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Shopping cart page.
 * 
 */
public class ShoppingCartListPage extends Page {

    /**
     * Placeholder passed into the translated empty-cart message; it marks where the link is
     * inserted.
     */
    private static final String SEPARATOR = "#";

    private OrderRpcService orderService = OrderRpcService.get();

    private Runnable reloadPage;

    @Override
    public void onActivate() {
        initializeComponents();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(MarketplaceSubmodule.ADVERTISEMENTS, MarketplaceSubmodule.WEBSHOP_ORDERS, BankingSubmodule.TRANSFERS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        // Shared by the first load and every reload; it clears the page before drawing so redraws
        // do not stack up.
        RpcCallback<ShoppingCartDTO> callback = cart -> {
            clear();

            if (cart == null || CollectionHelper.isEmpty(cart.getOrders())) {
                createEmptyCart();
            } else {
                createOrders(cart);

                // When a warning was shown, the cart is adjusted once more on the server. That
                // result is discarded, so the page keeps showing the cart the notices were built
                // from.
                if (showMessages(cart)) {
                    orderService.adjustAndGetMyCart(data -> {
                        // Do nothing just update what has been displayed so far
                    });
                }

            }
        };
        orderService.adjustAndGetMyCart(callback);

        // Assigned after the first request is issued; createOrders reads this field when the
        // callback runs and passes it to each component.
        reloadPage = new Runnable() {
            @Override
            public void run() {
                orderService.getMyCart(callback);
            }
        };
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(WebshopOrders.SHOPPING_CART));
    }

    private void createEmptyCart() {
        FlowPanel panel = new FlowPanel();
        String mainMessage = message(WebshopOrders.EMPTY_CART, SEPARATOR);
        String linkMessage = message(WebshopOrders.EMPTY_CART_LINK);
        HyperlinkPanel link = new HyperlinkPanel(linkMessage);
        link.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                Navigation.go(AdvertisementsPageAnchor.SEARCH);
            }
        });
        // Limit -1 keeps a trailing empty part, so a message containing the separator always
        // yields at least two entries; for example "Empty, see #" splits into "Empty, see " and
        // "". The text must contain the separator, because index 1 is read unconditionally.
        String[] splitMessage = mainMessage.split(SEPARATOR, -1);
        InlineLabel firstPart = new InlineLabel(splitMessage[0]);
        InlineLabel lastPart = new InlineLabel(splitMessage[1]);

        // A separator at either end means that side has no text, so only the link and the other
        // part are added; otherwise the link sits between both parts.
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

    private void createOrders(final ShoppingCartDTO cart) {
        ActionButton button = new ActionButton(message(WebshopOrders.CONTINUE_SHOPPING));
        button.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(final ClickEvent event) {
                Navigation.backOrGo(AdvertisementsPageAnchor.SEARCH);
            }
        });
        add(button);

        // Counts product lines across all orders, not their quantities, and pushes the total to
        // the layout's cart counter.
        int totalProducts = 0;
        for (OrderDTO order : cart.getOrders()) {
            totalProducts += CollectionHelper.size(order.getProducts());

            ShoppingCartComponent widget = new ShoppingCartComponent(order, reloadPage);
            add(widget);
        }
        Alnovel.getLayout().updateShoppingCart(totalProducts);
    }

    /**
     * Returns true only when a warning was shown; a false result also hides any earlier
     * notification.
     */
    private boolean showMessages(final ShoppingCartDTO cart) {
        List<OrderDTO> orders = cart.getOrders();
        String message = "";

        if (orders != null && orders.size() > 0) {
            // EnumSet keeps each adjustment kind once, so its message appears once however many
            // items share it, in the enum's declaration order.
            Set<QuantityAdjustment> quantityAdjustments = EnumSet.noneOf(QuantityAdjustment.class);
            boolean hasItemsOutOfStock = false;
            boolean hasItemsNoAvailable = false;
            for (OrderDTO order : orders) {
                for (OrderProductDTO item : order.getProducts()) {
                    // Each item falls into exactly one case, checked in order. An inactive product
                    // counts as no longer available even if it is also out of stock, and
                    // adjustments are collected only for active, in-stock items.
                    if (!item.getProduct().getStatus().isActive()) {
                        hasItemsNoAvailable = true;
                    } else if (!item.getProduct().isInStock()) {
                        hasItemsOutOfStock = true;
                    } else {
                        if (item.getQuantityAdjustment() != null) {
                            quantityAdjustments.add(item.getQuantityAdjustment());
                        }
                    }
                }
            }

            if (hasItemsNoAvailable) {
                message += Translation.message(WebshopOrders.ERROR_NOTICE_ITEMS_NO_LONGER_AVAILABLE);
            }
            if (hasItemsOutOfStock) {
                message += Translation.message(WebshopOrders.ERROR_NOTICE_ITEMS_OUT_OF_STOCK);
            }
            for (QuantityAdjustment quantityAdjustment : quantityAdjustments) {
                message += Translation.message(quantityAdjustment.getMessageKey());
            }
        }

        // Low-balance notices are added once per currency and do not depend on the orders list.
        if (CollectionHelper.isNotEmpty(cart.getLowBalanceCurrencies())) {
            for (CurrencyVO currency : cart.getLowBalanceCurrencies()) {
                message += Translation.message(WebshopOrders.ERROR_NOTICE_LOW_BALANCE, currency);
            }
        }

        // The general notice heads the text only when at least one specific notice was collected.
        if (StringHelper.isNotBlank(message)) {
            message = Translation.message(WebshopOrders.ARTICLES_NOTICE) + message;
        }

        if (StringHelper.isBlank(message)) {
            Notification.hide();
            return false;
        } else {
            Notification.warning(message);
            return true;
        }
    }

}
