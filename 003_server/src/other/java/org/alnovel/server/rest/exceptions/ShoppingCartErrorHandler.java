/*
 * Converts marketplace purchase exceptions into a ShoppingCartError. An out-of-stock exception
 * carries the item as a webshop ad, a cannot-buy exception carries the seller as a user, and other
 * exceptions get UNEXPECTED. isHandled lets the checkout handler ask, before building anything,
 * whether one of the two specific cases applies.
 */
package org.alnovel.server.rest.exceptions;

import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.server.rest.helpers.MarketplaceApiHelper;
import org.alnovel.server.rest.helpers.UsersApiHelper;
import org.alnovel.server.rest.model.ShoppingCartError;
import org.alnovel.server.rest.model.ShoppingCartErrorCode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ShoppingCartErrorHandler extends BaseErrorHandler<ShoppingCartError> {
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private UsersApiHelper userApiHelper;

    public ShoppingCartErrorHandler() {
        super(ShoppingCartError.class);
    }

    /**
     * Accepts the same two exception types that fill gives a specific code, so anything accepted
     * here never ends up as UNEXPECTED.
     */
    public boolean isHandled(final Throwable exception) {
        return exception instanceof OutOfStockException || exception instanceof CannotBuyException;
    }

    @Override
    protected void fill(final ShoppingCartError error, final Throwable exception) {
        if (exception instanceof OutOfStockException) {
            error.setCode(ShoppingCartErrorCode.NOT_ENOUGH_STOCK);
            // The stocked item is converted to a webshop ad so the client knows which product ran
            // short.
            error.setAd(marketplaceApiHelper.toWebshopAd(((OutOfStockException) exception).getItem()));
        } else if (exception instanceof CannotBuyException) {
            error.setCode(ShoppingCartErrorCode.CAN_NOT_BUY_FROM_SELLER);
            // The seller who cannot be bought from is converted to a REST user.
            error.setSeller(userApiHelper.toUser(((CannotBuyException) exception).getSeller()));
        } else {
            error.setCode(ShoppingCartErrorCode.UNEXPECTED);
        }
    }
}
