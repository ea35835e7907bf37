/*
 * Handles buyer questions on ads and the seller's answers. ask stores a question from the logged
 * user and notifies the seller. answer records a single answer and notifies the asker. list shows
 * every question on one ad, newest first, and search shows a seller's unanswered questions for one
 * ad type. The two permission checks decide whether a seller has questions enabled and whether the
 * current session may act as a buyer.
 */
package org.alnovel.impl.marketplace;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdQuestion;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Service;

@Service
public class AdQuestionServiceImpl extends BaseServiceImpl implements AdQuestionServiceLocal {

    @Override
    public void answer(Long id, String answer) throws FrameworkException, IllegalActionException {
        // Answers must be 1 to 600 characters; the limit also goes into the error message.
        if (StringUtils.isEmpty(answer) || answer.length() > 600) {
            throw new ValidationException(message(MarketplaceKeys.Advertisements.INVALID_ANSWER, 600));
        }
        AdQuestion question = find(AdQuestion.class, id);
        // Each question takes one answer; once the answer date is set, further answers are
        // refused.
        if (question.getAnswerDate() != null) {
            throw new IllegalActionException();
        }
        question.setAnswer(answer);
        question.setAnswerDate(DateHelper.now());
        notificationHandler.user(question.getOwner())
                .marketplaceBuyer()
                .adQuestionAnswered(question.getAd(), question.getAd().getName(), question.getOwner());
    }

    @Override
    public Long ask(BasicAdVO item, String question) throws FrameworkException {
        // Questions have a tighter limit of 1 to 400 characters.
        if (StringUtils.isEmpty(question) || question.length() > 400) {
            throw new ValidationException(message(MarketplaceKeys.Advertisements.INVALID_QUESTION, 400));
        }
        User logged = getLoggedUser();
        // Guests cannot ask because each question needs an owner to receive the answer
        // notification.
        if (logged == null) {
            throw new IllegalActionException();
        }
        BasicAd ad = conversionHandler.convert(BasicAd.class, item);
        AdQuestion entity = new AdQuestion();
        entity.setAd(ad);
        entity.setOwner(logged);
        entity.setQuestion(question);
        entity.setQuestionDate(DateHelper.now());
        persist(entity);
        notificationHandler.user(ad.getOwner())
                .marketplaceSeller()
                .adQuestionCreated(entity, ad.getName(), logged);
        // The id is read after persist, and it is what the caller uses to refer to the new
        // question.
        return entity.getId();
    }

    @Override
    public boolean canManageQuestionsAsBuyer(AdType type) {
        SessionData sessionData = getSessionData();
        // Guests and restricted operators are refused; web shop questions also need purchase
        // permission, while any other ad type is allowed.
        if (sessionData.isGuest() || sessionData.isRestrictedOperator()) {
            return false;
        }
        if (type == AdType.WEB_SHOP) {
            return hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
        } else {
            return true;
        }
    }

    @Override
    public boolean isQuestionsEnabled(AdType type, User seller) {
        // Checks the seller's products, not the viewer's; any other type, null included, throws
        // IllegalArgumentException.
        MemberProductAccessor products = productsHandler.getAccessor(seller).member();
        if (type == AdType.ADVERTISEMENT) {
            return products.hasPermission(Permission.MY_AD_QUESTIONS_ENABLE);
        } else if (type == AdType.WEB_SHOP) {
            return products.hasPermission(Permission.MY_WEB_SHOP_MANAGE);
        } else {
            throw new IllegalArgumentException("Unknown ad type: " + type);
        }
    }

    @Override
    public List<AdQuestionVO> list(BasicAdVO item) {
        // A view object without an id is converted to its entity only to find the ad id.
        Long adId = item.getId() != null ? item.getId() : conversionHandler.convert(BasicAd.class, item).getId();
        QAdQuestion qAdQuestion = QAdQuestion.adQuestion;
        return from(qAdQuestion)
                .where(qAdQuestion.ad().id.eq(adId))
                .orderBy(qAdQuestion.questionDate.desc())
                .list(AdQuestionVO.class, qAdQuestion);
    }

    @Override
    public AdQuestionVO load(Long id) throws FrameworkException {
        return conversionHandler.convert(AdQuestionVO.class, find(AdQuestion.class, id));
    }

    @Override
    public void remove(Long id) throws FrameworkException {
        AdQuestion entity = find(AdQuestion.class, id);
        // Non-admins may remove only unanswered questions; an answer made only of blank characters
        // counts as unanswered.
        if (!isAdmin() && !StringHelper.isBlank(entity.getAnswer())) {
            throw new IllegalActionException();
        }
        remove(entity);
    }

    @Override
    public Page<AdQuestionVO> search(AdQuestionQuery params) {
        // Seller and type are required filters; without either the search fails instead of listing
        // every seller's questions.
        if (!QueryHelper.useParameter(params.getSeller()) || !QueryHelper.useParameter(params.getType())) {
            throw new ValidationException();
        }
        QAdQuestion qAdQuestion = QAdQuestion.adQuestion;
        User seller = conversionHandler.convert(User.class, params.getSeller());
        return from(qAdQuestion)
                .where(qAdQuestion.answerDate.isNull(), qAdQuestion.ad().owner().eq(seller), qAdQuestion.ad().discriminator.eq(params.getType()))
                .orderBy(qAdQuestion.questionDate.desc())
                .page(AdQuestionVO.class, params, qAdQuestion);
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Questions are scoped by the network of the owner of the questioned ad.
        networkPathRegistry.register(QAdQuestion.adQuestion.ad().owner().network());
    }

}
