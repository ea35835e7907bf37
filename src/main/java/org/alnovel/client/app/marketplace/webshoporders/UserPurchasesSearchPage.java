/*
 * Lists webshop orders where a user is the buyer, reusing the shared order search page and only
 * setting the buyer and the heading. The page acts on the logged user when opened through the
 * MY_PURCHASES anchor. Otherwise it acts on the user given by the required userId parameter.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopOrders;
import org.alnovel.model.marketplace.webshoporders.OrderQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;

/**
 * Display a list of available webshop purchases by a user.
 * 
 */
public class UserPurchasesSearchPage extends AbstractUserOrdersSearchPage {

    @Override
    protected void initializeComponents() {
        initialize();
    }

    @Override
    protected void initializeHeading() {
        MessageKey key = isMine() ? WebshopOrders.MY_PURCHASES : WebshopOrders.USER_PURCHASES;
        setHeading(message(key));
    }

    @Override
    protected OrderQuery initQuery() {
        OrderQuery query = super.initQuery();
        // The userId parameter is read only for another user's purchases, and there it is
        // required.
        UserVO buyer = isMine() ? LoggedUser.getUser() : new UserVO(parameters.getRequiredLong("userId"));
        query.setBuyer(buyer);
        return query;
    }

    @Override
    protected boolean isMine() {
        if (getPageAnchor() == OrdersPageAnchor.MY_PURCHASES) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSales() {
        return false;
    }

}
