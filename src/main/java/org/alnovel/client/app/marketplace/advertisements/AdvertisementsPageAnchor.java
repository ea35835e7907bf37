/*
 * Lists the advertisement pages of the marketplace module and the security elements required for
 * each. menuPageAnchor maps each page to the anchor whose menu entry it falls under. List and
 * owner pages map to themselves, viewing pages map to SEARCH, and detail pages map to their
 * owner's list. Pages about another user's ads defer to the user profile anchor. All anchors
 * report the ADVERTISEMENTS submodule.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.marketplace.ViewAdsSecurityElement;
import org.alnovel.client.app.marketplace.ViewBrokeredMemberAdsSecurityElement;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public enum AdvertisementsPageAnchor implements PageAnchor<MarketplaceSubmodule> {
    SEARCH(ViewAdsSecurityElement.INSTANCE),
    BROKER_SEARCH(ViewBrokeredMemberAdsSecurityElement.INSTANCE),
    VIEW(ViewAdsSecurityElement.INSTANCE, Permission.USER_PENDING_ADS_VIEW,
            Permission.USER_PENDING_WEB_SHOP_VIEW, Permission.MY_WEB_SHOP_ENABLE, Permission.MY_ADS_ENABLE),
    AD_DETAILS(LoggedInSecurityElement.INSTANCE),
    WEB_SHOP_DETAILS(LoggedInSecurityElement.INSTANCE),
    MY_ADS(Permission.MY_ADS_ENABLE),
    USER_ADS(Permission.USER_ADS_VIEW),
    UNANSWERED_ADS_QUESTIONS(Permission.MY_AD_QUESTIONS_ENABLE),
    MY_WEB_SHOP(Permission.MY_WEB_SHOP_ENABLE),
    USER_WEB_SHOP(Permission.USER_WEB_SHOP_VIEW),
    UNANSWERED_WEB_SHOP_QUESTIONS(Permission.MY_WEB_SHOP_MANAGE),
    AD_QUESTION_VIEW(LoggedInSecurityElement.INSTANCE, ViewAdsSecurityElement.INSTANCE),
    PENDING_SEARCH(Permission.USER_PENDING_ADS_VIEW, Permission.USER_PENDING_WEB_SHOP_VIEW),
    BROKER_PENDING_ADS_SEARCH(Permission.USER_PENDING_ADS_VIEW, Permission.USER_PENDING_WEB_SHOP_VIEW);

    /**
     * Holds the varargs array as given; security() returns this same array.
     */
    private SecurityElement[] security;

    private AdvertisementsPageAnchor(SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every constant has a case here, so the exception below is reached only if a constant is
        // added without one.
        switch (this) {
            case SEARCH:
            case VIEW:
            case AD_QUESTION_VIEW:
                return SEARCH;
            case BROKER_SEARCH:
            case MY_ADS:
            case UNANSWERED_ADS_QUESTIONS:
            case MY_WEB_SHOP:
            case UNANSWERED_WEB_SHOP_QUESTIONS:
            case PENDING_SEARCH:
            case BROKER_PENDING_ADS_SEARCH:
                return this;
            case AD_DETAILS:
                // Editing details maps back to the owning list, for example WEB_SHOP_DETAILS to
                // MY_WEB_SHOP.
                return MY_ADS;
            case WEB_SHOP_DETAILS:
                return MY_WEB_SHOP;
            case USER_ADS:
            case USER_WEB_SHOP:
                // Another user's ads or shop sit under whatever menu entry the user profile anchor
                // reports.
                return UsersPageAnchor.PROFILE.menuPageAnchor();
        }
        throw new IllegalStateException("Unhandled page token");
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public MarketplaceSubmodule submodule() {
        return MarketplaceSubmodule.ADVERTISEMENTS;
    }

}
