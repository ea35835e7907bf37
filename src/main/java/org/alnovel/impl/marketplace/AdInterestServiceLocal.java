/*
 * Internal interest operations added to the CRUD contract: generating notifications for one ad,
 * and deleting every interest a user owns or that names the user as seller.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.services.marketplace.AdInterestService;

public interface AdInterestServiceLocal extends AdInterestService, CRUDServiceLocal<AdInterest, AdInterestDTO, AdInterestData, Void> {

    void generateNotification(BasicAd ad);

    void removeAll(User user);

}
