package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service for ad delivery method operations
 */
public interface AdDeliveryMethodService extends CRUDService<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> {

    /**
     * Lists the ad delivery method for the given locator
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AdDeliveryMethodVO> list(UserLocatorVO locator);
}
