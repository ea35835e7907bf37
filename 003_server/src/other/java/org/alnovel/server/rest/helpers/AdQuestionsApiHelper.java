/*
 * Maps ad questions and their search filters between the model and REST shapes. A question becomes
 * AdQuestion, AdQuestionResult or AdQuestionView. All three are built by newAdQuestion, and the
 * two richer forms then get the advertisement with its owner through fillAdQuestionResult. That
 * AdQuestionView is passed there shows it is an AdQuestionResult subtype. toAdQuestionQuery goes
 * the other way and builds a model query from REST filters.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.AdQuestion;
import org.alnovel.server.rest.model.AdQuestionQueryFilters;
import org.alnovel.server.rest.model.AdQuestionResult;
import org.alnovel.server.rest.model.AdQuestionView;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AdQuestionsApiHelper {
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;

    public AdQuestion toAdQuestion(final AdQuestionVO vo) {
        // Gives only the basic question fields, with no advertisement attached.
        AdQuestion question = newAdQuestion(AdQuestion.class, vo);
        return question;
    }

    public AdQuestionQuery toAdQuestionQuery(final String seller, final AdQuestionQueryFilters filters) {
        // The generic query builder copies the shared filter settings first. After that, the
        // seller string becomes a UserVO reference and the ad kind becomes the model ad type.
        final AdQuestionQuery query = apiHelper.newQuery(AdQuestionQuery.class, filters);
        query.setSeller((UserVO) ModelHelper.voFromString(UserVO.class, seller));
        query.setType(marketplaceApiHelper.toAdType(filters.getKind()));
        return query;
    }

    public AdQuestionResult toAdQuestionResult(final AdQuestionVO vo) {
        AdQuestionResult result = newAdQuestion(AdQuestionResult.class, vo);
        fillAdQuestionResult(result, vo);
        return result;
    }

    public AdQuestionView toAdQuestionView(final AdQuestionVO vo) {
        AdQuestionView view = newAdQuestion(AdQuestionView.class, vo);
        fillAdQuestionResult(view, vo);
        return view;
    }

    private void fillAdQuestionResult(final AdQuestionResult result, final AdQuestionVO vo) {
        // The ad is converted together with its owner, so the result shows who published the
        // advertisement being asked about.
        result.setAdvertisement(marketplaceApiHelper.toAdWithOwner(vo.getAd()));
    }

    /**
     * Creates the requested subtype with the shared entity data. It then copies the question, the
     * answer and both dates, and turns the asking owner into a REST user.
     */
    private <Q extends AdQuestion> Q newAdQuestion(final Class<Q> type, final AdQuestionVO vo) {
        final Q question = apiHelper.newEntity(type, vo);
        question.setAnswer(vo.getAnswer());
        question.setAnswerDate(vo.getAnswerDate());
        question.setQuestion(vo.getQuestion());
        question.setQuestionDate(vo.getQuestionDate());
        question.setUser(usersApiHelper.toUser(vo.getOwner()));
        return question;
    }
}
