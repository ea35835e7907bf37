/*
 * Stores the delivery methods users offer for their webshop ads and controls how they are listed,
 * saved and disabled in bulk. Every query filters by owner, and the listings for use also require
 * enabled and not removedFromOwner, ordered by name. disableInCurrencies sets removedFromOwner,
 * and onBeforeSave then refuses to save such a method, so one flagged this way cannot be saved
 * again through this service. A missing user falls back to the logged user in the lookup and
 * creation paths.
 */
package org.alnovel.impl.marketplace;

import com.querydsl.core.types.Predicate;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.QAdDeliveryMethod;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdDeliveryMethodServiceImpl extends CRUDServiceImpl<AdDeliveryMethod, QAdDeliveryMethod, AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> implements AdDeliveryMethodServiceLocal {

    /**
     * Supplies the currencies offered when editing a method, limited to those the method's owner
     * can access.
     */
    @Autowired
    private CurrencyServiceLocal currencyService;

    public AdDeliveryMethodServiceImpl() {
        super(AdDeliveryMethod.class, QAdDeliveryMethod.adDeliveryMethod, AdDeliveryMethodDTO.class);
    }

    @Override
    public int disableInCurrencies(User user, Collection<Currency> currencies) {
        // An empty collection returns 0 before any query runs.
        if (CollectionHelper.isEmpty(currencies)) {
            return 0;
        }

        // Loads the user's methods priced in one of the given currencies; methods without a
        // currency are never touched.
        List<AdDeliveryMethod> adDeliveryMethods = listInCurrencies(user, currencies);
        adDeliveryMethods.forEach(dm -> {
            dm.setEnabled(false);
            dm.setRemovedFromOwner(true);
        });
        // Counts every method found, including ones that were already disabled.
        return adDeliveryMethods.size();
    }

    @Override
    public List<AdDeliveryMethodVO> list(UserLocatorVO locator) {
        // A locator that converts to null falls back to the logged user inside list(User).
        List<AdDeliveryMethod> deliveryMethods = list(conversionHandler.convert(User.class, locator));
        return conversionHandler.convertList(AdDeliveryMethodVO.class, deliveryMethods);
    }

    @Override
    public List<AdDeliveryMethod> listAllowed(User user) {
        if (user == null) {
            user = getLoggedUser();
        }
        // Only enabled methods that are not removed from the owner count as allowed.
        return ((DBQuery) ((DBQuery) from()
                .where($.owner().eq(user).and($.enabled.isTrue()).and($.removedFromOwner.eq(false))))
                .orderBy($.name.asc()))
                .list($);
    }

    @Override
    public List<AdDeliveryMethodVO> listMineByCurrency(Long currencyId) {
        User loggedUser = getLoggedUser();
        // Without a logged user there is no owner to match, so an empty list is returned and no
        // query runs.
        if (loggedUser == null) {
            return Collections.emptyList();
        }

        // The currency test is ORed with the charge type, so negotiated methods pass whatever
        // their currency; the other conditions are all required. Example: with currencyId 5, a
        // FIXED method in currency 5 and a NEGOTIATED method in any currency both match, but a
        // FIXED method in currency 7 does not.
        return ((DBQuery) ((DBQuery) from()
                .where(new Predicate[] { $.enabled.isTrue(),
                       $.owner().eq(loggedUser),
                       $.currency().id.eq(currencyId).or($.chargeType.eq(AdDeliveryMethodChargeType.NEGOTIATED)),
                       $.removedFromOwner.eq(false) }))
                .orderBy($.name.asc()))
                .list(AdDeliveryMethodVO.class, $);
    }

    @Override
    public AdDeliveryMethod newEntity(UserLocatorVO userLocatorVO) {
        AdDeliveryMethod deliveryMethod = new AdDeliveryMethod();
        // A locator that converts to null makes the logged user the owner.
        User user = conversionHandler.convert(User.class, userLocatorVO);
        if (user == null) {
            user = getLoggedUser();
        }
        deliveryMethod.setOwner(user);
        return deliveryMethod;
    }

    @Override
    protected AdDeliveryMethodData getData(AdDeliveryMethod deliveryMethod) {
        AdDeliveryMethodData data = new AdDeliveryMethodData();
        data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(deliveryMethod.getOwner())));
        data.setDto(toDTO(deliveryMethod));
        return data;
    }

    @Override
    protected Object onBeforeSave(AdDeliveryMethod entity, AdDeliveryMethod currentCopy) {
        // Methods flagged by disableInCurrencies are rejected here, before anything else on the
        // entity is changed.
        if (entity.isRemovedFromOwner()) {
            throw new IllegalActionException();
        }
        // The owner defaults to the logged user when none was set on the entity.
        if (entity.getOwner() == null) {
            entity.setOwner(getLoggedUser());
        }
        // The creation date is stamped only on the first save.
        if (entity.isTransient()) {
            entity.setCreationDate(DateHelper.now());
        }

        // A client edit can therefore change the price amount but never switch the charge type or
        // the price currency.
        if (currentCopy != null) {
            // Keep the charge type and price currency of the stored entity
            entity.setChargeType(currentCopy.getChargeType());
            // The currency is copied only when both prices exist; a price added by the update
            // keeps whatever currency it came with.
            if (entity.getPrice() != null && currentCopy.getPrice() != null) {
                entity.getPrice().setCurrency(currentCopy.getPrice().getCurrency());
            }
            if (entity.getChargeType() != null && currentCopy.getChargeType() != null) {
                entity.setChargeType(currentCopy.getChargeType());
            }
        }
        entity.setRemovedFromOwner(false);
        return null;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Delivery methods reach a network through their owner.
        networkPathRegistry.register($.owner().network());
    }

    @Override
    protected Validator resolveValidator(AdDeliveryMethodDTO dto) {
        Validator validator = new Validator();
        validator.property(AdDeliveryMethodDTO.DETAILS, MarketplaceKeys.WebshopDeliveryMethods.DETAILS).required().maxLength(300);
        // Only FIXED methods need a price, and it may be zero; dto.getChargeType() must be
        // non-null, because equals is called on it.
        if (dto.getChargeType().equals(AdDeliveryMethodChargeType.FIXED)) {
            validator.property(AdDeliveryMethodDTO.PRICE, MarketplaceKeys.WebshopDeliveryMethods.PRICE).required().positiveOrZero();
        }
        // The delivery time is required and must lie between 0 and 100.
        validator.property(AdDeliveryMethodDTO.DELIVERY_TIME, MarketplaceKeys.WebshopDeliveryMethods.DELIVERY_TIME).required().between(0, 100);
        return validator;
    }

    /**
     * Lists all of the user's methods by name, including disabled and removed ones; a null user
     * means the logged user.
     */
    private List<AdDeliveryMethod> list(User user) {
        if (user == null) {
            user = getLoggedUser();
        }
        return ((DBQuery) ((DBQuery) from().where($.owner().eq(user))).orderBy($.name.asc())).list($);
    }

    private List<AdDeliveryMethod> listInCurrencies(User user, Collection<Currency> currencies) {
        // Matches the user's methods whose currency is set and in the given collection, regardless
        // of the enabled or removed flags.
        return ((DBQuery) from()
                .where(new Predicate[] { $.owner().eq(user),
                       $.currency().isNotNull(),
                       $.currency().in(currencies) })).list(AdDeliveryMethod.class, $);
    }
}
