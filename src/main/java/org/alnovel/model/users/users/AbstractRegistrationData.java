/*
 * Adds password entries and security questions to the simple registration data, so a registration
 * form that asks for credentials has the data it needs. The two lists are properties on the
 * inherited storage, alongside everything from AbstractSimpleRegistrationData and UserData.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.SecurityQuestionVO;

/**
 * Data for registering a user, including the passwords and security questions.
 */
public abstract class AbstractRegistrationData extends AbstractSimpleRegistrationData implements BasicUserRegistrationData {

    private static final long serialVersionUID = 1L;

    /**
     * One PasswordRegistrationData entry per list element. The list order is kept as set, and
     * nothing here checks the count.
     */
    public static final ListProperty<PasswordRegistrationData, AbstractRegistrationData> PASSWORDS_DATA =
            new ListProperty<PasswordRegistrationData, AbstractRegistrationData>("passwordsData", PasswordRegistrationData.class, AbstractRegistrationData.class);
    /**
     * The security questions offered during registration, stored as given.
     */
    public static final ListProperty<SecurityQuestionVO, AbstractRegistrationData> SECURITY_QUESTIONS =
            new ListProperty<SecurityQuestionVO, AbstractRegistrationData>("securityQuestions", SecurityQuestionVO.class, AbstractRegistrationData.class);

    public List<PasswordRegistrationData> getPasswordsData() {
        return get(PASSWORDS_DATA);
    }

    public List<SecurityQuestionVO> getSecurityQuestions() {
        return get(SECURITY_QUESTIONS);
    }

    public void setPasswordsData(final List<PasswordRegistrationData> passwordsData) {
        set(PASSWORDS_DATA, passwordsData);
    }

    public void setSecurityQuestions(final List<SecurityQuestionVO> securityQuestions) {
        set(SECURITY_QUESTIONS, securityQuestions);
    }
}
