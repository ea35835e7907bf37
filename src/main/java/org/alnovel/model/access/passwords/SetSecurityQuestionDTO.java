/*
 * Carries the security question a user picks and the answer given, as two Bean properties read and
 * written through the SECURITY_ANSWER and SECURITY_QUESTION constants.
 */
package org.alnovel.model.access.passwords;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.SecurityQuestion;

/**
 * Parameters to set the security question.
 */
public class SetSecurityQuestionDTO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The answer is held as a plain String; this class does no trimming, hashing or validation of
     * it.
     */
    public static final BasicProperty<String, SetSecurityQuestionDTO> SECURITY_ANSWER = new BasicProperty<String, SetSecurityQuestionDTO>("securityAnswer",
            String.class, SetSecurityQuestionDTO.class);
    /**
     * The question is stored as the SecurityQuestion value itself, not as the labelled
     * SecurityQuestionVO used in SetSecurityQuestionData.
     */
    public static final BasicProperty<SecurityQuestion, SetSecurityQuestionDTO> SECURITY_QUESTION = new BasicProperty<SecurityQuestion, SetSecurityQuestionDTO>(
            "securityQuestion", SecurityQuestion.class, SetSecurityQuestionDTO.class);

    public String getSecurityAnswer() {
        return get(SECURITY_ANSWER);
    }

    public SecurityQuestion getSecurityQuestion() {
        return get(SECURITY_QUESTION);
    }

    public void setSecurityAnswer(final String securityAnswer) {
        set(SECURITY_ANSWER, securityAnswer);
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        set(SECURITY_QUESTION, securityQuestion);
    }
}
