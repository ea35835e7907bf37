/*
 * Internal question checks: whether the current session may act as a buyer for an ad type, and
 * whether a seller has questions enabled.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.users.User;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.services.marketplace.AdQuestionService;

public interface AdQuestionServiceLocal extends AdQuestionService {

    boolean canManageQuestionsAsBuyer(AdType type);

    boolean isQuestionsEnabled(AdType type, User loggedUser);

}
