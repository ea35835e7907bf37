/*
 * Stores users' saved ad interests, which are search criteria, through the generic CRUD flow, and
 * matches a newly offered ad against all of them. generateNotification gets matching users from
 * one correlated query in resolveMembersToNotify. It streams them in batches and notifies only
 * those who can access the seller's group. New interests are owned by the logged user, search
 * returns only that user's interests, and validation requires a category, user or keywords plus
 * positive price bounds when a range is given.
 */
package org.alnovel.impl.marketplace;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdInterest;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmountRange;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.AdInterestQuery;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdInterestServiceImpl extends CRUDServiceImpl<AdInterest, QAdInterest, AdInterestDTO, AdInterestData, Void>
        implements AdInterestServiceLocal {

    /**
     * At least one of category, user or keywords must be set; an interest with only an ad type or
     * price range fails, and null means valid.
     */
    private final class AdInterestValidation implements GeneralValidation {
        @Override
        public ValidationError validate(final Object object) {
            AdInterestDTO interest = (AdInterestDTO) object;
            if (interest.getCategory() == null
                    && interest.getUser() == null
                    && interest.getKeywords() == null) {
                return new ValidationError(MarketplaceKeys.Interests.ERROR_MISSING_DATA);
            }
            return null;
        }
    }

    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private AdCategoryServiceLocal adCategoryService;
    @Autowired
    protected ProductServiceLocal productService;

    public AdInterestServiceImpl() {
        super(AdInterest.class, QAdInterest.adInterest, AdInterestDTO.class);
    }

    @Override
    public void generateNotification(final BasicAd ad) {

        CloseableIterator<User> users = resolveMembersToNotify(ad);

        processBatch(users, user -> {
            // The query does not check group visibility, so users it matched who cannot access the
            // seller's group are skipped here without notice.
            if (groupsHandler.getAccessibleGroups(user).contains(ad.getOwner().getGroup())) {
                notificationHandler.user(user)
                        .marketplaceBuyer()
                        .adInterestNotification(ad,
                                ad.getName());
            }
        });
    }

    @Override
    public AdInterest newEntity(final Void type) {
        AdInterest interest = new AdInterest();
        interest.setOwner(getLoggedUser());

        // The ad type is preset only when the user may view exactly one of ads or web shop; with
        // both or neither it stays null, which the matcher treats as any type.
        if (hasPermission(Permission.USER_ADS_VIEW) && !hasPermission(Permission.USER_WEB_SHOP_VIEW)) {
            interest.setAdType(AdType.ADVERTISEMENT);
        } else if (!hasPermission(Permission.USER_ADS_VIEW) && hasPermission(Permission.USER_WEB_SHOP_VIEW)) {
            interest.setAdType(AdType.WEB_SHOP);
        }

        return interest;
    }

    @Override
    public void removeAll(final User user) {
        // Deletes both the interests the user owns and other users' interests that name this user
        // as seller.
        delete($).where($.user().eq(user).or($.owner().eq(user))).execute();
    }

    @Override
    public Page<AdInterestVO> search(final AdInterestQuery params) {
        User loggedUser = getLoggedUser();
        // Without a logged user, such as a guest, the result is an empty page rather than an
        // error.
        if (loggedUser == null) {
            return PageImpl.empty();
        }
        DBQuery<?> query = from();
        Long id = loggedUser.getId();
        query.where($.owner().id.eq(id));
        return query.page(AdInterestVO.class, params, $);
    }

    @Override
    public AdInterest toEntity(final AdInterestDTO dto) {
        AdInterest entity = super.toEntity(dto);

        // The owner is assigned only to new entities, so editing an existing interest keeps its
        // original owner.
        if (entity.isTransient()) {
            entity.setOwner(getLoggedUser());
        }

        return entity;
    }

    @Override
    protected AdInterestData getData(final AdInterest adInterest) {
        AdInterestData data = new AdInterestData();

        data.setDto(toDTO(adInterest));
        data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(getLoggedUser())));
        AdCategoryQuery categoryQuery = new AdCategoryQuery();
        categoryQuery.setUnlimited();
        data.setCategories(adCategoryService.search(categoryQuery).getPageItems());
        // The ad type can be chosen only when both view permissions are held, matching the case
        // where newEntity leaves the type unset.
        data.setSelectAdType(hasPermission(Permission.USER_ADS_VIEW) && hasPermission(Permission.USER_WEB_SHOP_VIEW));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.owner().network());
    }

    @Override
    protected Validator resolveValidator(final AdInterestDTO dto) {
        Validator validator = new Validator();

        final CurrencyAmountRangeDTO priceRange = dto.getPriceRange();
        // The range is checked only when present; either bound may be left empty, but any bound
        // given must be greater than zero.
        if (priceRange != null) {
            CurrencyAmountRange range = conversionHandler.convert(CurrencyAmountRange.class, priceRange);

            Property priceRangeProp = validator.property(AdInterestDTO.PRICE_RANGE, MarketplaceKeys.Interests.PRICE_RANGE);
            priceRangeProp.range(RangeOptionalType.BOTH_OPTIONAL);
            priceRangeProp.nested(CurrencyAmountRangeDTO.MIN, GeneralKeys.Ui.RANGE_MIN).positiveNonZero(range);
            priceRangeProp.nested(CurrencyAmountRangeDTO.MAX, GeneralKeys.Ui.RANGE_MAX).positiveNonZero(range);
        }

        validator.general(new AdInterestValidation());

        return validator;
    }

    /**
     * Returns every user other than the seller who owns at least one interest in which each
     * criterion is either unset or satisfied by the given ad.
     */
    private CloseableIterator<User> resolveMembersToNotify(final BasicAd ad) {
        QUser qUser = QUser.user;
        QBasicAd qBasicAd = QBasicAd.basicAd;
        // A separately named alias lets the category subquery test the outer interest $ without
        // clashing with it.
        QAdInterest qAdInterest = new QAdInterest("categoryInterest");

        DBQuery<?> categoriesSubQuery = subQuery(qAdInterest)
                .where(qAdInterest.eq($)
                        .and(qAdInterest.category().isNotNull().and(
                                qAdInterest.category().in(qBasicAd.categories))));

        DBQuery<?> matchSubQuery = subQuery($).where(

                $.owner().eq(qUser),
                $.category().isNull().or(categoriesSubQuery.exists()),
                $.user().isNull().or($.user().eq(qBasicAd.owner())),
                $.adType.isNull().or(qBasicAd.discriminator.eq($.adType)),

                $.priceRange().min.isNull().or(qBasicAd.priceAmount.isNull()).or($.priceRange().min.loe(qBasicAd.priceAmount)),
                $.priceRange().max.isNull().or(qBasicAd.priceAmount.isNull()).or($.priceRange().max.goe(qBasicAd.priceAmount)),
                ad.getPrice() == null ? $.priceRange().currency().isNull() : $.priceRange().currency().isNull().or(
                        $.priceRange().currency().eq(qBasicAd.priceCurrency())),

                $.keyword0.isNull().or($.keyword0.isNotNull()
                        .and(qBasicAd.name.containsIgnoreCase($.keyword0).or(qBasicAd.description.containsIgnoreCase($.keyword0)))
                        .or($.keyword1.isNotNull().and(
                                qBasicAd.name.containsIgnoreCase($.keyword1).or(qBasicAd.description.containsIgnoreCase($.keyword1))))
                        .or($.keyword2.isNotNull().and(
                                qBasicAd.name.containsIgnoreCase($.keyword2).or(qBasicAd.description.containsIgnoreCase($.keyword2))))
                        .or($.keyword3.isNotNull().and(
                                qBasicAd.name.containsIgnoreCase($.keyword3).or(qBasicAd.description.containsIgnoreCase($.keyword3))))
                        .or($.keyword4.isNotNull().and(
                                qBasicAd.name.containsIgnoreCase($.keyword4).or(qBasicAd.description.containsIgnoreCase($.keyword4)))))

        );

        // The ad is paired with every user, the seller excluded, and results are iterated rather
        // than loaded as one list.
        return from(qBasicAd, qUser).
                where(qBasicAd.eq(ad), qBasicAd.owner().ne(qUser),
                        matchSubQuery.exists()).iterate(qUser);

    }
}
