package org.alnovel.model.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.users.UserVO;

/**
 * Thrown when the logged user cannot buy from a seller. The message is already translated.
 */
public class CannotBuyException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private UserVO seller;

    /**
     * This constructor leaves the message unset, and seller stays null until setSeller is called.
     */
    public CannotBuyException() {
    }

    /**
     * The message is passed on as given, already translated. seller records the user the purchase
     * was refused from.
     */
    public CannotBuyException(final String message, final UserVO seller) {
        super(message, true);
        this.seller = seller;
    }

    public UserVO getSeller() {
        return seller;
    }

    public void setSeller(final UserVO seller) {
        this.seller = seller;
    }
}
