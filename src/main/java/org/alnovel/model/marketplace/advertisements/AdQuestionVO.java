/*
 * Models a question on an advertisement as an entity: the ad, the user who owns the question, the
 * question text and date, and the answer text and date. All six values are stored in the inherited
 * Bean store behind static descriptors, read and written through matching getters and setters.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A question on an advertisement, with its answer.
 */
public class AdQuestionVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * AD is a BasicAdVO, the same reference type that AdAddressDTO uses for its ad.
     */
    public static final BasicProperty<BasicAdVO, AdQuestionVO> AD = new BasicProperty<BasicAdVO, AdQuestionVO>("ad", BasicAdVO.class, AdQuestionVO.class);
    public static final BasicProperty<UserVO, AdQuestionVO> OWNER = new BasicProperty<UserVO, AdQuestionVO>("owner", UserVO.class, AdQuestionVO.class);
    public static final BasicProperty<String, AdQuestionVO> QUESTION = new BasicProperty<String, AdQuestionVO>("question", String.class, AdQuestionVO.class);
    public static final BasicProperty<DateTime, AdQuestionVO> QUESTION_DATE =
            new BasicProperty<DateTime, AdQuestionVO>("questionDate", DateTime.class, AdQuestionVO.class);
    /**
     * ANSWER and ANSWER_DATE are separate properties; nothing here requires both to be set
     * together or keeps the answer date after the question date.
     */
    public static final BasicProperty<String, AdQuestionVO> ANSWER = new BasicProperty<String, AdQuestionVO>("answer", String.class, AdQuestionVO.class);
    public static final BasicProperty<DateTime, AdQuestionVO> ANSWER_DATE =
            new BasicProperty<DateTime, AdQuestionVO>("answerDate", DateTime.class, AdQuestionVO.class);

    /**
     * Leaves the id unset, while the other constructor hands its id to EntityVO.
     */
    public AdQuestionVO() {
    }

    /**
     * Accepts a boxed Long and passes it on unchecked, so a null id reaches EntityVO as it is.
     */
    public AdQuestionVO(final Long id) {
        super(id);
    }

    public BasicAdVO getAd() {
        return get(AD);
    }

    public String getAnswer() {
        return get(ANSWER);
    }

    public DateTime getAnswerDate() {
        return get(ANSWER_DATE);
    }

    public UserVO getOwner() {
        return get(OWNER);
    }

    public String getQuestion() {
        return get(QUESTION);
    }

    public DateTime getQuestionDate() {
        return get(QUESTION_DATE);
    }

    public void setAd(final BasicAdVO ad) {
        set(AD, ad);
    }

    public void setAnswer(final String answer) {
        set(ANSWER, answer);
    }

    public void setAnswerDate(final DateTime answerDate) {
        set(ANSWER_DATE, answerDate);
    }

    public void setOwner(final UserVO owner) {
        set(OWNER, owner);
    }

    public void setQuestion(final String question) {
        set(QUESTION, question);
    }

    public void setQuestionDate(final DateTime questionDate) {
        set(QUESTION_DATE, questionDate);
    }
}
