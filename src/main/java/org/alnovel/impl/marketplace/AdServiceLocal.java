package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.services.marketplace.AdService;

/**
 * Server-side ad service adding CRUD over BasicAd, with BasicAdDTO, AdDetailsData and AdDataParams
 * as the DTO, data and params types.
 */
public interface AdServiceLocal extends AdService, CRUDServiceLocal<BasicAd, BasicAdDTO, AdDetailsData, AdDataParams> {
    final static String ATTR_USER = "user";
    final static String ATTR_AD_TYPE = "adType";

    /**
     * When this is false, BasicAdDTOConverter clears the authorization notes from the DTO it
     * builds.
     */
    boolean canViewAuthorizationNotes(BasicAd ad);

    /** Return categories set for category Id */
    Set<AdCategoryVO> getCategories(final Long categoryId);

    void removeAll(User owner);

    /**
     * Returns whether the current authenticated user can view the pending ads from the specified owner
     */
    boolean canViewPendings(AdType adType, User owner, boolean currentPendingAds);

    /**
     * Adjusts the statuses of an ads query to the ones the logged user can see: only active ads, unless the ads are
     * the user's own or of a managed user, in which case the pending ones also need permission
     */
    void checkStatus(boolean guest, boolean ownAds, BasicAdQuery params, User owner);

    List<SitemapItemVO> listForSitemap();

    /**
     * Returns whether the current authenticated user can view the advertisement owner's addresses
     */
    boolean canViewAddresses(User owner);

    /**
     * When this is false, BasicAdDTOConverter drops the addresses from the DTO it builds.
     */
    boolean adRequiresAuthorization(BasicAd ad);

    int disableInCurrencies(User owner, Collection<Currency> currencies);

    /**
     * Returns the advertisement for the given owner and number
     */
    AdWebShop findByOwnerAndNumber(User owner, String productNumber);

    /**
     * The overloads check access by ad type and owner, or by an existing ad.
     */
    boolean hasManageAccess(AdType adType, User owner);

    boolean hasManageAccess(BasicAd ad);

    /**
     * Returns the number of advertisements by a given owner
     */
    Integer getAdvertisementsCount(User owner, AdType adType);

    /** Return true if the date doesn`t fit between groups date period */
    boolean hasManageAccess(Date inputDate, AdStatus newStatus, AdStatus currentStatus, AdType adType, User owner);

}
