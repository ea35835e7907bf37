package org.alnovel.client.app.banking.vouchers;

import static org.alnovel.model.access.Permission.MY_VOUCHERS_BUY;
import static org.alnovel.model.access.Permission.MY_VOUCHERS_REDEEM;
import static org.alnovel.model.access.Permission.MY_VOUCHERS_VIEW_BOUGHT;
import static org.alnovel.model.access.Permission.MY_VOUCHERS_VIEW_REDEEMED;
import static org.alnovel.model.access.Permission.USER_VOUCHERS_BUY;
import static org.alnovel.model.access.Permission.USER_VOUCHERS_REDEEM;
import static org.alnovel.model.access.Permission.USER_VOUCHERS_VIEW_BOUGHT;
import static org.alnovel.model.access.Permission.USER_VOUCHERS_VIEW_REDEEMED;
import static org.alnovel.model.access.Permission.VOUCHERS_GENERATE;
import static org.alnovel.model.access.Permission.VOUCHERS_VIEW;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * @see VouchersPageInstantiator
 */
public enum VouchersPageAnchor implements PageAnchor<BankingSubmodule> {

    /**
     * Search for vouchers
     */
    SEARCH(VOUCHERS_VIEW),
    /**
     * Search for vouchers bought by a specific buyer
     */
    USER_BOUGHT(USER_VOUCHERS_VIEW_BOUGHT),
    /**
     * Search for vouchers bought by me
     */
    MY_BOUGHT(MY_VOUCHERS_VIEW_BOUGHT),
    /**
     * Search for vouchers redeemed by a specific redeemer
     */
    USER_REDEEMED(USER_VOUCHERS_VIEW_REDEEMED),
    /**
     * Search for vouchers redeemed by me
     */
    MY_REDEEMED(MY_VOUCHERS_VIEW_REDEEMED),
    /**
     * Redeem a voucher myself
     */
    MY_REDEEM(MY_VOUCHERS_REDEEM),
    /**
     * Select a voucher type to generate vouchers
     */
    TYPE_FOR_GENERATE(VOUCHERS_GENERATE),
    /**
     * Generate vouchers for a given type
     */
    GENERATE(VOUCHERS_GENERATE),
    /**
     * View details about a specific voucher
     */
    DETAILS(VOUCHERS_VIEW, MY_VOUCHERS_VIEW_REDEEMED, MY_VOUCHERS_VIEW_BOUGHT, USER_VOUCHERS_VIEW_REDEEMED, USER_VOUCHERS_VIEW_BOUGHT),
    /**
     * Select a voucher type to buy vouchers for the current user
     */
    MY_TYPE_BUY(MY_VOUCHERS_BUY),
    /**
     * Buy vouchers of a given type for the current user
     */
    MY_BUY(MY_VOUCHERS_BUY),
    /**
     * Select a voucher type to buy vouchers for an user
     */
    USER_TYPE_BUY(USER_VOUCHERS_BUY),
    /**
     * Buy vouchers for a given type and buyer
     */
    USER_BUY(USER_VOUCHERS_BUY),
    /**
     * Redeem a voucher
     */
    USER_REDEEM(USER_VOUCHERS_REDEEM);

    /**
     * Security elements that grant access to the page. DETAILS lists several, so any one of the
     * view permissions opens it.
     */
    private SecurityElement[] security;

    private VouchersPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    /**
     * Chooses which menu entry is highlighted for each page. Pages about another user highlight
     * the user profile menu. Action pages highlight the selection page they came from.
     */
    @Override
    public PageAnchor<?> menuPageAnchor() {
        switch (this) {
            case SEARCH:
            case MY_BOUGHT:
            case MY_REDEEMED:
            case MY_REDEEM:
                return this;
            case USER_BOUGHT:
            case USER_REDEEMED:
            case USER_TYPE_BUY:
            case USER_BUY:
            case USER_REDEEM:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            // The details page can be reached from several searches, so no single menu entry is
            // highlighted.
            case DETAILS:
                return null;
            case TYPE_FOR_GENERATE:
            case GENERATE:
                return TYPE_FOR_GENERATE;
            case MY_BUY:
            case MY_TYPE_BUY:
                return MY_TYPE_BUY;
            // Every constant is listed above. A new constant must be added here, or this throws.
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        return BankingSubmodule.VOUCHERS;
    }

}
