/*
 * Controls questions on ads. Questions must be enabled for the ad's type and seller, non-owners
 * may only ask, and owners may only answer. Ask, answer, list and remove call private checks that
 * combine AdQuestionServiceLocal's settings with view or manage access from AdServiceSecurity or
 * AdServiceLocal. search fills in a default seller and requires a type. Entity visibility of a
 * question follows view access on its ad.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdQuestionServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdQuestionService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdQuestionServiceSecurity extends BaseServiceSecurity implements AdQuestionService {

    @Autowired
    private AdQuestionServiceLocal adQuestionService;
    @Autowired
    private AdServiceSecurity adServiceSecurity;
    @Autowired
    private AdServiceLocal adService;

    @Override
    public void answer(final Long id, final String answer) throws FrameworkException, IllegalActionException {
        // Answering passes two gates: doCheckAskAndAnswer rejects anyone but the ad's owner, then
        // AdServiceLocal must grant manage access for the ad's type and owner.
        final AdQuestion question = find(AdQuestion.class, id);
        final BasicAd ad = question.getAd();
        checkAnswer(ad);
        if (!adService.hasManageAccess(ad.getType(), ad.getOwner())) {
            throw new PermissionDeniedException();
        }
        adQuestionService.answer(id, answer);
    }

    @Override
    public Long ask(final BasicAdVO adVO, final String question) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Asking needs the buyer capability for the ad type, a non-owner caller through
        // doCheckAskAndAnswer, and view access to the ad.
        checkAsk(ad);
        adServiceSecurity.checkViewAccess(ad);
        return adQuestionService.ask(adVO, question);
    }

    @Override
    public List<AdQuestionVO> list(final BasicAdVO adVO) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Listing needs questions enabled for the ad's type and seller, plus view access to the
        // ad.
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        adServiceSecurity.checkViewAccess(ad);
        return adQuestionService.list(adVO);
    }

    @Override
    public AdQuestionVO load(final Long id) throws FrameworkException {
        final AdQuestion question = find(AdQuestion.class, id);
        final BasicAd ad = question.getAd();
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        return adQuestionService.load(id);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        final AdQuestion question = find(AdQuestion.class, id);
        final BasicAd ad = question.getAd();
        checkRemove(ad, question);
        adQuestionService.remove(id);
    }

    @Override
    public Page<AdQuestionVO> search(final AdQuestionQuery params) {
        // When no seller is given, the logged user becomes the seller and is written back into
        // params, so the delegated search sees that seller too.
        User seller = conversionHandler.convert(User.class, params.getSeller());
        if (seller == null) {
            seller = getLoggedUser();
            params.setSeller(new UserVO(seller.getId()));
        }
        // A missing type throws ValidationException before any permission check, because both
        // checks below need a type.
        if (params.getType() == null) {
            throw new ValidationException();
        }
        checkQuestionsEnabled(params.getType(), seller);
        if (!adService.hasManageAccess(params.getType(), seller)) {
            throw new PermissionDeniedException();
        }
        return adQuestionService.search(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // A question is visible exactly when its ad passes AdServiceSecurity's view check.
        return new BaseEntityCheck<AdQuestion>(AdQuestion.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final AdQuestion question) {
                return adServiceSecurity.hasViewAccess(question.getAd());
            }
        };
    }

    private void checkAnswer(final BasicAd ad) {
        doCheckAskAndAnswer(ad, false);
    }

    private void checkAsk(final BasicAd ad) {
        if (!adQuestionService.canManageQuestionsAsBuyer(ad.getType())) {
            throw new PermissionDeniedException();
        }
        doCheckAskAndAnswer(ad, true);
    }

    private void checkQuestionsEnabled(final AdType type, final User seller) {
        if (!adQuestionService.isQuestionsEnabled(type, seller)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkRemove(final BasicAd ad, final AdQuestion question) {
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        // The author of the question removes it as a buyer, which needs the buyer capability and
        // view access. Anyone else, such as the ad owner removing a buyer's question, needs manage
        // access on the ad.
        if (getLoggedUser().equals(question.getOwner())) {
            if (!adQuestionService.canManageQuestionsAsBuyer(ad.getType())) {
                throw new PermissionDeniedException();
            }
            adServiceSecurity.checkViewAccess(ad);
        } else {
            adServiceSecurity.checkManageAccess(ad);
        }
    }

    // Owners of the ad may only answer, everyone else may only ask
    private void doCheckAskAndAnswer(final BasicAd ad, final boolean ask) {
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        // The ternary throws when an owner asks (owner true, ask true) or a non-owner answers
        // (owner false, ask false, so !ask is true). Owners answering and others asking pass.
        if (ad.getOwner().equals(getLoggedUser()) ? ask : !ask) {
            throw new PermissionDeniedException();
        }
    }

}
