/*
 * Registration input that adds a list of password entries, a security question and its answer to
 * the fields inherited from AbstractSimpleUserRegistrationDTO. Each value is kept under one of the
 * static property keys below. Each getter or setter only passes its key to the inherited get or
 * set, so a key and its accessor pair must be changed together.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.SecurityQuestion;

/**
 * Holds the fields used to register a user, including the passwords and the security question.
 */
public abstract class AbstractUserRegistrationDTO extends AbstractSimpleUserRegistrationDTO implements BasicUserRegistrationDTO {

    private static final long serialVersionUID = 1L;

    /**
     * List-valued key whose element type is PasswordRegistrationDTO, built from a name, an element
     * type and this class as owner.
     */
    public static final ListProperty<PasswordRegistrationDTO, AbstractUserRegistrationDTO> PASSWORDS =
            new ListProperty<PasswordRegistrationDTO, AbstractUserRegistrationDTO>("passwords", PasswordRegistrationDTO.class, AbstractUserRegistrationDTO.class);
    /**
     * Single-valued keys are BasicProperty rather than ListProperty; the question and the answer
     * are stored under separate keys, and nothing in this class keeps them consistent with each
     * other.
     */
    public static final BasicProperty<SecurityQuestion, AbstractUserRegistrationDTO> SECURITY_QUESTION =
            new BasicProperty<SecurityQuestion, AbstractUserRegistrationDTO>("securityQuestion", SecurityQuestion.class, AbstractUserRegistrationDTO.class);
    public static final BasicProperty<String, AbstractUserRegistrationDTO> SECURITY_ANSWER = new BasicProperty<String, AbstractUserRegistrationDTO>("securityAnswer",
            String.class, AbstractUserRegistrationDTO.class);

    /**
     * Returns the list exactly as get hands it back; this method neither copies it nor replaces a
     * missing list with an empty one.
     */
    public List<PasswordRegistrationDTO> getPasswords() {
        return get(PASSWORDS);
    }

    public String getSecurityAnswer() {
        return get(SECURITY_ANSWER);
    }

    public SecurityQuestion getSecurityQuestion() {
        return get(SECURITY_QUESTION);
    }

    public void setPasswords(final List<PasswordRegistrationDTO> passwords) {
        set(PASSWORDS, passwords);
    }

    public void setSecurityAnswer(final String securityAnswer) {
        set(SECURITY_ANSWER, securityAnswer);
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        set(SECURITY_QUESTION, securityQuestion);
    }
}
