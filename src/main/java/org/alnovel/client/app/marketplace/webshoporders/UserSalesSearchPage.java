/*
 * Lists webshop orders where a user is the seller and, when the server allows it, offers a popup
 * to start a new sale. The automatic first search is off; instead, initializeComponents fetches
 * the seller's sales data once and renders its results. When new sales may be created, it also
 * adds the add-new button, the popup with cancel and proceed actions, and order removal.
 * Proceeding opens the order details page for the chosen buyer and currency.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.marketplace.webshoporders.UserSalesData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.MessageKey;

/**
 * Display a list of available webshop sales for a user.
 * 
 */
public class UserSalesSearchPage extends AbstractUserOrdersSearchPage {

    private UserSalesData data;
    private NewSalePopup newSalePopup;
    private UserLocatorVO seller;

    public UserSalesSearchPage() {
        // The first results come from getUserSalesData instead of a regular search, so the base
        // page must not search on its own.
        setInitialSearch(false);
    }

    @Override
    protected void initializeComponents() {
        initialize();
        // Uses the seller locator that initQuery stores, so the query must already be built when
        // this request goes out.
        orderService.getUserSalesData(seller, result -> {
            data = result;
            // Removal is enabled only together with the add-new action, when the server reports
            // that new sales may be created.
            if (data.isCanCreateNew()) {
                newSalePopup = new NewSalePopup(data.getCurrencies());
                newSalePopup.addAction(message(GeneralKeys.Ui.CANCEL), new Runnable() {
                    @Override
                    public void run() {
                        newSalePopup.setVisible(false);
                    }
                }, ActionPanel.Position.LEFT);
                newSalePopup.addAction(message(GeneralKeys.Ui.PROCEED), new Runnable() {
                    @Override
                    public void run() {
                        // The popup stays open when validation fails.
                        if (newSalePopup.validate()) {
                            newSale();
                        }
                    }
                }, ActionPanel.Position.RIGHT);
                ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.ADD_NEW));
                newButton.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        newSalePopup.setVisible(true);
                    }
                });
                getFilters().addAction(newButton, ActionPanel.Position.LEFT);
                newSalePopup.setAlignWidget(newButton);

                orderResults.initializeRemove((CRUDRpcService) orderService, afterRemoveCallback);
            }

            orderResults.render(data.getResults());
        });

    }

    @Override
    protected void initializeHeading() {
        MessageKey key = isMine() ? WebshopOrders.MY_SALES : WebshopOrders.USER_SALES;
        setHeading(message(key));
    }

    @Override
    protected OrderQuery initQuery() {
        OrderQuery query = super.initQuery();
        // The locator is kept in a field because initializeComponents reuses it for the sales data
        // request.
        seller = UsersHelper.getLocator(isMine() ? LoggedUser.getUserId() : parameters.getRequiredLong("userId"));
        query.setSeller(seller);
        return query;
    }

    @Override
    protected boolean isMine() {
        if (getPageAnchor() == OrdersPageAnchor.MY_SALES) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSales() {
        return true;
    }

    private void newSale() {
        UserVO buyer = newSalePopup.getBuyer();
        CurrencyVO currency = newSalePopup.getCurrency();

        Parameters params = new Parameters();
        // Buyer and currency ids come from the popup; the details page receives them as userId and
        // currencyId, with no order id.
        params.setLong("userId", EntityVO.getId(buyer));
        params.setLong("currencyId", EntityVO.getId(currency));

        Navigation.push(OrdersPageAnchor.DETAILS, params);
    }
}
