/*
 * Creates pages for the advertisement anchors through a single shared instance; the private
 * constructor ties it to the ADVERTISEMENTS submodule and the AdvertisementsPageAnchor type.
 * doInstantiate returns a new page on each call and maps several anchors to one page class. For
 * example, all four search anchors get an AdvertisementsSearchPage.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.marketplace.MarketplaceSubmodule;

public class AdvertisementsPageInstantiator extends BasePageInstantiator<AdvertisementsPageAnchor> {
    private static final AdvertisementsPageInstantiator INSTANCE = new AdvertisementsPageInstantiator();

    public static AdvertisementsPageInstantiator instance() {
        return INSTANCE;
    }

    private AdvertisementsPageInstantiator() {
        super(MarketplaceSubmodule.ADVERTISEMENTS, AdvertisementsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AdvertisementsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
            case BROKER_SEARCH:
            case PENDING_SEARCH:
            case BROKER_PENDING_ADS_SEARCH:
                return new AdvertisementsSearchPage();
            case VIEW:
            case AD_QUESTION_VIEW:
                return new ViewAdvertisementPage();
            case AD_DETAILS:
            case WEB_SHOP_DETAILS:
                return new AdDetailsPage();
            case MY_ADS:
            case USER_ADS:
            case MY_WEB_SHOP:
            case USER_WEB_SHOP:
                return new UserAdsSearchPage();
            case UNANSWERED_ADS_QUESTIONS:
            case UNANSWERED_WEB_SHOP_QUESTIONS:
                return new UnansweredQuestionsListPage();
        }
        // Reached only for an anchor without a case above. Every current constant has one, so a
        // new constant must be added here or it yields null.
        return null;
    }

}
