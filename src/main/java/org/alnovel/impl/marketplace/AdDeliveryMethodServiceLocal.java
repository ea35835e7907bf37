/*
 * Declares the local delivery method service, adding owner-level helpers to the CRUD and public
 * contracts that AdDeliveryMethodServiceImpl implements.
 */
package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.marketplace.AdDeliveryMethodService;

public interface AdDeliveryMethodServiceLocal extends CRUDServiceLocal<AdDeliveryMethod, AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO>, AdDeliveryMethodService {

    /**
     * Returns how many of the owner's methods in those currencies were flagged as disabled and
     * removed, or 0 for an empty collection.
     */
    int disableInCurrencies(User owner, Collection<Currency> currencies);

    /**
     * A null owner means the logged user.
     */
    List<AdDeliveryMethod> listAllowed(User owner);

    /**
     * Lists the logged user's usable methods for one currency plus negotiated ones, or an empty
     * list when nobody is logged in.
     */
    List<AdDeliveryMethodVO> listMineByCurrency(Long currencyId);
}
