/*
 * Maps marketplace purchase failures to a ShoppingCartError. Out-of-stock failures carry the
 * affected ad, and seller restrictions carry the seller. The checkout handler calls isHandled
 * before nesting this error inside its own.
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

/**
 * Error handler for {@link ShoppingCartError}
 */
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
     * Accepts exactly the two types fill maps to specific codes, so callers can tell beforehand
     * whether a throwable would come out as UNEXPECTED.
     */
    public boolean isHandled(final Throwable th) {
        return th instanceof OutOfStockException || th instanceof CannotBuyException;
    }

    @Override
    protected void fill(final ShoppingCartError error, final Throwable th) {
        if (th instanceof OutOfStockException) {
            error.setCode(ShoppingCartErrorCode.NOT_ENOUGH_STOCK);
            // The out-of-stock item is converted to a webshop ad so the client can see which
            // product lacked stock.
            error.setAd(marketplaceApiHelper.toWebshopAd(((OutOfStockException) th).getItem()));
        } else if (th instanceof CannotBuyException) {
            error.setCode(ShoppingCartErrorCode.CAN_NOT_BUY_FROM_SELLER);
            // The seller the buyer may not buy from is returned as a REST user.
            error.setSeller(userApiHelper.toUser(((CannotBuyException) th).getSeller()));
        } else {
            error.setCode(ShoppingCartErrorCode.UNEXPECTED);
        }
    }
}
